// Stand-in for the library XPopup 2.x (com.lxj.xpopup), which no registry serves.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;

/**
 * Stand-in for XPopup's InputConfirmPopupView: a confirm dialog with
 * a text field; confirm hands the typed text to the OnInputConfirmListener.
 */
public class InputConfirmPopupView extends ConfirmPopupView {

    private final OnInputConfirmListener inputConfirmListener;
    private EditText editText;

    public InputConfirmPopupView(@NonNull Context context, String title, String content, OnInputConfirmListener listener) {
        super(context, title, content, null, null, null, null, false);
        this.inputConfirmListener = listener;
    }

    @Override
    protected View createInputView() {
        editText = new EditText(getContext());
        editText.setSingleLine();
        return editText;
    }

    @Override
    protected void onConfirmClick() {
        if (inputConfirmListener != null) {
            inputConfirmListener.onConfirm(editText.getText().toString().trim());
        }
    }
}
