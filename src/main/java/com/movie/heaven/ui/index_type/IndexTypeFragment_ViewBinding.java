package com.movie.heaven.ui.index_type;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;

/**
 * Fills mSwipe and mRecycler, which the fragment hands to its paging base. unbind sets them to
 * null and may run only once.
 */
public class IndexTypeFragment_ViewBinding implements Unbinder {
  private IndexTypeFragment target;

  @UiThread
  public IndexTypeFragment_ViewBinding(IndexTypeFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, naming the field.
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipe = null;
    target.mRecycler = null;
  }
}
