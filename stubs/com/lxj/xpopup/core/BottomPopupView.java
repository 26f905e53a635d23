// Stand-in for the library XPopup 2.x (com.lxj.xpopup), which no registry serves.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * Stand-in for XPopup's BottomPopupView: the content sits at the
 * bottom of the screen across its whole width.
 */
public class BottomPopupView extends BasePopupView {

    protected FrameLayout bottomPopupContainer;

    public BottomPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        bottomPopupContainer = new FrameLayout(getContext());
        bottomPopupContainer.addView(createImplView(bottomPopupContainer));
        addView(bottomPopupContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
}
