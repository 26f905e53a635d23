/*
 * Connects a PluginCmsListFragment to its layout: the constructor looks up the swipe layout and
 * the recycler by id and assigns them to the fragment's fields, and unbind clears those fields
 * again. The target reference is dropped on unbind, so a second call throws IllegalStateException.
 */
package com.movie.heaven.ui.green_plugin_cms;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;
import com.movie.heaven.base.page.widget.GlideRecyclerView;

public class PluginCmsListFragment_ViewBinding implements Unbinder {
  private PluginCmsListFragment target;

  @UiThread
  public PluginCmsListFragment_ViewBinding(PluginCmsListFragment target, View source) {
    this.target = target;

    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", GlideRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PluginCmsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe = null;
    target.mRecycler = null;
  }
}
