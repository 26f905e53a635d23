package com.movie.heaven.ui.green_tab_index;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;

public class GreenFirstFragment_ViewBinding implements Unbinder {
  private GreenFirstFragment target;

  @UiThread
  public GreenFirstFragment_ViewBinding(GreenFirstFragment target, View source) {
    this.target = target;

    // These ids are R.id.mRecycler and R.id.mSwipe, and the layout must use exactly these.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.mSwipe, "field 'mSwipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GreenFirstFragment target = this.target;
    // Unbinding twice throws. Nulling releases the fragment's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mSwipe = null;
  }
}
