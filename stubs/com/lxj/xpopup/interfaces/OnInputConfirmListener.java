// Stand-in for the library XPopup 2.x (com.lxj.xpopup), which no registry serves.
package com.lxj.xpopup.interfaces;

/** Stand-in for XPopup's OnInputConfirmListener: confirm of an input popup with the typed text. */
public interface OnInputConfirmListener {
    void onConfirm(String text);
}
