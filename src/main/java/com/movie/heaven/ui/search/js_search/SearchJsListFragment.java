/*
 * Searches the stored plugins for a keyword: all plugins when no host is given, or only the one
 * found by the host. The presenter loads each plugin's search page into that plugin's hidden web
 * view, and the plugin's JS is then injected into the page. initView reads and cleans the
 * arguments, creates the state manager and calls loadData, which builds the web views and plugin
 * states before requestPlugins sends one round of requests. Each EventJsSearch reply or
 * onPluginError marks its plugin as answered. Only when no request is still pending is
 * requestPlugins called again. A countdown, restarted on every onHtmlReady, reports as failed any
 * plugin whose injected page never replied.
 */
package com.movie.heaven.ui.search.js_search;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.movie.heaven.R;
import com.movie.heaven.base.page.fragment.BasePageingPresenterFragment;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.been.greendao.WebHistoryDBBeen;
import com.movie.heaven.been.jsbride.EventJsSearch;
import com.movie.heaven.been.plugin_js.PlugInDBBeen;
import com.movie.heaven.been.plugin_js.PluginJsBeen;
import com.movie.heaven.been.plugin_js.PluginJsSearchBeen;
import com.movie.heaven.been.plugin_js.PluginJsSearchVideoBeen;
import com.movie.heaven.been.search.SearchJsTitleBeen;
import com.movie.heaven.been.search.SearchStateTagBean;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.detail_player.js_dyld.DetailJsDyldPlayerActivity;
import com.movie.heaven.ui.detail_player.js_green.DetailJsGreenPlayerActivity;
import com.movie.heaven.ui.other.setting.SettingActivity;
import com.cylavex.xwebview.JSBrideX5Util_Ready;
import com.cylavex.xwebview.base.x5webview.X5WebView;
import com.cylavex.xwebview.sniffer.CountDownUtil;
import com.cylavex.xwebview.util.webutil.XWebSetting;

import com.movie.heaven.store.AppSettings;
import com.movie.heaven.util.db.PluginRepository;
import com.movie.heaven.presenter.search.SearchJsContract;
import com.movie.heaven.presenter.search.HtmlLoadPresenter;
import com.movie.heaven.ui.search.helper.SearchLoadMoreView;
import com.movie.heaven.ui.search.helper.SearchStateManager;
import com.movie.heaven.ui.search.helper.SearchVideoHelper;
import com.movie.heaven.util.ToastUtil;
import com.movie.heaven.util.ClipboardUtil;
import com.movie.heaven.util.db.PluginDao;
import com.movie.heaven.util.db.HistoryManager;
import com.movie.heaven.store.AppConfigManager;
import com.movie.heaven.util.JsonParser;
import com.movie.heaven.util.LogUtil;
import com.movie.heaven.util.NetworkUtils;
import com.movie.heaven.util.StringUtil;
import com.movie.heaven.web.JsBridge;
import com.movie.heaven.web.X5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Runs one hidden X5WebView per plugin, each loading that plugin's search page and running its JS.
 * Results come back as EventJsSearch events. Plugin i, its web view webViews[i] and
 * stateManager.getStates(0).get(i) must stay in the same order.
 */
