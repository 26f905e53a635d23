// Stand-in for the library XPopup 2.x (com.lxj.xpopup), which no registry serves.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Stand-in for XPopup's BottomListPopupView: the list of
 * CenterListPopupView at the bottom of the screen.
 */
public class BottomListPopupView extends BottomPopupView {

    private final String title;
    private final String[] data;
    private final OnSelectListener selectListener;

    public BottomListPopupView(@NonNull Context context, String title, String[] data, OnSelectListener selectListener) {
        super(context);
        this.title = title;
        this.data = data;
        this.selectListener = selectListener;
    }

    @Override
    protected View createImplView(ViewGroup container) {
        return CenterListPopupView.newList(this, title, data, null, selectListener);
    }
}
