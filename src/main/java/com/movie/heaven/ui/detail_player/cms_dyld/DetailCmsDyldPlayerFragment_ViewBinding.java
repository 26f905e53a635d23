/*
 * Binds the fragment's recycler view from the inflated layout by id and clears it again on unbind.
 * A binding can be cleared only once.
 */
package com.movie.heaven.ui.detail_player.cms_dyld;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;
import com.movie.heaven.base.page.widget.GlideRecyclerView;

public class DetailCmsDyldPlayerFragment_ViewBinding implements Unbinder {
    private DetailCmsDyldPlayerFragment target;

    @UiThread
    public DetailCmsDyldPlayerFragment_ViewBinding(DetailCmsDyldPlayerFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or the view has another type; the field
        // description is used in that message.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", GlideRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailCmsDyldPlayerFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
    }
}
