// Stand-in for the library BaseRecyclerViewAdapterHelper (com.chad.library, 2.x API plus the 3.x names the app calls), which no registry serves.
package com.chad.library.adapter.base.module;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's 3.x BaseLoadMoreModule:
 * the 3.x way (adapter.getLoadMoreModule()) to reach the adapter's load-more, which
 * this stand-in keeps in BaseQuickAdapter itself.
 */
public class BaseLoadMoreModule {

    private final BaseQuickAdapter<?, ?> adapter;

    public BaseLoadMoreModule(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        adapter.setLoadMoreView(loadMoreView);
    }
}
