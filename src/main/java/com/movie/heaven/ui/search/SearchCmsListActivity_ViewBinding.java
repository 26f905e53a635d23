package com.movie.heaven.ui.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.movie.heaven.R;

/**
 * Binds SearchCmsListActivity's keyword field and its back and search buttons, and clears them on
 * unbind.
 */
public class SearchCmsListActivity_ViewBinding implements Unbinder {
  private SearchCmsListActivity target;

  private View ivSearchBackView;

  private View ivSearchSearchView;

  @UiThread
  public SearchCmsListActivity_ViewBinding(SearchCmsListActivity target) {
    // Looks views up in the whole window, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCmsListActivity_ViewBinding(final SearchCmsListActivity target, View source) {
    this.target = target;

    View view;
    target.et_keyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'et_keyword'", TextView.class);
    // Back and search both go to onClick, which must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_search_back, "method 'onClick'");
    ivSearchBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_search, "method 'onClick'");
    ivSearchSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCmsListActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_keyword = null;

    // Removing the listeners drops their hold on the activity once it is unbound.
    ivSearchBackView.setOnClickListener(null);
    ivSearchBackView = null;
    ivSearchSearchView.setOnClickListener(null);
    ivSearchSearchView = null;
  }
}
