/*
 * Shows search results from script plugins. It reads a keyword, an optional host and an initiative
 * flag from the launching intent, and uses either every stored plugin or the one found for that
 * host. It then hosts a SearchJsListFragment for the results. initView runs the steps in order:
 * loadIntentData fills plugins and keyword before showFragment checks them, and bindListeners then
 * lets the shared search dialog push new keywords into that fragment and refresh it. A floating
 * menu offers BT search and the plugin list, each shown according to config. A banner ad is loaded
 * in initView and released in onDestroy.
 */
package com.movie.heaven.ui.search.js_search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.movie.heaven.R;
import com.movie.heaven.base.mvp.BaseActivity;
import com.movie.heaven.been.plugin_js.PlugInDBBeen;
import com.movie.heaven.ui.green_plugin_js.PluginListActivity;
import com.movie.heaven.ui.main.MainActivity;
import com.movie.heaven.ui.search.bt_search.BTSearchActivity;
import com.movie.heaven.widget.search.SearchFragmentDialog;
import com.movie.heaven.widget.search.custom.IOnSearchClickListener;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.movie.heaven.store.AppConfigManager;
import com.movie.heaven.util.StringUtil;
import com.movie.heaven.util.ad.AppConfigHolder;
import com.movie.heaven.util.ad.AdManager;
import com.movie.heaven.util.db.PluginDao;

import java.util.ArrayList;
import java.util.List;

public class SearchJsListActivity extends BaseActivity {


    public static final String EXTRA_SEARCH_KEYWORD = "EXTRA_SEARCH_KEYWORD";
    public static final String EXTRA_SEARCH_HOST = "EXTRA_SEARCH_HOST";


    /**
     * Read with a default of true, so a launch without this extra counts as initiative.
     */
    public static final String EXTRA_SEARCH_INITIATIVE = "EXTRA_SEARCH_INITIATIVE";
    private String keyword;

    private String host;
    /**
     * Starts empty. loadIntentData either replaces it with PluginDao.getAll() or appends the
     * single plugin found for the host.
     */
    private List<PlugInDBBeen> plugins = new ArrayList<>();
    private boolean initiative;
    /**
     * One dialog instance is reused for every search, so the single listener set in bindListeners
     * serves all later searches.
     */
    private SearchFragmentDialog searchDialog = SearchFragmentDialog.newInstance();
    /**
     * Stays null unless showFragment runs with at least one plugin.
     */
    private SearchJsListFragment listFragment;
    @BindView(R.id.menu_fab)
    public FloatingActionMenu menuFab;
    @BindView(R.id.et_search_keyword)
    public TextView et_keyword;
    @BindView(R.id.fab_add_plugin)
    public FloatingActionButton fabAddPlugin;
    @BindView(R.id.ad_banner)
    public FrameLayout ad_banner;
    @BindView(R.id.fab_bt)
    public FloatingActionButton fabBt;

    /**
     * keyword.trim() throws NullPointerException on a null keyword, so callers must pass a
     * non-null keyword. The host narrows the search to one plugin in loadIntentData.
     */
    public static void invoke(Context context, String keyword, String host, boolean initiative) {
        Intent intent = new Intent(context, SearchJsListActivity.class);
        intent.putExtra(EXTRA_SEARCH_KEYWORD, keyword.trim());
        intent.putExtra(EXTRA_SEARCH_HOST, host);
        intent.putExtra(EXTRA_SEARCH_INITIATIVE, initiative);
        context.startActivity(intent);
    }

