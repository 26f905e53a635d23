package com.movie.heaven.ui.detail_player.js_dyld;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.movie.heaven.base.page.PageConfig;
import com.movie.heaven.util.ClipboardUtil;
import com.movie.heaven.util.JsonParser;
import com.movie.heaven.util.StringUtil;
import com.movie.heaven.util.ToastUtil;
import com.movie.heaven.util.ad.AppConfigHolder;
import com.movie.heaven.util.ad.AdManager;
import com.movie.heaven.util.db.CollectionDao;
import com.movie.heaven.util.db.HistoryDao;
import com.movie.heaven.util.PlayerHelper;
import com.movie.heaven.util.PlayPositionUtil;
import com.movie.heaven.web.X5Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.material.snackbar.Snackbar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.movie.heaven.R;
import com.movie.heaven.adapter.detail_player.DetailAdapter;
import com.movie.heaven.adapter.detail_player.DetailPlayerAllAdapter;
import com.movie.heaven.base.page.fragment.BasePageingPresenterFragment;
import com.movie.heaven.base.page.widget.GlideRecyclerView;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.ChoicePlayerBean;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.been.base.BaseMultiSort;
import com.movie.heaven.been.detail_js.DetailCopyRightBeen;
import com.movie.heaven.been.detail_js.DetailDyldNavBeen;
import com.movie.heaven.been.detail_js.DetailTipBeen;
import com.movie.heaven.been.detail_js.player.PlayerGroupBeen;
import com.movie.heaven.been.detail_js.player.PlayerItemBean;
import com.movie.heaven.been.greendao.CollectionDBBeen;
import com.movie.heaven.been.greendao.LiveHistoryDBBeen;
import com.movie.heaven.been.jsbride.EventJsDetailInfo;
import com.movie.heaven.been.jsbride.EventJsDetailPlayer;
import com.movie.heaven.been.plugin_js.PluginJsVideoBeen;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.detail_player.js_dyld.dialog.DetailSummaryDialog;
import com.movie.heaven.ui.detail_player.js_dyld.dialog.QQBrowserDownloadDialog;
import com.movie.heaven.ui.detail_player.utils.ChoicePlayerDialog;
import com.movie.heaven.ui.dlan.DlanDialogActivity;
import com.movie.heaven.ui.other.about.AboutActivity;
import com.movie.heaven.ui.other.setting.SettingActivity;
import com.cylavex.xwebview.util.webutil.XWebSetting;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * JS插件详情页：影片信息与剧集列表
 */
