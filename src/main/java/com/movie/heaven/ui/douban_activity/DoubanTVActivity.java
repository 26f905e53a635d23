/*
 * Builds a tabbed screen of Douban TV lists: one DoubanIndexBindFragment per tab title, each given
 * that title as its tag and "tv" as its type, shown in a scrollable tab bar over a ViewPager.
 * initView sets up the toolbar, then creates the titles and fragments, then attaches them to the
 * pager; the pager adapter is built from both lists, so they must be filled first.
 */
package com.movie.heaven.ui.douban_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.movie.heaven.R;
import com.movie.heaven.adapter.BaseViewPagerAdapter;
import com.movie.heaven.base.mvp.BaseActivity;

import com.movie.heaven.util.ad.AppConfigHolder;

import java.util.ArrayList;
import java.util.List;

public class DoubanTVActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.tablayout)
    public TabLayout tablayout;
    private String[] tabTitles;
    private List<Fragment> fragments = new ArrayList<>();

    private void initData() {
        tabTitles = getResources().getStringArray(R.array.DouBanTVTabLayout);
        String recTags=AppConfigHolder.getConfig().getTab_rec_tag();
        // The config string is split on commas; if any piece contains either of two marker
        // substrings, the resource titles are replaced by a single fixed title and the scan stops.
        String []tags=recTags.split(",");
        for (String tag:tags){
            if(tag.contains("老电影")||tag.contains("年代")){
                tabTitles=new String[]{"纪录片"};
                break;
            }
        }
        // Titles and fragments are appended in the same order, so index i of each refers to the
        // same tab.
        for (int i = 0; i < tabTitles.length; i++) {
            Bundle bundle=new Bundle();
            bundle.putString("EXTRA_TAG",tabTitles[i]);
            bundle.putString("EXTRA_TYPE","tv");
            DoubanIndexBindFragment fragment=new DoubanIndexBindFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }

    /**
     * Starts the screen from any context and passes no extras.
     */
    public static void invoke(Context mContext) {
        Intent intent = new Intent(mContext, DoubanTVActivity.class);
        mContext.startActivity(intent);
    }


    private void setupViewPager() {
        BaseViewPagerAdapter pagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewpager.setAdapter(pagerAdapter);
        tablayout.setupWithViewPager(viewpager);
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // Swipe-back is enabled only while the first tab is selected.
                mSwipeBackHelper.setSwipeBackEnable(position==0);
            }
        });
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("豆瓣电视");
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_toolbar_tablayout;
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        initToolbar();
        initData();
        setupViewPager();


    }

}
