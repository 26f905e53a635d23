package com.movie.heaven.util;

import android.content.res.Resources;

/**
 * Sizes from the screen's display metrics.
 */
public class DisplayUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
