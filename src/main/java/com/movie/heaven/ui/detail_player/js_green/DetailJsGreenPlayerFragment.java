package com.movie.heaven.ui.detail_player.js_green;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.movie.heaven.R;
import com.movie.heaven.adapter.detail_player.DetailAdapter;
import com.movie.heaven.adapter.detail_player.DetailPlayerAllAdapter;
import com.movie.heaven.base.page.fragment.BasePageingPresenterFragment;
import com.movie.heaven.base.page.widget.GlideRecyclerView;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.ChoicePlayerBean;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.been.base.BaseMultiSort;
import com.movie.heaven.been.detail_green_player.DetailIntroBeen;
import com.movie.heaven.been.detail_js.DetailCopyRightBeen;
import com.movie.heaven.been.detail_js.player.PlayerGroupBeen;
import com.movie.heaven.been.detail_js.player.PlayerItemBean;
import com.movie.heaven.been.greendao.LiveHistoryDBBeen;
import com.movie.heaven.been.jsbride.EventJsDetailInfo;
import com.movie.heaven.been.jsbride.EventJsDetailPlayer;
import com.movie.heaven.been.plugin_js.PluginJsVideoBeen;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.detail_player.utils.ChoicePlayerDialog;
import com.movie.heaven.ui.detail_player.utils.GSYPlayerActivity;
import com.movie.heaven.ui.detail_player.utils.PlayersAllDialog;
import com.movie.heaven.ui.other.setting.SettingActivity;
import com.cylavex.xwebview.util.webutil.XWebSetting;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.movie.heaven.web.X5Util;
import com.movie.heaven.util.ToastUtil;
import com.movie.heaven.util.ClipboardUtil;
import com.movie.heaven.util.PlayerHelper;
import com.movie.heaven.util.ad.AppConfigHolder;
import com.movie.heaven.util.db.HistoryDao;
import com.movie.heaven.been.detail_js.HistoryItem;
import com.movie.heaven.base.page.PageConfig;
import com.movie.heaven.util.JsonParser;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own adapter listener for the "all" button on group rows and for taps and long
 * presses on single episode entries.
 */
