package com.movie.heaven.ui.detail_player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylavex.xwebview.been.SnifferVideoInfoBeen;
import com.cylavex.xwebview.sniffer.DetectedVideoUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.movie.heaven.R;
import com.movie.heaven.base.mvp.BaseFragment;
import com.movie.heaven.been.MiniSnifferExtraBenn;
import com.movie.heaven.been.base.BaseConfigBeen;
import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.been.detail_adpter.PlayerGroupBeen;
import com.movie.heaven.been.detail_adpter.PlayerItemBean;
import com.movie.heaven.been.douban.DoubanDetailBeen;
import com.movie.heaven.been.greendao.plugin_api.PluginConfigVipDBBeen;
import com.movie.heaven.been.plugin_cms.mx.PluginMxBean;
import com.movie.heaven.been.plugin_js.PluginJsVideoBeen;
import com.movie.heaven.event.bus.EventPoster;
import com.movie.heaven.net.ApiClient;
import com.movie.heaven.net.observer.HttpObserver;
import com.movie.heaven.ui.browser.vip_dialog.VipJiexiBottomDialog;
import com.movie.heaven.util.ImageLoader;
import com.movie.heaven.util.JsonParser;
import com.movie.heaven.util.StringUtil;
import com.movie.heaven.util.ToastUtil;
import com.movie.heaven.util.db.PluginRepository;
import com.movie.heaven.util.db.PluginVipConfigDao;
import com.movie.heaven.util.plugin.PluginHtmlParser;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The list under the player of DeatilSnifferApiPlayerActivity: the title's detail and its lines
 * of episodes. A Douban launch reads Douban's detail and the sniffer API's lines; a plugin launch
 * reads the CMS plugin's detail page, whose cloud lines hold pages and the other lines videos.
 * An episode plays its video, which snifferLoader sniffs from its page while it is not known.
 */
public class DetailSnifferApiPlayerFragment extends BaseFragment {

    public static DetailSnifferApiPlayerFragment newInstance() {
        return new DetailSnifferApiPlayerFragment();
    }

    public RecyclerView mRecycler;
    public BaseQuickAdapter<PlayerGroupBeen, BaseViewHolder> adapter;
    public ArrayList<PlayerGroupBeen> groupList = new ArrayList<>();
    /**
     * currentGroup and currentItem hold the episode picked last. A round of all lines and its
     * offer read the episode's position from them, so both must stay set while a sniff runs.
     */
    public PlayerGroupBeen currentGroup;
    public PlayerItemBean currentItem;

    public DoubanDetailBeen doubanDetail;
    public PluginHolder pluginHolder = new PluginHolder();
    public PluginJsVideoBeen pluginDetail;

    /**
     * Created with the fragment so that MiniSnifferProFragment can register it as the detector's
     * listener in its onCreate.
     */
    public SnifferLoader snifferLoader = new SnifferLoader();

    private DeatilSnifferApiPlayerActivity activity;
    private View header;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The CMS plugin of a plugin launch.
     */
    public static class PluginHolder {
        public PluginMxBean pluginInfo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_recyclerview;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The cast ties this fragment to DeatilSnifferApiPlayerActivity. Its title, launch fields,
        // player and sniff refresh are used throughout.
        activity = (DeatilSnifferApiPlayerActivity) getActivity();
        mRecycler = getView().findViewById(R.id.recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new BaseQuickAdapter<PlayerGroupBeen, BaseViewHolder>(R.layout.item_sniffer_api_group, groupList) {
            @Override
            protected void convert(BaseViewHolder helper, PlayerGroupBeen group) {
                helper.setText(R.id.tv_title, group.getGroupTitle());
                RecyclerView episodes = helper.getView(R.id.recycler);
                // Rows are recycled between groups, so every bind gives the row a fresh layout
                // manager and an episode adapter over this group's list.
                episodes.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                episodes.setAdapter(episodeAdapter(group));
            }
        };
        // The header is row 0 of the list, which shifts every group row by getHeaderLayoutCount.
        header = LayoutInflater.from(activity).inflate(R.layout.item_sniffer_api_header, mRecycler, false);
        adapter.addHeaderView(header);
        mRecycler.setAdapter(adapter);
        // The title shows before any request answers. Subtitle and cover follow once the detail
        // arrives.
        showHeader(activity.title, null, null);
        // A restricted title has closed the screen already.
        if (activity.isFinishing()) {
            return;
        }
        if (activity.isDouban()) {
            loadDouban();
        } else {
            loadPlugin();
        }
    }

