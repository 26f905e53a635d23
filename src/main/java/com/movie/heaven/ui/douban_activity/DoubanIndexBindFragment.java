/*
 * Shows one paged, three-column grid of Douban subjects for a type and tag passed in as arguments.
 * The initial load, pull-to-refresh and load-more all go through the presenter with a query built
 * from the current page and sort. Results come back through showData or onError and are handed to
 * the paging base class. A header of radio buttons switches among three sorts and reloads from the
 * first page. Tapping a card searches for its title, and a long press opens its page in the in-app
 * browser.
 */
package com.movie.heaven.ui.douban_activity;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.movie.heaven.R;
import com.movie.heaven.base.page.fragment.BasePageingPresenterFragment;
import com.movie.heaven.base.page.widget.MyGridLayoutManager;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.been.douban.DoubanSubjectsBeen;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.search.SearchCmsListActivity;
import com.cylavex.xwebview.util.webutil.XWebSetting;

import com.movie.heaven.presenter.douban.DoubanIndexContract;
import com.movie.heaven.presenter.douban.DoubanIndexPresenter;

import java.util.List;
import java.util.Map;

public class DoubanIndexBindFragment extends BasePageingPresenterFragment<DoubanIndexPresenter, DoubanSubjectsBeen.SubjectsBean>
        implements DoubanIndexContract.View,SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG="DoubanIndexBindFragment";
    @BindView(R.id.swipe)
    public SwipeRefreshLayout mSwipe;
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;

    private DoubanBindAdapter adapter;

    private String type;
    private String tag;
    //排序方式  recommend 热门 time最新 rank评分最高
    private String recommendSort="recommend";
    private String timeSort="time";
    private String rankSort="rank";
    /**
     * Holds the sort sent with every request; it starts as the recommend value to match the
     * header's preselected hot button.
     */
    private String sort=recommendSort;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_douban_index_bind;
    }

    /**
     * Builds the query for one page of 21 items: page_start is the page times 21, so page 0 starts
     * at 0 and page 2 at 42. If no arguments were supplied, type and tag are put as null.
     */
    private  Map<String, String> buildParams(int mPage, String sort) {
        Map<String, String> stringMap = new ArrayMap<>();
        stringMap.put("type", type);
        stringMap.put("tag", tag);
        stringMap.put("page_limit","21");
        stringMap.put("page_start", String.valueOf(mPage * 21));
        stringMap.put("sort",sort);
        return stringMap;
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // These keys must match the ones the hosting activity puts into the bundle.
            tag = arguments.getString("EXTRA_TAG");
            type=arguments.getString("EXTRA_TYPE");
        }
    }

    private void initHeader(){
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.header_index_douban,null,false);
        RadioGroup radioGroup=view.findViewById(R.id.radioGroup);
        // The hot button is checked before the listener is attached, so this preselection does not
        // trigger a reload.
        radioGroup.check(R.id.radioHeadHot);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The spinner is shown at once because each sort change reloads the list through
                // onRefresh.
                mSwipe.setRefreshing(true);
                switch (checkedId){
                    case R.id.radioHeadHot:
                        sort= recommendSort;
                        onRefresh();
                        break;
                    case R.id.radioHeadTime:
                        sort= timeSort;
                        onRefresh();
                        break;
                    case R.id.radioHeadGold:
                        sort= rankSort;
                        onRefresh();
                        break;
                }
            }
        });
        // The header is added only when none exists, so running this again on the same adapter
        // does not stack a second copy.
        if (adapter!=null&&adapter.getHeaderLayoutCount()==0){
            adapter.addHeaderView(view);
        }
    }

    private void setListeners(){
        // Both listeners are set on adapter directly, so this must run after createAdapter has
        // built it.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(adapter instanceof  DoubanBindAdapter){
                    DoubanBindAdapter doubanAdapter= (DoubanBindAdapter) adapter;
                    DoubanSubjectsBeen.SubjectsBean item = doubanAdapter.getItem(position);
                    SearchCmsListActivity.invoke(getContext(),item.getTitle(),false);
                }
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if(adapter instanceof  DoubanBindAdapter) {
                    DoubanBindAdapter doubanAdapter = (DoubanBindAdapter) adapter;
                    DoubanSubjectsBeen.SubjectsBean item = doubanAdapter.getItem(position);
                    XWebSetting xWebSetting=new XWebSetting();
                    xWebSetting.setFilterDownLoad(true);
                    xWebSetting.setFilterScheme(true);
                    MyWebSetting myWebSetting=new MyWebSetting();
                    myWebSetting.setShowAd(true);
                    myWebSetting.setHideVipBtn(true);
                    myWebSetting.setHideSnifferBtn(true);
                    myWebSetting.setHideFloatMenu(true);
                    // The browser gets settings that filter downloads and custom schemes and hide
                    // several of its controls.
                    BrowserActivity.invoke(getActivity(), item.getUrl(),xWebSetting ,myWebSetting);
                }
                // The long press is consumed, so the tap's search does not follow it.
                return true;
            }
        });

    }

    @Override
    public void showData(List<DoubanSubjectsBeen.SubjectsBean> data) {
        setPageData(data);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // A failed request only ends the loading state with a failure flag; no message is shown
        // here.
        finishLoad(false);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // The adapter is created once and reused, so later calls return the same instance that the
        // listeners and header were attached to.
        if(adapter==null) {
            adapter = new DoubanBindAdapter(null);
        }
        return adapter;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Arguments are read first because every request needs type and tag, and onRefresh runs
        // last so the first load starts only after the listeners and header are in place.
        readArguments();
        initRecyclerView(new MyGridLayoutManager(getContext(),3));
        setListeners();
        initHeader();
        onRefresh();
    }

    @Override
    public int getFirstPage() {
        // Page 0 matches buildParams, which turns it into page_start 0.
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

    @Override
    public void loadMoreData() {
        // The page is advanced before the request, so after page 0 the next load asks for page 1,
        // starting at 21.
        presenter.loadSubjects(buildParams(++page, sort));
    }

    @Override
    public void loadData() {
        // Uses the current page without advancing it; a refresh or a sort change has set the first.
        presenter.loadSubjects(buildParams(page, sort));
    }

    @Override
    public void onStartLoad() {

    }

    @Override
    public void onStopLoad() {

    }

}
