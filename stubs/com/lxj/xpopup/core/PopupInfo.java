// Stand-in for the library XPopup 2.x (com.lxj.xpopup), which no registry serves.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Stand-in for XPopup's PopupInfo: the options that XPopup.Builder
 * gives a popup.
 */
public class PopupInfo {
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    /** List and confirm popups close themselves after a choice. */
    public boolean autoDismiss = true;
    /** Dims the screen behind the popup. */
    public boolean hasShadowBg = true;
    /** Focuses the popup's first text field and opens the keyboard when it shows. */
    public boolean autoOpenSoftInput = false;
    /** A dismissed popup drops its views; showing it again builds them anew (onCreate runs again). */
    public boolean isDestroyOnDismiss = false;
    public PopupAnimation popupAnimation;
    /** The view an attach popup opens at. */
    public View atView;
}
