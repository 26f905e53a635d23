/*
 * Binds the fragment's RecyclerView and SwipeRefreshLayout from the inflated layout, with a
 * required lookup for each id, and clears both fields again on unbind.
 */
package com.movie.heaven.ui.search.cms_search;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;

public class SearchCmsListFragment_ViewBinding implements Unbinder {
    private SearchCmsListFragment target;

    @UiThread
    public SearchCmsListFragment_ViewBinding(SearchCmsListFragment target, View source) {
        this.target = target;

        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchCmsListFragment target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
        target.mSwipe = null;
    }
}
