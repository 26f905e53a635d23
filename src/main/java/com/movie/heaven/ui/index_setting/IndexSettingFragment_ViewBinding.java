package com.movie.heaven.ui.index_setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.movie.heaven.R;

public class IndexSettingFragment_ViewBinding implements Unbinder {
  private IndexSettingFragment target;

  private View ivSearchView;

  @UiThread
  public IndexSettingFragment_ViewBinding(final IndexSettingFragment target, View source) {
    this.target = target;

    View view;
    // One view is both the ivSearch field and the click source, so the error message names both.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = view;
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the field is null and taps on the view no longer reach the fragment.
    target.ivSearch = null;

    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
