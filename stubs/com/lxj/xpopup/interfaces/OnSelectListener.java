// Stand-in for the library XPopup 2.x (com.lxj.xpopup), which no registry serves.
package com.lxj.xpopup.interfaces;

/** Stand-in for XPopup's OnSelectListener: a tapped row of a list popup. */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
