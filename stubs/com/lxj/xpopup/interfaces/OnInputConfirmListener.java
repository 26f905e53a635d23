package com.lxj.xpopup.interfaces;

/** Stand-in for XPopup's OnInputConfirmListener (not served by any registry): confirm of an input popup with the typed text. */
public interface OnInputConfirmListener {
    void onConfirm(String text);
}
