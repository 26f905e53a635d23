package com.movie.heaven.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.movie.heaven.R;
import com.movie.heaven.adapter.BaseViewPagerAdapter;
import com.movie.heaven.base.mvp.BaseActivity;
import com.movie.heaven.base.mvp.BaseFragment;
import com.movie.heaven.been.UpdateEntity;
import com.movie.heaven.been.myconfig.AppConfigBeen;
import com.movie.heaven.store.AppConfigManager;
import com.movie.heaven.ui.green_tab_index.GreenFirstFragment;
import com.movie.heaven.ui.index_comment.CommentBrowserX5Fragment;
import com.movie.heaven.ui.index_mine.MineFragment;
import com.movie.heaven.ui.index_setting.IndexSettingFragment;
import com.movie.heaven.ui.index_web.IndexWebFragment;
import com.movie.heaven.ui.updata.UpdateDialog;
import com.movie.heaven.util.DeviceUtil;
import com.movie.heaven.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the tabs in a pager with the bottom bar. Home, settings and mine are always
 * there; the web tab and the article tab only when the server config gives their page. When the
 * config names a newer version than the app's, UpdateDialog offers it.
 */
public class MainActivity extends BaseActivity {

    public NoScrollViewPager viewPager;
    public CommonTabLayout bottomTabView;
    private final List<Fragment> fragments = new ArrayList<>();

    public static void invoke(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        viewPager = findViewById(R.id.viewPager);
        bottomTabView = findViewById(R.id.bottomTabView);
        AppConfigBeen config = AppConfigManager.getConfig();
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();

        // Fragments and tabs are added in pairs, so fragment i always belongs to tab i. The pager
        // and the bottom bar both rely on this pairing.
        fragments.add(GreenFirstFragment.newInstance());
        tabs.add(new MainTabEntity(getString(R.string.main_tab_home), R.mipmap.main_tab_on, R.mipmap.main_tab_off));
        // An empty or missing web_url leaves this tab out; the tab's title also comes from the
        // config.
        if (!StringUtil.isEmpty(config.getWeb_url())) {
            fragments.add(IndexWebFragment.newInstance(config.getWeb_url(), null, null));
            tabs.add(new MainTabEntity(config.getWeb_title(), R.mipmap.main_tab_on, R.mipmap.main_tab_off));
        }
        // Likewise, the article tab exists only when comment_url is set.
        if (!StringUtil.isEmpty(config.getComment_url())) {
            fragments.add(CommentBrowserX5Fragment.newInstance(config.getComment_url(), config.getComment_title(), config.getComment_keyword()));
            tabs.add(new MainTabEntity(config.getComment_title(), R.mipmap.main_tab_on, R.mipmap.main_tab_off));
        }
        fragments.add(IndexSettingFragment.newInstance());
        tabs.add(new MainTabEntity(getString(R.string.main_tab_setting), R.mipmap.main_tab_on, R.mipmap.main_tab_off));
        fragments.add(new MineFragment());
        tabs.add(new MainTabEntity(getString(R.string.main_tab_mine), R.mipmap.main_tab_on, R.mipmap.main_tab_off));

        // The pager titles are taken from the tabs, so both show the same names in the same order.
        String[] titles = new String[tabs.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = tabs.get(i).getTabTitle();
        }
        // The limit equals the tab count, so every tab's fragment stays alive when switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), fragments, titles));
        bottomTabView.setTabData(tabs);
        bottomTabView.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // false switches pages without the scroll animation.
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the bar in step when the pager changes page.
                bottomTabView.setCurrentTab(position);
                Fragment fragment = fragments.get(position);
                // Only BaseFragment tabs get onPreLoad, called with the fragment's class name.
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onPreLoad(fragment.getClass().getName());
                }
            }
        });
        // An update is offered only when the server's version code is higher than the installed
        // one.
        if (config.getVersion_code() > DeviceUtil.getVersionCode(this)) {
            // A forced update cannot be dismissed with back or by tapping outside the dialog.
            new XPopup.Builder(this)
                    .dismissOnBackPressed(!config.isUpdate_force())
                    .dismissOnTouchOutside(!config.isUpdate_force())
                    .asCustom(new UpdateDialog(this, new UpdateEntity(config.getVersion_name(), config.getUpdate_content(),
                            config.getUpdate_url(), config.getDownload_url(), config.isUpdate_force())))
                    .show();
        }
    }

    /**
     * Colours the status bar with the colour resource color, with dark icons when darkFont.
     */
    public void immersionBarWith(int color, boolean darkFont) {
        // fitsSystemWindows(true) keeps the content below the status bar.
        ImmersionBar.with(this).statusBarColor(color).statusBarDarkFont(darkFont).fitsSystemWindows(true).init();
    }
}
