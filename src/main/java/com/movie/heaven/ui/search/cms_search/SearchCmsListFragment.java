/*
 * Shows one keyword search across the enabled plugin engines as a paged list, with a tip header
 * and swipe refresh. initView reads and cleans the keyword and loads the engine lists. It then
 * builds the state manager and the list, and loadData starts a round through requestPlugins. Only
 * type 1 engines (the MX list) send requests through the presenter, and each answer returns
 * through returnHtmlData or returnHtmlError, which update the shared SearchStateManager. When the
 * last pending answer of a round arrives, the fragment either marks the whole search as ended or
 * calls requestPlugins again.
 */
package com.movie.heaven.ui.search.cms_search;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.movie.heaven.R;
import com.movie.heaven.base.page.fragment.BasePageingPresenterFragment;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.greendao.WebHistoryDBBeen;
import com.movie.heaven.been.plugin_cms.PluginCmsSearchBeen;
import com.movie.heaven.been.plugin_cms.PluginCmsSearchVideoBeen;
import com.movie.heaven.been.plugin_cms.jx.PluginJxBean;
import com.movie.heaven.been.plugin_cms.mx.PluginMxBean;
import com.movie.heaven.been.plugin_cms.rx.PluginRxBean;
import com.movie.heaven.been.search.SearchJsTitleBeen;
import com.movie.heaven.been.search.SearchStateTagBean;
import com.movie.heaven.ui.detail_player.cms_dyld.DetailCmsDyldPlayerActivity;
import com.movie.heaven.ui.detail_player.cms_green.DeatilCmsGreenPlayerActivity;
import com.movie.heaven.ui.search.cms_search.util.HeaderSearchTipView;

import com.movie.heaven.store.AppSettings;
import com.movie.heaven.ui.search.SearchCmsListActivity;
import com.movie.heaven.presenter.search.SearchCmsContract;
import com.movie.heaven.presenter.search.SearchCmsPresenter;
import com.movie.heaven.util.plugin.PluginHtmlParser;
import com.movie.heaven.ui.search.helper.SearchLoadMoreView;
import com.movie.heaven.ui.search.helper.SearchStateManager;
import com.movie.heaven.util.ToastUtil;
import com.movie.heaven.util.db.HistoryManager;
import com.movie.heaven.util.db.PluginRepository;
import com.movie.heaven.store.AppConfigManager;
import com.movie.heaven.util.LogUtil;
import com.movie.heaven.util.NetworkUtils;
import com.movie.heaven.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The request path and the presenter callbacks share the three engine lists, the keyword and the
 * state manager as fields. Every decision about a round reads the manager's per-engine state.
 */
