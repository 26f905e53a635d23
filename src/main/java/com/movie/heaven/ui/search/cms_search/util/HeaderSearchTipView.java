/*
 * A header view that shows a loading view, an end view or neither, according to a state number
 * passed to setLoadMoreStatus. The state is not stored, so each call sets the visibility of both
 * views again.
 */
package com.movie.heaven.ui.search.cms_search.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.movie.heaven.R;

/**
 * 加载更多的状态提示
 */

public class HeaderSearchTipView extends RelativeLayout {
    /**
     * These values are only compared in setLoadMoreStatus. FAILED and IDLE both hide both views,
     * so they look the same on screen.
     */
    public static final int STATE_IDLE = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_END = 4;



    private View loadingView;
    private View loadEndView;

    public HeaderSearchTipView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.adapter_header_tip_search, this);

        loadingView = findViewById(R.id.load_more_loading_view);
        loadEndView = findViewById(R.id.load_more_load_end_view);

    }


    /**
     * GONE rather than INVISIBLE, so a hidden view takes no space in the layout.
     */
    private void switchToEnd( boolean tipToEnd) {
        loadEndView.setVisibility(tipToEnd ? VISIBLE : GONE);
    }

    private void switchToLoading(boolean tipToLoading) {
        loadingView.setVisibility(tipToLoading ? VISIBLE : GONE);
    }

    /**
     * A value outside the four states matches no case and leaves both views as they were.
     */
    public void setLoadMoreStatus(int status) {
        switch (status) {
            case STATE_LOADING:
                // Each switch sets only its own view, so every case sets both.
                switchToLoading(true);
                switchToEnd(false);
                break;
            case STATE_FAILED:
                switchToLoading(false);
                switchToEnd( false);
                break;
            case STATE_END:
                switchToLoading(false);
                switchToEnd( true);
                break;
            case STATE_IDLE:
                switchToLoading(false);
                switchToEnd( false);
                break;

        }
    }
}
