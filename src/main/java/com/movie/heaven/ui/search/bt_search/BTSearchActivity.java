/*
 * Runs one keyword search across several web sites at once, with one tab per site. initView cleans
 * the keyword from the intent, records it in history, and asks the presenter for the site list.
 * returnNavDetail answers by building one BTWebViewFragment per site, each given the site's URL
 * template, script and user agent, behind a ViewPager and TabLayout. The fragments list is shared
 * state: the sniffer button, back handling and the search dialog all index or walk it, in the same
 * order as the tabs. A search from the dialog reloads every fragment, and the switch button hands
 * the keyword to the CMS search screen.
 */
package com.movie.heaven.ui.search.bt_search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.tabs.TabLayout;
import com.movie.heaven.R;
import com.movie.heaven.adapter.BaseViewPagerAdapter;
import com.movie.heaven.base.mvp.BaseActivity;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.been.greendao.WebHistoryDBBeen;
import com.movie.heaven.been.nav.NavDetailBeen;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.search.SearchCmsListActivity;
import com.movie.heaven.widget.search.SearchFragmentDialog;
import com.movie.heaven.widget.search.custom.IOnSearchClickListener;
import com.cylavex.xwebview.BaseX5WebViewFragment;
import com.cylavex.xwebview.util.webutil.XWebSetting;
import com.tencent.smtt.sdk.WebView;

