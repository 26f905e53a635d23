package com.movie.heaven.ui.browser.sniffer_pro;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.movie.heaven.R;

public class SnifferProActivity_ViewBinding implements Unbinder {
  private SnifferProActivity target;

  private View tvRightView;

  private View tvHelpView;

  private View tvCenterView;

  private View tvLeftView;

  @UiThread
  public SnifferProActivity_ViewBinding(SnifferProActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SnifferProActivity_ViewBinding(final SnifferProActivity target, View source) {
    this.target = target;

    View view;
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onViewClicked'");
    tvHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_center, "method 'onViewClicked'");
    tvCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    tvLeftView = view;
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
    SnifferProActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvHelpView.setOnClickListener(null);
    tvHelpView = null;
    tvCenterView.setOnClickListener(null);
    tvCenterView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
