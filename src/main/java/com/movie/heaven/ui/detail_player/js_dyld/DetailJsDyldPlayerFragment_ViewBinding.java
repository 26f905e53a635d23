/*
 * Binds the fragment's RecyclerView field to the view with id recycler when constructed and clears
 * it on unbind. Because unbind nulls its target, unbind works once; a second call throws
 * IllegalStateException.
 */
package com.movie.heaven.ui.detail_player.js_dyld;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;
import com.movie.heaven.base.page.widget.GlideRecyclerView;

public class DetailJsDyldPlayerFragment_ViewBinding implements Unbinder {
  private DetailJsDyldPlayerFragment target;

  @UiThread
  public DetailJsDyldPlayerFragment_ViewBinding(DetailJsDyldPlayerFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", GlideRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailJsDyldPlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
