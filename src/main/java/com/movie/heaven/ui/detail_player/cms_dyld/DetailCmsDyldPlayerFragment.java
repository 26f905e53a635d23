/*
 * Shows the detail screen for one video from a source plugin. loadDetail fills the plugin's detail
 * URL template with the host activity's video id and hands it to a DetailPresenter. returnHtmlData
 * then parses the HTML into a video bean and player groups, fills the sorted display list and sets
 * up the activity's player. Episode clicks are routed by player type to the built-in player, a
 * player chooser, a download helper or the in-app browser, and each route records history through
 * the activity. The handlers share currentGroup and currentItem, which are set before each action.
 */
package com.movie.heaven.ui.detail_player.cms_dyld;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.material.snackbar.Snackbar;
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
import com.movie.heaven.been.plugin_cms.mx.PluginMxBean;
import com.movie.heaven.been.plugin_js.PluginJsVideoBeen;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.detail_player.js_dyld.dialog.DetailSummaryDialog;
import com.movie.heaven.ui.detail_player.js_dyld.dialog.QQBrowserDownloadDialog;
import com.movie.heaven.ui.detail_player.utils.ChoicePlayerDialog;
import com.movie.heaven.ui.dlan.DlanDialogActivity;
import com.movie.heaven.ui.other.about.AboutActivity;
import com.cylavex.xwebview.util.webutil.XWebSetting;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.movie.heaven.presenter.detail.DetailPresenter;
import com.movie.heaven.presenter.detail.PageContract;
import com.movie.heaven.base.page.PageConfig;
import com.movie.heaven.widget.dialog.MessageDialog;
import com.movie.heaven.util.plugin.PluginHtmlParser;
import com.movie.heaven.util.ClipboardUtil;
import com.movie.heaven.util.ImageLoader;
import com.movie.heaven.util.LogUtil;
import com.movie.heaven.util.StringUtil;
import com.movie.heaven.util.ToastUtil;
import com.movie.heaven.util.ad.AppConfigHolder;
import com.movie.heaven.util.ad.AdManager;
import com.movie.heaven.util.db.CollectionDao;
import com.movie.heaven.util.db.HistoryDao;
import com.movie.heaven.util.db.PluginRepository;
import com.movie.heaven.util.PlayerHelper;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DetailCmsDyldPlayerFragment extends BasePageingPresenterFragment<DetailPresenter, List<BaseMultiSort>>
        implements PageContract.PagingView, DetailAdapter.PlayerItemListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * The bundle is empty; every input comes from fields on the host activity (pluginType,
     * pluginKey, videoId), so the host activity must set these before initView runs.
     */
    public static DetailCmsDyldPlayerFragment newInstance() {
        Bundle bundle = new Bundle();
        DetailCmsDyldPlayerFragment fragment = new DetailCmsDyldPlayerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.recycler)
    public GlideRecyclerView mRecycler;

    public DetailAdapter adapter;

    @Override
    public BaseQuickAdapter createAdapter() {
        // Created once with no data, so repeated calls return the same adapter that bindListeners
        // and returnHtmlData later use.
        if (adapter == null) {
            adapter = new DetailAdapter(null);
        }
        return adapter;
    }

    @Override
    public PageConfig getPageConfig() {
        PageConfig page = super.getPageConfig();
        // The whole detail arrives in one HTML response, so paging is turned off and loadMoreData
        // stays empty.
        page.setLoadMoreEnabled(false);
        return page;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        // Returning null means there is no pull-to-refresh; reloading goes through onReload
        // instead.
        return null;
    }

    @Override
    public void onReload() {
        loadDetail();
    }

    public PluginJsVideoBeen videoBean;
    public List<PlayerGroupBeen> groups;


    /**
     * Only plugin type 1 produces a URL: "{id}" in the plugin's detail template is replaced by the
     * video id, so ".../detail/{id}" with id "42" becomes ".../detail/42". Any exception, such as
     * a failed plugin lookup, is caught and shows a toast saying the resource has expired and
     * should be searched again.
     */
    public void loadDetail() {
        String url = "";
        try {
            if (activity.pluginType == 1) {
                pluginBean = PluginRepository.getPlugin(activity.pluginKey);
                String detailUrl = pluginBean.getDetailUrl();
                if (!StringUtil.isEmpty(detailUrl)) {
                    url = detailUrl.replace("{id}", activity.videoId);
                }
            }
            // A new presenter is attached to this fragment on every load, so its result comes back
            // through returnHtmlData or onError.
            DetailPresenter detailPresenter = new DetailPresenter();
            detailPresenter.attachView(this);
            detailPresenter.loadHtml(url);
            LogUtil.log("PluginCmsJsoupUtil", url);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("当前资源已失效，请重新搜索观看");
        }
    }

    public PluginMxBean pluginBean;

    @Override
    public void returnHtmlData(String html) {
        // The response can arrive after onDestroyView has cleared activity; in that case it is
        // ignored.
        if (activity == null) {
            return;
        }
        videoBean = PluginHtmlParser.parseVideo(activity.pluginType, html);
        groups = PluginHtmlParser.parsePlayerGroups(activity.pluginType, pluginBean.getKey(), html);
        // If either parse step fails, the error page is shown and nothing is added to the list.
        if (groups == null || videoBean == null) {
            showError(true);
            return;
        }

        activity.title = videoBean.getVideoTitle();
        // The poster image view is set on the option builder before build(detailPlayer), so the
        // player shows the cover before playback.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.load(getContext(), videoBean.getImgUrl(), imageView);
        activity.optionVideo.setThumbImageView(imageView);
        activity.optionVideo.build(activity.detailPlayer);

        // History is keyed by plugin key and video id. A hit makes the player seek to the saved
        // progress and sets the tip to "group · item"; a miss leaves the tip null.
        LiveHistoryDBBeen history = HistoryDao.query(activity.pluginKey, activity.videoId);
        String tip = null;
        if (history != null) {
            activity.detailPlayer.setSeekOnStart(history.getProgress());
            tip = history.getGroupTitle() + " · " + history.getItemTitle();
        }
        displayList.add(new DetailTipBeen(tip));
        // The nav row carries the title and whether a collection record exists; this flag drives
        // the collect button toggle in onItemChildClick.
        displayList.add(new DetailDyldNavBeen(1, activity.title, CollectionDao.query(activity.pluginKey, activity.videoId) != null));

        String host = null;
        try {
            host = StringUtil.parseUrl(pluginBean.getDetailUrl()).getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!StringUtil.isEmpty(host)) {
            displayList.add(new DetailCopyRightBeen(pluginBean.getName(), host));
        }
        displayList.addAll(groups);

        // The rows are ordered by BaseMultiSort's natural ordering, not by the order they were
        // added.
        Collections.sort(displayList);
        adapter.setNewData(displayList);
        // The player receives all groups, not just the chosen episode.
        activity.detailPlayer.setPlayerBeen(activity.title, groups);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // activity must be assigned before loadDetail, which reads its plugin fields; listeners
        // are bound after the adapter exists.
        activity = (DetailCmsDyldPlayerActivity) getActivity();
        initRecyclerView(new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        loadDetail();
        bindListeners();
    }

    private void bindListeners() {
        adapter.setOnItemChildClickListener(this);
        adapter.setPlayerListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_recyclerview;
    }

    /**
     * A single list that is handed to the adapter by setNewData, so the adapter displays these
     * rows.
     */
    private List<BaseMultiSort> displayList = new LinkedList<>();

    @Override
    public void onError(int code, String msg) {
        showError(true);
    }

    @Override
    public void loadMoreData() {

    }


    @Override
    public void onDestroyView() {
        // Clearing activity turns any late returnHtmlData into a no-op. The download helper is
        // released so it does not outlive the view.
        if (activity != null) {
            activity = null;
        }
        if (playerHelper != null) {
            playerHelper.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof DetailAdapter) {
            // The item is read by position; only the collect branch uses it, and that branch casts
            // it to the nav row.
            MultiItemEntity baseMultiSort = ((DetailAdapter) adapter).getItem(position);
            switch (view.getId()) {
                default:
                    // every other child view needs an episode that is already playing
                    String src = activity.detailPlayer.getUrl();
                    if (StringUtil.isEmpty(src)) {
                        ToastUtil.show("请先选择剧集后操作（长按集数）");
                    } else {
                        // Casting opens the DLNA dialog with the playing URL and title; download
                        // opens a popup dialog for that URL.
                        switch (view.getId()) {
                            case R.id.btn_dlan:
                                DlanDialogActivity.invoke(activity, src, activity.detailPlayer.getTitle());
                                break;
                            case R.id.btn_download:
                                new XPopup.Builder(activity)
                                        .asCustom(new QQBrowserDownloadDialog(activity, src)).show();
                                break;
                        }

                    }
                    break;
                case R.id.btn_share:
                    ClipboardUtil.share(getActivity());
                    break;
                case R.id.tv_shengming:
                    AboutActivity.invoke(getActivity(), "《版权与免责声明》", "mianze_text");
                    break;
                case R.id.tv_jianjie:
                    if (videoBean == null) {
                        ToastUtil.show("简介获取失败 请重新加载");
                    } else {
                        new XPopup.Builder(activity)
                                .asCustom(new DetailSummaryDialog(activity, videoBean)).show();
                    }
                    break;
                case R.id.btn_collect:
                    // Collecting stores plugin key, video id, title, plugin name, image and data,
                    // then flips the flag on the row and replaces it. The snackbar is anchored to
                    // the first child of the content view.
                    DetailDyldNavBeen detailNavBeen = ((DetailDyldNavBeen) baseMultiSort);
                    if (!detailNavBeen.isCollect()) {
                        PluginJsVideoBeen htmlBeen = videoBean;
                        if (htmlBeen == null) {
                            ToastUtil.show("获取影片信息失败，无法收藏");
                            return;
                        }
                        CollectionDao.insert(new CollectionDBBeen(activity.pluginKey, activity
                                .videoId, htmlBeen.getVideoTitle(), pluginBean.getName(),
                                videoBean.getImgUrl(), videoBean.getData()));
                        detailNavBeen.setCollect(true);
                        this.adapter.setData(position, detailNavBeen);
                        Snackbar.make(((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0), "已收藏", Snackbar.LENGTH_SHORT).show();
                    } else {
                        CollectionDao.delete(activity.pluginKey, activity.videoId);
                        detailNavBeen.setCollect(false);
                        this.adapter.setData(position, detailNavBeen);
                        Snackbar.make(((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0), "已取消", Snackbar.LENGTH_SHORT).show();
                    }

                    this.adapter.notifyDataSetChanged();
                    break;
            }

        }
    }


    @Override
    public void onPlayerItemLongClick(DetailPlayerAllAdapter adapter, int playerIndex, int index,
                                      int playerType, PlayerGroupBeen group) {
        // Type 2 sources can't play in the built-in player, so a tip points to the sniff option on
        // the play page. Other types play directly, skipping the chooser.
        if (playerType == 2) {
            MessageDialog.showTip(getActivity(), "提示", "如需缓存/投屏，请点击进入播放页后，右上角选择\"嗅探当前资源\"后操作", "确定");
        } else {
            currentGroup = group;
            currentItem = group.getList().get(index);
            playEpisode(playerIndex, index);
        }
    }

    public PlayerGroupBeen currentGroup;
    public PlayerItemBean currentItem;
    public PlayerItemBean extraItem;

    /**
     * The indices point into groups. When feed video ads are on, the ad is removed before
     * playback. The player title is "video title · episode title".
     */
    public void playEpisode(int groupPosition, int itemPosition) {
        if (groups == null) {
            ToastUtil.show("初始化失败 请重新加载");
            return;
        }
        currentGroup = groups.get(groupPosition);
        currentItem = currentGroup.getList().get(itemPosition);
        if (AppConfigHolder.isAdEnabled() && AppConfigHolder.getConfig().isTt_feed_video()) {
            AdManager.getInstance().removeAd(activity.rlAd);
            activity.iv_ad_close.setVisibility(View.GONE);
        }
        activity.playVideo(activity.title + " · " + currentItem.getTitle(), currentItem.getPlayUrl());
        currentItem.setClick(true);
        // The adapter row is offset by where the groups start: if groups begin at row 3 and
        // groupPosition is 1, row 4 is redrawn to show the clicked state.
        adapter.notifyItemChanged(adapter.getPlayerGroupPosition() + groupPosition);
        activity.addHistory(currentGroup.getGroupTitle(), currentItem.getTitle(), "内置播放器", false);
        AppConfigHolder.showAd(getActivity());
    }

    /**
     * Picking the built-in player hands off to playEpisode and closes the dialog; any other choice
     * only records history under that option's name.
     */
    public void showPlayerChooser(int playerType, final int groupPosition, final int position) {
        if (groups == null) {
            ToastUtil.show("初始化失败 请重新加载");
            return;
        }
        currentGroup = groups.get(groupPosition);
        currentItem = currentGroup.getList().get(position);
        ChoicePlayerDialog dialog = new ChoicePlayerDialog(activity, new ChoicePlayerBean
                (playerType, videoBean.getVideoTitle(), currentItem.getTitle(), currentItem.getPlayUrl()), groups);

        dialog.setListener(new ChoicePlayerDialog.OnChoiceListener() {
            @Override
            public void onOptionSelected(String type) {
                if (type.equals("内置播放器")) {
                    playEpisode(groupPosition, position);
                    dialog.dismiss();
                } else {
                    activity.addHistory(currentGroup.getGroupTitle(), currentItem.getTitle(), type, false);
                }
            }
        });
        new XPopup.Builder(activity).asCustom(dialog).show();

        // The episode is marked clicked as soon as the dialog opens, whatever the user picks.
        currentItem.setClick(true);
        adapter.notifyItemChanged(adapter.getPlayerGroupPosition() + groupPosition);
    }

    private PlayerHelper playerHelper;

    /**
     * Static accessors for the download helper on a given instance. setHelper replaces the field
     * without releasing the previous helper and returns the helper it was given.
     */
    public static PlayerHelper getHelper(DetailCmsDyldPlayerFragment mInstance) {
        return mInstance.playerHelper;
    }

    public static PlayerHelper setHelper(DetailCmsDyldPlayerFragment mInstance, PlayerHelper playerHelper) {
        mInstance.playerHelper = playerHelper;
        return playerHelper;
    }

    @Override
    public void onPlayerItemClick(DetailPlayerAllAdapter adapter, int playerIndex, int index,
                                  int playerType, PlayerGroupBeen group) {
        currentGroup = group;
        currentItem = group.getList().get(index);
        // Type 0 goes straight to the chooser, type 1 first asks online versus download, and type
        // 2 opens the browser.
        switch (playerType) {
            case 0:
                showPlayerChooser(playerType, playerIndex, index);
                break;
            case 1:
                new XPopup.Builder(getContext())
                        .asBottomList("请选择：",
                                new String[]{"在线播放", "迅雷下载"}, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // Option 1 downloads the play URL through a fresh helper;
                                        // option 0 opens the chooser with type 1.
                                        switch (position) {
                                            case 1:
                                                currentItem.setClick(true);
                                                DetailCmsDyldPlayerFragment.this.adapter.notifyDataSetChanged();
                                                // Kept in a field so onDestroyView can release it; a
                                                // second download releases the first.
                                                if (playerHelper != null) playerHelper.release();
                                                playerHelper = PlayerHelper.create(getActivity());
                                                playerHelper.download(currentItem.getPlayUrl());

                                                // History is recorded under the download option's
                                                // name, using the group passed to this click.
                                                activity.addHistory(group.getGroupTitle(), currentItem.getTitle(), "迅雷下载", false);
                                                AppConfigHolder.showAd(getActivity());
                                                break;
                                            case 0:
                                                showPlayerChooser(1, playerIndex, index);
                                                break;
                                        }
                                    }
                                }).show();
                break;
            case 2:
                currentItem.setClick(true);
                this.adapter.notifyDataSetChanged();

                // The browser is set to filter downloads, custom schemes and JS alerts, and the
                // app's own settings enable ads.
                XWebSetting webSettings = new XWebSetting();
                webSettings.setFilterDownLoad(true);
                webSettings.setFilterScheme(true);
                webSettings.setFilterJsAlert(true);

                MyWebSetting myWebSettings = new MyWebSetting();
                myWebSettings.setShowAd(true);

                String parsePlayerUrl = currentItem.getPlayUrl();
                // A split template wraps the play URL: "P?u={url}" with "v.m3u8" becomes
                // "P?u=v.m3u8", and the VIP button is hidden in that case.
                if (!StringUtil.isEmpty(currentItem.getSplit())) {
                    parsePlayerUrl = currentItem.getSplit().replace("{url}", parsePlayerUrl);
                    myWebSettings.setHideVipBtn(true);
                }

                BrowserActivity.invoke(getContext(), parsePlayerUrl, webSettings, myWebSettings);
                activity.addHistory(group.getGroupTitle(), currentItem.getTitle(), "云播放", false);
                // A non-empty header means this source needs parsing, so a toast points the user
                // to the parse option at the bottom.
                if (!StringUtil.isEmpty(currentItem.getHeader())) {
                    ToastUtil.show("此资源需要解析后观看，请点击底部\"影视解析\"");
                }
                break;
        }
    }

    /**
     * The host activity cast from getActivity() in initView and set to null in onDestroyView. The
     * click handlers and playEpisode dereference it.
     */
    public DetailCmsDyldPlayerActivity activity;
}
