/*
 * Binds and releases the three views of IndexWebFragment. The constructor looks up each id in the
 * root view and assigns it with the expected type, and unbind nulls those fields so the fragment
 * no longer holds the views.
 */
package com.movie.heaven.ui.index_web;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;

public class IndexWebFragment_ViewBinding implements Unbinder {
  private IndexWebFragment target;

  @UiThread
  public IndexWebFragment_ViewBinding(IndexWebFragment target, View source) {
    this.target = target;

    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", LinearLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RelativeLayout.class);
    target.imgFull = Utils.findRequiredViewAsType(source, R.id.img_full, "field 'imgFull'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexWebFragment target = this.target;
    // A second unbind call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlError = null;
    target.progress = null;
    target.imgFull = null;
  }
}
