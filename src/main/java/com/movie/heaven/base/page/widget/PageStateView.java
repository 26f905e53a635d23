package com.movie.heaven.base.page.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.movie.heaven.R;

/**
 * A list's state page (loading, empty or error) shown as the adapter's empty view: an optional
 * spinner, a text and an optional button.
 */
public class PageStateView extends LinearLayout {

    private final TextView tvText;
    private final Button btn;

    /**
     * @param btnText null hides the button
     */
    public PageStateView(Context context, boolean loading, String text, String btnText) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Fills the parent so the centered content sits in the middle of the list's empty area.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // attachToRoot is true, so the layout's views become children of this LinearLayout and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_page_state, this, true);
        findViewById(R.id.state_progress).setVisibility(loading ? VISIBLE : GONE);
        tvText = findViewById(R.id.state_text);
        tvText.setText(text);
        btn = findViewById(R.id.state_btn);
        btn.setText(btnText);
        // A null btnText leaves the button empty and also hides it.
        btn.setVisibility(btnText == null ? GONE : VISIBLE);
    }

    public TextView getTvText() {
        return tvText;
    }

    public Button getBtn() {
        return btn;
    }
}
