/*
 * Plays a video whose details come from a site plugin. The link's host selects a stored rule, the
 * presenter fetches the page, and the page HTML runs in a hidden web view with the rule's scripts.
 * The resulting video info arrives as a sticky EventBus event, which sets the title and cover on
 * the player. The episode groups and the current and pending items live in
 * DetailJsDyldPlayerFragment, which this activity drives for auto-next, the next and previous
 * buttons, the start button and the copy menu. The position is saved to the history table on
 * pause, and EventBus registration follows onStart and onStop.
 */
package com.movie.heaven.ui.detail_player.js_dyld;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.movie.heaven.R;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.CurrentPostionBeen;
import com.movie.heaven.been.detail_js.player.PlayerGroupBeen;
import com.movie.heaven.been.detail_js.player.PlayerItemBean;
import com.movie.heaven.been.greendao.LiveHistoryDBBeen;
import com.movie.heaven.been.jsbride.EventJsDetailInfo;
import com.movie.heaven.been.plugin_js.PlugInDBBeen;
import com.movie.heaven.been.plugin_js.PluginJsBeen;
import com.movie.heaven.been.plugin_js.PluginJsVideoBeen;
import com.movie.heaven.ui.login.LoginActivity;
import com.movie.heaven.ui.other.reward.RewardActivity;
import com.movie.heaven.widget.video.MyVideoStandard;
import com.movie.heaven.widget.video.SnifferBaseActivityDetail;
import com.cylavex.xwebview.JSBrideX5Util_Ready;
import com.cylavex.xwebview.base.x5webview.X5WebView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.movie.heaven.presenter.detail.DetailPresenter;
import com.movie.heaven.presenter.detail.PageContract;
import com.movie.heaven.store.AppConfigManager;
import com.movie.heaven.web.JsBridge;
import com.movie.heaven.util.PlayPositionUtil;
import com.movie.heaven.util.ClipboardUtil;
import com.movie.heaven.util.ImageLoader;
import com.movie.heaven.util.JsonParser;
import com.movie.heaven.util.LogUtil;
import com.movie.heaven.util.StringUtil;
import com.movie.heaven.util.DateUtils;
import com.movie.heaven.util.ToastUtil;
import com.movie.heaven.util.ad.AppConfigHolder;
import com.movie.heaven.util.ad.AdManager;
import com.movie.heaven.util.db.HistoryDao;
import com.movie.heaven.util.db.PluginDao;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/*
 * 插件的视频播放页面activity
 * */
