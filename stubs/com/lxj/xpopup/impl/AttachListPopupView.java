// Stand-in for the library XPopup 2.x (com.lxj.xpopup), which no registry serves.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Stand-in for XPopup's AttachListPopupView: a list of texts (with
 * their icons) opening just below the builder's atView, its left edge at the view's left edge
 * when the view is in the left half of the screen, else its right edge at the view's right edge.
 * A tap calls OnSelectListener.onSelect(position, text).
 */
public class AttachListPopupView extends BasePopupView {

    private final String[] data;
    private final int[] iconIds;
    private final OnSelectListener selectListener;

    public AttachListPopupView(@NonNull Context context, String[] data, int[] iconIds, OnSelectListener selectListener) {
        super(context);
        this.data = data;
        this.iconIds = iconIds;
        this.selectListener = selectListener;
    }

    @Override
    protected View createImplView(ViewGroup container) {
        return CenterListPopupView.newList(this, null, data, iconIds, selectListener);
    }

    @Override
    protected void initPopupContent() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        View atView = popupInfo.atView;
        if (atView != null) {
            int[] location = new int[2];
            atView.getLocationOnScreen(location);
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            params.topMargin = location[1] + atView.getHeight();
            if (location[0] + atView.getWidth() / 2 < screenWidth / 2) {
                params.gravity = Gravity.TOP | Gravity.START;
                params.leftMargin = location[0];
            } else {
                params.gravity = Gravity.TOP | Gravity.END;
                params.rightMargin = screenWidth - location[0] - atView.getWidth();
            }
        }
        addView(createImplView(this), params);
    }
}
