package com.movie.heaven.ui.search.helper;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.movie.heaven.R;

/**
 * The load-more row at the end of a search list: loading, failed (a tap asks again) or the end of
 * every engine's pages.
 */
public class SearchLoadMoreView extends LoadMoreView {

    /**
     * The layout must hold all three state views named below; the base load-more view shows one of
     * them at a time.
     */
    @Override
    public int getLayoutId() {
        return R.layout.view_search_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