public class DetailJsDyldPlayerActivity extends SnifferBaseActivityDetail<MyVideoStandard>
        implements PageContract.PagingView {
    //插件ajax访问页面
    @BindView(R.id.webview)
    public X5WebView webView;
    private static final String TAG = "DetailJsDyldPlayerActivity";
    //播放器
    @BindView(R.id.playerview)
    public MyVideoStandard detailPlayer;
    /**
     * Bundle keys shared by invoke and readIntentExtras, so both sides must use the same
     * constants.
     */
    private static final String EXTRA_LINK_KEY = "EXTRA_LINK";
    private static final String EXTRA_VIDEO_TITLE_KEY = "EXTRA_VIDEO_TITLE";

    //视频播放信息是ajax写入给webview，然后在activity进行显示的
    private PluginJsVideoBeen videoBeen;

    /**
     * Starts the page for a detail link, with a title that is shown until the plugin's own title
     * arrives. NEW_TASK lets callers pass a non-Activity context.
     */
    public static void invoke(Context context, String link, String title) {
        Intent intent = new Intent(context, DetailJsDyldPlayerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle extras = new Bundle();
        extras.putString(EXTRA_LINK_KEY, link);
        extras.putString(EXTRA_VIDEO_TITLE_KEY, title);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    /**
     * Holds the episode groups, the current and pending items and the list adapter. It is set in
     * initFragment and cleared in onDestroy, so callbacks that run later check it for null.
     */
    private DetailJsDyldPlayerFragment playerFragment;

    /**
     * Puts the fragment into the frame container. The commit is scheduled rather than run at once,
     * so the fragment's views are not ready when this returns.
     */
    private void initFragment() {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        playerFragment = DetailJsDyldPlayerFragment.newInstance();
        beginTransaction.replace(R.id.frame, playerFragment);
        beginTransaction.commit();
    }


    /**
     * Maps each event key to a script. It is built in initPluginModule and passed with the page
     * HTML to the web view in returnHtmlData, and it stays null if the plugin lookup fails.
     */
    private Map<String, String> jsEvents;
    //链接是设定的详情页链接
    public String link = "";
    //整个插件的规则
    public PluginJsBeen plugin;
    /**
     * Starts as the intent title and is replaced by the plugin's video title once onEvent runs;
     * the copy-all menu text uses it.
     */
    public String title;

    /**
     * Must run before initPluginModule, whose host lookup reads link; fills link and title from
     * the extras written by invoke.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            link = extras.getString(EXTRA_LINK_KEY);
            title = extras.getString(EXTRA_VIDEO_TITLE_KEY);
        }
    }

    /*
     * 将记录保存到历史记录
     * */
    public void addHistory(String group, String item, String type, boolean isContinuePlay) {
        // Without video info from the plugin there is no title, cover or data to store, so nothing
        // is saved.
        if(null==videoBeen){
            return;
        }
        try {

            int duration = 0;
            int progress = 0;
            // Only a continue-play save stores the player position; otherwise duration and
            // progress stay 0. A duration of 0 or less means nothing is loaded yet, so no record
            // is written.
            if (isContinuePlay) {
                duration = detailPlayer.getDuration();
                progress = detailPlayer.getCurrentPositionWhenPlaying();
                if (duration <= 0) {
                    return;
                }
            }
            // Keeps one history row per detail link: an existing row is updated in place,
            // otherwise a new row is inserted.
            LiveHistoryDBBeen db = HistoryDao.findByLink(link);
            if (null == db) {
                db = new LiveHistoryDBBeen(
                        link,
                        videoBeen.getVideoTitle(),
                        videoBeen.getImgUrl(),
                        videoBeen.getData(),
                        plugin.getTitle(),
                        group,
                        item,
                        type,
                        duration,
                        progress
                );
                //添加到历史记录表
                HistoryDao.insert(db);
            } else {
                // On update, the video title and plugin name keep their values from the first
                // insert, while the timestamp is reset to the current time.
                db.setImgUrl(videoBeen.getImgUrl());
                db.setData(videoBeen.getData());
                db.setGroupTitle(group);
                db.setItemTitle(item);
                db.setPlayTypeString(type);
                db.setTime(DateUtils.getCurrentTime());
                db.setDuration(duration);
                db.setProgress(progress);
                //更新历史记录表
                HistoryDao.update(db);
            }
            LogUtil.log(TAG, "addHistory: " + db.toString());
        } catch (Exception e) {
            // Any failure here, for example a null plugin, ends in a toast instead of propagating
            // out of onPause.
            e.printStackTrace();
            ToastUtil.show("添加到历史记录出错");
        }
    }

    /**
     * Creates a fresh builder on each call and keeps it in optionVideo, which onEvent later
     * extends with the cover and builds onto the player. The title used is whatever title holds at
     * call time.
     */
    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        optionVideo = new GSYVideoOptionBuilder();
        optionVideo
                .setThumbPlay(true)
                .setCacheWithPlay(false)
                .setRotateWithSystem(false)
                .setVideoTitle(title)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setNeedLockFull(true)
                .setSeekRatio(30)
                .setShowFullAnimation(false);
        return optionVideo;
    }

    /**
     * Shared between getGSYVideoOptionBuilder and onEvent; onEvent expects it to be set already.
     */
    public GSYVideoOptionBuilder optionVideo;

    /**
     * Finds the stored rule by the link's host and parses it, then maps the detail-info and
     * player-list scripts to their event keys. Finally it asks the presenter to fetch the page
     * with the rule's user agent, and the result comes back through returnHtmlData or onError. Any
     * failure, such as no rule for the host, shows the resource-expired toast and leaves plugin or
     * jsEvents unset.
     */
    public void initPluginModule() {
        try {
            // The bridge is attached to the web view before any HTML is loaded into it.
            JSBrideX5Util_Ready.initWebView(webView, new JsBridge());
            PlugInDBBeen db = PluginDao.findByHost(StringUtil.parseUrl(link).getHost());
            plugin = JsonParser.fromJson(db.getRule(), PluginJsBeen.class);
            jsEvents = new HashMap<>();
            //获取视频信息的交互脚本
            jsEvents.put("EVENT_DETAIL_INFO", plugin.getVideoInfoPlugin().getVideoInfoJS());
            PluginJsBeen.VideoInfoPluginBean videoInfoPlugin = plugin.getVideoInfoPlugin();
            jsEvents.put("EVENT_DETAIL_PLAYER", videoInfoPlugin.getPlayersJS());
            DetailPresenter detailPresenter = new DetailPresenter();
            // Attaching this activity as the view routes the presenter's callbacks here.
            detailPresenter.attachView(this);
            detailPresenter.loadHtml(link, db.getUserAgent());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("当前资源已失效，请重新搜索观看");
        }
    }

    /**
     * Left empty, so a full-screen click does nothing extra on this page.
     */
    @Override
    public void clickForFullScreen() {

    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return true;
    }

    @Override
    public void initVideo() {
        super.initVideo();
        // Applied after super so it replaces the orientation setting made during the base setup.
        orientationUtils.setRotateWithSystem(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_js_dyld_player;
    }


    @BindView(R.id.rl_ad)
    public FrameLayout rlAd;
    @BindView(R.id.iv_ad_close)
    public ImageView iv_ad_close;

    /**
     * The order matters: the extras supply the link, the link selects the plugin and starts the
     * page load, and then the fragment and the player builder are set up.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        readIntentExtras();
        initPluginModule();
        initFragment();
        initVideoBuilderMode();

        initListeners();
        // The feed ad is shown only when ads are on and the config enables feed video ads;
        // onDestroy checks the same pair before removing it.
        if (AppConfigHolder.isAdEnabled() && AppConfigHolder.getConfig().isTt_feed_video()) {
            AdManager.getInstance().showFeedAd(this, rlAd, iv_ad_close);
        }
    }

    private void initListeners() {
        // Closing removes the ad from its container and hides the close button itself.
        iv_ad_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.getInstance().removeAd(rlAd);
                iv_ad_close.setVisibility(View.GONE);
            }
        });
        detailPlayer.setClickListener(new MyVideoStandard.IClickListener() {
            @Override
            public void onCompletionListener() {
                // On completion, direction 2 asks for the item after the current URL, and
                // getPosition turns that item into group and item indexes for playItem. A null
                // item means the last episode has finished.
                String url = detailPlayer.getUrl();
                PlayerItemBean item = PlayPositionUtil.findAdjacent(playerFragment.playerGroups, url, 2);
                if (null == item) {
                    ToastUtil.show("已经全部播放完成");
                    return;
                }
                CurrentPostionBeen info = PlayPositionUtil.getPosition(playerFragment.playerGroups, item);
                playerFragment.playItem(info.getSourcePostion(), info.getVideoPostion());
            }

            @Override
            public void onStartButtonClickListener(View view) {
                setStartButtonClick();
            }

            @Override
            public void onNextSetRightButtonClickListener(View view) {
                String url = detailPlayer.getUrl();
                PlayerItemBean item = PlayPositionUtil.findAdjacent(
                        playerFragment.playerGroups, url, 2);
                if (null == item) {
                    ToastUtil.show("已经没有下一集了，等待更新吧");
                    return;
                }
                // Only the next button shows an ad before switching; auto-advance and the previous
                // button do not.
                AppConfigHolder.showAd(DetailJsDyldPlayerActivity.this);
                CurrentPostionBeen info = PlayPositionUtil.getPosition(playerFragment.playerGroups, item);
                playerFragment.playItem(info.getSourcePostion(), info.getVideoPostion());
            }

            @Override
            public void onNextSetLeftButtonClickListener(View view) {
                String url = detailPlayer.getUrl();
                // Direction 1 looks for the item before the current URL.
                PlayerItemBean item = PlayPositionUtil.findAdjacent(
                        playerFragment.playerGroups, url, 1);
                if (null == item) {
                    ToastUtil.show("已经没有上一集了");
                    return;
                }
                CurrentPostionBeen info = PlayPositionUtil.getPosition(playerFragment.playerGroups, item);
                playerFragment.playItem(info.getSourcePostion(), info.getVideoPostion());
            }

            @Override
            public void onTopBarMoreClickListener(View v) {
                // Index 0 copies the current play URL and index 1 copies every episode of every
                // group. Both require login first and VIP rights second, and each failed check
                // shows a dialog and returns.
                new XPopup.Builder(DetailJsDyldPlayerActivity.this)
                        .atView(v)
                        .asAttachList(new String[]{"复制播放直链", "复制全部剧集"}, new int[]{}, new OnSelectListener() {
                            @Override
                            public void onSelect(int which, String title) {
                                if (!MyApp.isLogin()) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(DetailJsDyldPlayerActivity.this);
                                    builder.setTitle("提示");
                                    builder.setCancelable(false);
                                    builder.setMessage("请先登录账号");
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            LoginActivity.invoke(DetailJsDyldPlayerActivity.this);
                                        }
                                    });
                                    builder.setNegativeButton("取消", null);
                                    builder.create().show();
                                    return;
                                }
                                // A logged-in user without VIP rights gets a dialog that leads to
                                // the reward page instead.
                                if (!AppConfigHolder.hasVipRights()) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(DetailJsDyldPlayerActivity.this);
                                    builder.setTitle("提示");
                                    builder.setCancelable(false);
                                    builder.setMessage("此功能仅开放至尊VIP，请开通后使用！");
                                    builder.setPositiveButton("去打赏开通", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            //去打赏页面
                                            RewardActivity.invoke(DetailJsDyldPlayerActivity.this);
                                        }
                                    });
                                    builder.setNegativeButton("取消", null);
                                    builder.create().show();
                                    return;
                                }
                                switch (which) {
                                    case 0: {
                                        String s = detailPlayer.getUrl();
                                        // An empty URL means no episode has been picked yet.
                                        if (StringUtil.isEmpty(s)) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(DetailJsDyldPlayerActivity.this);
                                            builder.setTitle("提示");
                                            builder.setCancelable(false);
                                            builder.setMessage("请先选择剧集后再操作");
                                            builder.setPositiveButton("确定", null);
                                            builder.create().show();
                                            return;
                                        }
                                        // The clipboard text is the title in book-title marks, the
                                        // URL, a separator line and the download link from the app
                                        // config.
                                        ClipboardUtil.copy(DetailJsDyldPlayerActivity.this,
                                                "《" + detailPlayer.getTitle() + "》\n" + s + "\n=========================\n" + "获取更多内容请下载APP " +
                                                        AppConfigManager.getConfig().getDownload_url()+"\n" +
                                                        "(链接请复制到浏览器打开)"
                                        );
                                        AlertDialog.Builder builder = new AlertDialog.Builder(DetailJsDyldPlayerActivity.this);
                                        builder.setTitle("提示");
                                        builder.setCancelable(false);
                                        builder.setMessage("播放直链已经复制");
                                        builder.setPositiveButton("确定", null);
                                        builder.create().show();
                                        break;
                                    }
                                    case 1: {
                                        // The header counts the groups, then each group gets a
                                        // line numbered from 1, followed by one title-and-URL line
                                        // per episode. For example, two groups of three episodes
                                        // give one header, two group lines and six episode lines
                                        // before the trailer.
                                        String playerList = "《" + DetailJsDyldPlayerActivity.this.title + "》共有" + playerFragment.playerGroups.size() + "条线路\n";
                                        for (int i = 0; i < playerFragment.playerGroups.size(); i++) {
                                            PlayerGroupBeen playerGroupBeen = playerFragment.playerGroups.get(i);
                                            playerList += ("线路" + (i + 1) + "：\n");
                                            for (PlayerItemBean playerItemBean : playerGroupBeen.getList()) {
                                                playerList += (playerItemBean.getTitle() + "：" + playerItemBean.getPlayUrl() + "\n");
                                            }
                                        }
                                        playerList += ("=========================\n" + "获取更多内容请下载APP " +
                                                AppConfigManager.getConfig().getDownload_url()+"\n" +
                                                "(链接请复制到浏览器打开)"
                                        );
                                        ClipboardUtil.copy(DetailJsDyldPlayerActivity.this, playerList);
                                        AlertDialog.Builder builder = new AlertDialog.Builder(DetailJsDyldPlayerActivity.this);

                                        builder.setTitle("提示");
                                        builder.setCancelable(false);
                                        builder.setMessage("剧集已全部复制");
                                        builder.setPositiveButton("确定", null);
                                        builder.create().show();
                                        break;
                                    }
                                }
                            }
                        }).show();
            }
        });
        // The back button may be absent, so only an existing one is wired to close the page.
        if (detailPlayer.getBackButton() != null) {
            detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        //锁定控制
        detailPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // While locked, the orientation helper and the player's auto-rotate are both
                // turned off, and unlocking turns them back on.
                if (orientationUtils != null) {
                    //锁定时禁止旋转屏幕
                    orientationUtils.setEnable(!lock);
                    detailPlayer.getCurrentPlayer().setRotateViewAuto(!lock);
                }
            }
        });
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void returnHtmlData(String htmlData) {
        // Runs the page HTML in the web view together with the event scripts; the video info they
        // yield is handled in onEvent.
        JSBrideX5Util_Ready.loadHtml(webView, jsEvents, htmlData);
        //延时3秒进行检测视频信息是否获取到了
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //判断视频插件信息是否获取到了
                if (null == videoBeen) {
                    ClipboardUtil.onParseTimeout(DetailJsDyldPlayerActivity.this);
                }
            }
        }, 3000);
    }

    @Override
    public void setStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_black)
                .init();
    }

    @Override
    public MyVideoStandard getGSYVideoPlayer() {
        return detailPlayer;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the change to the player only once playback has been prepared.
        if (isStartPrepared) {
            getGSYVideoPlayer().onConfigurationChanged(this, newConfig, orientationUtils,
                    hideActionBarWhenFull(), hideStatusBarWhenFull());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same condition as initView, so the ad is removed only when it was requested.
        if (AppConfigHolder.isAdEnabled() && AppConfigHolder.getConfig().isTt_feed_video()) {
            AdManager.getInstance().removeAd(rlAd);
            iv_ad_close.setVisibility(View.GONE);
        }
        // Stops the web view so its scripts end with the page. The nulls let callbacks that run
        // later see that the page is gone.
        JSBrideX5Util_Ready.stopWebView(webView);
        detailPlayer = null;
        playerFragment = null;
    }

    @Override
    public void onError(int code, String msg) {
        // Presenter errors are shown by the fragment; after onDestroy the fragment is null and the
        // error is dropped.
        if (null != playerFragment) {
            playerFragment.onError(code, msg);
        }
    }

    /*
     * 获取播放信息和播放列表
     * */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventJsDetailInfo event) {
        // Sticky events are delivered again each time onStart registers, so the event is removed
        // once handled, and any later one is ignored once videoBeen is set.
        if (null == event) {
            return;
        }
        if (null != videoBeen) {
            return;
        }
        //保证只执行一次
        EventBus.getDefault().removeStickyEvent(event);
        // Parses the page's JSON into video info, whose title replaces the intent title.
        videoBeen = JsonParser.fromJson(event.getJson(), PluginJsVideoBeen.class);
        title = videoBeen.getVideoTitle();
        //1.构造封面ImageView
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.load(this, videoBeen.getImgUrl(), imageView);
        //2.设置封面
        optionVideo.setThumbImageView(imageView);
        // Builds the stored options plus the new cover onto detailPlayer.
        optionVideo.build(detailPlayer);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log(TAG, "onPause: ");
        // Each guard covers a state with nothing to save: a destroyed page, no video info, or an
        // empty episode list.
        if (null == detailPlayer) {
            return;
        }
        if (null == playerFragment) {
            return;
        }
        if (null == videoBeen) {
            return;
        }
        List<PlayerGroupBeen> playerGroups = playerFragment.playerGroups;
        if (null == playerGroups) {
            return;
        }
        if (0 == playerGroups.size()) {
            return;
        }
        //将数据添加到数据库中
        if (null != playerFragment.currentGroup && null != playerFragment.currentItem) {
            // Saves only when an episode is current; addHistory still skips the save if the player
            // has no duration yet.
            addHistory(playerFragment.currentGroup.getGroupTitle(), playerFragment.currentItem.getTitle(), "在线播放", true);
        }
    }

    /**
     * 退出全屏
     *
     * @param url       url
     * @param objects   object
     */
    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        super.onQuitFullscreen(url, objects);
        // Refreshes the episode list after leaving full screen so its item views are bound again.
        playerFragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        // Registering here delivers the sticky detail event even if it was posted before the page
        // started.
        super.onStart();
        //注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // Unregistered while stopped, so events are not delivered to a hidden page; onStart
        // registers again.
        super.onStop();
        //解绑
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Opens the fragment's player choice. With no pending item, it uses the first group at item 0;
     * otherwise it uses the group and index found for the pending item. Missing or empty groups
     * and any exception end in the no-episodes toast.
     */
    public void setStartButtonClick() {
        try {
            if (null == playerFragment || null == playerFragment.playerGroups) {
                ToastUtil.show("暂无剧集 请尝试其他线路");
                return;
            }
            if (0 == playerFragment.playerGroups.size()) {
                ToastUtil.show("暂无剧集 请尝试其他线路");
                return;
            }
            PlayerItemBean pendingItem = playerFragment.pendingItem;
            if (null == pendingItem) {
                PlayerGroupBeen playerGroupBeen = playerFragment.playerGroups.get(0);
                playerFragment.showPlayerChoice(playerGroupBeen.getType(), 0, 0);
                return;
            }
            //获取位置信息
            CurrentPostionBeen info = PlayPositionUtil.getPosition(playerFragment.playerGroups, pendingItem);
            PlayerGroupBeen playerGroupBeen = playerFragment.playerGroups.get(info.getSourcePostion());
            playerFragment.showPlayerChoice(playerGroupBeen.getType(), info.getSourcePostion(), info.getVideoPostion());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("暂无剧集 请尝试其他线路");
        }
    }
}
