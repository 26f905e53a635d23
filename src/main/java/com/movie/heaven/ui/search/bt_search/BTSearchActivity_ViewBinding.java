package com.movie.heaven.ui.search.bt_search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.tabs.TabLayout;
import com.movie.heaven.R;

/**
 * Binds the BT search screen's views and sends four clicks (sniffer, switch, back, search) to the
 * activity's single onClick, passing the clicked view on.
 */
public class BTSearchActivity_ViewBinding implements Unbinder {
  private BTSearchActivity target;

  private View fabSnifferView;
  private View fabSwitchView;
  private View searchBackView;
  private View searchSearchView;

  @UiThread
  public BTSearchActivity_ViewBinding(BTSearchActivity target) {
    // The activity form binds against the window's decor view, so the content view must be set
    // before this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BTSearchActivity_ViewBinding(final BTSearchActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the layout lacks the id; its message names the field or
    // method that needed it.
    View view;
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.menuFab = Utils.findRequiredViewAsType(source, R.id.menu_fab, "field 'menuFab'", FloatingActionMenu.class);
    target.et_keyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'et_keyword'", TextView.class);
    target.adBanner = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'adBanner'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fab_sniffer, "method 'onClick'");
    fabSnifferView = view;
    // The debouncing listener ignores further clicks until the first one has been handled, so a
    // double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_switch, "method 'onClick'");
    fabSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_back, "method 'onClick'");
    searchBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_search, "method 'onClick'");
    searchSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BTSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.viewPager = null;
    target.menuFab = null;
    target.et_keyword = null;
    target.adBanner = null;

    // Listeners are removed before the views are dropped. Each anonymous listener holds the
    // activity, so a view kept elsewhere would otherwise keep the activity alive.
    fabSnifferView.setOnClickListener(null);
    fabSnifferView = null;
    fabSwitchView.setOnClickListener(null);
    fabSwitchView = null;
    searchBackView.setOnClickListener(null);
    searchBackView = null;
    searchSearchView.setOnClickListener(null);
    searchSearchView = null;
  }
}
