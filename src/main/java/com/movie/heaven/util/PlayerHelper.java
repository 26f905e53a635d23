package com.movie.heaven.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Hands a video link to Thunder (迅雷) as a thunder:// link; without Thunder a dialog offers to copy
 * the link. release() closes that dialog with its screen.
 */
public class PlayerHelper {

    private final Activity activity;
    private AlertDialog dialog;

    private PlayerHelper(Activity activity) {
        this.activity = activity;
    }

    public static PlayerHelper create(Activity activity) {
        return new PlayerHelper(activity);
    }

    public void download(final String url) {
        // Thunder's link form: thunder:// + Base64("AA" + url + "ZZ").
        String thunder = "thunder://" + Base64.encodeToString(("AA" + url + "ZZ").getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(thunder));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("未检测到迅雷，可复制链接后在其他下载工具中打开")
                .setPositiveButton("复制链接", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        ClipboardUtil.copy(activity, url);
                        ToastUtil.show("链接已复制");
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
