/*
 * Shows a list of cloud CMS plugins with an install switch on each row, above a header with the
 * coin balance and a footer. loadData sends the app version and token to the presenter, which
 * answers through showPlugins, or through showFallbackPlugins, which feeds a built-in JSON list
 * into the same path. showPlugins parses each record's extend_2 JSON into a plugin descriptor,
 * syncs PluginRepository with those descriptors, installs or uninstalls each plugin, and hands
 * display rows to the paging base class. Switch taps install, uninstall or start a coin exchange,
 * and each change ends in a list refresh. initRecyclerView must run before anything touches the
 * adapter or the header views, because it creates both.
 */
package com.movie.heaven.ui.green_plugin_cms;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.movie.heaven.R;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.base.page.fragment.BasePageingPresenterFragment;
import com.movie.heaven.base.page.widget.GlideRecyclerView;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.UserBeen;
import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.been.plugin_cms.PluginCmsJsonBean;
import com.movie.heaven.been.plugin_cms.mx.PluginMxBean;
import com.movie.heaven.been.plugin_js.PluginApiListBeen;
import com.movie.heaven.ui.green_plugin_js.PluginListAdapter;
import com.movie.heaven.ui.green_task.exchange_home.ExchangeHomeActivity;
import com.movie.heaven.ui.green_task.money_list.MoneyListActivity;
import com.movie.heaven.ui.login.LoginActivity;
import com.movie.heaven.ui.other.reward.RewardActivity;

import com.movie.heaven.store.AppConfigManager;
import com.movie.heaven.store.AppSettings;
import com.movie.heaven.base.mvp.BasePresenter;
import com.movie.heaven.base.page.PageConfig;
import com.movie.heaven.presenter.plugin.HtmlLoadPresenter;
import com.movie.heaven.presenter.plugin.PluginContract;
import com.movie.heaven.util.db.PluginRepository;
import com.movie.heaven.util.DeviceUtil;
import com.movie.heaven.util.JsonParser;
import com.movie.heaven.util.StringUtil;
import com.movie.heaven.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the presenter's view: the presenter reports back through showPlugins,
 * showFallbackPlugins, onExchangeSuccess, onExchangeFailed and returnMineUserInfo, while header
 * clicks come in through onClick.
 */
public class PluginCmsListFragment extends BasePageingPresenterFragment<HtmlLoadPresenter, PluginApiListBeen> implements PluginContract.PluginView, View.OnClickListener {

    /**
     * Bound by ButterKnife from fragment_plugin_list and handed to the paging base class through
     * getRecyclerView.
     */
    @BindView(R.id.mRecycler)
    public GlideRecyclerView mRecycler;

    @BindView(R.id.swipe)
    public SwipeRefreshLayout swipe;
    private static final String TAG = "PluginCmsListFragment";

    /**
     * The one adapter instance used by the base class through createAdapter, and by
     * setupListeners, onLoadFailed and onReceiveStickyEvent; it stays null until createAdapter
     * first runs.
     */
    private PluginListAdapter adapter;

    /**
     * Not bound from the layout: both header views are found in the header inflated in
     * initRecyclerView, so they are null before that call.
     */
    public TextView tvMoney;
    public TextView btnExchange;