public class SearchCmsListFragment extends BasePageingPresenterFragment<SearchCmsPresenter, MultiItemEntity> implements
         SearchCmsContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    public final static String Tag = "SearchListFragment";
    /**
     * Cleaned in readArguments before any request; requestPlugins encodes it into each search URL
     * and matches it against the blocked keywords.
     */
    public String keyword;
    private HeaderSearchTipView headerTipView;
    private SearchCmsListAdapter adapter;
    /**
     * 1 or 2, taken from the arguments. With 1, a first blocked type of "*" hides all results; 2
     * turns on extra keyword splitting; and the value is also stamped on each video as its item
     * type.
     */
    private int searchType;
    public final static String EXTRA_SEARCH_TYPE = "EXTRA_SEARCH_TYPE";
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.swipe)
    public SwipeRefreshLayout mSwipe;

    /**
     * requestPlugins pairs mxPlugins.get(i) with getStates(1).get(i), so the two must keep the
     * same order and length; readArguments replaces these lists before initStates receives them.
     */
    private List<PluginMxBean> mxPlugins = new ArrayList<>();
    private List<PluginJxBean> jxPlugins = new ArrayList<>();
    private List<PluginRxBean> rxPlugins = new ArrayList<>();
    private SearchStateManager pluginStateManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_recyclerview_swipe;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Built once and reused, so later calls return the same adapter with its rows.
        if (adapter == null) {
            adapter = new SearchCmsListAdapter(null);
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
    public void initRecyclerView(RecyclerView.LayoutManager layoutManager) {
        super.initRecyclerView(layoutManager);
        headerTipView = new HeaderSearchTipView(getContext());
        // The header starts in its loading state and is switched to STATE_END only when no engine
        // has pages left.
        headerTipView.setLoadMoreStatus(HeaderSearchTipView.STATE_LOADING);
        adapter.setHeaderView(headerTipView);//设置顶部提示view
        adapter.setLoadMoreView(new SearchLoadMoreView());
    }

    @Override
    public void loadMoreData() {
        // checkPageEnd is true only when no request of the current round is pending, and it also
        // completes the load-more spinner; a scroll during a running round is dropped, so a second
        // round is not started while one runs.
        if (!checkPageEnd()) {
            LogUtil.log(Tag, "触发上拉加载 忽略");
            return;
        }
        LogUtil.log(Tag, "触发上拉加载 执行initData 并且 resumeAllState 恢复初始状态");
        pluginStateManager.resumeAllState();
        requestPlugins();
    }

    @Override
    public void loadData() {
        // For search type 1, a first blocked type of "*" blocks this category outright: the empty
        // view shows and no engine is asked. Any other first entry is ignored here.
        if (searchType == 1) {
            String[] tags = AppSettings.blockedTypes;
            if (tags != null && tags.length >= 1) {
                String tag = tags[0];
                if (tag.equals("*")) {//屏蔽当前分类
                    showEmptyView();
                    return;
                }
            }
        }
        // Old rows are dropped and the states rebuilt, so a fresh load does not continue the
        // previous round.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        adapter.setKeyword(keyword);
        pluginStateManager.initStates(mxPlugins, jxPlugins, rxPlugins);
        requestPlugins();
    }

    /**
     * 开始请求
     */
    private void requestPlugins() {
        // With no enabled engine at all there is nothing to wait for, so the empty view is shown
        // at once.
        int pluginSum = mxPlugins.size() + jxPlugins.size() + rxPlugins.size();
        if (pluginSum == 0) {
            showEmptyView();
            return;
        }
        String[] filter = AppSettings.blockedKeywords;
        if (filter != null) {
            // The match is a case-insensitive substring test, so blocked word "Cam" hits keyword
            // "mycamera"; blank entries are skipped.
            for (String word : filter) {
                if (StringUtil.isEmpty(word)) {
                    continue;
                }
                if (keyword.toLowerCase().contains(word.toLowerCase())) {
                    showEmptyView();//搜索关键词命中拦截关键词。展示空界面返回。
                    return;
                }
            }
        }
        for (int i = 0; i < mxPlugins.size(); i++) {
            SearchStateTagBean bean = pluginStateManager.getStates(1).get(i);
            // Engines already at their end, and every engine when no presenter is attached, are
            // marked finished without a request, so the round does not wait on them.
            if (bean.isEnd() || bean.isPageEnd() || presenter == null) {//这是最后一页，不需要请求
                pluginStateManager.setRequestFinished(1, bean.getPluginKey(), true);
                continue;
            }
            int error = bean.getErrorCount();
            LogUtil.log(Tag, "MX错误次数: " + error + "--" + bean.getPluginKey());
            // A single recorded error is enough: the engine is counted as answered and moved to
            // its end, so one failing site is not asked again in this search.
            if (error >= 1) {
                LogUtil.log(Tag, "MX错误次数已到上限 拦截");
                pluginStateManager.setRequestResult(1, bean.getPluginKey(), true);
                pluginStateManager.setPageEnd(1, bean.getPluginKey());
                continue;
            }
            // Marked as pending before the request goes out, so the later answer is counted
            // against this round.
            pluginStateManager.setRequestFinished(1, bean.getPluginKey(), false);
            PluginMxBean pluginMxBean = mxPlugins.get(i);
            int page = bean.getPage();
            String searchUrl = pluginMxBean.getSearchUrl();
            // An engine without a search URL is never asked: it is marked at its end, so that the
            // round does not wait for it.
            if (StringUtil.isEmpty(searchUrl)) {
                pluginStateManager.setPageEnd(1, bean.getPluginKey());
                continue;
            }
            // Placeholders are filled in, the keyword encoded for the address. For example,
            // "s?wd={keyword}&p={page}" with page 2 gives "s?wd=cat&p=2".
            String url = searchUrl.replace("{keyword}", Uri.encode(keyword)).replace("{page}", String.valueOf(page));
            // The answer comes back later through returnHtmlData or returnHtmlError, carrying
            // plugin type 1 and this key.
            presenter.requestHtml(url, 1, pluginMxBean.getName(), pluginMxBean.getKey());
            LogUtil.log(Tag, "MX开始请求：" + pluginMxBean.getName() + " url：" + url);
        }
        // JX and RX engines are not asked by this search: they end at once, so that the round
        // does not wait for them.
        for (int i = 0; i < jxPlugins.size(); i++) {
            pluginStateManager.setPageEnd(2, jxPlugins.get(i).getKey());
        }
        for (int i = 0; i < rxPlugins.size(); i++) {
            pluginStateManager.setPageEnd(3, rxPlugins.get(i).getKey());
        }
        // If no engine has pages left, the round is over before any answer arrives; checkLoadEnd
        // closes the list and the header shows its end state.
        if (checkLoadEnd()) {//检查是否完全到达尾部
            headerTipView.setLoadMoreStatus(HeaderSearchTipView.STATE_END);
            return;
        }
        if (checkPageEnd()) {
        }
    }

    @Override
    public void initView(Bundle bundle) {
        // Order matters here. Arguments load the plugin lists and keyword, the state manager must
        // exist before initRecyclerView and loadData, and the adapter is built by
        // initRecyclerView.
        readArguments();
        initPluginConfig();
        pluginStateManager = new SearchStateManager();
        initRecyclerView(new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        setItemClickListener();//点击事件监听
        loadData();//初始化数据。
    }

    /**
     * 设置点击监听
     */
    private void setItemClickListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only video rows of item type 1 or 2 open a player; title rows and other types
                // are ignored.
                if (adapter instanceof SearchCmsListAdapter) {
                    MultiItemEntity entity = (MultiItemEntity) adapter.getItem(position);
                    int type = entity.getItemType();
                    if (type == 1 || type == 2) {//视频数据类型。
                        PluginCmsSearchVideoBeen bean = (PluginCmsSearchVideoBeen) entity;
                        int pluginType = bean.getPluginType();
                        if (pluginType != 1) {//暂不支持。
                            ToastUtil.show("未完成");
                            return;
                        }
                        // The click flag is set on the bean and the whole list is redrawn, so the
                        // row can reflect it.
                        bean.setClick(true);
                        getAdapter().notifyDataSetChanged();
                        // Green mode picks a different detail player; both receive the same plugin
                        // type, key, video id and name.
                        if(AppConfigManager.isGreenMode()){
                            DeatilCmsGreenPlayerActivity.invoke(getContext(), bean.getPluginType(), bean.getPluginKey(), bean.getId(),
                                    bean.getName());
                        }else {
                            DetailCmsDyldPlayerActivity.invoke(getContext(), bean.getPluginType(), bean.getPluginKey(), bean.getId(),
                                    bean.getName());
                        }
                    }
                }
            }
        });
    }

    private boolean checkLoadEnd() {//判断是否全部到达尾部
        // Unlike checkPageEnd, this closes load-more for good with loadMoreEnd; it also calls
        // showEmptyView, which only acts when the list has no rows.
        if (!pluginStateManager.hasMorePages()) {//如果各插件的页码都到尾部了
            getAdapter().loadMoreEnd();
            LogUtil.log(Tag, "全部到达尾页");
            hideRefreshing();
            showEmptyView();
            return true;
        }
        return false;
    }

    private boolean checkPageEnd() {//判断当前页是否请求完毕
        // Serves both as the gate for load-more and as the point where the swipe indicator is
        // settled; loadMoreComplete lets the adapter ask for more again.
        if (!pluginStateManager.hasPendingRequests()) {//没有未返回的请求
            getAdapter().loadMoreComplete();
            showEmptyView();
            LogUtil.log(Tag, "当前page：到达尾页");
            hideRefreshing();
            return true;
        }
        return false;
    }

    /**
     * 初始化插件设置
     */
    private void initPluginConfig() {
        String[] blockedKeywords = AppSettings.blockedKeywords;
        // Settings are loaded only when no blocked keyword is known yet, because requestPlugins
        // reads AppSettings.blockedKeywords.
        if (blockedKeywords == null || blockedKeywords.length == 0) {
            new AppConfigManager().load();
        }
    }

    /**
     * 读取参数
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        keyword = bundle.getString("EXTRA_SEARCH_KEYWORD");
        searchType = bundle.getInt(EXTRA_SEARCH_TYPE);
        // Example: "Movie (2010) #1" loses the "#" and the bracketed part, and the final
        // whitespace pass gives "Movie1". The match is greedy, so "A (x) B (y)" drops everything
        // from the first "(" to the last ")".
        keyword = keyword.replaceAll("#", "");//去除#
        keyword = keyword.replaceAll("\\(.*\\)", "");//去掉小括号及内部的所有字符
        keyword = keyword.replaceAll("\\（.*\\）", "");//去掉全角小括号及内部的所有字符
        if (searchType == 2) {
            if (keyword.contains("*")) {//尝试拆解*，有些情况下为： 英文名* 中文
                // Example for type 2: "Alien* Title: Part" becomes "Alien Title: Part", then
                // trimKeywordSuffix gives "Alien Title", and the first word gives "Alien".
                keyword = keyword.replaceAll("\\*", "");//先去掉后，用冒号或空格拆分，取前一个
                trimKeywordSuffix();
                String[] blanks = keyword.split(" ");//按空格取单词
                if (blanks.length >= 2) {
                    keyword = blanks[0];
                }
            }
            // Runs for every type 2 keyword, with or without "*".
            trimKeywordSuffix();
        }
        // \s* removes every whitespace character, so words are joined: "Star Wars" becomes
        // "StarWars".
        keyword = keyword.replaceAll("\\s*", "");
        ToastUtil.showLong(keyword);
        // The cleaned keyword, not the raw argument, is what goes into history and into the search
        // box.
        HistoryManager.insert(new WebHistoryDBBeen(keyword, 1));
        mxPlugins = PluginRepository.getMxPlugins(true, false);
        jxPlugins = PluginRepository.getJxPlugins(true, false);
        rxPlugins = PluginRepository.getRxPlugins(true, false);
        try {
            // The cast fails when the host is not SearchCmsListActivity; the catch only prints the
            // trace, and the search still runs.
            SearchCmsListActivity activity = (SearchCmsListActivity) getActivity();
            if (AppConfigManager.isGreenMode()) {
                // In green mode the box shows the total engine count before the keyword; with 2, 1
                // and 0 engines the text starts with "3".
                activity.et_keyword.setText(mxPlugins.size() + jxPlugins.size() + rxPlugins.size() + "个云插件同步搜索：" + keyword);
            } else {
                activity.et_keyword.setText(keyword);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void trimKeywordSuffix() {
        // The full-width colon takes precedence over the ASCII colon, and only the text before the
        // first colon is kept; for example "Title：Sub" gives "Title". A keyword without a colon,
        // or with only a trailing one, is unchanged.
        String[] fullWidthParts = keyword.split("：");
        String[] parts = keyword.split(":");
        if (fullWidthParts.length >= 2) {
            keyword = fullWidthParts[0];
        } else if (parts.length >= 2) {
            keyword = parts[0];
        }
    }

    /**
     * 列表为空时，按网络状态显示对应的空页面
     */
    public void showEmptyView() {
        // Does nothing while any row is shown, so callers can use it after every round without
        // hiding results. With no rows, errorView is shown when offline and emptyView with its
        // text when online.
        if (getAdapter().getData().size() == 0) {
            if (!NetworkUtils.isConnected()) {
                getAdapter().setEmptyView(errorView);
            } else {
                emptyView.getTvText().setText("找不到数据");
                getAdapter().setEmptyView(emptyView);
            }
            hideRefreshing();
        }
    }


    public static SearchCmsListFragment newInstance(String keyword, int type) {
        Bundle bundle = new Bundle();
        // The keyword is trimmed here and cleaned further in readArguments.
        bundle.putString("EXTRA_SEARCH_KEYWORD", keyword.trim());
        bundle.putInt(EXTRA_SEARCH_TYPE, type);//搜索类型。
        SearchCmsListFragment fragment = new SearchCmsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void returnHtmlData(String html, int pluginType, String pluginName, String pluginKey) {
        LogUtil.log(Tag, "returnHtmlData：" + pluginName);
        // Parsing turns the page into videos plus paging numbers; this engine is then marked as
        // answered before its rows are added.
        PluginCmsSearchBeen cmsBeen = PluginHtmlParser.parse(pluginType, pluginName, pluginKey, html);
        List<PluginCmsSearchVideoBeen> videos = cmsBeen.getVideos();
        pluginStateManager.setRequestResult(pluginType, pluginKey, true);
        // An engine ends when it returns no videos or its page has reached its total: page 3 of 3
        // ends it, while page 2 of 3 keeps it going.
        if (videos.size() <= 0 || cmsBeen.getPage() >= cmsBeen.getTotal()) {//到尾页了
            pluginStateManager.setPageEnd(pluginType, pluginKey);
        }
        if (videos.size() == 0) {
            //不添加title
        } else {
            for (PluginCmsSearchVideoBeen video : videos) {
                // The item type follows the search type, so rows take the 1 or 2 type that the
                // click handler accepts.
                video.setMyItemType(searchType);
            }
            // With global top on, videos join the list without a title row. Otherwise each
            // engine's batch is preceded by a SearchJsTitleBeen row carrying its name, sum, page
            // and total.
            if (AppConfigManager.isGlobalTopEnabled()) {
                getAdapter().addData(videos);
            } else {
                List<MultiItemEntity> list = new ArrayList<>(videos);
                SearchJsTitleBeen head = new SearchJsTitleBeen(pluginName, cmsBeen.getSum(), cmsBeen.getPage(),
                                                               cmsBeen.getTotal());
                list.add(0, head);
                getAdapter().addData(list);
            }
        }
        // Only the last answer of a round goes on to decide the next step.
        if (pluginStateManager.hasPendingRequests()) {//还有请求未返回，先不处理
            return;
        }
        if (checkLoadEnd()) {//如果各插件的页码都到尾部了
            headerTipView.setLoadMoreStatus(HeaderSearchTipView.STATE_END);
            return;
        }
        // Some engine still has pages, so another round is sent right away without waiting for a
        // scroll.
        requestPlugins();
        hideRefreshing();
    }

    private void hideRefreshing() {
        if (getSwipeRefreshLayout() != null) {
            if (getSwipeRefreshLayout().isRefreshing()) {
                getSwipeRefreshLayout().setRefreshing(false);
            }
        }
    }

    @Override
    public void onError(int pluginType, String pluginName) {

    }

    @Override
    public void returnHtmlError(String msg, int pluginType, String pluginName, String pluginKey) {
        LogUtil.log(Tag, "onError：" + pluginName + "----" + msg);
        // The failure is recorded for this engine. Once no request is pending, requestPlugins runs
        // again, and its error count check decides whether this engine is asked again.
        pluginStateManager.setRequestResult(pluginType, pluginKey, false);
        if (pluginStateManager.hasPendingRequests()) {
            LogUtil.log(Tag, "onError: 还不是最后一个请求 return");
            return;
        }
        requestPlugins();
        hideRefreshing();
    }
}
