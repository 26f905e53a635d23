package com.movie.heaven.ui.dlan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.movie.heaven.R;

/**
 * Casting a video to a DLNA renderer (a TV on the same Wi-Fi). Stand-in for the casting library
 * the app would use: it looks for no device, so it finds no renderer and says so.
 */
public class DlanDialogActivity extends Activity {

    private static final String EXTRA_URL = "EXTRA_URL";
    private static final String EXTRA_TITLE = "EXTRA_TITLE";

    /**
     * The title fills the heading. The state line always reports that no device was found.
     */
    public static void invoke(Context context, String url, String title) {
        Intent intent = new Intent(context, DlanDialogActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dlan_dialog);
        ((TextView) findViewById(R.id.tv_title)).setText("投屏：" + getIntent().getStringExtra(EXTRA_TITLE));
        ((TextView) findViewById(R.id.tv_state)).setText("未发现可投屏的设备\n请确认电视与手机连接同一WiFi");
        // Closing is by this button or by back.
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
