package com.cylavex.xwebview.util;

import android.util.Log;

public class SnifferLogUtil {

    /**
     * Writes msg to the system log at error level under tag.
     */
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
