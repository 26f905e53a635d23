// Stand-in for the library XPopup 2.x (com.lxj.xpopup), which no registry serves.
package com.lxj.xpopup.enums;

/**
 * Stand-in for XPopup's PopupAnimation, with the animation the app
 * asks for: the popup's content slides down from above while fading in.
 */
public enum PopupAnimation {
    /**
     * This stub has only this value; XPopup's enum has many more.
     */
    TranslateAlphaFromTop
}