import com.movie.heaven.presenter.bt.BTSearchContract;
import com.movie.heaven.presenter.bt.BTSearchPresenter;
import com.movie.heaven.util.ToastUtil;
import com.movie.heaven.util.ad.AdManager;
import com.movie.heaven.util.ad.AppConfigHolder;
import com.movie.heaven.util.db.HistoryManager;
import com.movie.heaven.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class BTSearchActivity extends BaseActivity<BTSearchPresenter> implements BTSearchContract.View {
    public static final String EXTRA_SEARCH_KEYWORD = "EXTRA_SEARCH_KEYWORD";
    public static final String EXTRA_SEARCH_JS = "EXTRA_SEARCH_JS";
    public static final String EXTRA_SEARCH_UA = "EXTRA_SEARCH_UA";
    public static final String EXTRA_BASE_URL = "EXTRA_BASE_URL";
    /**
     * Filled by returnNavDetail in tab order. A tab index is used directly as an index into this
     * list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String keyword;
    /**
     * One dialog instance is reused for both the search icon and taps on the keyword text.
     */
    private SearchFragmentDialog searchDialog = SearchFragmentDialog.newInstance();


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // initKeyword must run first, because the text field and the fragments built later from
        // the presenter's reply both use the cleaned keyword.
        initKeyword();
        initListeners();
        initFabAnimation();
        et_keyword.setText(keyword);
        mPresenter.loadNavDetail();
        AdManager.getInstance().loadBanner(this, adBanner, AppConfigHolder.getConfig().isTt_banner_bt());
    }

    private void initKeyword() {
        // The extra must be present: a null keyword throws on the first replaceAll. invoke always
        // supplies it, already trimmed.
        keyword = getIntent().getStringExtra(EXTRA_SEARCH_KEYWORD);
        //需要将一些#(清晰的)、（hd）、(4k)替换并将所有空白消除
        keyword = keyword.replaceAll("#", "");
        // Both bracket patterns are greedy, so each removes everything from the first opening
        // bracket to the last closing one. Example: "Avatar (HD) #2" becomes "Avatar (HD) 2", then
        // "Avatar  2", then "Avatar2" once all whitespace is removed. "A(x)B(y)" would become just
        // "A".
        keyword = keyword.replaceAll("\\(.*\\)", "");
        keyword = keyword.replaceAll("\\（.*\\）", "");
        keyword = keyword.replaceAll("\\s*", "");
        // The bare default term is not recorded; BTWebViewFragment searches for the same term when
        // it gets an empty keyword.
        if (!keyword.equals("电影")) {
            HistoryManager.insert(new WebHistoryDBBeen(keyword, 1));
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_bt_search;
    }


    @Override
    public void returnNavDetail(List<NavDetailBeen> list) {
        // With no sites, the pager gets no adapter and the user sees only a toast.
        if (list == null || list.size() == 0) {
            ToastUtil.show("暂无内容");
            return;
        }
        // The same settings object, which filters downloads and JavaScript alerts, goes into every
        // fragment's bundle.
        XWebSetting xWebSetting = new XWebSetting();
        xWebSetting.setFilterDownLoad(true);
        xWebSetting.setFilterJsAlert(true);
        String[] titles = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            NavDetailBeen navDetailBeen = list.get(i);
            titles[i] = navDetailBeen.getTitle();
            Bundle bundle = new Bundle();
            bundle.putParcelable("web_setting", xWebSetting);
            bundle.putString(EXTRA_SEARCH_KEYWORD, keyword);
            // The URL is the site's template, in which BTWebViewFragment replaces {keyword}.
            // extend carries the search script and extend2 the user agent.
            bundle.putString(EXTRA_BASE_URL, navDetailBeen.getUrl());
            bundle.putString(EXTRA_SEARCH_JS, navDetailBeen.getExtend());
            bundle.putString(EXTRA_SEARCH_UA, navDetailBeen.getExtend2());
            fragments.add(BTWebViewFragment.newInstance(bundle));
        }
        //开始添加
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        tablayout.setupWithViewPager(viewPager);
        // The limit equals the fragment count, so every site's page stays alive and keeps its
        // loaded results while the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    @OnClick({R.id.fab_sniffer, R.id.fab_switch, R.id.iv_search_back, R.id.iv_search_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_sniffer:
                // Does nothing before any site tabs exist, since the index lookup below needs both
                // the list and the tabs.
                if (fragments != null && fragments.size() != 0 && tablayout.getTabCount() != 0) {
                    int tabPosition = tablayout.getSelectedTabPosition();
                    // The selected tab index picks the fragment because the adapter was built from
                    // this list in the same order.
                    BaseX5WebViewFragment fragment = (BTWebViewFragment) fragments.get(tabPosition);
                    XWebSetting xWebSetting = new XWebSetting();
                    xWebSetting.setFilterDownLoad(true);
                    xWebSetting.setFilterScheme(true);
                    xWebSetting.setFilterImage(true);
                    xWebSetting.setFilterJsAlert(true);

                    //电脑UA自定义
                    MyWebSetting myWebSetting = new MyWebSetting();
                    // The current page is reopened in BrowserActivity with this desktop user
                    // agent, and with filters for downloads, schemes, images and JavaScript
                    // alerts.
                    myWebSetting.setUserAgent("Mozilla/5.0 (Windows; U; Windows NT 5.2; en-US) AppleWebKit/537.36" +
                            "(KHTML, like Gecko) Chrome/40.0.2214.89 Safari/537.36");

                    if (fragment == null) return;
                    WebView webView = fragment.getWebView();
                    // Nothing is opened while the fragment has no WebView.
                    if (webView != null) {
                        BrowserActivity.invoke(this, webView.getUrl(), xWebSetting, myWebSetting);
                    }
                }

                break;
            case R.id.fab_switch:
                //直接开启CMS直接搜索
                SearchCmsListActivity.invoke(this, keyword, false);
                break;

            case R.id.iv_search_back:
                finish();
                break;
            case R.id.iv_search_search:
                // Opens the dialog empty, unlike a tap on the keyword text, which pre-fills it.
                searchDialog.show(getSupportFragmentManager(), 1);
                break;

        }
    }


    @Override
    public void onBackPressed() {
        // Without site tabs there is no page history to step back through, so back just closes the
        // screen.
        if (fragments == null || fragments.size() == 0 || tablayout.getTabCount() == 0) {
            finish();
            return;
        }
        int tabPosition = tablayout.getSelectedTabPosition();
        BaseX5WebViewFragment fragment = (BTWebViewFragment) fragments.get(tabPosition);
        if (fragment != null && fragment.getWebView() != null) {
            // Back first steps through the selected site's page history and closes the screen only
            // when that history is used up.
            if (fragment.getWebView().canGoBack()) {
                fragment.getWebView().goBack();
            } else {
                finish();
            }
        }
    }

    @BindView(R.id.tablayout)
    public TabLayout tablayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.menu_fab)
    public FloatingActionMenu menuFab;
    @BindView(R.id.et_keyword)
    public TextView et_keyword;
    @BindView(R.id.ad_banner)
    public FrameLayout adBanner;

    private void initListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipe-back is enabled only on the first tab, so on later tabs horizontal swipes
                // are left to the pager.
                mSwipeBackHelper.setSwipeBackEnable(position == 0);
            }
        });
        viewPager.setCurrentItem(0);

        et_keyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchDialog.show(getSupportFragmentManager(), 1, et_keyword.getText().toString());
            }
        });
        searchDialog.setOnSearchClickListener(new IOnSearchClickListener() {
            @Override
            public void OnSearchClick(String keyword) {
                // An empty search is ignored. Otherwise the text field shows the new keyword and
                // every site fragment reloads with it.
                if (StringUtil.isEmpty(keyword)) return;
                et_keyword.setText(keyword);
                for (Fragment fragment : fragments) {
                    if (fragment instanceof BTWebViewFragment) {
                        ((BTWebViewFragment) fragment).loadSearchUrl(keyword);
                    }
                }
            }
        });
    }

    private void initFabAnimation() {
        AnimatorSet set = new AnimatorSet();

        // The menu icon shrinks to 20% in 50 ms, then grows back over 150 ms, starting once the X
        // shrink ends.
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
                // The icon is swapped at the start of the grow step, while it is smallest: to the
                // close icon when the menu is open, and to the menu icon otherwise.
                menuFab.getMenuIconView().setImageResource(menuFab.isOpened() ? R.mipmap.ic_close : R.mipmap.ic_menu);
            }
        });

        set.play(scaleOutX).with(scaleOutY);
        set.play(scaleInX).with(scaleInY).after(scaleOutX);
        // The interpolator is set on the whole set, so both steps overshoot with tension 2 and
        // briefly pass their end scale before settling.
        set.setInterpolator(new OvershootInterpolator(2));

        menuFab.setIconToggleAnimatorSet(set);
        menuFab.setClosedOnTouchOutside(true);
    }

    public static void invoke(Activity context, String keyword) {
        Intent intent = new Intent(context, BTSearchActivity.class);
        // FLAG_ACTIVITY_NEW_TASK starts the screen in a new task. A null keyword throws on trim.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_SEARCH_KEYWORD, keyword.trim());
        context.startActivity(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the loadBanner call in initView.
        AdManager.getInstance().destroy();
    }
}
