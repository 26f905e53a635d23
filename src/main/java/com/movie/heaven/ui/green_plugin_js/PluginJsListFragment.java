/*
 * Shows the cloud plugin list and keeps it in step with the plugins stored on the device. initView
 * builds the list, with a header holding the coin count and an exchange button, then asks the
 * presenter for user info and the plugin list. Results come back through the HtmlLoadView
 * callbacks. onPluginListLoaded compares the server list with PluginDbHelper rows and either wipes
 * and reinstalls everything or marks each item as installed. The per-row switch installs,
 * uninstalls or exchanges coins for a plugin. A row click searches with an installed plugin.
 */
package com.movie.heaven.ui.green_plugin_js;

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
import com.movie.heaven.been.plugin_js.PlugInDBBeen;
import com.movie.heaven.been.plugin_js.PluginApiListBeen;
import com.movie.heaven.been.plugin_js.PluginJsBeen;
import com.movie.heaven.ui.green_task.exchange_home.ExchangeHomeActivity;
import com.movie.heaven.ui.green_task.money_list.MoneyListActivity;
import com.movie.heaven.ui.login.LoginActivity;
import com.movie.heaven.ui.other.reward.RewardActivity;
import com.movie.heaven.ui.search.js_search.SearchJsListActivity;

import lib.popup.core.ActionSheetDialog;
import lib.popup.core.interfaces.InputCallback;
import lib.app.common.base.page.PageConfig;
import lib.app.common.config.AppConfig;
import lib.app.common.config.RewardConfig;
import lib.app.common.config.UserConfig;
import lib.app.common.presenter.plugin.HtmlLoadContract;
import lib.app.common.presenter.plugin.HtmlLoadPresenter;
import lib.app.common.utils.AppUtil;
import lib.app.common.utils.GsonUtil;
import lib.app.common.utils.KeyboardUtil;
import lib.app.common.utils.LogUtil;
import lib.app.common.utils.StringUtils;
import lib.app.common.utils.ToastUtil;
import lib.app.common.utils.db.PluginDbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PluginJsListFragment extends BasePageingPresenterFragment<HtmlLoadPresenter, PluginApiListBeen>
        implements HtmlLoadContract.HtmlLoadView, View.OnClickListener {


    private static final String TAG = "PluginJsListFragment";
    @BindView(R.id.swipe)
    public SwipeRefreshLayout swipe;
    @BindView(R.id.recycler)
    public GlideRecyclerView mRecycler;


    public TextView coinText;
    public TextView rightButton;

    /**
     * Created lazily by getAdapter. setItemListeners and the callbacks read this field directly,
     * so setupRecycler, which calls getAdapter, must run before them.
     */
    private PluginListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_plugin_list;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    public static PluginJsListFragment newInstance() {
        Bundle args = new Bundle();
        PluginJsListFragment fragment = new PluginJsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /****************************
     * 下面是适配RecyclerView
     *************************/


    @Override
    public PageConfig getLoadConfig() {
        // Load-more is off, so only the first load and pull-to-refresh fill the list.
        PageConfig config = super.getLoadConfig();
        config.setLoadMoreEnabled(false);
        return config;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipe;
    }

    @Override
    public void setupRecycler(RecyclerView.LayoutManager layoutManager) {
        layoutManager.setAutoMeasureEnabled(true);
        getRecyclerView().setNestedScrollingEnabled(false);
        getRecyclerView().setFocusableInTouchMode(false);
        getRecyclerView().requestFocus();
        super.setupRecycler(layoutManager);
        // emptyView comes from the base fragment and only exists once super.setupRecycler has run,
        // so this line must stay after it.
        emptyView.getTvText().setText("暂无云插件");
        getAdapter().closeLoadAnimation();
        // The header is inflated without a parent. Its coin text and right button both send clicks
        // to onClick, and coinText stays null until this line runs.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.green_header_plugin, null, false);
        coinText = headerView.findViewById(R.id.tv_text);
        coinText.setOnClickListener(this);
        rightButton = headerView.findViewById(R.id.btn_right);
        rightButton.setOnClickListener(this);
        getAdapter().addHeaderView(headerView);

        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.green_footer_plugin, null, false);
        getAdapter().addFooterView(footerView);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        if (adapter == null) {
            // Starts with no data. Rows arrive later through showListData in onPluginListLoaded.
            adapter = new PluginListAdapter(null);
        }
        return adapter;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_text://金币明细
                MoneyListActivity.invoke(getContext());
                break;
            case R.id.btn_right:
                ExchangeHomeActivity.invoke(getContext());
                break;
        }
    }


    @Override
    public void onReceiveStickyEvent(EventMessage msg) {
        // Slots 1, 3 and 4 are each checked on their own. If two of them are set, the data is
        // cleared and reloaded twice.
        if (msg.getMsgList().get(1) != null) {
            adapter.getData().clear();
            onRefresh();
        }

        if (msg.getMsgList().get(3) != null) {
            adapter.getData().clear();
            onRefresh();
        }

        if (msg.getMsgList().get(4) != null) {
            adapter.getData().clear();
            onRefresh();
        }


    }


    @Override
    public void onLoadFailed(String msg) {
        super.onLoadFailed(msg);
        // When the list is still empty after a failure, user info is asked for again so the coin
        // header can still update.
        if (adapter.getData().size() == 0) {
            presenter.requestUserInfo(2);
        }
    }


    /**
     * 检测并请求插件详情（根据file_path是否存在）
     */
    private void requestPluginDetails(List<PluginApiListBeen> list) {
        // Items with no file_path are skipped. The second argument is 0 here and 1 for user
        // actions, and onInstallSuccess only shows a toast and refreshes for type 1, so this bulk
        // install stays silent.
        for (PluginApiListBeen item : list) {
            if (StringUtils.isEmpty(item.getFile_path())) {
                continue;
            }
            LogUtil.debug(TAG, "returnPluginList: 请求详情" + item.getTitle());
            presenter.requestPluginDetail(item, 0);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The order matters: the adapter must exist before listeners are attached, and both before
        // the request whose results fill it.
        setupRecycler(new MyLinearLayoutManager(getContext()));
        setItemListeners();
        fetchPluginList();
    }

    /**
     * 刷新用户积分显示
     */
    private void refreshUserCoins() {
        // When no one is logged in, the header keeps the text from its layout.
        if (MyApp.isLogin()) {
            coinText.setText(UserConfig.getCoins());
        }
    }

    /**
     * 请求插件列表
     */
    @Override
    public void fetchPluginList() {
        refreshUserCoins();
        presenter.requestUserInfo(2);
        HashMap<String, String> params = new HashMap<>();
        // Sends the version name and code together; for example, name 2.0 and code 20 give
        // "2.0(20)".
        params.put("version", AppUtil.getVersionName(getContext()) + "(" + AppUtil.getVersionCode(getContext()) + ")");
        params.put("token", UserConfig.getToken());
        presenter.requestPluginList(params);
    }

    @Override
    public void onPluginSelected(PluginApiListBeen plugin) {
        presenter.requestPluginDetail(plugin, 1);
    }

    @Override
    public void onInstallSuccess(int type, int id, int versionCode, String versionName, String poster, String pluginApi, String jsCode) {
        // The plugin is saved only if pluginApi parses as a PluginJsBeen and neither poster nor
        // pluginApi is empty. Otherwise nothing is stored, and only type 1 reports the failure.
        PluginJsBeen pluginBeen = GsonUtil.fromJson(pluginApi, PluginJsBeen.class);
        if (pluginBeen == null || StringUtils.isEmpty(poster) || StringUtils.isEmpty(pluginApi)) {
            //插件安装失败
            if (type == 1) {
                ToastUtil.show("插件安装失败！请重试");
                onRefresh();
            }
            return;
        }
        PluginDbHelper.save(new PlugInDBBeen(id, versionCode, versionName, poster, pluginApi, jsCode));
        if (type == 1) {
            onRefresh();
            ToastUtil.show("插件安装成功");
        }
    }


    @Override
    public void onInstallResult(int resultCode, int id, int versionCode, String versionName, String poster, String pluginApi) {
        // A row is stored even on this path, with version code -1 and null in the slot where
        // onInstallSuccess puts pluginApi. Only resultCode 1 shows an error toast and refreshes.
        PluginDbHelper.save(new PlugInDBBeen(id, -1, versionName, poster, null, pluginApi));
        if (resultCode == 1) {
            ToastUtil.show("插件安装错误");
            onRefresh();
            return;
        }
    }

    @Override
    public void onPluginListLoaded(List<PluginApiListBeen> plugins) {
        // 如果下拉刷新则不让它显示状态框
        if (getSwipeRefreshLayout() != null && getSwipeRefreshLayout().isRefreshing()) {
            getSwipeRefreshLayout().setRefreshing(false);
        }

        // Only entries with a file_path take part in the count and version checks below.
        List<PluginApiListBeen> list = new ArrayList<>();
        for (PluginApiListBeen item : plugins) {
            if (StringUtils.isEmpty(item.getFile_path())) {
                continue;
            }
            list.add(item);
        }

        List<PlugInDBBeen> dbBeenList = PluginDbHelper.queryAll();
        //如果缓存库是否都存在缓存
        int dbVersionCode = AppConfig.getSavedVersionCode();
        int versionCode = AppUtil.getVersionCode(MyApp.getContext());
        // Any of three cases forces a full reinstall: the local store is empty, its row count
        // differs from the filtered server list, or the app version changed since the last save.
        // For example, 5 server plugins against 4 stored rows wipes the store and requests all 5.
        // This path returns before showListData.
        if (dbBeenList.size() == 0 || dbBeenList.size() != list.size() || versionCode != dbVersionCode) {
            LogUtil.debug(TAG, "returnPluginList: 本地数据库空或长度不一致");
            PluginDbHelper.deleteAll();
            requestPluginDetails(list);
            AppConfig.setSavedVersionCode(versionCode);
            return;
        }


        //插件比较
        boolean flag = false;
        // Stored rows with an empty rule are skipped. The first plugin whose id matches a row but
        // whose version code differs wipes the store and stops both loops. For example, server id
        // 7 at version 3 against a stored id 7 at version 2 sets the flag.
        for (PluginApiListBeen plugin : list) {
            for (PlugInDBBeen db : dbBeenList) {
                if (StringUtils.isEmpty(db.getRule())) {
                    continue;
                }
                if (plugin.getId() == db.getPluginId() &&
                        plugin.getVersion_code() != db.getVersion_code()) {
                    PluginDbHelper.deleteAll();
                    LogUtil.debug(TAG, "returnPluginList: 版本号不一致：删除本地数据库");
                    LogUtil.debug(TAG, "returnPluginList: flag = true 并且 跳出内循环");
                    flag = true;
                    break;
                }
            }
            if (flag) {
                LogUtil.debug(TAG, "returnPluginList: 跳出外循环");
                break;
            }
        }
        if (flag) {
            LogUtil.debug(TAG, "returnPluginList: code不一致");
            requestPluginDetails(list);
            return;
        }

        //缓存库与服务数据对比
        for (PluginApiListBeen plugin : plugins) {
            for (PlugInDBBeen db : dbBeenList) {
                if (plugin.getId() == db.getPluginId()) {
                    if (StringUtils.isEmpty(db.getRule())) {
                        plugin.setCache(false);
                        plugin.setTitle(plugin.getTitle() + "\n(等待更新)");
                        break;
                    } else {
                        plugin.setCache(true);
                        break;
                    }
                }
            }
        }
        showListData(plugins);
    }


    @Override
    public void returnMineUserInfo(UserBeen userBeen) {
        // The user info is stored first, so refreshUserCoins reads the new coin value.
        UserConfig.saveUserInfo(userBeen);
        refreshUserCoins();
    }

    @Override
    public void onNoData() {


    }

    @Override
    public void onError(int code, String errorMsg) {

    }

    @Override
    public void onServerError() {
        ToastUtil.show("服务器错误，请下拉刷新重试或稍后再试");
        // Shows the load-error state so the user can retry with pull-to-refresh.
        showLoadError(true);
    }


    @Override
    public void onExchangeFailed(String errorMsg) {
        ToastUtil.show("兑换失败：" + errorMsg);
    }

    private void setItemListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof PluginListAdapter) {
                    PluginApiListBeen item = (PluginApiListBeen) adapter.getItem(position);
                    // Only installed plugins can be used for search. The dialog passes the typed
                    // keyword and the plugin's host to SearchJsListActivity.
                    if (!item.isCache()) {
                        ToastUtil.show("未安装该插件 无法预览");
                        return;
                    }

                    new ActionSheetDialog.ActionSheetBuilder(getContext()).inputConfirm(
                            "插件搜索", "使用\"" +item.getTitle() + "\"搜索",
                            new InputCallback() {
                                @Override
                                public void onInput(String input) {
                                    // The keyboard is hidden before the empty check, so it closes
                                    // even when the input is rejected.
                                    KeyboardUtil.hideKeyboard(getContext(), mRecycler);
                                    if (StringUtils.isEmpty(input)) {
                                        ToastUtil.show("请输入关键词");
                                        return;
                                    }
                                    SearchJsListActivity.invoke(getContext(), input, item.getHost(), true);
                                }
                            }).show();

                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof PluginListAdapter) {
                    PluginApiListBeen item = (PluginApiListBeen) adapter.getItem(position);
                    if (view.getId() == R.id.mSwitch) {
                        ((SwitchCompat) view).setChecked(false);
                        if (item.isCache()) {
                            // Uninstalling removes the local row and, for a logged-in user,
                            // reports state 2 to the server. Control then falls through to
                            // onRefresh below.
                            PluginDbHelper.deleteById(item.getId());
                            ToastUtil.show("插件已卸载");
                            if (MyApp.isLogin()) {
                                presenter.updatePluginState(item.getId(), 2);
                            }
                        } else {
                            // A plugin the user has already exchanged installs straight away with
                            // type 1 and reports state 1 when logged in.
                            if (item.isIs_role()) {//是否兑换过
                                presenter.requestPluginDetail(item, 1);
                                if (MyApp.isLogin()) {
                                    presenter.updatePluginState(item.getId(), 1);
                                }
                            } else {
                                // A public plugin installs without login or coins. It returns
                                // here, leaving the refresh to onInstallSuccess.
                                if (item.isIs_public()) {//区分是公共插件
                                    presenter.requestPluginDetail(item, 1);
                                    return;
                                }
                                if (!MyApp.isLogin()) {
                                    ToastUtil.show("请先登录");
                                    LoginActivity.invoke(getContext());
                                    return;
                                }

                                // Coins and price are both parsed from strings. With 30 coins and
                                // a price of 50, 30 < 50, so the user sees "金币不足" and is sent to
                                // the reward page when rewards are enabled.
                                int pointValue = Integer.valueOf(UserConfig.getCoins());
                                int needPointValue = Integer.valueOf(item.getPoint_value());
                                if (pointValue < needPointValue) {
                                    ToastUtil.show("金币不足");
                                    if (RewardConfig.isRewardEnabled()) {
                                        RewardActivity.invoke(getContext());
                                    }
                                    return;
                                }

                                // The coins are spent only after the user confirms in this dialog.
                                // The dialog cannot be cancelled by tapping outside, and a failed
                                // exchange is reported through onExchangeFailed.
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setTitle("兑换插件");
                                builder.setMessage("是否消耗" + item.getPoint_value() + "金币兑换此插件？（永久有效）");
                                builder.setCancelable(false);
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        presenter.exchangePlugin(item.getId());
                                    }
                                });
                                builder.setNegativeButton("取消", null);
                                AlertDialog dialog = builder.create();
                                dialog.show();
                                return;
                            }
                        }
                        // Reached only after the uninstall path and the already-exchanged install
                        // path.
                        onRefresh();
                    }
                }
            }
        });
    }
}
