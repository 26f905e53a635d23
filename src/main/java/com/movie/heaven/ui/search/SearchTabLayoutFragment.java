/*
 * Builds the tab pager for a search. initView reads the keyword, initiative flag and tab index
 * from the arguments set by newInstance, then cleans the keyword. It creates one Douban result
 * tab, plus a second CMS tab when plugins exist. The host activity later calls updateKeyword to
 * push a new search into whichever child fragments exist and trigger their refresh. Paging also
 * toggles the host activity's swipe-back gesture.
 */
package com.movie.heaven.ui.search;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.movie.heaven.R;
import com.movie.heaven.adapter.BaseViewPagerAdapter;
import com.movie.heaven.base.mvp.BaseActivity;
import com.movie.heaven.base.mvp.BaseFragment;
import com.movie.heaven.ui.search.cms_search.SearchCmsListFragment;
import com.movie.heaven.ui.search.douban.SearchDoubanFragment;

import com.movie.heaven.store.AppConfigManager;
import com.movie.heaven.util.db.PluginRepository;

import java.util.ArrayList;
import java.util.List;

public class SearchTabLayoutFragment extends BaseFragment {
    @BindView(R.id.tablayout)
    public SlidingTabLayout tablayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    private List<Fragment> fragments = new ArrayList<>();
    public String keyword;
    private String[] titles;
    private SearchCmsListFragment cmsFragment;
    private SearchDoubanFragment doubanFragment;
    private boolean initiative;
    private int tabPosition;

    private void initSources() {
        // Loads app config only when the restricted word list is absent or empty, so later opens
        // reuse the already loaded list.
        if (AppConfigManager.RESTRICTED_WORDS == null || AppConfigManager.RESTRICTED_WORDS.length == 0) {
            new AppConfigManager().load();
        }
    }

    public static SearchTabLayoutFragment newInstance(String keyword, boolean initiative, int tabPosition) {
        SearchTabLayoutFragment fragment = new SearchTabLayoutFragment();
        Bundle args = new Bundle();
        args.putString(SearchCmsListActivity.EXTRA_SEARCH_KEYWORD, keyword);
        args.putBoolean(SearchCmsListActivity.EXTRA_SEARCH_INITIATIVE, initiative);
        args.putInt(SearchCmsListActivity.EXTRA_TAB_POSTION, tabPosition);
        fragment.setArguments(args);
        return fragment;
    }

    private void simplifyKeyword() {
        // The full-width colon wins over the ASCII one. split drops trailing empty parts, so
        // "Title:" stays unchanged, while "Title：Part 2" becomes "Title" and ":x" becomes empty.
        String[] fullWidthParts = keyword.split("：");
        String[] parts = keyword.split(":");
        if (fullWidthParts.length >= 2) {
            keyword = fullWidthParts[0];
        } else if (parts.length >= 2) {
            keyword = parts[0];
        }
    }

    public void updateKeyword(String keyword) {
        // Either child can be null: cmsFragment is only created when plugins exist, and both are
        // null before initView runs.
        if (doubanFragment != null) {
            doubanFragment.keyword = keyword;
            doubanFragment.onRefresh();
        }
        if (cmsFragment != null) {
            cmsFragment.keyword = keyword;
            cmsFragment.onRefresh();

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_tab_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initSources();
        if (getArguments() != null) {
            keyword = getArguments().getString(SearchCmsListActivity.EXTRA_SEARCH_KEYWORD);
            initiative = getArguments().getBoolean(SearchCmsListActivity.EXTRA_SEARCH_INITIATIVE);
            tabPosition = getArguments().getInt(SearchCmsListActivity.EXTRA_TAB_POSTION);
        }
        // Drops '#' and any bracketed span; the pattern is greedy, so "A (x) B (y)" loses
        // everything from the first to the last bracket, leaving "A ".
        keyword = keyword.replaceAll("#", "").replaceAll("\\(.*\\)", "").replaceAll("\\（.*\\）", "");
        //不是主动的

        if (!initiative) {
            // For non-initiative searches, a starred title is destarred, cut at a colon and then
            // at its first space: "Star Wars*" becomes "Star Wars" and then "Star".
            if (keyword.contains("*")) {
                keyword = keyword.replaceAll("\\*", "");
                simplifyKeyword();
                if (keyword.split(" ").length >= 2) {
                    keyword = keyword.split(" ")[0];
                }
            }

            simplifyKeyword();
        }
        // Removes every whitespace character, including inner spaces, so "Movie Title" is searched
        // as "MovieTitle".
        keyword = keyword.replaceAll("\\s*", "");


        // The Douban tab is always first. The CMS tab is added second only when getMxPlugins(true,
        // false) returns entries, and it gets mode 1 for initiative searches and 2 otherwise.
        if (PluginRepository.getMxPlugins(true, false).size() == 0) {
            titles = new String[]{"资源1"};
            doubanFragment = SearchDoubanFragment.newInstance(keyword);
            fragments.add(doubanFragment);
        } else {
            titles = new String[]{"资源1", "资源2"};
            cmsFragment = SearchCmsListFragment.newInstance(keyword, initiative ? 1 : 2);
            doubanFragment = SearchDoubanFragment.newInstance(keyword);
            fragments.add(doubanFragment);
            fragments.add(cmsFragment);
        }

        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewpager.setAdapter(adapter);

        tablayout.setViewPager(viewpager);
        // Swipe-back stays enabled only while the first page is selected; the listener is
        // registered before the starting tab is set, so that initial selection also passes through
        // it.
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                FragmentActivity activity = getActivity();
                if (activity instanceof BaseActivity)
                    ((BaseActivity) activity).mSwipeBackHelper.setSwipeBackEnable(position == 0);

            }
        });
        viewpager.setCurrentItem(tabPosition);
        tablayout.setCurrentTab(tabPosition);

    }

}
