/*
 * Binds SearchJsListActivity's views from its layout. The constructor assigns five view fields by
 * id and attaches click listeners to four views, all of which forward to the activity's onClick.
 * unbind clears both the fields and the listeners. The four clicked views are kept here so their
 * listeners can be removed later. unbind works once; a second call throws.
 */
package com.movie.heaven.ui.search.js_search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.movie.heaven.R;

public class SearchJsListActivity_ViewBinding implements Unbinder {
    private SearchJsListActivity target;

    private View fabBtView;
    private View fabAddPluginView;
    private View searchSearchView;
    private View searchBackView;

    @UiThread
    public SearchJsListActivity_ViewBinding(SearchJsListActivity target) {
        // With only the activity given, lookups start from the window's decor view, so the content
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchJsListActivity_ViewBinding(final SearchJsListActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type makes findRequiredViewAsType throw. The quoted
        // field name appears in that error message.
        target.menuFab = Utils.findRequiredViewAsType(source, R.id.menu_fab, "field 'menuFab'", FloatingActionMenu.class);
        target.fabBt = Utils.findRequiredViewAsType(source, R.id.fab_bt, "field 'fabBt'", FloatingActionButton.class);
        target.fabAddPlugin = Utils.findRequiredViewAsType(source, R.id.fab_add_plugin, "field 'fabAddPlugin'", FloatingActionButton.class);
        target.et_keyword = Utils.findRequiredViewAsType(source, R.id.et_search_keyword, "field 'et_keyword'", TextView.class);
        target.ad_banner = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'ad_banner'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_search_back, "method 'onClick'");
        searchBackView = view;
        // DebouncingOnClickListener drops repeat clicks that come too quickly after one another.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search_search, "method 'onClick'");
        searchSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // fab_bt is bound both as the fabBt field and as a click source.
        view = Utils.findRequiredView(source, R.id.fab_bt, "method 'onClick'");
        fabBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fab_add_plugin, "method 'onClick'");
        fabAddPluginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchJsListActivity target = this.target;
        // target is cleared first, so a second unbind fails here instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.menuFab = null;
        target.fabBt = null;
        target.fabAddPlugin = null;
        target.et_keyword = null;
        target.ad_banner = null;

        // Removing the listeners stops these views from holding the activity through the anonymous
        // listener classes.
        searchBackView.setOnClickListener(null);
        searchBackView = null;
        searchSearchView.setOnClickListener(null);
        searchSearchView = null;
        fabBtView.setOnClickListener(null);
        fabBtView = null;
        fabAddPluginView.setOnClickListener(null);
        fabAddPluginView = null;
    }
}
