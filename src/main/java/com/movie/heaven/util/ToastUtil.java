package com.movie.heaven.util;

import android.widget.Toast;

import com.movie.heaven.app.MyApp;

/**
 * Toasts through the application context.
 */
public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(MyApp.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        Toast.makeText(MyApp.getContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Shown in debug builds only.
     */
    public static void showDebug(String msg) {
        if (MyApp.getIsDebug()) {
            show(msg);
        }
    }
}
