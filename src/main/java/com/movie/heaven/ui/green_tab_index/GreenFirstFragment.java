/*
 * Fills the green index tab with a grid that is loaded one tag at a time across two content types,
 * first "tv" then "movie". loadData asks the presenter for the tag list of the current type.
 * onCovTagsLoaded stores that list, resets page to the first tag and requests that tag's subjects.
 * onSubjectsLoaded turns the subjects into a title row plus subject cells, with a banner on the
 * first or a refreshed load, and hands them to setPageData. Each load-more moves page to the next
 * tag; once a type's tags run out it moves typeIndex to the next type, and it ends load-more after
 * the last one.
 */
package com.movie.heaven.ui.green_tab_index;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.movie.heaven.R;
import com.movie.heaven.base.page.fragment.BasePageingPresenterFragment;
import com.movie.heaven.base.page.widget.MyGridLayoutManager;
import com.movie.heaven.been.douban.DoubanSubjectsBeen;
import com.movie.heaven.been.green.first_fragment.GreenFirstCovTagBeen;
import com.movie.heaven.been.green.first_fragment.GreenFirstTitleBeen;
import com.movie.heaven.been.index_banner.IndexBannerDataBeen;
import com.movie.heaven.ui.search.SearchCmsListActivity;
import com.movie.heaven.ui.search_jump_green.SearchJumpGreenActivity;

