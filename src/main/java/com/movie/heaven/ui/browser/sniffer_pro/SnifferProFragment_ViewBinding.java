/*
 * A ButterKnife binding that fills the fragment's header view fields from the inflated layout and
 * routes clicks on the refresh and user-agent switch views to onViewClicked through debouncing
 * listeners. unbind reverses all of this once.
 */
package com.movie.heaven.ui.browser.sniffer_pro;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.movie.heaven.R;

public class SnifferProFragment_ViewBinding implements Unbinder {
  private SnifferProFragment target;

  private View headRefreshView;

  private View topSwitchView;

  @UiThread
  public SnifferProFragment_ViewBinding(final SnifferProFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with the given description when the id is absent from the layout.
    target.headHintArea = Utils.findRequiredView(source, R.id.headArea, "field 'headHintArea'");
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.headRefresh, "method 'onViewClicked'");
    headRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_switch, "method 'onViewClicked'");
    topSwitchView = view;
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
    SnifferProFragment target = this.target;
    // Clearing target first makes unbinding single-use, so a second call throws instead of
    // touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headHintArea = null;
    target.headTitle = null;

    // Removing the listeners stops these views from calling back into the fragment after
    // unbinding.
    headRefreshView.setOnClickListener(null);
    headRefreshView = null;
    topSwitchView.setOnClickListener(null);
    topSwitchView = null;
  }
}
