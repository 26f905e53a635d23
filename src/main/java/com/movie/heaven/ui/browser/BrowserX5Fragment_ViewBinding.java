/*
 * Connects BrowserX5Fragment's annotated fields and click handler to views in its inflated layout,
 * and undoes that work in unbind. The constructor looks up each view, failing if it is missing,
 * casts it where the field's type needs it, and stores it on the fragment. Every clickable view
 * gets a debouncing listener that forwards to onViewClicked, and the binding keeps its own
 * reference to each of them so unbind can remove the listener. unbind clears the fragment's ten
 * view fields and the twelve listeners, and it can run only once.
 */
package com.movie.heaven.ui.browser;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.movie.heaven.R;

public class BrowserX5Fragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second call to unbind uses this to fail.
     */
    private BrowserX5Fragment target;

    /**
     * Kept only so unbind can detach the listener from each clickable view.
     */
    private View viewHeadTitle;
    private View viewTopSniffer;
    private View viewBottomVIPButton;
    private View viewFabSwitchUa;
    private View viewFabX5;
    private View viewBottomGoBackButton;
    private View viewHeadRefresh;
    private View viewBottomHomeButton;
    private View viewFabWebHistory;
    private View viewFabHide;
    private View viewFabGotoSystem;
    private View viewFabGotoCopy;

    @UiThread
    public BrowserX5Fragment_ViewBinding(final BrowserX5Fragment target, View source) {
        this.target = target;

        // Missing ids throw at bind time; the text names the field or method in the error message.
        target.headHintArea = Utils.findRequiredView(source, R.id.headArea, "field 'headHintArea'");
        target.headIcon = Utils.findRequiredViewAsType(source, R.id.headIcon, "field 'headIcon'", ImageView.class);
        // One lookup serves both the field and the click handler, which is why the description
        // names both.
        View view = Utils.findRequiredView(source, R.id.headTitle, "field 'headTitle' and method 'onViewClicked'");
        target.headTitle = Utils.castView(view, R.id.headTitle, "field 'headTitle'", TextView.class);
        viewHeadTitle = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, then passes the view on so onViewClicked can dispatch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.top_sniffer, "field 'topSniffer' and method 'onViewClicked'");
        target.topSniffer = Utils.castView(view, R.id.top_sniffer, "field 'topSniffer'", TextView.class);
        viewTopSniffer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.pageBottomArea = Utils.findRequiredView(source, R.id.bottomArea, "field 'pageBottomArea'");
        view = Utils.findRequiredView(source, R.id.bottomVIPButton, "field 'bottomVIPButton' and method 'onViewClicked'");
        // The field is declared as a plain View, so no cast is needed.
        target.bottomVIPButton = view;
        viewBottomVIPButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.menuFab = Utils.findRequiredViewAsType(source, R.id.menu_fab, "field 'menuFab'", FloatingActionMenu.class);
        view = Utils.findRequiredView(source, R.id.fab_switch_ua, "field 'fabUA' and method 'onViewClicked'");
        target.fabUA = Utils.castView(view, R.id.fab_switch_ua, "field 'fabUA'", FloatingActionButton.class);
        viewFabSwitchUa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fab_x5, "field 'fabX5' and method 'onViewClicked'");
        target.fabX5 = Utils.castView(view, R.id.fab_x5, "field 'fabX5'", FloatingActionButton.class);
        viewFabX5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.imgGameBack = Utils.findRequiredViewAsType(source, R.id.img_game_back, "field 'imgGameBack'", ImageView.class);
        // These views have a click handler but no field on the fragment, so they are only kept
        // here.
        view = Utils.findRequiredView(source, R.id.bottomGoBackButton, "method 'onViewClicked'");
        viewBottomGoBackButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.headRefresh, "method 'onViewClicked'");
        viewHeadRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bottomHomeButton, "method 'onViewClicked'");
        viewBottomHomeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fab_web_history, "method 'onViewClicked'");
        viewFabWebHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fab_hide, "method 'onViewClicked'");
        viewFabHide = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fab_goto_system, "method 'onViewClicked'");
        viewFabGotoSystem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fab_goto_copy, "method 'onViewClicked'");
        viewFabGotoCopy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local and nulled before clearing, so a repeated call hits the
        // check above.
        BrowserX5Fragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.headHintArea = null;
        target.headIcon = null;
        target.headTitle = null;
        target.topSniffer = null;
        target.pageBottomArea = null;
        target.bottomVIPButton = null;
        target.menuFab = null;
        target.fabUA = null;
        target.fabX5 = null;
        target.imgGameBack = null;

        // Removing each listener stops the views from keeping a reference to the fragment after
        // unbinding.
        viewHeadTitle.setOnClickListener(null);
        this.viewHeadTitle = null;
        viewTopSniffer.setOnClickListener(null);
        this.viewTopSniffer = null;
        viewBottomVIPButton.setOnClickListener(null);
        this.viewBottomVIPButton = null;
        viewFabSwitchUa.setOnClickListener(null);
        this.viewFabSwitchUa = null;
        viewFabX5.setOnClickListener(null);
        this.viewFabX5 = null;
        viewBottomGoBackButton.setOnClickListener(null);
        this.viewBottomGoBackButton = null;
        viewHeadRefresh.setOnClickListener(null);
        this.viewHeadRefresh = null;
        viewBottomHomeButton.setOnClickListener(null);
        this.viewBottomHomeButton = null;
        viewFabWebHistory.setOnClickListener(null);
        this.viewFabWebHistory = null;
        viewFabHide.setOnClickListener(null);
        this.viewFabHide = null;
        viewFabGotoSystem.setOnClickListener(null);
        this.viewFabGotoSystem = null;
        viewFabGotoCopy.setOnClickListener(null);
        this.viewFabGotoCopy = null;

    }
}
