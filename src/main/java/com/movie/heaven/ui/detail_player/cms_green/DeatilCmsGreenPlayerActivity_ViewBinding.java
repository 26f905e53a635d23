/*
 * Links the eight @BindView fields of DeatilCmsGreenPlayerActivity to views under a root view.
 * Each id is looked up and cast by Utils.findRequiredViewAsType, which fails with a message naming
 * the field when the view is missing or has the wrong type. unbind clears every field and the
 * target.
 */
package com.movie.heaven.ui.detail_player.cms_green;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;
import com.movie.heaven.widget.RoundImageView;

public class DeatilCmsGreenPlayerActivity_ViewBinding implements Unbinder {
  private DeatilCmsGreenPlayerActivity target;

  @UiThread
  public DeatilCmsGreenPlayerActivity_ViewBinding(DeatilCmsGreenPlayerActivity target) {
    // The single-argument form searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeatilCmsGreenPlayerActivity_ViewBinding(DeatilCmsGreenPlayerActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'imageView'", RoundImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCardInfo = Utils.findRequiredViewAsType(source, R.id.tv_card_info, "field 'tvCardInfo'", TextView.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", RelativeLayout.class);
    target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", FrameLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_ad_close = Utils.findRequiredViewAsType(source, R.id.iv_ad_close, "field 'iv_ad_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeatilCmsGreenPlayerActivity target = this.target;
    // Nulling target before clearing the fields makes a second unbind throw instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imageView = null;
    target.tvTitle = null;
    target.tvCardInfo = null;
    target.ll_top = null;
    target.rlAd = null;
    target.iv_back = null;
    target.iv_ad_close = null;
  }
}
