package com.movie.heaven.ui.search.douban;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.movie.heaven.R;
import com.movie.heaven.base.page.PageConfig;
import com.movie.heaven.base.page.fragment.BasePageingPresenterFragment;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.search.SearchDoubanBeen;
import com.movie.heaven.presenter.search.SearchDoubanContract;
import com.movie.heaven.presenter.search.SearchDoubanPresenter;
import com.movie.heaven.ui.search.SearchCmsListActivity;

import java.util.List;

/**
 * The first tab of the search: the Douban subjects of the keyword, in one page. A tap searches
 * the subject's title in the CMS tab of a new search screen.
 */
public class SearchDoubanFragment extends BasePageingPresenterFragment<SearchDoubanPresenter, SearchDoubanBeen>
        implements SearchDoubanContract.View {

    public static final String EXTRA_SEARCH_KEYWORD = "EXTRA_SEARCH_KEYWORD";

    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.swipe)
    public SwipeRefreshLayout mSwipe;

    public String keyword;
    private SearchDoubanAdapter adapter;

    /**
     * The keyword travels in the arguments, so it is still there when the system re-creates the
     * fragment.
     */
    public static SearchDoubanFragment newInstance(String keyword) {
        Bundle args = new Bundle();
        args.putString(EXTRA_SEARCH_KEYWORD, keyword);
        SearchDoubanFragment fragment = new SearchDoubanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_recyclerview_swipe;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Only this method creates the adapter. It must have run by the time initView sets the
        // click listener.
        if (adapter == null) {
            adapter = new SearchDoubanAdapter(null);
        }
        return adapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipe;
    }

    @Override
    public PageConfig getPageConfig() {
        PageConfig config = super.getPageConfig();
        // One page only: load more is off, and the subjects arrive in a single answer.
        config.setLoadMoreEnabled(false);
        return config;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The keyword is read before loadData, which sends it.
        keyword = getArguments().getString(EXTRA_SEARCH_KEYWORD);
        initRecyclerView(new MyLinearLayoutManager(getContext()));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchDoubanBeen subject = (SearchDoubanBeen) adapter.getItem(position);
                // A tap opens a new search screen for the subject's title rather than filtering
                // this list.
                SearchCmsListActivity.invoke(getContext(), subject.getTitle(), false, 1);
            }
        });
        loadData();
    }

    @Override
    public void loadData() {
        presenter.searchSubjects(keyword);
    }

    @Override
    public void returnSubjects(List<SearchDoubanBeen> subjects) {
        // Since paging is off, each answer is the whole list.
        setPageData(subjects);
    }
}
