/*
 * Binds the recycler, swipe layout and web view container from the root view into the fragment's
 * fields by id, and findRequiredViewAsType fails when a view is missing or has the wrong type.
 */
package com.movie.heaven.ui.search.js_search;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;

public class SearchJsListFragment_ViewBinding implements Unbinder {
  private SearchJsListFragment target;

  @UiThread
  public SearchJsListFragment_ViewBinding(SearchJsListFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.ll_webview = Utils.findRequiredViewAsType(source, R.id.ll_webview, "field 'll_webview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchJsListFragment target = this.target;
    // unbind nulls the target first, so a second call throws instead of clearing the bindings
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mSwipe = null;
    target.ll_webview = null;
  }
}
