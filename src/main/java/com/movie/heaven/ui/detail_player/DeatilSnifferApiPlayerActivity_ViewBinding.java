/*
 * Binds the activity's three @BindView fields to views found in its layout, and sets them back to
 * null on unbind.
 */
package com.movie.heaven.ui.detail_player;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;
import com.movie.heaven.widget.video.MyVideoStandard;

public class DeatilSnifferApiPlayerActivity_ViewBinding implements Unbinder {

    private DeatilSnifferApiPlayerActivity target;

    @UiThread
    public DeatilSnifferApiPlayerActivity_ViewBinding(DeatilSnifferApiPlayerActivity target) {
        // Uses the window's decor view as the root for the view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeatilSnifferApiPlayerActivity_ViewBinding(DeatilSnifferApiPlayerActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type, naming
        // the field in its message.
        target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.playerview, "field 'detailPlayer'", MyVideoStandard.class);
        target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", FrameLayout.class);
        target.snifferWebFragment = Utils.findRequiredViewAsType(source, R.id.web_view_fragment, "field 'snifferWebFragment'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeatilSnifferApiPlayerActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.detailPlayer = null;
        target.rlAd = null;
        target.snifferWebFragment = null;
    }
}
