/*
 * Butter Knife view binding that sets the fragment's mRecycler to the required recycler view in
 * the constructor and clears it in unbind.
 */
package com.movie.heaven.ui.detail_player.cms_green;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;
import com.movie.heaven.base.page.widget.GlideRecyclerView;

public class DeatilCmsGreenPlayerFragment_ViewBinding implements Unbinder {
  private DeatilCmsGreenPlayerFragment target;

  @UiThread
  public DeatilCmsGreenPlayerFragment_ViewBinding(DeatilCmsGreenPlayerFragment target,
      View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", GlideRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeatilCmsGreenPlayerFragment target = this.target;
    // A second unbind call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
