// Stand-in for the library XPopup 2.x (com.lxj.xpopup), which no registry serves.
package com.lxj.xpopup.impl;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Stand-in for XPopup's CenterListPopupView: a centred dialog with a
 * title and one row per text; a tap calls OnSelectListener.onSelect(position, text) and closes
 * the dialog when autoDismiss is on.
 */
public class CenterListPopupView extends CenterPopupView {

    private final String title;
    private final String[] data;
    private final OnSelectListener selectListener;

    public CenterListPopupView(@NonNull Context context, String title, String[] data, OnSelectListener selectListener) {
        super(context);
        this.title = title;
        this.data = data;
        this.selectListener = selectListener;
    }

    @Override
    protected View createImplView(ViewGroup container) {
        return newList(this, title, data, null, selectListener);
    }

    /** The panel of the list popups: an optional title, then one row per text with its icon. */
    static LinearLayout newList(final BasePopupView popup, String title, final String[] data, int[] iconIds,
                                final OnSelectListener selectListener) {
        Context context = popup.getContext();
        LinearLayout box = ConfirmPopupView.newBox(context);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = ConfirmPopupView.newText(context, title, 17, ConfirmPopupView.PRIMARY_COLOR);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(Gravity.CENTER);
            box.addView(titleView);
        }
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView row = ConfirmPopupView.newText(context, data[i], 15, ConfirmPopupView.PRIMARY_COLOR);
            row.setGravity(Gravity.CENTER_VERTICAL);
            if (iconIds != null && i < iconIds.length) {
                row.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                row.setCompoundDrawablePadding(ConfirmPopupView.dp(context, 10));
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        selectListener.onSelect(position, data[position]);
                    }
                    if (popup.popupInfo.autoDismiss) {
                        popup.dismiss();
                    }
                }
            });
            box.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return box;
    }
}
