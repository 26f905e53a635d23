/*
 * Finds the player view, the ad container and the ad close button under the given root view and
 * assigns them to the activity's fields; the one-argument constructor uses the window's decor view
 * as that root. A missing id or a wrong view type fails at lookup time.
 */
package com.movie.heaven.ui.detail_player.cms_dyld;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;
import com.movie.heaven.widget.video.MyVideoStandard;

public class DetailCmsDyldPlayerActivity_ViewBinding implements Unbinder {
    private DetailCmsDyldPlayerActivity target;

    @UiThread
    public DetailCmsDyldPlayerActivity_ViewBinding(DetailCmsDyldPlayerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetailCmsDyldPlayerActivity_ViewBinding(DetailCmsDyldPlayerActivity target, View source) {
        this.target = target;

        target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.playerview, "field 'detailPlayer'", MyVideoStandard.class);
        target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", FrameLayout.class);
        target.iv_ad_close = Utils.findRequiredViewAsType(source, R.id.iv_ad_close, "field 'iv_ad_close'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailCmsDyldPlayerActivity target = this.target;
        // Unbinding works only once: the target is cleared first, so a second call throws instead
        // of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.detailPlayer = null;
        target.rlAd = null;
        target.iv_ad_close = null;
    }
}