public class SearchJsListFragment extends
        BasePageingPresenterFragment<HtmlLoadPresenter, MultiItemEntity> implements SearchJsContract.SearchView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Bundle key that newInstance writes and readArguments reads with getInt, so a missing value
     * reads as 0.
     */
    public static final String SEARCH_TYPE_EXTRA = "EXTRA_SEARCH_TYPE";
    public static final String LOG_TAG = "SearchListFragment";
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.swipe)
    public SwipeRefreshLayout mSwipe;
    @BindView(R.id.ll_webview)
    public LinearLayout ll_webview;
    /**
     * Cleaned in readArguments; requestPlugins puts it into each URL and checks it against the
     * keyword filters.
     */
    public String keyword;
    /**
     * An empty host means search every plugin; otherwise only the plugin PluginDao finds for this
     * host is used.
     */
    private String host;
    /**
     * Created in initView before loadData; every call in this class passes 0 as its first
     * argument.
     */
    private SearchStateManager stateManager;
    /**
     * One web view per plugin, at the same index as plugins; created in initWebViews and stopped
     * in onDestroy.
     */
    private X5WebView webViews[];
    //视频搜索
    private int searchType;
    /**
     * Built once by createAdapter and reused afterwards.
     */
    private SearchJsListAdapter adapter;
    //资源
    private List<PlugInDBBeen> plugins = new ArrayList<>();
    //MX 请求/响应计数倒计时
    private long timeoutMillis = 1000;//总倒计时
    /**
     * Equal to the total, so the tick callback only logs.
     */
    private long countDownInterval = 1000;//间隔时间
    /**
     * Ids of plugins whose HTML was handed to a web view in onHtmlReady.
     */
    private List<Integer> pendingIds = new ArrayList<>();
    /**
     * Ids that produced an EventJsSearch; they are removed from pendingIds when the timer
     * finishes.
     */
    private List<Integer> returnedIds = new ArrayList<>();
    /**
     * A single timer is shared by all plugins, so each new onHtmlReady pushes the deadline back
     * for all of them.
     */
    private CountDownUtil countDownTimer = CountDownUtil
            .getCountDownTimer()
            .setMillisInFuture(timeoutMillis)
            .setCountDownInterval(countDownInterval)
            .setTickDelegate(new CountDownUtil.TickDelegate() {
                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtil.log(LOG_TAG, "倒计时onTick: " + millisUntilFinished);
                }
            }).setFinishDelegate(new CountDownUtil.FinishDelegate() {
                @Override
                public void onFinish() {
                        //超时仍未返回的插件按出错处理
                        pendingIds.removeAll(returnedIds);
                        LogUtil.log(LOG_TAG, "倒计时结束onFinish: "+pendingIds.toString());
                        if (pendingIds != null && pendingIds.size() != 0) {
                            for (Integer pluginId:pendingIds) {
                                onPluginError("请求成功但执行JSBrideX5Util_Ready.loadHtml()无返回", pluginId);
                            }
                        }
                        // Both lists are emptied so the next countdown window starts fresh.
                        pendingIds.clear();
                        returnedIds.clear();
                }
            });


    /**
     * Ends the pull-to-refresh spinner only if it is running.
     */
    private void stopRefreshing() {
        if (getSwipeRefreshLayout() != null && getSwipeRefreshLayout().isRefreshing()) {
            getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    /**
     * With no plugins, or a keyword matching a filter, the empty view is shown and no request is
     * sent.
     */
    private void requestPlugins() {
        if (plugins.size() == 0) {
            showEmptyViewIfNeeded();
            return;
        }
        // The filter match is a case-insensitive substring test: the filter "ab" blocks the
        // keyword "XABY". Empty filters are skipped.
        String[] keywordFilters = AppSettings.keywordFilters;
        if (keywordFilters!=null) {
            for (String word: keywordFilters) {
                if (!StringUtil.isEmpty(word) && keyword.toLowerCase().contains(word.toLowerCase())) {
                    showEmptyViewIfNeeded();
                    return;
                }
            }
        }

        // Index i ties together the plugin, its state and its web view.
        for (int i = 0; i < plugins.size(); i++) {
            PlugInDBBeen plugin = plugins.get(i);
            SearchStateTagBean plugInState = stateManager.getStates(0).get(i);
            // Plugins that have ended or hit page end, and every plugin when there is no
            // presenter, are marked finished so they never count as pending.
            if (plugInState.isEnd() || plugInState.isPageEnd()
                    || presenter==null) {
                stateManager.setRequestFinished(0, plugInState.getPluginKey(), true);
                continue;
            }
            
            int errorCount = plugInState.getErrorCount();
            LogUtil.log(LOG_TAG, "MX错误次数: "+errorCount + "--" + plugInState.getPluginKey());
            // A single recorded error is enough to stop a plugin: it is marked answered and
            // page-ended, so later rounds skip it.
            if (errorCount >= 1) {
                LogUtil.log(LOG_TAG, "MX错误次数已到上限 拦截");
                stateManager.setRequestResult(0, plugInState.getPluginKey(), true);
                stateManager.setPageEnd(0, plugInState.getPluginKey());
                continue;
            }
        
            // The plugin is marked unfinished before loading, so hasPendingRequests keeps counting
            // it until a reply or error arrives.
            stateManager.setRequestFinished(0, plugInState.getPluginKey(), false);

            PluginJsBeen plugInObj = JsonParser.fromJson(plugin.getRule(), PluginJsBeen.class);
            if (plugInObj != null) {
                X5WebView webView = webViews[i];
                PluginJsBeen.SearchVideosPluginBean videosPlugin = plugInObj.getSearchVideosPlugin();
                // The URL template is filled in with the cleaned keyword, encoded for the address,
                // and this plugin's current page. For example, "...?q=@SEARCH&p=@PAGE" becomes
                // "...?q=abc&p=1" when the page is 1.
                String url = videosPlugin.getUrl()
                        .replace("@SEARCH", Uri.encode(keyword))
                        .replace("@PAGE", String.valueOf(plugInState.getPage()));
                // Key is the search tag followed by the plugin id, and the value is the plugin's
                // videos JS; the map goes to loadPage.
                Map<String, String> events = new HashMap<>();
                events.put(JsBridge.EVENT_TAG_SEARCH + plugin.getPluginId(), videosPlugin.getVideosJS());
                // Each request gives the web view a new JsBridge before loading.
                JSBrideX5Util_Ready.initWebView(webView, new JsBridge());
                presenter.loadPage(webView, url, events, plugin.getUserAgent());
                LogUtil.log(LOG_TAG, "开始请求: " + "pluginId：" + plugin.getPluginId() + " url："
                        + url + " userAgent：" + plugin.getUserAgent());
            } else {
                // The failure is reported at once, and onPluginError may already start the next
                // round from inside this loop.
                onPluginError("插件规则解析失败", plugin.getPluginId());
            }
        }

        // After the loop, these finish the load state when every plugin is out of pages or none is
        // pending (for example, all were skipped), because no reply will come to do it.
        if (handleAllPagesEnd()) return;
        if (handleCurrentPageEnd()) return;
    }
    
    
    /**
     * Takes the keyword, host and type from the arguments set by newInstance, cleans the keyword,
     * records it in history and picks the plugins.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        keyword = bundle.getString("EXTRA_SEARCH_KEYWORD");
        host = bundle.getString("EXTRA_SEARCH_HOST");
        searchType = bundle.getInt(SEARCH_TYPE_EXTRA);
          
        //去特殊字符
        keyword = keyword.replaceAll("#","")
                .replaceAll("\\(.*\\)","")
                .replaceAll("\\（.*\\）","");    
          
        // Type 2 example: "Foo Bar*" loses the star, has no colon, then keeps only "Foo". "Foo*:
        // Bar" becomes "Foo" at the colon. The first-word cut only happens when a star was
        // present.
        if (searchType == 2) {
            if (keyword.contains("*")) {
                keyword = keyword.replaceAll("\\*", "");
                trimKeywordSeparator();
                if (keyword.split(" ").length >= 2) {
                    keyword = keyword.split(" ")[0];
                }
            }
            trimKeywordSeparator();
        }

        //去空格
        keyword = keyword.replaceAll("\\s*","");
        ToastUtil.show(keyword);
        //插入搜索记录
        HistoryManager.insert(new WebHistoryDBBeen(keyword, 1));

        if (StringUtil.isEmpty(host)) {
            plugins = PluginDao.getAll();
        } else {
            plugins.add(PluginDao.findByHost(host));
        }
        // The cast expects a SearchJsListActivity host; any exception here is only printed, and
        // the title stays unset.
        try {
            SearchJsListActivity activity = (SearchJsListActivity) getActivity();
            // Green mode shows the plugin count before the keyword.
            if (AppConfigManager.isGreenMode()) {
                activity.et_keyword.setText(plugins.size() + "个云插件同步搜索：" + keyword);
            } else {
                activity.et_keyword.setText(keyword);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the config through PluginRepository when no keyword filters are present or the array
     * is empty.
     */
    private void ensureResourcesReady() {
        String[] keywordFilters = AppSettings.keywordFilters;
        if (keywordFilters==null||keywordFilters.length==0) {
            new PluginRepository().loadConfig();
        }
    }

    /**
     * Only items of type 1 or 2 are treated as videos, matching the type onEvent copies from
     * searchType; other items ignore clicks.
     */
    private void setItemListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof SearchJsListAdapter) {
                    MultiItemEntity item = (MultiItemEntity) adapter.getItem(position);
                    int itemType = item.getItemType();
                    if (itemType == 1 ||
                            itemType == 2) {
                        PluginJsSearchVideoBeen video = (PluginJsSearchVideoBeen) item;
                        // The video is marked clicked, then the whole list is redrawn.
                        video.setClick(true);
                        //刷新状态
                        getAdapter().notifyDataSetChanged();
                        if (AppConfigManager.isGreenMode()){
                            DetailJsGreenPlayerActivity.invoke(getContext(), video.getUrl());
                        } else {
                            DetailJsDyldPlayerActivity.invoke(getContext(), video.getUrl(), video.getTitle());
                        }
                    }
                }
            }
        });

        // A long press opens the video URL in the in-app browser with the sniffer and VIP buttons
        // hidden. It returns true for every position.
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof SearchJsListAdapter) {
                    MultiItemEntity item = (MultiItemEntity) adapter.getItem(position);
                    int itemType = item.getItemType();
                    if (itemType == 1 ||
                            itemType == 2) {
                        PluginJsSearchVideoBeen video = (PluginJsSearchVideoBeen) item;
                        MyWebSetting webSetting = new MyWebSetting();
                        webSetting.setHideSnifferBtn(true);
                        webSetting.setHideVipBtn(true);
                        BrowserActivity.invoke(getActivity(), video.getUrl(), null, webSetting);
                    }
                }
                return true;
            }
        });
    }

    private void initWebViews() {

        // A single settings object is shared by every web view: downloads, schemes, images and JS
        // alerts are filtered.
        XWebSetting mixedXWeb = new XWebSetting();
        mixedXWeb.setFilterDownLoad(true);
        mixedXWeb.setFilterScheme(true);
        mixedXWeb.setFilterImage(true);
        mixedXWeb.setFilterJsAlert(true);

        //数据初始化失败后
        webViews = new X5WebView[plugins.size()];
        // With no plugins, the error view becomes a button that runs initPlugins, and the states
        // are left uninitialised.
        if (webViews.length == 0){
            errorView.getTvText().setText("数据初始化失败，请重新初始化数据");
            errorView.getBtn().setText("初始化");
            errorView.getBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new PluginRepository().initPlugins();
                    ToastUtil.show("初始化已执行...请退出此界面，重新加载");
                }
            });
            adapter.setEmptyView(errorView);
            return;
        }
        // Web views are added to ll_webview in plugin order. States are then built from the same
        // list, so indices line up.
        for (int i = 0; i < plugins.size(); i++) {
            webViews[i] = new X5WebView(getActivity(), mixedXWeb);
            ll_webview.addView(webViews[i]);
        }
        stateManager.initStates(plugins);
    }

    /**
     * Returns true after calling loadMoreEnd, meaning no more paging, when no plugin has pages
     * left.
     */
    private boolean handleAllPagesEnd() {
        if (!stateManager.hasMorePages()) {
            getAdapter().loadMoreEnd();
            LogUtil.log(LOG_TAG, "全部到达尾页");
            stopRefreshing();
            showEmptyViewIfNeeded();
            return true;
        }
        return false;
    }

    /**
     * Returns true after calling loadMoreComplete when nothing is pending, so paging can still go
     * on.
     */
    private boolean handleCurrentPageEnd() {
        if (!stateManager.hasPendingRequests()) {
            getAdapter().loadMoreComplete();
            showEmptyViewIfNeeded();
            LogUtil.log(LOG_TAG, "当前page：到达尾页");
            stopRefreshing();
            return true;
        }
        return false;
    }


    /**
     * keyword must not be null, since trim is called on it before storing.
     */
    public static SearchJsListFragment newInstance(String keyword,
                                                   String host,
                                                   int searchType) {
        SearchJsListFragment fragment= new SearchJsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_SEARCH_KEYWORD", keyword.trim());
        bundle.putString("EXTRA_SEARCH_HOST", host);
        bundle.putInt(SEARCH_TYPE_EXTRA, searchType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The full-width colon is checked first. "Name：Sub" and "Name:Sub" both give "Name". "Name:"
     * splits into one part and stays unchanged, because split drops trailing empty strings. ":Sub"
     * gives an empty keyword.
     */
    private void trimKeywordSeparator() {
        String[] fullWidthParts = keyword.split("：");
        String[] parts = keyword.split(":");
        if (fullWidthParts.length >= 2) {
            keyword = fullWidthParts[0];
        } else if (parts.length >= 2) {
            keyword = parts[0];
        }
    }

    /**
     * Acts only when the list has no data: offline shows errorView, otherwise emptyView with a
     * hint to use fewer keywords.
     */
    private void showEmptyViewIfNeeded() {
        if (getAdapter().getData().size() == 0) {
            if (! NetworkUtils.isConnected()){
                getAdapter().setEmptyView(errorView);
            } else {
                emptyView.getTvText().setText("没有找到此内容~\n请尽量减少关键字搜索");
                getAdapter().setEmptyView(emptyView);
            }
            if (getSwipeRefreshLayout() != null && getSwipeRefreshLayout().isRefreshing()) {
                getSwipeRefreshLayout().setRefreshing(false);
            }
        }
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        if (adapter==null){
            adapter = new SearchJsListAdapter(null);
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
    public int getLayoutId() {
        return R.layout.fragment_search_js_list;
    }

    /**
     * Sets the custom load-more footer. The delayed task checks the clipboard after 3000 ms only
     * if no results have arrived and the fragment still has an activity.
     */
    @Override
    public void initRecyclerView(RecyclerView.LayoutManager manager) {
        super.initRecyclerView(manager);
        adapter.setLoadMoreView(new SearchLoadMoreView());
        // Shows an X5 warning only on API 22 or lower when the kernel is not loaded.
        if (X5Util.getKernelState() != X5Util.KERNEL_LOADED &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            stateView.getTvText().setText("正在加载中...\n\n检测到X5内核加载失败\n可能会搜索无结果和影片异常\n请在设置中加载X5内核后重试");
            stateView.getBtn().setText("去设置");
            stateView.getBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent2Activity(SettingActivity.class);
                }
            });

        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter.getData().size() == 0) {
                    FragmentActivity activity = getActivity();
                    if (activity==null) return;
                    ClipboardUtil.checkClipboard(activity);
                }
            }
        }, 3000);

    }

    @Override
    public void loadMoreData() {
        //开始搜素一个页面
        if (!handleCurrentPageEnd()) {
            LogUtil.log(LOG_TAG, "触发上拉加载 忽略");
            //如果没有到达一个页面的尾端 上拉加载无效忽略此次请求
            return;
        }
        LogUtil.log(LOG_TAG, "触发上拉加载 执行initData 并且 resumeAllState 恢复初始状态");

        stateManager.resumeAllState();
        //重新请求
        requestPlugins();
    }

    /**
     * Order matters here: the countdown is cancelled and the list cleared, then web views and
     * states are rebuilt before requestPlugins indexes them.
     */
    @Override
    public void loadData() {
        //类型1 且过滤词首项为 * 通配符时 不予搜索
        if (searchType == 1) {
            String[] movieFilters = AppSettings.movieFilters;
            if (movieFilters!=null && movieFilters.length>=1) {
                String word = movieFilters[0];
                if (word.equals("*")) {
                    showEmptyViewIfNeeded();
                    return;
                }
            }
           
        }

        cancelCountDown();
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        adapter.setKeyword(keyword);
        initWebViews();
        requestPlugins();
    }

    /**
     * Records the failure for this plugin; the next round starts only when this was the last
     * pending request.
     */
    @Override
    public void onPluginError(String message, int pluginId) {
        LogUtil.log(LOG_TAG, "onError：pluginId：" + pluginId + " message：" + message);
        stateManager.setRequestResult(0, String.valueOf(pluginId), false);
        if (stateManager.hasPendingRequests()) return;
        requestPlugins();
        stopRefreshing();
    }

    public void cancelCountDown(){
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * The duration is reset before every start, so each run waits the full timeoutMillis.
     */
    public void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.setMillisInFuture(timeoutMillis);
            countDownTimer.start();
        }
    }

    /**
     * Injects the fetched HTML together with the plugin's JS, records the id as pending, and
     * restarts the countdown from now.
     */
    @Override
    public void onHtmlReady(X5WebView webview, String html, Map<String, String> events, int pluginId) {
        JSBrideX5Util_Ready.loadHtml(webview, events, html);
        pendingIds.add(pluginId);
        cancelCountDown();
        startCountDown();
    }

    /**
     * Arguments are read first because loadData needs the keyword and plugins, and stateManager
     * must exist before loadData builds its states.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        readArguments();
        ensureResourcesReady();
        stateManager = new SearchStateManager();
        initRecyclerView(new MyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        setItemListeners();
        loadData();
    }

    /**
     * The countdown is cancelled so onFinish cannot fire after destruction. Web views are detached
     * from the layout, then each one is stopped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCountDown();
        if (ll_webview != null) {
            ll_webview.removeAllViews();
            if (webViews != null) {
                for (int i = 0; i < webViews.length; i++) {
                    JSBrideX5Util_Ready.stopWebView(webViews[i]);
                }
            }
        }
    }

    /**
     * Page end is set when a reply has no videos or when page is at least total: page 3 of total 3
     * ends that plugin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventJsSearch event) {
        LogUtil.log(LOG_TAG, "onEvent：pluginId：" + event.getPluginId() + " message：js执行有有返回数据");
        returnedIds.add(event.getPluginId());
        stateManager.setRequestResult(0, String.valueOf(event.getPluginId()), true);
        // A blank or unreadable reply counts as an empty page, which ends this plugin's paging.
        PluginJsSearchBeen plugJsSearch = JsonParser.fromJson(event.getJson(),
                PluginJsSearchBeen.class);
        if (plugJsSearch == null) {
            LogUtil.log(LOG_TAG, "onEvent: json null");
            plugJsSearch = new PluginJsSearchBeen();
        }
        List<PluginJsSearchVideoBeen> videos = SearchVideoHelper.toVideoList(plugJsSearch.getVideos());
        if (videos.size() <= 0 || plugJsSearch.getPage() >= plugJsSearch.getTotal()) {
            stateManager.setPageEnd(0, String.valueOf(event.getPluginId()));
        }

        if (videos.size() != 0) {
         
            for (PluginJsSearchVideoBeen video : videos) {
                video.setMyItemType(searchType);
            }

            // Each plugin's batch starts with a title row holding its title, sum, page and total,
            // followed by its videos.
            List<MultiItemEntity> data = new ArrayList<>(videos);
            data.add(0, new SearchJsTitleBeen(plugJsSearch.getTitle(), plugJsSearch.getSum(),
                    plugJsSearch.getPage(), plugJsSearch.getTotal()));
            getAdapter().addData(data);
        }
        // While other plugins are still pending, nothing more happens. The last reply either
        // finishes paging or starts the next round.
        if (stateManager.hasPendingRequests()) return;
        if (handleAllPagesEnd()) return;
        requestPlugins();
        stopRefreshing();
    }

    /**
     * Subscribes while started, so EventJsSearch replies are only received between onStart and
     * onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Also stops the refresh spinner when loading is stopped.
     */
    @Override
    public void onStopLoad() {
        super.onStopLoad();
        if (getSwipeRefreshLayout() != null && getSwipeRefreshLayout().isRefreshing()) {
            getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    /**
     * Errors reported through this callback are ignored; plugin failures reach onPluginError
     * instead.
     */
    @Override
    public void onError(int code, String message) {
    }
}
