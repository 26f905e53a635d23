package com.lxj.xpopup.interfaces;

/** Stand-in for XPopup's OnSelectListener (not served by any registry): a tapped row of a list popup. */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
