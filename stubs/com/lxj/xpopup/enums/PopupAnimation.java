package com.lxj.xpopup.enums;

/**
 * Stand-in for XPopup's PopupAnimation (not served by any registry), with the animation the app
 * asks for: the popup's content slides down from above while fading in.
 */
public enum PopupAnimation {
    TranslateAlphaFromTop
}
