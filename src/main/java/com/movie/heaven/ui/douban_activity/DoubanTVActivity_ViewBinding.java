package com.movie.heaven.ui.douban_activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.movie.heaven.R;

public class DoubanTVActivity_ViewBinding implements Unbinder {
  private DoubanTVActivity target;

  @UiThread
  public DoubanTVActivity_ViewBinding(DoubanTVActivity target) {
    // Binds against the window's decor view, so the views may sit anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoubanTVActivity_ViewBinding(DoubanTVActivity target, View source) {
    this.target = target;

    // All three views are required. A missing id or another view type makes binding throw with the
    // field's name.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubanTVActivity target = this.target;
    // Unbinding twice throws. The fields are nulled so the activity holds no views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewpager = null;
    target.tablayout = null;
  }
}
