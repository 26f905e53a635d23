package com.movie.heaven.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with their tab titles. Every page is resumed; the page not shown gets
 * setUserVisibleHint(false), which the lazy web fragments wait on before they load.
 */
public class BaseViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final String[] titles;

    /**
     * The one-argument FragmentPagerAdapter constructor keeps the setUserVisibleHint behaviour the
     * class comment relies on.
     */
    @SuppressWarnings("deprecation")
    public BaseViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as fragments, or this throws for the pages past
        // its end.
        return titles[position];
    }
}
