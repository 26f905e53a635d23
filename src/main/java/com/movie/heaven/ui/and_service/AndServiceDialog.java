package com.movie.heaven.ui.and_service;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.movie.heaven.R;
import com.movie.heaven.util.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Remote play from a computer: while the dialog shows, a small HTTP server on this phone answers
 * every GET with a page that plays the video; the dialog shows the address (the phone's Wi-Fi
 * address and the server's port) that a computer on the same network opens. Closing the dialog
 * stops the server.
 */
public class AndServiceDialog extends CenterPopupView {
    private static final String TAG = "AndServiceDialog";

    private final String url;
    private final String title;
    private ServerSocket serverSocket;

    public AndServiceDialog(@NonNull Activity activity, String url, String title) {
        super(activity);
        this.url = url;
        this.title = title;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_and_service;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        final TextView tvAddress = findViewById(R.id.tv_address);
        findViewById(R.id.tv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        try {
            serverSocket = new ServerSocket(0);
            tvAddress.setText(String.format(Locale.ROOT, "http://%s:%d/", wifiAddress(), serverSocket.getLocalPort()));
            final ServerSocket server = serverSocket;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    serve(server);
                }
            }, TAG).start();
        } catch (IOException e) {
            tvAddress.setText("远程服务启动失败：" + e.getMessage());
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
            LogUtil.log(TAG, "close: " + e);
        }
    }

    /**
     * This phone's address in its Wi-Fi network.
     */
    private String wifiAddress() {
        WifiManager wifi = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifi.getConnectionInfo().getIpAddress();
        return String.format(Locale.ROOT, "%d.%d.%d.%d", ip & 0xff, ip >> 8 & 0xff, ip >> 16 & 0xff, ip >> 24 & 0xff);
    }

    private void serve(ServerSocket server) {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = reader.readLine()) != null && !line.isEmpty()) {
                    // request line and headers: every path gets the player page
                }
                byte[] body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + TextUtils.htmlEncode(title)
                        + "</title></head><body style=\"margin:0;background:#000\"><video src=\"" + TextUtils.htmlEncode(url)
                        + "\" controls autoplay style=\"width:100%;height:100vh\"></video></body></html>").getBytes(StandardCharsets.UTF_8);
                OutputStream out = socket.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/html; charset=utf-8\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(body);
                out.flush();
            } catch (IOException e) {
                LogUtil.log(TAG, "serve: " + e);
            }
        }
    }
}
