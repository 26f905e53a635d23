// Stand-in for the library XPopup 2.x (com.lxj.xpopup), which no registry serves.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Stand-in for XPopup's ConfirmPopupView: a small centred dialog with
 * a title, a text and the cancel and confirm buttons (cancel hidden when isHideCancel). Confirm
 * calls the OnConfirmListener and closes the dialog when autoDismiss is on; cancel calls the
 * OnCancelListener and closes it.
 */
public class ConfirmPopupView extends CenterPopupView {

    static final int PRIMARY_COLOR = Color.parseColor("#121212");
    static final int SECONDARY_COLOR = Color.parseColor("#999999");

    private final String title;
    private final String content;
    private final String cancelText;
    private final String confirmText;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final boolean isHideCancel;

    public ConfirmPopupView(@NonNull Context context, String title, String content, String cancelText, String confirmText,
                            OnConfirmListener confirmListener, OnCancelListener cancelListener, boolean isHideCancel) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelText = TextUtils.isEmpty(cancelText) ? "取消" : cancelText;
        this.confirmText = TextUtils.isEmpty(confirmText) ? "确定" : confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.isHideCancel = isHideCancel;
    }

    @Override
    protected View createImplView(ViewGroup container) {
        LinearLayout box = newBox(getContext());
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = newText(getContext(), title, 18, PRIMARY_COLOR);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(Gravity.CENTER);
            box.addView(titleView);
        }
        if (!TextUtils.isEmpty(content)) {
            box.addView(newText(getContext(), content, 15, PRIMARY_COLOR));
        }
        View input = createInputView();
        if (input != null) {
            box.addView(input);
        }
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        if (!isHideCancel) {
            TextView cancel = newText(getContext(), cancelText, 16, SECONDARY_COLOR);
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                    dismiss();
                }
            });
            buttons.addView(cancel);
        }
        TextView confirm = newText(getContext(), confirmText, 16, PRIMARY_COLOR);
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick();
                if (popupInfo.autoDismiss) {
                    dismiss();
                }
            }
        });
        buttons.addView(confirm);
        box.addView(buttons);
        return box;
    }

    /** A view shown between the text and the buttons; none here. */
    protected View createInputView() {
        return null;
    }

    protected void onConfirmClick() {
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    /** The white rounded panel of the built-in popups. */
    static LinearLayout newBox(Context context) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 10));
        box.setBackground(background);
        box.setPadding(dp(context, 10), dp(context, 10), dp(context, 10), dp(context, 10));
        box.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return box;
    }

    static TextView newText(Context context, String text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(color);
        int padding = dp(context, 12);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
