// Stand-in for the library XPopup 2.x (com.lxj.xpopup), which no registry serves.
package com.lxj.xpopup.util;

import android.content.Context;

/** Stand-in for XPopup's XPopupUtils. */
public class XPopupUtils {

    /** Width of the screen in pixels. */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
