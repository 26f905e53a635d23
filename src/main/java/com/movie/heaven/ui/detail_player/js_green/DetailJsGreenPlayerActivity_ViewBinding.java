/*
 * Connects the activity's view fields to the views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view. The two-argument constructor assigns
 * each field by id and expected type, and unbind sets every field and the held target to null.
 */
package com.movie.heaven.ui.detail_player.js_green;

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
import com.cylavex.xwebview.base.x5webview.X5WebView;

public class DetailJsGreenPlayerActivity_ViewBinding  implements Unbinder {
  private DetailJsGreenPlayerActivity target;

  @UiThread
  public DetailJsGreenPlayerActivity_ViewBinding(DetailJsGreenPlayerActivity target) {
    // Uses the whole window as the search root, so views anywhere in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailJsGreenPlayerActivity_ViewBinding(DetailJsGreenPlayerActivity target, View source) {
    this.target = target;

    // Each lookup is required: a view that is missing from the source, or of a different class,
    // makes Utils throw instead of leaving the field null.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", X5WebView.class);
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
    DetailJsGreenPlayerActivity target = this.target;
    // unbind may run only once. Because target is cleared first, a second call fails here rather
    // than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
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
