// Stand-in for the library XPopup 2.x (com.lxj.xpopup), which no registry serves.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.util.XPopupUtils;

/**
 * Stand-in for XPopup's CenterPopupView: the content sits in the
 * middle of the screen, at most getMaxWidth() wide (86% of the screen unless a subclass says
 * otherwise); a content whose root is match_parent takes that whole width.
 */
public class CenterPopupView extends BasePopupView {

    protected FrameLayout centerPopupContainer;

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getMaxWidth() {
        return (int) (XPopupUtils.getWindowWidth(getContext()) * 0.86f);
    }

    @Override
    protected void initPopupContent() {
        centerPopupContainer = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int maxWidth = CenterPopupView.this.getMaxWidth();
                if (maxWidth > 0 && getChildCount() > 0 && MeasureSpec.getSize(widthMeasureSpec) > maxWidth) {
                    boolean fill = getChildAt(0).getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT;
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, fill ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        View implView = createImplView(centerPopupContainer);
        centerPopupContainer.addView(implView);
        addView(centerPopupContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