public class DetailJsDyldPlayerFragment extends BasePageingPresenterFragment implements DetailAdapter.PlayerItemListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * 详情页
     */
    public DetailJsDyldPlayerActivity activity;
    /**
     * Created lazily by createAdapter and reused; bindListeners dereferences it, so it must exist
     * before that call.
     */
    public DetailAdapter adapter;

    @BindView(R.id.recycler)
    public GlideRecyclerView mRecycler;

    private PluginJsVideoBeen pluginVideo;
    /**
     * Shared by both onEvent handlers. They append to it, sort it by BaseMultiSort's ordering and
     * pass this same instance to the adapter.
     */
    private List<BaseMultiSort> items = new LinkedList<>();

    /**
     * Null until the player event is parsed. playItem and showPlayerChoice toast and return while
     * it is null. The player handler treats non-null as already handled.
     */
    public List<PlayerGroupBeen> playerGroups;
    /**
     * Set by every click path before any dialog opens; the dialog callbacks read it later.
     */
    public PlayerGroupBeen currentGroup;

    public PlayerItemBean currentItem;
    /**
     * Episode matched from the watch history when the player event arrives; null when there is no
     * history for the link.
     */
    public PlayerItemBean pendingItem;

    /**
     * Kept so a later download or onDestroyView can release the previous helper.
     */
    private PlayerHelper downloader;

    /**
     * Takes no parameters; the arguments bundle is empty because the content arrives through
     * EventBus.
     */
    public static DetailJsDyldPlayerFragment newInstance() {
        Bundle args = new Bundle();
        DetailJsDyldPlayerFragment fragment = new DetailJsDyldPlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Keeps one adapter across repeated calls, so the listeners attached in bindListeners stay
        // on the adapter that is shown.
        if (adapter == null) {
            adapter = new DetailAdapter(null);
        }
        return adapter;
    }

    @Override
    public PageConfig getPageConfig() {
        PageConfig pageConfig = super.getPageConfig();
        // Refresh is turned off, which matches getSwipeRefreshLayout returning null.
        pageConfig.setRefreshEnabled(false);
        return pageConfig;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return null;
    }

    /**
     * Left empty because the rows come from the sticky events, not from paging.
     */
    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_recyclerview;
    }

    @Override
    public void initRecyclerView(RecyclerView.LayoutManager layoutManager) {
        super.initRecyclerView(layoutManager);
        // Only when the X5 kernel is not loaded and the device runs API 22 or lower, the empty
        // view warns about failed search and offers a button that opens the settings screen.
        if (X5Util.getKernelState() != X5Util.KERNEL_LOADED && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            emptyView.getTvText().setText("正在加载中...\n\n检测到X5内核加载失败\n可能会搜索无结果和影片异常\n请在设置中加载X5内核后重试");
            emptyView.getBtn().setText("去设置");
            emptyView.getBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent2Activity(SettingActivity.class);
                }
            });
        }
    }

    @Override
    public void onReload() {
        // Reload asks the host activity to start the plugin module again; new results come back as
        // events.
        activity.initPluginModule();
    }

    /**
     * 播放指定的链接
     */
    public void playItem(int groupPosition, int itemPosition) {
        if (playerGroups == null) {
            ToastUtil.show("初始化失败 请重新加载");
            return;
        }
        // Positions are used without a range check, so both must be valid indexes into
        // playerGroups and the group's list.
        currentGroup = playerGroups.get(groupPosition);
        currentItem = currentGroup.getList().get(itemPosition);

        // Only when ads are enabled and the feed video flag is set, the ad in the activity's ad
        // container is removed and its close button is hidden before playback.
        if (AppConfigHolder.isAdEnabled()) {
            if (AppConfigHolder.getConfig().isTt_feed_video()) {
                AdManager.getInstance().removeAd(activity.rlAd);
                activity.iv_ad_close.setVisibility(View.GONE);
            }
        }

        //指定剧集的网址
        activity.playVideo(activity.title + " · " + currentItem.getTitle(), currentItem.getPlayUrl());
        //记录播放状态
        currentItem.setClick(true);
        // The row index is the adapter's first group position plus the group index. For example,
        // if groups start at adapter row 3, group 1 refreshes row 4.
        adapter.notifyItemChanged(adapter.getPlayerGroupPosition() + groupPosition);
        //添加历史记录
        activity.addHistory(currentGroup.getGroupTitle(), currentItem.getTitle(), "内置播放器", false);

        // The ad is shown after playback starts and history is written.
        AppConfigHolder.showAd(getActivity());
    }

    /**
     * 显示播放器选择弹窗
     */
    public void showPlayerChoice(final int type, final int groupPosition, final int itemPosition) {
        if (playerGroups == null) {
            ToastUtil.show("初始化失败 请重新加载");
            return;
        }
        currentGroup = playerGroups.get(groupPosition);
        currentItem = currentGroup.getList().get(itemPosition);

        // The video title falls back to the activity title when the info event has not produced
        // pluginVideo yet.
        ChoicePlayerBean choice = new ChoicePlayerBean(type, pluginVideo == null ? activity.title : pluginVideo.getVideoTitle(), currentItem.getTitle(), currentItem.getPlayUrl());

        final ChoicePlayerDialog dialog = new ChoicePlayerDialog(activity, choice, playerGroups);
        dialog.setListener(new ChoicePlayerDialog.OnChoiceListener() {
            @Override
            public void onOptionSelected(String item) {
                // The built-in choice delegates to playItem, which writes its own history, and
                // then closes the dialog. Any other choice only records history under the chosen
                // option's text and leaves dismissal to the dialog.
                if (item.equals("内置播放器")) {
                    playItem(groupPosition, itemPosition);
                    dialog.dismiss();
                } else {
                    //添加历史记录
                    activity.addHistory(currentGroup.getGroupTitle(), currentItem.getTitle(), item, false);
                }
            }
        });

        new XPopup.Builder(activity)
                .asCustom(dialog)
                .show();

        // The item is marked clicked as soon as the chooser opens, before the user picks anything.
        currentItem.setClick(true);
        adapter.notifyItemChanged(adapter.getPlayerGroupPosition() + groupPosition);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The host must be DetailJsDyldPlayerActivity or the cast throws; later code reads its
        // fields directly.
        activity = (DetailJsDyldPlayerActivity) getActivity();

        initRecyclerView(new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        bindListeners();
    }

    private void bindListeners() {
        adapter.setOnItemChildClickListener(this);
        adapter.setPlayerListener(this);
    }


    @Override
    public void onPlayerItemClick(DetailPlayerAllAdapter adapter, int groupPosition, int itemPosition, int playerType, PlayerGroupBeen currentGroup) {
        // Takes the group handed in by the adapter instead of indexing playerGroups.
        this.currentGroup = currentGroup;
        currentItem = currentGroup.getList().get(itemPosition);

        // playerType selects the row kind of the clicked item: 0 opens the player chooser, 1 asks
        // for online play or download, 2 opens the URL in the in-app browser.
        switch (playerType) {
            case 0: {
                //显示播放器选择弹窗
                showPlayerChoice(0, groupPosition, itemPosition);
                break;
            }
            case 1: {
                //弹出选择窗口
                new XPopup.Builder(getContext())
                        .asCenterList("请选择：", new String[]{"在线播放", "迅雷下载"},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        switch (position) {
                                            case 0: {
                                                // Online play reuses the chooser with type 1.
                                                showPlayerChoice(1, groupPosition, itemPosition);
                                                break;
                                            }
                                            case 1: {
                                                // Refreshes every row, unlike playItem, which
                                                // refreshes only the group's row.
                                                currentItem.setClick(true);
                                                DetailJsDyldPlayerFragment.this.adapter.notifyDataSetChanged();

                                                // The helper is kept in a field so onDestroyView can
                                                // release it; a second download releases the first.
                                                if (downloader != null) downloader.release();
                                                // A new helper is created for each download and then
                                                // started with the episode URL.
                                                downloader = PlayerHelper.create(getActivity());
                                                downloader.download(currentItem.getPlayUrl());

                                                activity.addHistory(currentGroup.getGroupTitle(), currentItem.getTitle(), "迅雷下载", false);
                                                AppConfigHolder.showAd(getActivity());
                                                break;
                                            }
                                        }
                                    }
                                })
                        .show();

                break;
            }
            case 2: {
                currentItem.setClick(true);
                this.adapter.notifyDataSetChanged();

                // The browser is told to filter downloads, schemes, images and JS alerts for this
                // page.
                XWebSetting webSetting = new XWebSetting();
                webSetting.setFilterDownLoad(true);
                webSetting.setFilterScheme(true);
                webSetting.setFilterImage(true);
                webSetting.setFilterJsAlert(true);

                // The browser UI shows ads and hides the VIP, sniffer and floating menu controls.
                MyWebSetting mySetting = new MyWebSetting();
                mySetting.setShowAd(true);
                mySetting.setHideVipBtn(true);
                mySetting.setHideSnifferBtn(true);
                mySetting.setHideFloatMenu(true);

                BrowserActivity.invoke(getContext(), currentItem.getPlayUrl(), webSetting, mySetting);

                // History records this path under the player name "云播放".
                activity.addHistory(currentGroup.getGroupTitle(), currentItem.getTitle(), "云播放", false);

                break;
            }
        }


    }

    @Override
    public void onPlayerItemLongClick(DetailPlayerAllAdapter adapter, int groupPosition, int itemPosition, int playerType, PlayerGroupBeen currentGroup) {
        // Type 2 rows only toast a hint on long press. Every other type skips the chooser and
        // plays directly in the built-in player.
        switch (playerType) {
            case 2: {
                ToastUtil.show("如需缓存/投屏，请点击进入播放页后，右上角选择\"嗅探当前资源\"后操作");
                break;
            }
            default: {
                this.currentGroup = currentGroup;
                currentItem = currentGroup.getList().get(itemPosition);

                //点击播放
                playItem(groupPosition, itemPosition);
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the host's plugin, link and title before dropping the reference, all before the
        // superclass tears down the view.
        if (activity != null) {
            activity.plugin = null;
            activity.link = null;
            activity.title = null;
            activity = null;
        }
        // Releases any pending download helper; the field keeps its value afterwards.
        if (downloader != null) {
            downloader.release();
        }
        super.onDestroyView();
    }


    /********************************************************************************************************************
     * **
     * **
     * EventBus广播
     * **
     * **
     ********************************************************************************************************************/


    /**
     * 加载影片简介
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)  //在ui线程执行
    public void onEvent(final EventJsDetailInfo event) {
        // A second info event is ignored once pluginVideo is set. The sticky copy is removed only
        // on this first pass.
        if (event == null) return;
        if (pluginVideo != null) return;
        EventBus.getDefault().removeStickyEvent(event);
        // The result is null-checked below, where the activity title stands in for the video
        // title.
        pluginVideo = JsonParser.fromJson(event.getJson(), PluginJsVideoBeen.class);

        //添加一个 观看历史 的提示
        String tip = null;
        // When history exists for this link, the player seeks to the saved progress on start and
        // the tip reads "group · item". Otherwise the tip is null.
        LiveHistoryDBBeen history = HistoryDao.findByLink(activity.link);
        if (history != null) {
            activity.detailPlayer.setSeekOnStart(history.getProgress());
            tip = history.getGroupTitle() + " · " + history.getItemTitle();
        }
        items.add(new DetailTipBeen(tip));

        // The collect state is true only when a collection record for the link already exists.
        items.add(new DetailDyldNavBeen(0, pluginVideo == null ? activity.title : pluginVideo.getVideoTitle(), CollectionDao.findByLink(activity.link) != null));

        items.add(new DetailCopyRightBeen(activity.plugin.getTitle(), activity.plugin.getHost()));
        // Sorting lets these rows and the episode groups interleave in a fixed order whichever
        // event came first.
        Collections.sort(items);

        adapter.setNewData(items);
    }

    @Override
    public void onError(int code, String errorMsg) {
        showError(true);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked view decides the action. The collect branch assumes the row is a
        // DetailDyldNavBeen.
        if (adapter instanceof DetailAdapter) {
            final MultiItemEntity item = ((DetailAdapter) adapter).getItem(position);
            int id = view.getId();
            //收藏
            if (id == R.id.btn_collect) {
                final DetailDyldNavBeen been = (DetailDyldNavBeen) item;
                if (been.isCollect()) {
                    // Unfavouriting deletes by link, then updates the row data in place.
                    CollectionDao.deleteByLink(activity.link);
                    been.setCollect(false);
                    this.adapter.setData(position, been);
                    //取消收藏
                    Snackbar.make(((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0),
                            "已取消", Snackbar.LENGTH_SHORT).show();
                } else {
                    // Collecting needs the parsed video info for its title, image and data fields.
                    if (pluginVideo == null) {
                        ToastUtil.show("获取影片信息失败，无法收藏");
                        return;
                    }
                    CollectionDBBeen collectionVideo = new CollectionDBBeen(activity.link,
                            pluginVideo.getVideoTitle(),
                            activity.plugin.getTitle(),
                            pluginVideo.getImgUrl(),
                            pluginVideo.getData());
                    CollectionDao.insert(collectionVideo);

                    been.setCollect(true);
                    this.adapter.setData(position, been);

                    //已收藏
                    Snackbar.make(((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0),
                            "已收藏", Snackbar.LENGTH_SHORT).show();
                }
                // After setData, the whole list is refreshed again.
                this.adapter.notifyDataSetChanged();
            }
            //分享
            else if (id == R.id.btn_share) {
                ClipboardUtil.share(getActivity());
            }
            //原站
            else if (id == R.id.btn_source_web) {
                MyWebSetting myWebSetting = new MyWebSetting();
                myWebSetting.setHideSnifferBtn(true);
                myWebSetting.setHideVipBtn(true);
                myWebSetting.setHideFloatMenu(true);
                myWebSetting.setShowAd(true);

                // Opens the plugin's source page for this link without a custom web setting.
                BrowserActivity.invoke(activity, activity.link, null, myWebSetting);
            }
            //显示简介详情
            else if (id == R.id.tv_jianjie) {
                if (pluginVideo == null) {
                    ToastUtil.show("简介获取失败 请重新加载");
                    return;
                }
                final DetailSummaryDialog dialog = new DetailSummaryDialog(activity, pluginVideo);
                new XPopup.Builder(activity)
                        .asCustom(dialog)
                        .show();
            }
            //点击版权
            else if (id == R.id.tv_shengming) {
                AboutActivity.invoke(getActivity(), "《版权与免责声明》", "mianze_text");
            } else {//其他一些
                // Cast and download need the URL the player currently holds. An empty URL means no
                // episode has been played yet.
                String url = activity.detailPlayer.getUrl();
                if (StringUtil.isEmpty(url)) {
                    ToastUtil.show("请先选择剧集后操作（长按集数）");
                    return;
                }

                if (id == R.id.btn_dlan) {//投屏
                    DlanDialogActivity.invoke(activity, url, activity.detailPlayer.getTitle());
                } else if (id == R.id.btn_download) {//下载
                    //显示下载的提示弹窗
                    final QQBrowserDownloadDialog dialog = new QQBrowserDownloadDialog(activity, url);
                    new XPopup.Builder(activity)
                            .asCustom(dialog)
                            .show();
                }
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart delivers any sticky events posted before the fragment became
        // visible. The guard avoids double registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering in onStop stops events while hidden; sticky ones that were not removed are
        // redelivered on the next onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)  //在ui线程执行
    public void onEvent(final EventJsDetailPlayer data) {
        if (data == null) return;
        // Handled once: later player events are ignored and stay in the sticky cache.
        if (playerGroups != null) return;
        EventBus.getDefault().removeStickyEvent(data);
        playerGroups = JsonParser.fromJsonList(data.getJson(), PlayerGroupBeen.class);
        // The start button resumes the episode of the watch history (the player seeks to its progress).
        LiveHistoryDBBeen history = HistoryDao.findByLink(activity.link);
        pendingItem = history == null ? null : PlayPositionUtil.findItem(playerGroups, history.getGroupTitle(), history.getItemTitle());
        items.addAll(playerGroups);
        Collections.sort(items);
        adapter.setNewData(items);
        //设置片名和剧集
        activity.detailPlayer.setPlayerBeen(activity.title, playerGroups);
    }
}
