/*
 * Binds and unbinds GSYPlayerActivity's player view. The constructor looks up R.id.playerview
 * under the decor view, or under a given root, and stores it in detailPlayer, and unbind clears
 * it.
 */
package com.movie.heaven.ui.detail_player.utils;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;
import com.movie.heaven.widget.video.MyVideoStandard;

public class GSYPlayerActivity_ViewBinding implements Unbinder {
    private GSYPlayerActivity target;

    @UiThread
    public GSYPlayerActivity_ViewBinding(GSYPlayerActivity target) {
        // Searches the whole window, using the decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GSYPlayerActivity_ViewBinding(GSYPlayerActivity target, View source) {
        this.target = target;

        target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.playerview, "field 'detailPlayer'", MyVideoStandard.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GSYPlayerActivity target = this.target;
        // A second unbind throws, since the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.detailPlayer = null;
    }
}