    /**
     * Leaves the host extra unset, so getStringExtra returns null for it in loadIntentData.
     */
    public static void invoke(Context context, String keyword, boolean initiative) {
        Intent intent = new Intent(context, SearchJsListActivity.class);
        intent.putExtra(EXTRA_SEARCH_KEYWORD, keyword.trim());
        intent.putExtra(EXTRA_SEARCH_INITIATIVE, initiative);
        context.startActivity(intent);
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        keyword = intent.getStringExtra(EXTRA_SEARCH_KEYWORD);
        host = intent.getStringExtra(EXTRA_SEARCH_HOST);
        initiative = intent.getBooleanExtra(EXTRA_SEARCH_INITIATIVE, true);
        // An empty host uses all stored plugins. Otherwise only the plugin that
        // PluginDao.findByHost returns is added to the list.
        if (StringUtil.isEmpty(host)) {
            plugins = PluginDao.getAll();
        } else plugins.add(PluginDao.findByHost(host));
        et_keyword.setText(keyword);
        // The dialog only offers a way back to MainActivity. The rest of this method still runs,
        // and showFragment then returns without creating the fragment.
        if (plugins.size() == 0) {
            new XPopup.Builder(this).asConfirm("提示", "资源错误！退出APP重新加载", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    MainActivity.invoke(SearchJsListActivity.this);
                }
            }).show();
        }
        if (AppConfigManager.isGreenMode()) {
            fabAddPlugin.setVisibility(View.VISIBLE);
        } else {
            fabAddPlugin.setVisibility(View.GONE);
        }
        if (AppConfigManager.getConfig().isShow_bt()) {
            fabBt.setVisibility(View.VISIBLE);
        } else {
            fabBt.setVisibility(View.GONE);
        }
        // The whole menu is hidden only when both of its buttons are hidden, for example green
        // mode off and show_bt false.
        if (fabAddPlugin.getVisibility() == View.GONE && fabBt.getVisibility() == View.GONE) {
            menuFab.setVisibility(View.GONE);
        }
    }

    private void showFragment() {
        // With no plugins listFragment stays null, and a later search from the dialog does nothing.
        if (plugins.size() == 0) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The boolean is passed to the fragment as a number: true becomes 1, false becomes 2.
        listFragment = SearchJsListFragment.newInstance(keyword, host, initiative ? 1 : 2);
        transaction.replace(R.id.frame, listFragment);
        transaction.commit();
    }


    private void bindListeners() {
        et_keyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialog prefilled with the current keyword, unlike the search icon in
                // onClick, which opens it without a keyword.
                searchDialog.show(getSupportFragmentManager(), 1, keyword);
            }
        });
        searchDialog.setOnSearchClickListener(new IOnSearchClickListener() {
            @Override
            public void OnSearchClick(String keyword) {

                // Empty keywords are ignored, so the current keyword and results stay; without
                // plugins there is no list to search.
                if (StringUtil.isEmpty(keyword) || listFragment == null) return;
                // The activity's copy is updated as well as the fragment's. This means a later BT
                // search from onClick uses the new keyword, and the fragment holds it before
                // onRefresh runs.
                SearchJsListActivity.this.keyword = keyword;
                listFragment.keyword = keyword;
                et_keyword.setText(SearchJsListActivity.this.keyword);
                listFragment.onRefresh();
            }
        });
    }

    /**
     * The menu icon shrinks from full size to 0.2 over 50 ms, then grows back over 150 ms. The
     * icon image is swapped when the grow step starts.
     */
    private void setupMenuAnimation() {

        AnimatorSet set = new AnimatorSet();

        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(menuFab.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(menuFab.getMenuIconView(), "scaleY", 1.0f, 0.2f);

        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(menuFab.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(menuFab.getMenuIconView(), "scaleY", 0.2f, 1.0f);

        scaleOutX.setDuration(50);
        scaleOutY.setDuration(50);

        scaleInX.setDuration(150);
        scaleInY.setDuration(150);

        scaleInX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // isOpened() is read at the start of the grow step to pick the close or menu icon
                // for the new state.
                menuFab.getMenuIconView().setImageResource(menuFab.isOpened() ? R.mipmap.ic_close : R.mipmap.ic_menu);
            }
        });

        set.play(scaleOutX).with(scaleOutY);
        // The grow pair starts after scaleOutX, which runs alongside scaleOutY. This way the
        // shrink ends before the image changes.
        set.play(scaleInX).with(scaleInY).after(scaleOutX);
        // An overshoot tension of 2 lets the icon scale past 1.0 and settle back.
        set.setInterpolator(new OvershootInterpolator(2));

        menuFab.setIconToggleAnimatorSet(set);
        menuFab.setClosedOnTouchOutside(true);

    }

    /**
     * Order matters here. loadIntentData must fill plugins and keyword before showFragment reads
     * them, and the dialog listener needs listFragment, which showFragment sets.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        loadIntentData();
        showFragment();
        bindListeners();
        setupMenuAnimation();
        AdManager.getInstance().loadBanner(this, ad_banner, AppConfigHolder.getConfig().isTt_banner_live());
    }


    @OnClick({R.id.iv_search_back, R.id.iv_search_search, R.id.fab_bt, R.id.fab_add_plugin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_back:
                finish();
                break;
            case R.id.iv_search_search:
                searchDialog.show(getSupportFragmentManager(), 1);
                break;
            case R.id.fab_bt:
                // Uses the activity's keyword, which bindListeners replaces on each non-empty
                // search.
                BTSearchActivity.invoke(this, keyword);
                break;
            case R.id.fab_add_plugin:
                intent2Activity(PluginListActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_js_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad that initView loaded into ad_banner.
        AdManager.getInstance().destroy();
    }
}
