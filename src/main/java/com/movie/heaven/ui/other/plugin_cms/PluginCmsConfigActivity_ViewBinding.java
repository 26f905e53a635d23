/*
 * Binds the activity's toolbar, swipe layout and recycler view fields to views found by id, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType throws if a view is missing or has another type.
 */
package com.movie.heaven.ui.other.plugin_cms;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;

public class PluginCmsConfigActivity_ViewBinding implements Unbinder {
    private PluginCmsConfigActivity activity;

    @UiThread
    public PluginCmsConfigActivity_ViewBinding(PluginCmsConfigActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public PluginCmsConfigActivity_ViewBinding(PluginCmsConfigActivity activity, View source) {
        this.activity = activity;
        activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
        activity.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind finds the field already null and throws, so a binding can be cleared
        // only once. The activity reference is dropped before its view fields are nulled.
        PluginCmsConfigActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.toolbar = null;
        activity.mSwipe = null;
        activity.mRecycler = null;
    }
}
