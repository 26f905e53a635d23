package com.movie.heaven.ui.index_comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;

/**
 * Finds the fragment's views in source and stores them in its fields; unbind sets those fields
 * back to null.
 */
public class CommentBrowserX5Fragment_ViewBinding implements Unbinder {
  private CommentBrowserX5Fragment target;

  @UiThread
  public CommentBrowserX5Fragment_ViewBinding(CommentBrowserX5Fragment target, View source) {
    this.target = target;

    // A lookup throws, naming the field, when the id is missing or the view has another type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RelativeLayout.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentBrowserX5Fragment target = this.target;
    // unbind may run only once; a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivSearch = null;
    target.progress = null;
    target.rlError = null;
    target.tvTitle = null;
    target.tvTitle2 = null;
  }
}
