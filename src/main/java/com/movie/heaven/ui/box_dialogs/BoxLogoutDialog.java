package com.movie.heaven.ui.box_dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.movie.heaven.R;

/**
 * A question with cancel and confirm; cancel closes it, confirm goes to the listener.
 */
public class BoxLogoutDialog extends CenterPopupView {

    private final String title;
    private final String content;
    private IBtnListener iBtnListener;

    public interface IBtnListener {
        void onConfirm();
    }

    public BoxLogoutDialog(@NonNull Context context, String title, String content) {
        super(context);
        this.title = title;
        this.content = content;
    }

    public void setiBtnListener(IBtnListener iBtnListener) {
        this.iBtnListener = iBtnListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_box_logout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iBtnListener != null) {
                    iBtnListener.onConfirm();
                }
            }
        });
    }
}
