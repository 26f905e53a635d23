package com.movie.heaven.ui.box_bind_code;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.movie.heaven.R;

public class BoxBindCodeActivity_ViewBinding implements Unbinder {
  private BoxBindCodeActivity target;

  private View ivTopBackView;

  private View btnView;

  @UiThread
  public BoxBindCodeActivity_ViewBinding(BoxBindCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoxBindCodeActivity_ViewBinding(final BoxBindCodeActivity target, View source) {
    this.target = target;

    View view;
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvTiaoguo = Utils.findRequiredViewAsType(source, R.id.tv_tiaoguo, "field 'tvTiaoguo'", TextView.class);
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
    BoxBindCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.tvTiaoguo = null;
    target.tvTopTitle = null;

    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
