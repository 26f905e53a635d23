/*
 * Binds the fragment's swipe layout and recycler view to their views in the layout by id, and
 * clears both fields when unbound.
 */
package com.movie.heaven.ui.green_plugin_js;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;
import com.movie.heaven.base.page.widget.GlideRecyclerView;

public class PluginJsListFragment_ViewBinding implements Unbinder {
	private PluginJsListFragment target;

	@UiThread
	public PluginJsListFragment_ViewBinding(PluginJsListFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the view with this id is missing or has a different
		// type, so the layout must contain both views.
		target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
		target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", GlideRecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PluginJsListFragment target = this.target;
		// Unbinding a second time throws, because target is set to null on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.swipe = null;
		target.mRecycler = null;
	}
}
