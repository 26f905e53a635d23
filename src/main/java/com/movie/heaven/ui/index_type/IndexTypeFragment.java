package com.movie.heaven.ui.index_type;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.movie.heaven.R;
import com.movie.heaven.base.page.fragment.BasePageingPresenterFragment;
import com.movie.heaven.base.page.widget.MyGridLayoutManager;
import com.movie.heaven.been.douban.DoubanSubjectsBeen;
import com.movie.heaven.presenter.douban.DoubanIndexContract;
import com.movie.heaven.presenter.douban.DoubanIndexPresenter;
import com.movie.heaven.ui.douban_activity.DoubanBindAdapter;
import com.movie.heaven.ui.search.SearchCmsListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The subjects of the given type tags in a three-column grid, as the Douban TV screen lists a tag:
 * 21 a page in the chosen sort. The list starts at the tag at tagIndex; when a tag has no more
 * subjects, paging goes on with the next tag, until the last one ends. A tap searches the title.
 */
public class IndexTypeFragment extends BasePageingPresenterFragment<DoubanIndexPresenter, DoubanSubjectsBeen.SubjectsBean>
        implements DoubanIndexContract.View {

    private static final String EXTRA_TAGS = "EXTRA_TAGS";
    private static final String EXTRA_MOVIE = "EXTRA_MOVIE";
    private static final String EXTRA_TAG_INDEX = "EXTRA_TAG_INDEX";
    private static final String EXTRA_SORT_INDEX = "EXTRA_SORT_INDEX";
    //排序方式  recommend 热门 time最新 rank评分最高
    private static final String[] SORTS = {"recommend", "time", "rank"};

    @BindView(R.id.swipe)
    public SwipeRefreshLayout mSwipe;
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;

    private DoubanBindAdapter adapter;
    private List<String> tags;
    private String type;
    private String sort;
    private int firstTag;
    private int tagIndex;

    /**
     * @param movie     the tags are of movies; else of TV series
     * @param tagIndex  the tag the list starts with
     * @param sortIndex 0 hot, 1 newest, 2 best rated
     */
    public static IndexTypeFragment newInstance(List<String> tags, boolean movie, int tagIndex, int sortIndex) {
        Bundle bundle = new Bundle();
        // The tags are copied into an ArrayList because Bundle stores string lists only as that
        // type.
        bundle.putStringArrayList(EXTRA_TAGS, new ArrayList<>(tags));
        bundle.putBoolean(EXTRA_MOVIE, movie);
        bundle.putInt(EXTRA_TAG_INDEX, tagIndex);
        bundle.putInt(EXTRA_SORT_INDEX, sortIndex);
        IndexTypeFragment fragment = new IndexTypeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_douban_index_bind;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        tags = arguments.getStringArrayList(EXTRA_TAGS);
        // This is the request's "type" value: "movie" or "tv".
        type = arguments.getBoolean(EXTRA_MOVIE) ? "movie" : "tv";
        firstTag = arguments.getInt(EXTRA_TAG_INDEX);
        // sortIndex must be 0 to 2; any other value throws ArrayIndexOutOfBoundsException here.
        sort = SORTS[arguments.getInt(EXTRA_SORT_INDEX)];
        // Three columns, so a page of 21 fills seven full rows.
        initRecyclerView(new MyGridLayoutManager(getContext(), 3));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DoubanSubjectsBeen.SubjectsBean item = (DoubanSubjectsBeen.SubjectsBean) adapter.getItem(position);
                // The search uses the subject's title, not its id.
                SearchCmsListActivity.invoke(getContext(), item.getTitle(), false);
            }
        });
        onRefresh();
    }

    /**
     * Builds the request for one page of the current tag. page_start counts items, not pages: page
     * 2 gives page_start 42.
     */
    private Map<String, String> buildParams() {
        Map<String, String> params = new ArrayMap<>();
        params.put("type", type);
        params.put("tag", tags.get(tagIndex));
        params.put("page_limit", "21");
        params.put("page_start", String.valueOf(page * 21));
        params.put("sort", sort);
        return params;
    }

    @Override
    public void loadData() {
        // A refresh always starts again at the first tag.
        tagIndex = firstTag;
        presenter.loadSubjects(buildParams());
    }

    @Override
    public void loadMoreData() {
        page++;
        presenter.loadSubjects(buildParams());
    }

    @Override
    public void showData(List<DoubanSubjectsBeen.SubjectsBean> data) {
        // An empty page moves on to the next tag, starting at that tag's first page, instead of
        // ending the list. Only an empty page of the last tag reaches setPageData. A short page
        // that is not empty does not move on.
        if (data.isEmpty() && tagIndex + 1 < tags.size()) {
            tagIndex++;
            // getFirstPage is 0, so page_start restarts at 0 for the new tag.
            page = getFirstPage();
            presenter.loadSubjects(buildParams());
            return;
        }
        setPageData(data);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Created only once, so the click listener set in initView stays on the adapter in use.
        if (adapter == null) {
            adapter = new DoubanBindAdapter(null);
        }
        return adapter;
    }

    @Override
    public int getFirstPage() {
        // Pages count from 0, matching page_start = page * 21.
        return 0;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipe;
    }
}