import com.movie.heaven.store.AppConfigManager;
import com.movie.heaven.presenter.home.HtmlLoadContract;
import com.movie.heaven.presenter.home.HtmlLoadPresenter;
import com.movie.heaven.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GreenFirstFragment extends BasePageingPresenterFragment<HtmlLoadPresenter, MultiItemEntity> implements HtmlLoadContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    private GreenFirstAdapter adapter;
    private MyGridLayoutManager layoutManager;
    @BindView(R.id.mRecycler)
    public RecyclerView mRecycler;
    /**
     * Three columns in portrait and six in landscape. numColumns holds whichever is in use, and
     * the span lookup reads it at layout time.
     */
    private final int NUM_COLUMNS_VERTICAL = 3;
    private final int NUM_COLUMNS_HORIZONTAL = 6;
    private int numColumns = NUM_COLUMNS_VERTICAL;
    @BindView(R.id.mSwipe)
    public SwipeRefreshLayout mSwipe;
    /**
     * Tag list of the type being paged. page indexes both its tags and its titles, which are read
     * in step at the same position.
     */
    private GreenFirstCovTagBeen covTagBeen;
    /**
     * typeIndex walks this array in order; reaching its length means every type has been paged.
     */
    private String[] typeArray = {"tv", "movie"};
    private int typeIndex = 0;

    public static GreenFirstFragment newInstance() {
        Bundle args = new Bundle();
        GreenFirstFragment fragment = new GreenFirstFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        boolean portrait = DeviceUtil.isPortrait(getActivity());

        numColumns = portrait ? NUM_COLUMNS_VERTICAL : NUM_COLUMNS_HORIZONTAL;

        // The same layout manager is kept for the fragment's life, so a rotation can change its
        // span count in place.
        layoutManager = new MyGridLayoutManager(getActivity(), numColumns);

        initRecyclerView(layoutManager);
        setListeners();
        // setListeners dereferences the adapter, so the adapter must already exist here; loadData
        // then starts the first request.
        loadData();
    }

    /**
     * @param newConfig 横竖屏改变的监听
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        boolean portrait = DeviceUtil.isPortrait(getActivity());
        // Both branches update numColumns as well as the span count, because the span lookup
        // returns numColumns for full-width rows. Setting the manager and adapter again makes the
        // list lay out anew with the new count.
        if (portrait) {
            numColumns = NUM_COLUMNS_VERTICAL;
            layoutManager.setSpanCount(NUM_COLUMNS_VERTICAL);
            mRecycler.setLayoutManager(layoutManager);
        } else {
            numColumns = NUM_COLUMNS_HORIZONTAL;
            layoutManager.setSpanCount(NUM_COLUMNS_HORIZONTAL);
            mRecycler.setLayoutManager(layoutManager);
        }
        mRecycler.setAdapter(adapter);
    }

    private void setListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only subject cells (type 4) react to a tap; a title row or the banner falls
                // through the switch and nothing opens.
                if (adapter instanceof GreenFirstAdapter) {
                    GreenFirstAdapter greenFirstAdapter = (GreenFirstAdapter) adapter;
                    MultiItemEntity item = greenFirstAdapter.getItem(position);
                    switch (item.getItemType()) {
                        case 4:
                            DoubanSubjectsBeen.SubjectsBean dataBean = (DoubanSubjectsBeen.SubjectsBean) item;
                            // With jumping enabled and the app not locked, a tap opens the jump
                            // screen with the subject's title, subtype, id and cover. Otherwise it
                            // opens the search list for the title.
                            if (AppConfigManager.isJumpEnabled() && !AppConfigManager.isLocked()) {
                                SearchJumpGreenActivity.invoke(getActivity(), dataBean.getTitle(), dataBean.getSubtype(), dataBean.getId(), dataBean.getCover());
                            } else {
                                SearchCmsListActivity.invoke(getContext(), dataBean.getTitle(), false);
                            }
                            break;
                    }

                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof GreenFirstAdapter) {
                    GreenFirstAdapter greenFirstAdapter = (GreenFirstAdapter) adapter;
                    MultiItemEntity item = greenFirstAdapter.getItem(position);
                    switch (item.getItemType()) {
                        case 4:
                            DoubanSubjectsBeen.SubjectsBean dataBean = (DoubanSubjectsBeen.SubjectsBean) item;
                            // A long press on a subject cell always goes to the title search,
                            // whatever the jump settings are.
                            SearchCmsListActivity.invoke(getContext(), dataBean.getTitle(), false);
                            break;
                    }
                }
                // Returning true consumes the long press, so the ordinary click listener does not
                // also fire for it.
                return true;
            }
        });
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Title rows take numColumns so each sits alone on its row, and subject cells take
                // one column. Any other type, such as the banner, also spans the whole row. With 3
                // columns, a tag shows as one title row followed by rows of three covers.
                MultiItemEntity item = adapter.getData().get(position);
                switch (item.getItemType()) {
                    case 3:
                        return numColumns;
                    case 4:
                        return 1;
                }
                return numColumns;

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.green_first_fragment_index;
    }

    @Override
    public int getFirstPage() {
        // page counts tags, not offsets, so the first page is tag index 0.
        return 0;
    }


    @Override
    public BaseQuickAdapter createAdapter() {
        // The adapter is created once and reused, so the listeners and span lookup set on it stay
        // in effect on later calls.
        if (adapter == null) {
            adapter = new GreenFirstAdapter(null);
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

    private Map<String, String> buildParams(String type, String tag) {
        Map<String, String> params = new ArrayMap<>();
        params.put("type", type);
        params.put("tag", tag);
        params.put("sort", "recommend");
        // Each request asks for the first 18 subjects of one tag in recommend order. page_start
        // stays 0 because paging moves between tags instead of through one tag's results.
        params.put("page_limit", 18 + "");
        params.put("page_start", "0");
        return params;
    }

    @Override
    public void onSubjectsLoaded(String title, List<DoubanSubjectsBeen.SubjectsBean> subjects) {
        List<MultiItemEntity> itemEntities = new ArrayList<>();

        // The banner is added once on an empty list or a pull-to-refresh, so it is never repeated
        // on load-more.
        if (adapter.getData().size() == 0 || mSwipe.isRefreshing()) {
            IndexBannerDataBeen bannerBeen = new IndexBannerDataBeen();
            itemEntities.add(bannerBeen);
        }

        // Each tag adds its title row followed by its subjects, so each page appends one titled
        // section.
        itemEntities.add(new GreenFirstTitleBeen(title));
        itemEntities.addAll(subjects);

        setPageData(itemEntities);
    }

    @Override
    public void loadMoreData() {
        // The null check short-circuits before ++page, so page only advances when a tag list
        // exists. With 3 tags, the load-mores after the first load use indexes 1 and 2, and the
        // next one finds 3 out of range and falls to the else branch.
        if (covTagBeen.getTags() != null && ++page < covTagBeen.getTags().size()) {
            String tag = covTagBeen.getTags().get(page);
            String title = covTagBeen.getTitle().get(page);
            presenter.loadSubjects(title, covTagBeen.getType(), buildParams(covTagBeen.getType(), tag));
        } else {
            // Moving to the next type requests that type's tag list, and onCovTagsLoaded then
            // resets page, so the movie tags start again from index 0. After "movie", typeIndex
            // reaches 2 and load-more is ended.
            typeIndex++;
            if (typeIndex >= typeArray.length) {
                createAdapter().loadMoreEnd();
            } else {
                presenter.loadCovTags(typeArray[typeIndex], "index");
            }
        }
    }

    @Override
    public void loadData() {
        // Resetting typeIndex makes a refresh start over from the first type instead of carrying
        // on where load-more left off.
        typeIndex = 0;
        presenter.loadCovTags(typeArray[typeIndex], "index");
    }

    @Override
    public void onCovTagsLoaded(String type, GreenFirstCovTagBeen covTagsBeen) {
        // page is reset before any read, so a new tag list always starts at its first tag. The
        // list is expected to be non-empty, since get(0) is read at once.
        page = getFirstPage();
        // The type is stored on the bean because loadMoreData reads it back when it requests later
        // tags.
        covTagsBeen.setType(type);
        covTagBeen = covTagsBeen;
        String tag = covTagsBeen.getTags().get(page);
        String title = covTagsBeen.getTitle().get(page);
        presenter.loadSubjects(title, covTagsBeen.getType(), buildParams(covTagsBeen.getType(), tag));
    }


    @Override
    public void onStartLoad() {

    }

    @Override
    public void onStopLoad() {

    }


    @Override
    public void onError(int code, String msg) {
        // page has already been advanced before a subject request goes out, so when that request
        // fails, the next load-more moves on to the following tag instead of asking for the same
        // one again.
        finishLoad(false);
    }


}
