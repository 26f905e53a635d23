package com.movie.heaven.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.movie.heaven.R;

/**
 * The app's tip dialog (a message with one button that closes it) and its one loading dialog.
 */
public class MessageDialog {

    /**
     * At most one loading dialog exists at a time; null whenever none is shown.
     */
    private static Dialog loading;

    public static void showTip(Activity activity, String title, String msg, String button) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(button, null)
                .show();
    }

    /**
     * Shows the loading dialog over the activity until dismissLoading; it cannot be cancelled.
     */
    public static void showLoading(Activity activity) {
        // A second showLoading first closes the earlier dialog, which would otherwise stay on
        // screen with no reference left to dismiss it.
        dismissLoading();
        loading = new Dialog(activity);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        loading.setCancelable(false);
        loading.show();
    }

    public static void dismissLoading() {
        if (loading != null) {
            if (loading.isShowing()) {
                loading.dismiss();
            }
            // Cleared even when the dialog was no longer showing, so the next call starts from
            // nothing.
            loading = null;
        }
    }
}
