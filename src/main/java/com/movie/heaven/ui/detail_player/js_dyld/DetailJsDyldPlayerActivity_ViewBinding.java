/*
 * Looks up the four views the activity uses in a source view and stores them in its public fields;
 * a missing id or a wrong view type makes findRequiredViewAsType fail. unbind clears the fields
 * again.
 */
package com.movie.heaven.ui.detail_player.js_dyld;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;
import com.movie.heaven.widget.video.MyVideoStandard;
import com.cylavex.xwebview.base.x5webview.X5WebView;

public class DetailJsDyldPlayerActivity_ViewBinding implements Unbinder {
  private DetailJsDyldPlayerActivity target;

  @UiThread
  public DetailJsDyldPlayerActivity_ViewBinding(DetailJsDyldPlayerActivity target) {
    // Binding against the window's decor view searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailJsDyldPlayerActivity_ViewBinding(DetailJsDyldPlayerActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", X5WebView.class);
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.playerview, "field 'detailPlayer'", MyVideoStandard.class);
    target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", FrameLayout.class);
    target.iv_ad_close = Utils.findRequiredViewAsType(source, R.id.iv_ad_close, "field 'iv_ad_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailJsDyldPlayerActivity target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.detailPlayer = null;
    target.rlAd = null;
    target.iv_ad_close = null;
  }
}
