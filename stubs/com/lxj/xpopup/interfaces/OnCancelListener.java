package com.lxj.xpopup.interfaces;

/** Stand-in for XPopup's OnCancelListener (not served by any registry): the cancel button of a confirm popup. */
public interface OnCancelListener {
    void onCancel();
}