    @Override
    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipe;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_plugin_list;
    }

    /**
     * Built lazily because the base class and initRecyclerView ask for the adapter before any
     * field setup runs. The item list starts empty, and data arrives only through setPageData.
     */
    @Override
    public BaseQuickAdapter createAdapter() {
        if (adapter == null) {
            adapter = new PluginListAdapter(null);
        }
        return adapter;
    }

    /**
     * Order matters. initRecyclerView creates the adapter and the header views, setupListeners
     * reads the adapter field directly, and loadData writes into tvMoney. Running either later
     * step first would hit a null field.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        initRecyclerView(new MyLinearLayoutManager(getContext()));
        setupListeners();
        loadData();
    }


    /**
     * Writes the stored balance string into the header only when a user is logged in; when logged
     * out, the previous text stays. Both callers, loadData and returnMineUserInfo, run after
     * initRecyclerView has set tvMoney.
     */
    private void updateMoney() {
        if (MyApp.isLogin()) {
            tvMoney.setText(AppSettings.getMoney());
        }
    }

    @Override
    public PageConfig getPageConfig() {
        // The request built in loadData has no page parameter, so one response is the whole list
        // and there is no next page to fetch.
        PageConfig config = super.getPageConfig();
        config.setLoadMoreEnabled(false);
        return config;
    }

    @Override
    public void initRecyclerView(RecyclerView.LayoutManager layoutManager) {
        // Nested scrolling and focus are set on the recycler before the base class attaches the
        // layout manager and the adapter.
        layoutManager.setAutoMeasureEnabled(true);
        getRecyclerView().setNestedScrollingEnabled(false);
        getRecyclerView().setFocusableInTouchMode(false);
        getRecyclerView().requestFocus();
        super.initRecyclerView(layoutManager);
        // emptyView is only ready after super.initRecyclerView, so this line has to follow that
        // call.
        emptyView.getTvText().setText("暂无云插件");

        getAdapter().closeLoadAnimation();

        // The header is inflated without a parent. Its balance text and exchange button both send
        // clicks to onClick, which tells them apart by the ids tv_text and btn_right.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.green_header_plugin, null, false);
        tvMoney = headerView.findViewById(R.id.tv_text);
        tvMoney.setOnClickListener(this);
        btnExchange = headerView.findViewById(R.id.btn_right);
        btnExchange.setOnClickListener(this);
        getAdapter().addHeaderView(headerView);
        // The footer is added after the header; it gets no click handling here.
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.green_footer_plugin, null, false);
        getAdapter().addFooterView(footView);
    }

    /**
     * Lets the anonymous dialog listener in setupListeners reach the presenter; it returns the
     * base type, so the caller casts it to HtmlLoadPresenter.
     */
    public static BasePresenter getPresenter(PluginCmsListFragment fragment) {
        return fragment.presenter;
    }

    /**
     * Takes no parameters; the fragment gets an empty argument Bundle.
     */
    public static PluginCmsListFragment newInstance() {
        Bundle args = new Bundle();
        PluginCmsListFragment fragment = new PluginCmsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isDefaultToastEnabled() {
        return true;
    }

    private void setupListeners() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (adapter instanceof PluginListAdapter) {
                PluginApiListBeen item = (PluginApiListBeen) adapter.getItem(position);
            }
        });
        // Only taps on a row's mSwitch child take effect. What happens depends on the row: a
        // cached plugin is uninstalled, a plugin the user owns (is_role) is installed, a public
        // one is installed at once, and a paid one goes through login, a balance check and a
        // confirm dialog.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (adapter instanceof PluginListAdapter) {
                PluginApiListBeen item = (PluginApiListBeen) adapter.getItem(position);

                if (view.getId() == R.id.mSwitch) {
                    ((SwitchCompat) view).setChecked(!true);// 点击了这里那么该item会被默认选中
                    // This branch falls through to the shared onRefresh call at the end of the
                    // switch block.
                    if (item.isCache()) {
                        PluginRepository.uninstall(1, item.getKey());
                        ToastUtil.show("插件已卸载");
                    } else if (!item.isIs_role()) {
                        // A public plugin is free: it is installed and refreshed here, and the
                        // return skips the shared refresh below.
                        if (item.isIs_public()) {
                            PluginRepository.install(1, item.getKey());
                            onRefresh();
                            return;
                        } else {

                            // Paid plugins need a logged-in user before any balance is read;
                            // otherwise the login screen opens and nothing is installed.
                            if (!MyApp.isLogin()) {
                                ToastUtil.show("请先登录");
                                LoginActivity.invoke(getContext());
                                return;
                            }
                            // The balance and the price are both strings parsed with
                            // Integer.valueOf, so both must hold plain integers. For example, a
                            // balance of "300" and a price of "500" give 300 < 500: the "not
                            // enough coins" toast shows and, if rewards are enabled, the reward
                            // screen opens.
                            if (Integer.valueOf(AppSettings.getMoney()) < Integer.valueOf(item.getPoint_value())) {
                                ToastUtil.show("金币不足");
                                if (AppConfigManager.isRewardEnabled()) {
                                    RewardActivity.invoke(getContext());
                                }
                                return;
                            }
                            // The dialog cannot be cancelled, so the user must choose. Confirming
                            // calls exchangePlugin with the row's id and key, and the result comes
                            // back through onExchangeSuccess or onExchangeFailed. No refresh
                            // happens here; the list reloads only on success.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setTitle("兑换插件");
                            builder.setMessage("是否消耗" + item.getPoint_value() + "金币兑换此插件？（永久有效）");
                            builder.setCancelable(false);
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ToastUtil.show("正在兑换...请稍后");
                                    ((HtmlLoadPresenter) getPresenter(PluginCmsListFragment.this)).exchangePlugin(item.getId(), item.getKey());
                                }
                            });
                            builder.setNegativeButton("取消", null);
                            AlertDialog dialog = builder.create();
                            dialog.show();
                            return;
                        }
                    } else {
                        // The user already owns this plugin, so it is installed without a charge
                        // and then refreshed by the shared call below.
                        PluginRepository.install(1, item.getKey());
                    }
                    // Reached only by the uninstall branch and the owned-plugin branch; the other
                    // branches return before it.
                    onRefresh();
                }
            }
        });
    }


    @Override
    public void loadData() {
        // The balance is shown from local settings first, so the header updates before the network
        // answer arrives.
        updateMoney();

        presenter.showLoadStatus(2);
        HashMap<String, String> map = new HashMap<>();
        // Builds the version as name plus code in parentheses; for example, name "2.1" and code 21
        // give "2.1(21)".
        map.put("version", DeviceUtil.getVersionName(getContext()) + "(" + DeviceUtil.getVersionCode(getContext()) + ")");
        map.put("token", AppSettings.getToken());

        // The answer comes back asynchronously through showPlugins, or through showFallbackPlugins
        // if the load fails.
        presenter.getPluginList(map);
    }

    @Override
    public void onExchangeSuccess(String title) {
        // Installs under the string the presenter returns, then calls loadData so that both the
        // list and the balance reload.
        ToastUtil.show("兑换成功 正在加载资源插件...");
        PluginRepository.install(1, title);
        loadData();
    }

    @Override
    public void onExchangeFailed(String msg) {
        // Only shows the message; the list and the repository are left as they were.
        ToastUtil.show("兑换失败：" + msg);
    }

    /**
     * 插件加载成功的回调
     *
     * @param result 插件列表，为 null 时显示空状态
     */
    @Override
    public void showPlugins(List<PluginApiListBeen> result) {
        // Stops the pull-to-refresh spinner before any return, so it also stops on a null result.
        if (getSwipeRefreshLayout() != null && getSwipeRefreshLayout().isRefreshing()) {
            getSwipeRefreshLayout().setRefreshing(false);
        }
        if (result == null) {
            showError(true);
            return;
        }
        // First pass: it keeps only the descriptors that parse. Null records, an empty extend_2,
        // and JSON that JsonParser returns as null are all skipped.
        List<PluginMxBean> list = new ArrayList<>();
        for (PluginApiListBeen been : result) {
            if (been != null && !StringUtil.isEmpty(been.getExtend_2())) {
                PluginMxBean bean = JsonParser.fromJson(been.getExtend_2(), PluginMxBean.class);
                if (bean != null) {
                    list.add(bean);
                }
            }
        }
        PluginCmsJsonBean judgeBean = new PluginCmsJsonBean();
        judgeBean.setList_mx(list);
        // The stored plugin count is compared with the raw result size, which includes records
        // skipped above. For example, 5 stored and 7 returned leads to initPlugins, while 7 and 7
        // leads to refreshPlugins.
        if (PluginRepository.getMxPlugins(false, true).size() != result.size()) {
            PluginRepository.initPlugins(judgeBean);
        } else {
            PluginRepository.refreshPlugins(judgeBean);
        }

        List<PluginApiListBeen> rows = new ArrayList<>();
        // Second pass: it builds one row for every result record, including records with no usable
        // descriptor. Each extend_2 is parsed again here.
        for (PluginApiListBeen been : result) {
            boolean isDefaultOpen = false;
            PluginMxBean bean = null;
            if (been != null && !StringUtil.isEmpty(been.getExtend_2())) {
                bean = JsonParser.fromJson(been.getExtend_2(), PluginMxBean.class);
                // Only plugins that are owned or public, and not uninstalled by the user (no row
                // in the close list), are installed here. Any parsed plugin that fails this test
                // is uninstalled.
                if ((been.isIs_role() || been.isIs_public()) && bean != null && PluginRepository.find(1, bean.getKey()) == null) {
                    isDefaultOpen = true;
                }

                // A record whose descriptor failed to parse is neither installed nor uninstalled.
                if (bean != null && isDefaultOpen) {
                    PluginRepository.install(1, bean.getKey());
                } else if (bean != null) {
                    PluginRepository.uninstall(1, bean.getKey());
                }
            }

            // The row takes the descriptor's name and key; with no descriptor, the name is "error"
            // and the key is empty. isDefaultOpen goes into the row, so the install state chosen
            // above is what the row shows.
            PluginApiListBeen item = new PluginApiListBeen(been.getId(), bean == null ? "error" : bean.getName(), been.getPoint_value(), been.getIcon(), been.getFile_path(), been.isIs_public(), been.getVersion_code(), been.getHost(), been.isIs_role(), "", "", isDefaultOpen, bean == null ? "" : bean.getKey());
            rows.add(item);
        }
        // The rows go to the paging base class, which fills the adapter.
        setPageData(rows);
    }

    @Override
    public void showFallbackPlugins() {
        //当插件库加载失败时，触发预设插件
        ToastUtil.showLong("插件加载失败，触发预设的插件内容");
        // Built-in plugin records with the same fields as the server's records; each extend_2
        // value is escaped JSON that showPlugins parses into a descriptor.
        String json = "[\n" +
                "{\n" +
                "\"id\": 11,\n" +
                "\"title\": \"八戒资源\",\n" +
                "\"point_value\": 0,\n" +
                "\"icon\": \"\",\n" +
                "\"file_path\": \"https://files.example/APP/201909/%E6%9C%80%E5%A4%A7%E8%B5%84%E6%BA%90%E7%BD%91.json\",\n" +
                "\"is_public\": true,\n" +
                "\"version_code\": \"1\",\n" +
                "\"host\": \"http://www.zuidazy4.net/\",\n" +
                "\"extend\": null,\n" +
                "\"extend_2\": \"{\\\"key\\\":\\\"bajieziyuan\\\",\\\"name\\\":\\\"八戒资源网\\\",\\\"cmsUrl\\\":\\\"http://cj.bajiecaiji.com/inc/seacmsapi.php\\\",\\\"searchUrl\\\":\\\"http://cj.bajiecaiji.com/inc/seacmsapi.php?ac=list&wd={keyword}&pg={page}\\\",\\\"detailUrl\\\":\\\"http://cj.bajiecaiji.com/inc/seacmsapi.php?ac=videolist&ids={id}\\\",\\\"flags\\\":[{\\\"key\\\":\\\"bjm3u8\\\",\\\"name\\\":\\\"在线播放_bjm3u8\\\",\\\"type\\\":\\\"play\\\",\\\"split\\\":\\\"\\\",\\\"header\\\":\\\"\\\"},{\\\"key\\\":\\\"bjyun\\\",\\\"name\\\":\\\"云播放_bjyun\\\",\\\"type\\\":\\\"cloud\\\",\\\"split\\\":\\\"\\\",\\\"header\\\":\\\"\\\"}]}\",\n" +
                "\"is_role\": false,\n" +
                "\"is_uninstall\": false\n" +
                "},\n" +
                "{\n" +
                "\"id\": 15,\n" +
                "\"title\": \"KB资源\",\n" +
                "\"point_value\": 0,\n" +
                "\"icon\": \"\",\n" +
                "\"file_path\": \"https://files.example/APP/201909/%E9%80%9F%E6%92%AD%E8%B5%84%E6%BA%90%E7%BD%91.json\",\n" +
                "\"is_public\": true,\n" +
                "\"version_code\": \"1\",\n" +
                "\"host\": \"http://www.subo988.com/\",\n" +
                "\"extend\": null,\n" +
                "\"extend_2\": \"{\\\"key\\\":\\\"kuaiboziyuanwang\\\",\\\"name\\\":\\\"KB资源网\\\",\\\"cmsUrl\\\":\\\"http://www.kuaibozy.com/api.php/provide/vod/at/xml/\\\",\\\"searchUrl\\\":\\\"http://www.kuaibozy.com/api.php/provide/vod/at/xml/?ac=list&wd={keyword}&pg={page}\\\",\\\"detailUrl\\\":\\\"http://www.kuaibozy.com/api.php/provide/vod/at/xml/?ac=videolist&ids={id}\\\",\\\"flags\\\":[{\\\"key\\\":\\\"kbm3u8\\\",\\\"name\\\":\\\"在线播放_kbm3u8\\\",\\\"type\\\":\\\"play\\\",\\\"split\\\":\\\"\\\",\\\"header\\\":\\\"\\\"},{\\\"key\\\":\\\"kbzy\\\",\\\"name\\\":\\\"云播放_kbzy\\\",\\\"type\\\":\\\"cloud\\\",\\\"split\\\":\\\"\\\",\\\"header\\\":\\\"\\\"}]}\",\n" +
                "\"is_role\": false,\n" +
                "\"is_uninstall\": false\n" +
                "},\n" +
                "{\n" +
                "\"id\": 12,\n" +
                "\"title\": \"1886资源\",\n" +
                "\"point_value\": 0,\n" +
                "\"icon\": \"\",\n" +
                "\"file_path\": \"https://files.example/APP/201909/OK%E8%B5%84%E6%BA%90%E7%BD%91.json\",\n" +
                "\"is_public\": true,\n" +
                "\"version_code\": \"1\",\n" +
                "\"host\": \"http://www.okzyw.com/\",\n" +
                "\"extend\": \"Mozilla/5.0 (Windows; U; Windows NT 5.2; en-US) AppleWebKit/537.36(KHTML, like Gecko) Chrome/40.0.2214.89 Safari/537.36\",\n" +
                "\"extend_2\": \"{\\\"key\\\":\\\"1886ziyuanwang\\\",\\\"name\\\":\\\"1886资源网\\\",\\\"cmsUrl\\\":\\\"http://cj.1886zy.co/inc/api.php\\\",\\\"searchUrl\\\":\\\"http://cj.1886zy.co/inc/api.php?ac=list&wd={keyword}&pg={page}\\\",\\\"detailUrl\\\":\\\"http://cj.1886zy.co/inc/api.php?ac=videolist&ids={id}\\\",\\\"flags\\\":[{\\\"key\\\":\\\"zkm3u8\\\",\\\"name\\\":\\\"在线播放_zkm3u8\\\",\\\"type\\\":\\\"play\\\",\\\"split\\\":\\\"\\\",\\\"header\\\":\\\"\\\"},{\\\"key\\\":\\\"zkyun\\\",\\\"name\\\":\\\"云播放_zkyun\\\",\\\"type\\\":\\\"cloud\\\",\\\"split\\\":\\\"\\\",\\\"header\\\":\\\"\\\"}]}\",\n" +
                "\"is_role\": false,\n" +
                "\"is_uninstall\": false\n" +
                "},\n" +
                "{\n" +
                "\"id\": 20,\n" +
                "\"title\": \"605资源\",\n" +
                "\"point_value\": 0,\n" +
                "\"icon\": \"\",\n" +
                "\"file_path\": \"https://files.example/APP/201909/765%E8%B5%84%E6%BA%90%E7%BD%91.json\",\n" +
                "\"is_public\": true,\n" +
                "\"version_code\": \"1\",\n" +
                "\"host\": \"http://www.765zy.com/\",\n" +
                "\"extend\": null,\n" +
                "\"extend_2\": \"{\\\"key\\\":\\\"605ziyuanwang\\\",\\\"name\\\":\\\"605资源网\\\",\\\"cmsUrl\\\":\\\"http://www.605zy.co/inc/api.php\\\",\\\"searchUrl\\\":\\\"http://www.605zy.co/inc/api.php?ac=list&wd={keyword}&pg={page}\\\",\\\"detailUrl\\\":\\\"http://www.605zy.co/inc/api.php?ac=videolist&ids={id}\\\",\\\"flags\\\":[{\\\"key\\\":\\\"605m3u8\\\",\\\"name\\\":\\\"在线播放_605m3u8\\\",\\\"type\\\":\\\"play\\\",\\\"split\\\":\\\"\\\",\\\"header\\\":\\\"\\\"},{\\\"key\\\":\\\"605yun\\\",\\\"name\\\":\\\"云播放_605yun\\\",\\\"type\\\":\\\"cloud\\\",\\\"split\\\":\\\"\\\",\\\"header\\\":\\\"\\\"}]}\",\n" +
                "\"is_role\": false,\n" +
                "\"is_uninstall\": false\n" +
                "},\n" +
                "{\n" +
                "\"id\": 31,\n" +
                "\"title\": \"聚合资源\",\n" +
                "\"point_value\": 0,\n" +
                "\"icon\": \"\",\n" +
                "\"file_path\": \"https://files.example/APP/201909/%E6%9E%81%E5%BF%AB%E8%B5%84%E6%BA%90%E7%BD%91.json\",\n" +
                "\"is_public\": true,\n" +
                "\"version_code\": \"1\",\n" +
                "\"host\": \"https://www.jikzy.com/\",\n" +
                "\"extend\": \"Mozilla/5.0 (Windows; U; Windows NT 5.2; en-US) AppleWebKit/537.36(KHTML, like Gecko) Chrome/40.0.2214.89 Safari/537.36\",\n" +
                "\"extend_2\": \"{\\\"key\\\":\\\"mokaziyuanwang\\\",\\\"name\\\":\\\"聚合资源网\\\",\\\"cmsUrl\\\":\\\"https://cj.cbi88.com/inc/api_juhem3u8.php\\\",\\\"searchUrl\\\":\\\"https://cj.cbi88.com/inc/api_juhem3u8.php?ac=list&wd={keyword}&pg={page}\\\",\\\"detailUrl\\\":\\\"https://cj.cbi88.com/inc/api_juhem3u8.php?ac=videolist&ids={id}\\\",\\\"flags\\\":[{\\\"key\\\":\\\"juhem3u8\\\",\\\"name\\\":\\\"在线播放_juhem3u8\\\",\\\"type\\\":\\\"play\\\",\\\"split\\\":\\\"\\\",\\\"header\\\":\\\"\\\"}]}\",\n" +
                "\"is_role\": false,\n" +
                "\"is_uninstall\": false\n" +
                "},\n" +
                "{\n" +
                "\"id\": 22,\n" +
                "\"title\": \"88资源\",\n" +
                "\"point_value\": 0,\n" +
                "\"icon\": \"\",\n" +
                "\"file_path\": \"https://files.example/APP/201909/%E9%BA%BB%E8%8A%B1%E8%B5%84%E6%BA%90%E7%BD%91.json\",\n" +
                "\"is_public\": true,\n" +
                "\"version_code\": \"1\",\n" +
                "\"host\": \"http://www.mahuazy.com/\",\n" +
                "\"extend\": null,\n" +
                "\"extend_2\": \"{\\\"key\\\":\\\"88ziyuanwang\\\",\\\"name\\\":\\\"88资源网\\\",\\\"cmsUrl\\\":\\\"http://www.88zy.net/inc/api.php?\\\",\\\"searchUrl\\\":\\\"http://www.88zy.net/inc/api.php?ac=list&wd={keyword}&pg={page}\\\",\\\"detailUrl\\\":\\\"http://www.88zy.net/inc/api.php?ac=videolist&ids={id}\\\",\\\"flags\\\":[{\\\"key\\\":\\\"88zym3u8\\\",\\\"name\\\":\\\"在线播放_88zym3u8\\\",\\\"type\\\":\\\"play\\\",\\\"split\\\":\\\"\\\",\\\"header\\\":\\\"\\\"},{\\\"key\\\":\\\"88zy\\\",\\\"name\\\":\\\"云播放_88zy\\\",\\\"type\\\":\\\"cloud\\\",\\\"split\\\":\\\"\\\",\\\"header\\\":\\\"\\\"}]}\",\n" +
                "\"is_role\": false,\n" +
                "\"is_uninstall\": false\n" +
                "},\n" +
                "{\n" +
                "\"id\": 27,\n" +
                "\"title\": \"天空资源网\",\n" +
                "\"point_value\": 500,\n" +
                "\"icon\": \"\",\n" +
                "\"file_path\": \"\",\n" +
                "\"is_public\": false,\n" +
                "\"version_code\": \"1\",\n" +
                "\"host\": \"http://www.1886zy.com/\",\n" +
                "\"extend\": null,\n" +
                "\"extend_2\": \"{\\\"key\\\":\\\"tiankongziyuanwang\\\",\\\"name\\\":\\\"天空资源网\\\",\\\"cmsUrl\\\":\\\"https://caiji.tiankongapi.com/inc/api.php/vod/search.html\\\",\\\"searchUrl\\\":\\\"https://caiji.tiankongapi.com/inc/api.php/vod/search.html?wd={keyword}&pg={page}\\\",\\\"detailUrl\\\":\\\"https://caiji.tiankongapi.com/inc/api.php?ac=videolist&ids={id}\\\",\\\"flags\\\":[{\\\"key\\\":\\\"tkm3u8\\\",\\\"name\\\":\\\"在线播放_tkm3u8\\\",\\\"type\\\":\\\"play\\\",\\\"split\\\":\\\"\\\",\\\"header\\\":\\\"\\\"}]}\",\n" +
                "\"is_role\": false,\n" +
                "\"is_uninstall\": false\n" +
                "},\n" +
                "{\n" +
                "\"id\": 28,\n" +
                "\"title\": \"乐多资源网\",\n" +
                "\"point_value\": 500,\n" +
                "\"icon\": \"\",\n" +
                "\"file_path\": \"\",\n" +
                "\"is_public\": false,\n" +
                "\"version_code\": \"1\",\n" +
                "\"host\": \"http://www.yongjiuzy1.com/\",\n" +
                "\"extend\": \"\",\n" +
                "\"extend_2\": \"{\\\"key\\\":\\\"leduoziyuanwang\\\",\\\"name\\\":\\\"乐多资源网\\\",\\\"cmsUrl\\\":\\\"http://www.leduozy.com/inc/api.php\\\",\\\"searchUrl\\\":\\\"http://www.leduozy.com/inc/api.php?ac=list&wd={keyword}&pg={page}\\\",\\\"detailUrl\\\":\\\"http://www.leduozy.com/inc/api.php?ac=videolist&ids={id}\\\",\\\"flags\\\":[{\\\"key\\\":\\\"leduo\\\",\\\"name\\\":\\\"云播放_leduo\\\",\\\"type\\\":\\\"cloud\\\",\\\"split\\\":\\\"https://api.leduotv.com/wp-api/ifr.php?vid={url}\\\",\\\"header\\\":\\\"\\\"}]}\",\n" +
                "\"is_role\": false,\n" +
                "\"is_uninstall\": false\n" +
                "},\n" +
                "{\n" +
                "\"id\": 13,\n" +
                "\"title\": \"7K资源网\",\n" +
                "\"point_value\": 500,\n" +
                "\"icon\": \"\",\n" +
                "\"file_path\": \"\",\n" +
                "\"is_public\": false,\n" +
                "\"version_code\": \"1\",\n" +
                "\"host\": \"\",\n" +
                "\"extend\": null,\n" +
                "\"extend_2\": \"{\\\"key\\\":\\\"7kziyuanwang\\\",\\\"name\\\":\\\"7K资源网\\\",\\\"cmsUrl\\\":\\\"https://zy.7kjx.com/api.xml\\\",\\\"searchUrl\\\":\\\"https://zy.7kjx.com/api.xml?ac=list&wd={keyword}&pg={page}\\\",\\\"detailUrl\\\":\\\"https://zy.7kjx.com/api.xml?ac=videolist&ids={id}\\\",\\\"flags\\\":[{\\\"key\\\":\\\"qkzy\\\",\\\"name\\\":\\\"云播放_qkzy\\\",\\\"type\\\":\\\"cloud\\\",\\\"split\\\":\\\"https://jx.xmflv.com/?url={url}\\\",\\\"header\\\":\\\"\\\"},{\\\"key\\\":\\\"qkyk\\\",\\\"name\\\":\\\"云播放_qkyk\\\",\\\"type\\\":\\\"cloud\\\",\\\"split\\\":\\\"https://jx.xmflv.com/?url={url}\\\",\\\"header\\\":\\\"\\\"},{\\\"key\\\":\\\"qkqq\\\",\\\"name\\\":\\\"云播放_qkqq\\\",\\\"type\\\":\\\"cloud\\\",\\\"split\\\":\\\"https://jx.xmflv.com/?url={url}\\\",\\\"header\\\":\\\"\\\"},{\\\"key\\\":\\\"qkqy\\\",\\\"name\\\":\\\"云播放_qkqy\\\",\\\"type\\\":\\\"cloud\\\",\\\"split\\\":\\\"https://jx.xmflv.com/?url={url}\\\",\\\"header\\\":\\\"\\\"},{\\\"key\\\":\\\"qkmg\\\",\\\"name\\\":\\\"云播放_qkmg\\\",\\\"type\\\":\\\"cloud\\\",\\\"split\\\":\\\"https://jx.xmflv.com/?url={url}\\\",\\\"header\\\":\\\"\\\"},{\\\"key\\\":\\\"qkqq\\\",\\\"name\\\":\\\"云播放_qkqq\\\",\\\"type\\\":\\\"cloud\\\",\\\"split\\\":\\\"https://jx.xmflv.com/?url={url}\\\",\\\"header\\\":\\\"\\\"}]}\",\n" +
                "\"is_role\": false,\n" +
                "\"is_uninstall\": false\n" +
                "}\n" +
                "]";


        // Runs the built-in list through showPlugins, so the same repository sync and install
        // rules apply. Records that are neither public nor owned end up uninstalled with their
        // switch off, and a null parse result shows the error state.
        showPlugins(JsonParser.fromJsonList(json, PluginApiListBeen.class));
    }

    @Override
    public void onError(int type, String msg) {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onLoadFailed(String msg) {
        // After the base class has handled the failure, an empty adapter gets load status 2 again,
        // the same status loadData sets before each request.
        super.onLoadFailed(msg);
        if (adapter.getData().size() == 0) {
            presenter.showLoadStatus(2);
        }
    }

    @Override
    public void onClick(View v) {
        // Both ids belong to views in the header built in initRecyclerView.
        switch (v.getId()) {
            case R.id.tv_text:
                MoneyListActivity.invoke(getContext());
                break;
            case R.id.btn_right:
                ExchangeHomeActivity.invoke(getContext());
                break;
        }
    }

    @Override
    public void onReceiveStickyEvent(EventMessage eventMessage) {
        // Keys 1, 3 and 4 are checked one by one, and each one present clears the adapter's data
        // and refreshes. An event carrying several of these keys therefore triggers several
        // refreshes.
        if (eventMessage.getMsgList().get(1) != null) {
            adapter.getData().clear();
            onRefresh();
        }
        if (eventMessage.getMsgList().get(3) != null) {
            adapter.getData().clear();
            onRefresh();
        }
        if (eventMessage.getMsgList().get(4) != null) {
            adapter.getData().clear();
            onRefresh();
        }
    }

    @Override
    public void returnMineUserInfo(UserBeen model) {
        // Saves the returned user first, because updateMoney reads the balance from AppSettings.
        AppSettings.saveUser(model);
        updateMoney();
    }
}
