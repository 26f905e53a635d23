package com.movie.heaven.ui.search.douban;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;

/**
 * Binds the list and its swipe layout. Both are required, so a layout without R.id.recycler or
 * R.id.swipe fails at bind time.
 */
public class SearchDoubanFragment_ViewBinding implements Unbinder {
  private SearchDoubanFragment target;

  @UiThread
  public SearchDoubanFragment_ViewBinding(SearchDoubanFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDoubanFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mSwipe = null;
  }
}
