package com.movie.heaven.ui.douban_activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;

public class DoubanIndexBindFragment_ViewBinding implements Unbinder {
  private DoubanIndexBindFragment target;

  @UiThread
  public DoubanIndexBindFragment_ViewBinding(DoubanIndexBindFragment target, View source) {
    this.target = target;

    // Both views are required. A layout missing R.id.swipe or R.id.recycler, or holding another
    // view type there, makes binding throw with the field's name.
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubanIndexBindFragment target = this.target;
    // Unbinding twice throws. Nulling the fields leaves the fragment holding no views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipe = null;
    target.mRecycler = null;
  }
}
