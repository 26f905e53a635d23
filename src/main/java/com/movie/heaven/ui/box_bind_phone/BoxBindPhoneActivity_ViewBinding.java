package com.movie.heaven.ui.box_bind_phone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.movie.heaven.R;

public class BoxBindPhoneActivity_ViewBinding implements Unbinder {
  private BoxBindPhoneActivity target;

  private View ivTopBackView;

  private View tvYzmView;

  private View btnView;

  @UiThread
  public BoxBindPhoneActivity_ViewBinding(BoxBindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoxBindPhoneActivity_ViewBinding(final BoxBindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etPhont = Utils.findRequiredViewAsType(source, R.id.et_phont, "field 'etPhont'", EditText.class);
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'etYzm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_yzm, "field 'tvYzm' and method 'onViewClicked'");
    target.tvYzm = Utils.castView(view, R.id.tv_yzm, "field 'tvYzm'", TextView.class);
    tvYzmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_top_back, "method 'onViewClicked'");
    ivTopBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
    btnView = view;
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
    BoxBindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhont = null;
    target.etYzm = null;
    target.tvYzm = null;
    target.tvTopTitle = null;

    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    tvYzmView.setOnClickListener(null);
    tvYzmView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
