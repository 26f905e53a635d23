/*
 * Binds the fragment's recycler field from the inflated view and sets it back to null on unbind.
 * The lookup fails at bind time if the view is absent, and a second unbind throws
 * IllegalStateException.
 */
package com.movie.heaven.ui.detail_player.js_green;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;
import com.movie.heaven.base.page.widget.GlideRecyclerView;

public class DetailJsGreenPlayerFragment_ViewBinding implements Unbinder {
  private DetailJsGreenPlayerFragment target;

  @UiThread
  public DetailJsGreenPlayerFragment_ViewBinding(DetailJsGreenPlayerFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", GlideRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailJsGreenPlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its field, so any later unbind call hits the exception above.
    this.target = null;

    target.mRecycler = null;
  }
}