public class DetailJsGreenPlayerFragment extends BasePageingPresenterFragment
        implements DetailAdapter.PlayerItemListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Built once in createAdapter and reused, so the listeners attached in bindAdapterListeners
     * stay on the instance the list actually uses.
     */
    public DetailAdapter adapter;

    @BindView(R.id.recycler)
    public GlideRecyclerView mRecycler;

    public DetailJsGreenPlayerActivity activity;
    /**
     * Shared by both event handlers; Collections.sort on it compiles only because BaseMultiSort is
     * Comparable, and that ordering decides where each row type sits.
     */
    private List<BaseMultiSort> items = new LinkedList<>();
    public List<PlayerGroupBeen> playerGroups;//播放源集合
    /**
     * Stays null until the intro event is parsed; a non-null value also marks that event as
     * already handled.
     */
    private PluginJsVideoBeen pluginVideo;
    /**
     * At most one helper is held: it is released before it is replaced and again in onDestroyView.
     */
    private PlayerHelper downloader;
    /**
     * Set again on every episode tap, before the type-specific branch runs, so the dialog and menu
     * callbacks act on the tapped entry.
     */
    public PlayerGroupBeen selectedGroup; //当前选中的播放源分组
    public PlayerItemBean selectedItem;

    @Override
    public BaseQuickAdapter createAdapter() {
        if (adapter == null) {
            adapter = new DetailAdapter(null);
        }
        return adapter;
    }

    @Override
    public PageConfig getPageConfig() {
        PageConfig pageConfig = super.getPageConfig();
        // The whole list arrives in the two events, so there is no further page to load.
        pageConfig.setLoadMoreEnabled(false);
        return pageConfig;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        // No pull-to-refresh; reloading goes through onReload instead.
        return null;
    }

    @Override
    public void initRecyclerView(RecyclerView.LayoutManager layoutManager) {
        super.initRecyclerView(layoutManager);
        //X5内核不可用 并且SDK<=22
        if (X5Util.getKernelState() != X5Util.KERNEL_LOADED && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Reuses the loading state view to show a warning and a button that opens settings.
            stateView.getTvText().setVisibility(View.VISIBLE);
            stateView.getTvText().setText("正在加载中...\n\n检测到X5内核加载失败\n可能会搜索无结果和影片异常\n请在设置中加载X5内核后重试");
            stateView.getBtn().setVisibility(View.VISIBLE);
            stateView.getBtn().setText("去设置");
            stateView.getBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent2Activity(SettingActivity.class);
                }
            });
        }
    }

    private void bindAdapterListeners() {
        // Both registrations are needed: child clicks drive the group "all" button, and the player
        // listener drives single-episode taps.
        adapter.setOnItemChildClickListener(this);
        adapter.setPlayerListener(this);
    }

    @Override
    public void onReload() {
        // Reload goes back to the activity, which rebuilds the plugin module; loadData is left
        // empty because data comes only through events.
        activity.initPluginModule();
    }

    @Override
    public void onError(int code, String msg) {
        // Every error shows the same error state; code and msg are ignored.
        showError(true);
    }

    public static DetailJsGreenPlayerFragment newInstance() {
        // The bundle is empty, and the fragment reads no arguments.
        Bundle args = new Bundle();
        DetailJsGreenPlayerFragment fragment = new DetailJsGreenPlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Throws ClassCastException if the fragment is hosted by any other activity type.
        activity = (DetailJsGreenPlayerActivity) getActivity();
        initLayout();
        bindAdapterListeners();
    }

    private void initLayout() {
        initRecyclerView(new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * 接受简介消息
     *
     * @param detailInfo
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventJsDetailInfo detailInfo) {
        if (detailInfo == null)
            return;
        if (pluginVideo != null)
            return;
        // Removing the sticky event keeps it from being redelivered when the fragment registers
        // again in a later onStart.
        EventBus.getDefault().removeStickyEvent(detailInfo);
        pluginVideo = JsonParser.fromJson(detailInfo.getJson(), PluginJsVideoBeen.class);
        items.add(new DetailIntroBeen(pluginVideo.getInfo()));
        LiveHistoryDBBeen been = HistoryDao.findByLink(activity.link);
        String history = null;
        // For a saved group "Source A" and item "Episode 2" this gives "Source A · Episode 2";
        // with no record it stays null.
        if (been != null)
            history = been.getGroupTitle() + " · " + been.getItemTitle();
        items.add(new HistoryItem(history));
        items.add(new DetailCopyRightBeen(activity.plugin.getTitle(), activity.plugin.getHost()));
        // Sorting fixes row order whether or not the player groups were added before these rows.
        Collections.sort(items);
        adapter.setNewData(items);
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times over the fragment's life, so the check prevents a double
        // registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * 接受播放源消息
     *
     * @param playerGroup
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventJsDetailPlayer playerGroup) {
        if (playerGroup == null)
            return;
        // Guards against adding the group rows twice.
        if (playerGroups != null)
            return;
        EventBus.getDefault().removeStickyEvent(playerGroup);
        playerGroups = JsonParser.fromJsonList(playerGroup.getJson(), PlayerGroupBeen.class);
        // Group rows are appended after any rows already present, and the sort then moves them
        // into place.
        items.addAll(playerGroups);
        Collections.sort(items);
        adapter.setNewData(items);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        DetailAdapter detailAdapter = (DetailAdapter) adapter;
        // Turns the adapter position into an index among groups: if group rows start at position
        // 2, a tap at position 3 gives group 1.
        int groupPosition = position - detailAdapter.getPlayerGroupPosition();
        MultiItemEntity item = detailAdapter.getItem(position);
        if (item instanceof PlayerGroupBeen) {
            PlayerGroupBeen been = (PlayerGroupBeen) item;
            // Falls back to an empty title when the intro event has not been parsed yet.
            String videoTitle = "";
            if (pluginVideo != null)
                videoTitle = pluginVideo.getVideoTitle();
            switch (view.getId()) {
                // Only the "all" button is handled; taps on other child views do nothing.
                case R.id.tvAll:
                    new XPopup.Builder(getContext())
                            .asCustom(new PlayersAllDialog(activity, activity.link, been.getType(), videoTitle, groupPosition, playerGroups))
                            .show();
                    break;
            }
        }
    }


    /**
     * 显示播放器选项 可选择外部播放器
     *
     * @param groupPosition 第几个播放源分组
     * @param itemPosition  第几个播放地址   如：第2集
     */
    private void showPlayerChoice(int type, int groupPosition, int itemPosition) {
        // The player event has not arrived yet, so there is nothing to choose from.
        if (playerGroups == null) {
            ToastUtil.show("初始化失败 请重新加载");
            return;
        }
        selectedGroup = playerGroups.get(groupPosition);
        selectedItem = selectedGroup.getList().get(itemPosition);
        ChoicePlayerDialog dialog = new ChoicePlayerDialog(activity, new ChoicePlayerBean(type, pluginVideo.getVideoTitle(),
                selectedItem.getTitle(), selectedItem.getPlayUrl()), playerGroups);
        dialog.setListener(new ChoicePlayerDialog.OnChoiceListener() {
            @Override
            public void onOptionSelected(String appTag) {

                // Only the built-in player tag launches the in-app player from here, but history
                // is recorded for every option, using the tag as its source.
                if (appTag.equals("内置播放器")) {
                    GSYPlayerActivity.invoke(activity, activity.link, selectedItem.getPlayUrl(), pluginVideo.getVideoTitle(), playerGroups);
                }
                activity.addHistory(selectedGroup.getGroupTitle(), selectedItem.getTitle(), appTag);
            }
        });
        new XPopup.Builder(activity)
                .asCustom(dialog)
                .show();
        // The entry is marked before its row is redrawn, so the redraw shows the clicked state.
        selectedItem.setClick(true);
        // Player group rows start at getPlayerGroupPosition(), so the row of the group at
        // groupPosition sits that many rows lower; only that row is redrawn to show the
        // clicked mark.
        adapter.notifyItemChanged(adapter.getPlayerGroupPosition() + groupPosition);
    }

    @Override
    public void onPlayerItemClick(DetailPlayerAllAdapter playerAdapter, int groupPosition, int itemPosition, int type, PlayerGroupBeen playerGroup) {
        selectedGroup = playerGroup;
        selectedItem = playerGroup.getList().get(itemPosition);
        // Type 0 opens the player choice at once, type 1 first asks whether to play online or
        // download, type 2 opens the web page in the browser, and any other type does nothing.
        switch (type) {
            case 0:
                showPlayerChoice(0, groupPosition, itemPosition);
                break;
            case 1:
                new XPopup.Builder(getContext())
                        .asCenterList("请选择：", new String[]{"在线播放", "迅雷下载"}, new OnSelectListener() {
                            @Override
                            public void onSelect(int which, String name) {
                                // Option 0 leads to the player choice with type 1; option 1
                                // downloads the entry directly.
                                switch (which) {
                                    case 0:
                                        showPlayerChoice(1, groupPosition, itemPosition);
                                        break;
                                    case 1:
                                        selectedItem.setClick(true);
                                        // Unlike the other paths, this one redraws the whole list
                                        // rather than one group row.
                                        adapter.notifyDataSetChanged();
                                        // The previous helper is released before a new one is
                                        // created, so only the newest download helper is kept.
                                        if (downloader != null) downloader.release();
                                        downloader = PlayerHelper.create(getActivity());
                                        downloader.download(selectedItem.getPlayUrl());
                                        activity.addHistory(playerGroup.getGroupTitle(), selectedItem.getTitle(), "迅雷下载");
                                        //广告
                                        AppConfigHolder.showAd(getActivity());
                                        break;
                                }
                            }
                        })
                        .show();
                break;
            case 2:
                selectedItem.setClick(true);
                // As in showPlayerChoice, the group's row is redrawn to show the clicked mark.
                adapter.notifyItemChanged(adapter.getPlayerGroupPosition() + groupPosition);
                // The browser filters downloads, schemes, images and JS alerts, and hides its
                // extra buttons and floating menu for this page.
                XWebSetting xWebSetting = new XWebSetting();
                xWebSetting.setFilterDownLoad(true);
                xWebSetting.setFilterScheme(true);
                xWebSetting.setFilterImage(true);
                xWebSetting.setFilterJsAlert(true);
                MyWebSetting myWebSetting = new MyWebSetting();
                myWebSetting.setShowAd(true);
                myWebSetting.setHideVipBtn(true);
                myWebSetting.setHideSnifferBtn(true);
                myWebSetting.setHideFloatMenu(true);
                BrowserActivity.invoke(getContext(), selectedItem.getPlayUrl(), xWebSetting, myWebSetting);
                activity.addHistory(playerGroup.getGroupTitle(), selectedItem.getTitle(), "云播放");
                break;
        }
    }

    @Override
    public void onPlayerItemLongClick(DetailPlayerAllAdapter playerAdapter, int groupPosition, int itemPosition, int type, PlayerGroupBeen playerGroup) {
        //复制到粘贴板
        PlayerItemBean itemBean = playerGroup.getList().get(itemPosition);
        // Copies the play address of the long-pressed entry; no selection state or history
        // changes.
        ClipboardUtil.copy(getContext(), itemBean.getPlayUrl());
        ToastUtil.show("已复制：" + itemBean.getPlayUrl());
    }

    @Override
    public void onDestroyView() {
        // Clears the host's plugin and link and drops this fragment's reference to the host when
        // the view goes away.
        if (activity != null) {
            activity.plugin = null;
            activity.link = null;
            activity = null;
        }
        // Releases the last download helper created by a download choice.
        if (downloader != null)
            downloader.release();
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        // The layout must contain the R.id.recycler view that the binding class looks up.
        return R.layout.fragment_base_recyclerview;
    }


}
