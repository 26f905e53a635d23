package com.movie.heaven.ui.register;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.movie.heaven.R;
import com.movie.heaven.widget.expandable.ExpandableTextView;

/**
 * Binds RegisterActivity's views and its two click targets, and clears them all on unbind.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View tvTipAddCodeView;

  private View btnNextView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Looks views up in the whole window, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of another type. The quoted string
    // names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etUserNickName = Utils.findRequiredViewAsType(source, R.id.et_user_nick_name, "field 'etUserNickName'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.tvTipAddCode = Utils.findRequiredViewAsType(source, R.id.tv_tip_add_code, "field 'tvTipAddCode'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.tvYhxy = Utils.findRequiredViewAsType(source, R.id.tv_yhxy, "field 'tvYhxy'", ExpandableTextView.class);
    target.ckYhxy = Utils.findRequiredViewAsType(source, R.id.ck_yhxy, "field 'ckYhxy'", CheckBox.class);
    target.llYhxy = Utils.findRequiredViewAsType(source, R.id.ll_yhxy, "field 'llYhxy'", LinearLayout.class);
    // Both clickable views go to onViewClicked, which must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_tip_add_code, "method 'onViewClicked'");
    tvTipAddCodeView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread resets it, so a
    // double tap on next runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    btnNextView = view;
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
    RegisterActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etUserNickName = null;
    target.etPassword = null;
    target.tvTipAddCode = null;
    target.etCode = null;
    target.llCode = null;
    target.tvYhxy = null;
    target.ckYhxy = null;
    target.llYhxy = null;

    // Removing the listeners drops their hold on the activity once it is unbound.
    tvTipAddCodeView.setOnClickListener(null);
    tvTipAddCodeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