    private BaseQuickAdapter<PlayerItemBean, BaseViewHolder> episodeAdapter(final PlayerGroupBeen group) {
        BaseQuickAdapter<PlayerItemBean, BaseViewHolder> episodes = new BaseQuickAdapter<PlayerItemBean, BaseViewHolder>(R.layout.item_sniffer_api_episode, group.getList()) {
            @Override
            protected void convert(BaseViewHolder helper, PlayerItemBean item) {
                helper.setText(R.id.tv_title, item.getTitle());
                // Watched episodes are greyed.
                helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, item.isClick() ? R.color.app_text_898989 : R.color.app_text_424242));
            }
        };
        episodes.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With sniff false, an episode whose video is already known plays without being
                // sniffed again.
                playItem(groupList.indexOf(group), position, group.getType(), group, false);
            }
        });
        return episodes;
    }

    private void showHeader(String title, String subtitle, String imgUrl) {
        ((TextView) header.findViewById(R.id.tv_title)).setText(title);
        ((TextView) header.findViewById(R.id.tv_subtitle)).setText(subtitle);
        // A null cover leaves the image view as it was.
        if (imgUrl != null) {
            ImageLoader.load(activity, imgUrl, (ImageView) header.findViewById(R.id.iv_cover));
        }
    }

    private void showGroups(List<PlayerGroupBeen> groups) {
        // groupList is the adapter's own list, so it is refilled in place rather than replaced.
        groupList.clear();
        groupList.addAll(groups);
        adapter.notifyDataSetChanged();
        // The player is handed the same lines as the list.
        activity.detailPlayer.setPlayerBeen(activity.title, groups);
        // An empty answer still clears the list and the player before the toast.
        if (groupList.isEmpty()) {
            ToastUtil.show("暂无播放源");
        }
    }

    private void loadDouban() {
        // Detail and lines are requested at once and may answer in either order. Header and list
        // are filled independently, so the lines stay usable when the detail fails. doubanDetail
        // stays null until then.
        ApiClient.getInstance().getDoubanDetail(activity.doubanType, activity.doubanId).subscribe(new HttpObserver<DoubanDetailBeen>(disposables) {
            @Override
            public void onNext(DoubanDetailBeen detail) {
                doubanDetail = detail;
                showHeader(detail.getTitle(), detail.getCard_subtitle(), detail.getPic() == null ? null : detail.getPic().getNormal());
            }
        });
        ApiClient.getInstance().getSnifferSources(activity.doubanId).subscribe(new HttpObserver<List<PlayerGroupBeen>>(disposables) {
            @Override
            public void onNext(List<PlayerGroupBeen> groups) {
                showGroups(groups);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.show("播放源加载失败，请稍后重试");
            }
        });
    }

    /**
     * The plugin's detail page (detailUrl with {id}): a cloud line's urls are pages (put into the
     * item's split template at {url} when it has one); the other lines' urls are videos.
     */
    private void loadPlugin() {
        pluginHolder.pluginInfo = PluginRepository.getPlugin(activity.pluginKey);
        // Without a plugin or its detail url nothing is requested, and the list stays empty.
        if (pluginHolder.pluginInfo == null || StringUtil.isEmpty(pluginHolder.pluginInfo.getDetailUrl())) {
            ToastUtil.show("当前资源已失效，请重新搜索观看");
            return;
        }
        // For example, "detail/{id}" with pluginVideoId "42" gives "detail/42".
        String url = pluginHolder.pluginInfo.getDetailUrl().replace("{id}", activity.pluginVideoId);
        ApiClient.getInstance().getHtml(url).subscribe(new HttpObserver<String>(disposables) {
            @Override
            public void onNext(String html) {
                pluginDetail = PluginHtmlParser.parseVideo(1, html);
                List<com.movie.heaven.been.detail_js.player.PlayerGroupBeen> lines = PluginHtmlParser.parsePlayerGroups(1, activity.pluginKey, html);
                // Both the detail and the lines are needed. If either cannot be read, the screen
                // shows only the title.
                if (pluginDetail == null || lines == null) {
                    ToastUtil.show("详情加载失败，请稍后重试");
                    return;
                }
                showHeader(pluginDetail.getVideoTitle(), pluginDetail.getInfo(), pluginDetail.getImgUrl());
                List<PlayerGroupBeen> groups = new ArrayList<>();
                for (com.movie.heaven.been.detail_js.player.PlayerGroupBeen line : lines) {
                    List<PlayerItemBean> items = new ArrayList<>();
                    for (com.movie.heaven.been.detail_js.player.PlayerItemBean item : line.getList()) {
                        // For example, split "s?u={url}" with playUrl "ab" gives "s?u=ab". With no
                        // split, the page is the playUrl itself.
                        String page = StringUtil.isEmpty(item.getSplit()) ? item.getPlayUrl() : item.getSplit().replace("{url}", item.getPlayUrl());
                        // Type 2 items carry their page and no video yet, so playItem sniffs them.
                        // Items of other lines carry their playUrl as both page and video.
                        items.add(line.getType() == 2 ? new PlayerItemBean(item.getTitle(), page, null)
                                : new PlayerItemBean(item.getTitle(), item.getPlayUrl(), item.getPlayUrl()));
                    }
                    // The line type is kept so playItem can tell lines of pages from lines of
                    // videos.
                    groups.add(new PlayerGroupBeen(line.getGroupTitle(), line.getType(), items));
                }
                showGroups(groups);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.show("详情加载失败，请稍后重试");
            }
        });
    }

    /**
     * Plays episode itemPosition of the line group (at groupPosition): a line of pages (type 2)
     * plays the episode's video once known, sniffed from its page before (and again when sniff is
     * true); the other lines play their urls.
     */
    public void playItem(int groupPosition, int itemPosition, int type, PlayerGroupBeen group, boolean sniff) {
        currentGroup = group;
        currentItem = group.getList().get(itemPosition);
        currentItem.setClick(true);
        // Adding the header count offsets the row past the header. Rebinding the row greys the
        // episode just picked.
        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + groupPosition);
        // Lines other than type 2 always play at once. A type 2 episode plays at once only when
        // its video is known and sniff is false.
        if (type != 2 || (!sniff && !StringUtil.isEmpty(currentItem.getVideoUrl()))) {
            play();
        } else {
            snifferLoader.showLoading("正在嗅探播放源...");
            activity.refreshSnifferVideo();
        }
    }

    private void play() {
        activity.playVideo(activity.title + " · " + currentItem.getTitle(), currentItem.getVideoUrl());
        activity.addHistory("内置播放器", false);
    }

    @Override
    public void onDestroyView() {
        // clear() disposes the pending requests, so no answer reaches a view that is gone.
        disposables.clear();
        super.onDestroyView();
    }

    /**
     * Sniffs the video of an episode: the screen's mini sniffer window (EventMessage 108 shows it,
     * 107 hides it) loads the episode's page behind its API, and its DetectedVideoUtil reports here.
     * One page gives the current episode its video (loadSource, loadVipSource); a round of all
     * lines (loadAllSources) sniffs the current episode on each line in turn (index) and offers
     * the videos found (results) in sourcePopup.
     */
    public class SnifferLoader implements DetectedVideoUtil.OnDetectedListener {

        /**
         * Set once a sniff has an outcome or is cancelled. While it is true, later reports are
         * ignored.
         */
        public boolean finished;
        /**
         * The line of a round. It is also the position a one-page sniff gives the window, and
         * findings with another position are dropped.
         */
        public int index;
        public List<SnifferVideoInfoBeen> results = new ArrayList<>();
        public BasePopupView sourcePopup;
        public BasePopupView loadingPopup;
        private boolean all;

        /**
         * A loading popup whose button stops the sniffing.
         */
        public void showLoading(String message) {
            // At most one loading popup is shown at a time.
            if (loadingPopup != null) {
                loadingPopup.dismiss();
            }
            // Neither touch outside nor back closes it. Only its cancel button or close() does.
            loadingPopup = new XPopup.Builder(getActivity()).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                    .asConfirm("请稍候", message, null, "取消", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            finished = true;
                            close();
                        }
                    }, null, true).show();
        }

        /**
         * Sniffs the episode's page behind apiUrl: the current episode, or with all the episode of
         * line index in a round of all lines.
         */
        public void loadSource(String apiUrl, boolean all) {
            this.all = all;
            PlayerItemBean item = all ? episode(index) : currentItem;
            // For example, apiUrl "p?url=" and source "x/1" load "p?url=x/1". An empty apiUrl
            // loads the page itself.
            String page = StringUtil.isEmpty(apiUrl) ? item.getSourceUrl() : apiUrl + item.getSourceUrl();
            // The window is passed index as its position, so its findings pass the check in
            // onSnifferSuccess.
            EventMessage.getInstance().putMessage(108, new MiniSnifferExtraBenn(page, index));
            EventPoster.postSticky(EventMessage.getInstance());
        }

        /**
         * As loadSource, behind the first VIP parse line of the server config (apiUrl when there
         * is none).
         */
        public void loadVipSource(final String apiUrl, final boolean all) {
            ApiClient.getInstance().getConfig(VipJiexiBottomDialog.CONFIG_FLAG).subscribe(new HttpObserver<List<BaseConfigBeen>>(disposables) {
                @Override
                public void onNext(List<BaseConfigBeen> list) {
                    // Only the first config entry is read, its value a JSON list of parse lines.
                    // The first of those is used.
                    List<VipJiexiBottomDialog.JiexiApi> apis = list.isEmpty() ? null : JsonParser.fromJsonList(list.get(0).getValue(), VipJiexiBottomDialog.JiexiApi.class);
                    loadSource(apis == null || apis.isEmpty() ? apiUrl : apis.get(0).getUrl(), all);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // A failed config still sniffs, behind apiUrl.
                    loadSource(apiUrl, all);
                }
            });
        }

        public void loadAllSources() {
            finished = false;
            index = -1;
            results.clear();
            nextLine();
        }

        /**
         * The next line of a round of all lines, behind its VIP parse when it is marked so; after
         * the last one the round ends and offers its videos.
         */
        private void nextLine() {
            index++;
            if (index >= groupList.size()) {
                // finished is set before close, so a late report cannot restart the round.
                finished = true;
                close();
                offerResults();
                return;
            }
            PlayerItemBean item = episode(index);
            // A line shorter than the current episode's position is passed over. The recursion
            // goes no deeper than the number of lines.
            if (item == null) {
                nextLine();
                return;
            }
            // Whether a line goes behind a VIP parse is looked up by the line's doubanId and the
            // episode's apiUrl.
            List<PluginConfigVipDBBeen> vipConfigs = PluginVipConfigDao.query(groupList.get(index).getDoubanId(), item.getApiUrl(), false);
            if (vipConfigs.size() != 0) {
                loadVipSource(item.getApiUrl(), true);
            } else {
                loadSource(item.getApiUrl(), true);
            }
        }

        /**
         * The episode of this line at the current episode's position, or null on a shorter line.
         */
        private PlayerItemBean episode(int line) {
            // For example, the third episode (position 2) on a line of 2 episodes gives null.
            int position = currentGroup.getList().indexOf(currentItem);
            List<PlayerItemBean> list = groupList.get(line).getList();
            return position < list.size() ? list.get(position) : null;
        }

        private void close() {
            // EventMessage 107 hides the mini sniffer window.
            EventMessage.getInstance().putMessage(107);
            EventPoster.postSticky(EventMessage.getInstance());
            if (loadingPopup != null) {
                loadingPopup.dismiss();
            }
        }

        private void offerResults() {
            if (results.isEmpty()) {
                ToastUtil.show("未找到其他播放源");
                return;
            }
            String[] names = new String[results.size()];
            for (int i = 0; i < names.length; i++) {
                // For example, a line title and a video format joined as "title · format".
                names[i] = groupList.get(results.get(i).getWebViewListPostion()).getGroupTitle() + " · " + results.get(i).getVideoFormat();
            }
            sourcePopup = new XPopup.Builder(getActivity()).asCenterList("选择播放源", names, new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    int line = results.get(position).getWebViewListPostion();
                    PlayerGroupBeen group = groupList.get(line);
                    // Every result comes from a line that has an episode at this position, so
                    // get(item) is in range. Storing the video lets playItem play it without
                    // sniffing.
                    int item = currentGroup.getList().indexOf(currentItem);
                    group.getList().get(item).setVideoUrl(results.get(position).getVideoUrl());
                    playItem(line, item, group.getType(), group, false);
                }
            }).show();
        }

        /**
         * A video of the page: the first one plays, or in a round of all lines is the line's and
         * the round goes on. Late findings of an ended round or of an earlier line are dropped.
         */
        @Override
        public void onSnifferSuccess(SnifferVideoInfoBeen info) {
            if (finished || info.getWebViewListPostion() != index) {
                return;
            }
            // In a round, the first finding of a line ends that line. Further findings of it are
            // dropped once index has moved on.
            results.add(info);
            if (all) {
                nextLine();
                return;
            }
            // finished is set first, so other videos of the same page are ignored.
            finished = true;
            close();
            currentItem.setVideoUrl(info.getVideoUrl());
            play();
        }

        /**
         * The page gave no video in time.
         */
        @Override
        public void onSnifferFinish() {
            // A cancelled or ended sniff reports nothing more. In a round, a line without a video
            // is passed over.
            if (finished) {
                return;
            }
            if (all) {
                nextLine();
                return;
            }
            finished = true;
            close();
            ToastUtil.show("未嗅探到播放源，请刷新或切换线路");
        }

        @Override
        public void onTickDelegate(int remainingSeconds) {
        }
    }
}
