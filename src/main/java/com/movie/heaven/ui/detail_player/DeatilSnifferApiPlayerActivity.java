/*
 * Runs a video player screen opened either for an item keyed by doubanId or for one keyed by a
 * plugin key and video id, both read from the launching Intent. initView reads the extras, adds
 * DetailSnifferApiPlayerFragment into the frame container, configures the player and wires its
 * listeners. The fragment owns the episode groups, the current group and item, and the
 * snifferLoader, which this activity drives for refresh, all-source lookup and episode navigation.
 * Progress is saved on every onPause to one of two history stores chosen by isDouban(), and
 * setStartButtonClick reads that same store back to resume at the saved episode. Sticky events
 * under keys 108 and 107 show and remove a mini sniffer fragment, and an optional feed ad fills
 * rlAd.
 */
package com.movie.heaven.ui.detail_player;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.gyf.immersionbar.ImmersionBar;
import com.movie.heaven.R;
import com.movie.heaven.been.CurrentPostionBeen;
import com.movie.heaven.been.MiniSnifferExtraBenn;
import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.been.detail_adpter.PlayerGroupBeen;
import com.movie.heaven.been.detail_adpter.PlayerItemBean;
import com.movie.heaven.been.greendao.LiveHistoryDBBeen;
import com.movie.heaven.been.greendao.SnifferHistoryDBBeen;
import com.movie.heaven.been.greendao.plugin_api.PluginConfigVipDBBeen;
import com.movie.heaven.ui.detail_player.mini_sniffer.MiniSnifferProFragment;
import com.movie.heaven.widget.video.MyVideoStandard;
import com.movie.heaven.widget.video.SnifferBaseActivityDetail;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import com.movie.heaven.util.PlayRestriction;
import com.movie.heaven.util.PlayPositionUtil;
import com.movie.heaven.util.ActivityStateUtil;
import com.movie.heaven.util.DateUtils;
import com.movie.heaven.util.DisplayUtil;
import com.movie.heaven.util.LogUtil;
import com.movie.heaven.util.StringUtil;
import com.movie.heaven.util.ToastUtil;
import com.movie.heaven.util.ad.AppConfigHolder;
import com.movie.heaven.util.ad.AdManager;
import com.movie.heaven.util.db.HistoryDao;
import com.movie.heaven.util.db.PluginVipConfigDao;
import com.movie.heaven.util.db.SnifferHistoryDao;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;

import java.util.List;

public class DeatilSnifferApiPlayerActivity extends SnifferBaseActivityDetail<MyVideoStandard> {

    private static final String TAG = "DeatilSnifferApiPlayerActivity";
    //来源：豆瓣
    public static final String EXTRA_DOUBAN_ID = "EXTRA_DOUBAN_ID";  //doubanid
    public static final String EXTRA_DOUBAN_TYPE = "EXTRA_DOUBAN_TYPE"; // doubantype
    public static final String EXTRA_DOUBAN_IMG = "EXTRA_DOUBAN_IMG"; // 豆瓣图片
    public static final String EXTRA_TITLE = "EXTRA_TITLE"; // 标题

    //来源：CMS
    private static final String EXTRA_PLUGIN_KEY = "EXTRA_PLUGIN_KEY"; // 插件key
    private static final String EXTRA_PLUGIN_VIDEO_ID = "EXTRA_PLUGIN_VIDEO_ID"; //插件视频ID

    /**
     * Set only from Intent extras in initExtra; a non-empty doubanId selects the doubanId history
     * store and shows the all-sources button.
     */
    public String doubanId, doubanType, doubanImgUrl;//豆瓣
    /**
     * The empty-string defaults do not survive initExtra, which overwrites both with
     * getStringExtra, so they are null when the doubanId invoke overload opened the screen.
     */
    public String pluginKey = "", pluginVideoId = "";//插件

    /**
     * Used for the restriction check, the player title and both history records.
     */
    public String title;

    //视频
    public GSYVideoOptionBuilder optionVideo;
    /**
     * Created in addDetailFragment during initView and set to null in onDestroy; most handlers
     * read its groupList, currentGroup, currentItem and snifferLoader, so they check it for null
     * first.
     */
    public DetailSnifferApiPlayerFragment detailFragment;
    @BindView(R.id.playerview)
    public MyVideoStandard detailPlayer;

    @BindView(R.id.rl_ad)
    public FrameLayout rlAd;


    /**
     * The restriction check runs before any other extra is read; for a restricted title the
     * activity is finished and the remaining fields stay unset.
     */
    private void initExtra() {
        Intent intent = getIntent();
        title = intent.getStringExtra(EXTRA_TITLE);
        // The first argument is null here, so only the title takes part in the check.
        if (PlayRestriction.isRestricted(null, title)) {
            ToastUtil.show(title + "：此影片暂时无法播放");
            finish();
            return;
        }
        doubanId = intent.getStringExtra(EXTRA_DOUBAN_ID);
        doubanType = intent.getStringExtra(EXTRA_DOUBAN_TYPE);
        doubanImgUrl = intent.getStringExtra(EXTRA_DOUBAN_IMG);

        //插件参数
        pluginVideoId = intent.getStringExtra(EXTRA_PLUGIN_VIDEO_ID);
        pluginKey = intent.getStringExtra(EXTRA_PLUGIN_KEY);

    }


    /**
     * Routes the player's button callbacks into this activity's navigation, refresh and sniffer
     * methods; it needs detailPlayer to be bound before it runs.
     */
    private void initListener() {
        detailPlayer.setClickListener(new MyVideoStandard.IClickListener() {
            @Override
            public void onStartButtonClickListener(View view) {
                setStartButtonClick();
            }

            @Override
            public void onNextSetLeftButtonClickListener(View view) {
                playAdjacent(true);
            }


            @Override
            public void onNextSetRightButtonClickListener(View view) {
                playAdjacent(false);
            }


            @Override
            public void onTopBarRefreshClickListener(View view) {
                //嗅探模式，刷新需要保存播放进度，再刷新
                if (detailFragment == null || detailFragment.currentGroup == null || detailFragment.currentItem == null) {
                    ToastUtil.show("请先选集播放");
                    return;
                } else {
                    // Storing the current position as the seek-on-start point lets the re-sniffed
                    // source resume where the old one stopped.
                    GSYVideoView currentPlayer = getGSYVideoPlayer().getCurrentPlayer();
                    currentPlayer.setSeekOnStart(currentPlayer.getCurrentPositionWhenPlaying());
                }
                // The loading popup is shown first; refreshSnifferVideo then resets the loader and
                // starts a new sniff of the current item.
                detailFragment.snifferLoader.showLoading("正在刷新播放源...");
                refreshSnifferVideo();
            }

            @Override
            public void onCheckSnifferClickListener(View view) {
                //嗅探模式，全源查询，需要保存播放进度
                if (detailFragment == null || detailFragment.currentGroup == null || detailFragment.currentItem == null) {
                    ToastUtil.show("请先选集播放");
                    return;
                } else {
                    GSYVideoView currentPlayer = getGSYVideoPlayer().getCurrentPlayer();
                    currentPlayer.setSeekOnStart(currentPlayer.getCurrentPositionWhenPlaying());

                    // Full screen is left before the loading popup appears so the all-source
                    // lookup is shown in the normal window.
                    ActivityStateUtil.exitFullScreen(DeatilSnifferApiPlayerActivity.this);
                    detailFragment.snifferLoader.showLoading("正在加载全部播放源");
                    detailFragment.snifferLoader.loadAllSources();
                }
            }

            @Override
            public void onCompletionListener() {
                // If detailPlayer is already null the length check is skipped and the next episode
                // is still requested.
                if (detailPlayer != null) {
                    int duration = getGSYVideoPlayer().getCurrentPlayer().getDuration();
                    LogUtil.log(TAG, "onCompletionListener：" + duration);
                    //播放不超过三分钟时不自动播放下一集
                    if (duration <= 180 * 1000) {
                        return;
                    }
                }
                ToastUtil.show("即将开始播放下一集");
                // Reuses the right-button handler, so at the last episode the user sees the
                // no-next-episode toast instead of playback.
                onNextSetRightButtonClickListener(null);
            }
        });

        if (detailPlayer.getBackButton() != null) {
            detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        //锁屏点击事件
        detailPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // Locking turns off both sensor-driven orientation changes and automatic view
                // rotation; unlocking turns them back on.
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                    //锁屏场景autoRotateOn 设置false
                    detailPlayer.getCurrentPlayer().setRotateViewAuto(!lock);
                }
            }

        });

    }

    /**
     * A null or empty doubanId means the plugin route.
     */
    public boolean isDouban() {
        return !StringUtil.isEmpty(doubanId);
    }

    /**
     * Looks up saved history in the store that matches isDouban(); with no record it plays the
     * first item of the first group, otherwise it jumps to the episode whose URL was saved. Any
     * exception from the lookup or the indexing is caught and only printed.
     */
    public void setStartButtonClick() {
        try {
            if (detailFragment == null || detailFragment.groupList == null || detailFragment.groupList.size() == 0) {
                ToastUtil.show("暂无剧集 请尝试其他线路1");
                return;
            }
            boolean isDouban = isDouban();
            SnifferHistoryDBBeen douBanVipHistoryDBBeen = null;
            LiveHistoryDBBeen cmsHistoryDBBeen = null;
            if (isDouban) {
                douBanVipHistoryDBBeen = SnifferHistoryDao.findByDoubanId(doubanId);
            } else {
                cmsHistoryDBBeen = HistoryDao.query(pluginKey, pluginVideoId);
            }
            // Only one lookup runs, so at most one of the two records can be non-null.
            if (douBanVipHistoryDBBeen == null && cmsHistoryDBBeen == null) {
                PlayerGroupBeen playerGroupBeen = detailFragment.groupList.get(0);
                detailFragment.playItem(0, 0, playerGroupBeen.getType(), playerGroupBeen, false);
            } else {
                if (douBanVipHistoryDBBeen != null) {
                    playByUrl(douBanVipHistoryDBBeen.getSourceUrl());
                } else if (cmsHistoryDBBeen != null) {
                    playByUrl(cmsHistoryDBBeen.getItemUrl());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到地址对应的剧集
     *
     * @param sourceUrl
     */
    private void playByUrl(String sourceUrl) {
        // findPosition maps the URL to a group index and an item index inside that group; both are
        // passed, with that group, to playItem.
        CurrentPostionBeen currentPostionBeen = PlayPositionUtil.findPosition(detailFragment.groupList, sourceUrl);
        PlayerGroupBeen playerGroupBeen = detailFragment.groupList.get(currentPostionBeen.getSourcePostion());
        detailFragment.playItem(currentPostionBeen.getSourcePostion(), currentPostionBeen.getVideoPostion(), playerGroupBeen.getType(), playerGroupBeen, false);
    }


    /**
     * @param isLeft true 代表上一个播放,其他代表下一个
     */
    private void playAdjacent(boolean isLeft) {
        // Requires loaded groups and a current item; before the first episode is chosen the user
        // gets a toast instead.
        if (detailFragment == null || detailFragment.groupList == null || detailFragment.groupList.size() == 0 || detailFragment.currentItem == null) {
            ToastUtil.show("请选集播放");
            return;
        }
        String url = detailFragment.currentItem.getVideoUrl();
        // The item is identified by its video URL, falling back to the source URL when the video
        // URL is empty; the neighbour's URL is chosen by the same rule before being passed to playByUrl.
        String itemUrl = StringUtil.isEmpty(url) ? detailFragment.currentItem.getSourceUrl() : detailFragment.currentItem.getVideoUrl();

        //剧集播放逻辑
        PlayerItemBean current = PlayPositionUtil.findAdjacent(detailFragment.groupList, itemUrl, isLeft ? 1 : 2);
        // findAdjacent was given 1 for the previous item and 2 for the next; null means the
        // current item sits at that end of the list.
        if (current != null) {
            String currentUrl = StringUtil.isEmpty(current.getVideoUrl()) ? current.getSourceUrl() : current.getVideoUrl();
            playByUrl(currentUrl);
        } else {
            ToastUtil.show(isLeft ? "暂无上一集" : "暂无下一集");
        }
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context start this screen; the extras go directly
     * on the Intent.
     */
    public static void invoke(Context context, String title, String type, String viewId, String imgUrl) {
        Intent intent = new Intent(context, DeatilSnifferApiPlayerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_DOUBAN_IMG, imgUrl);
        intent.putExtra(EXTRA_DOUBAN_TYPE, type);
        intent.putExtra(EXTRA_DOUBAN_ID, viewId);
        context.startActivity(intent);

    }

    /**
     * The plugin key and video id constants are private, so this overload is how other classes
     * pass them; they travel in a Bundle and initExtra reads them back with getStringExtra.
     */
    public static void invoke(Context context, String pluginKey, String videoId, String title) {
        Intent intent = new Intent(context, DeatilSnifferApiPlayerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PLUGIN_KEY, pluginKey);
        bundle.putString(EXTRA_PLUGIN_VIDEO_ID, videoId);
        bundle.putString(EXTRA_TITLE, title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Needs detailFragment.currentGroup and currentItem, which the refresh button checks first.
     * The loader's finished flag, index and result list are reset so the sniff starts from the
     * beginning; if PluginVipConfigDao returns any config for the group's doubanId and the item's
     * API URL, loadVipSource is used, otherwise loadSource.
     */
    public void refreshSnifferVideo() {
        String doubanId = detailFragment.currentGroup.getDoubanId();
        String apiUrl = detailFragment.currentItem.getApiUrl();
        detailFragment.snifferLoader.finished = false;
        detailFragment.snifferLoader.index = 0;
        detailFragment.snifferLoader.results.clear();
        List<PluginConfigVipDBBeen> vipConfigs = PluginVipConfigDao.query(doubanId, apiUrl, false);
        if (vipConfigs != null && vipConfigs.size() != 0) {
            detailFragment.snifferLoader.loadVipSource(apiUrl, false);
        } else {
            detailFragment.snifferLoader.loadSource(apiUrl, false);
        }
    }


    @Override
    public MyVideoStandard getGSYVideoPlayer() {
        return detailPlayer;
    }

    /**
     * 自动旋转
     */
    @Override
    public boolean getDetailOrientationRotateAuto() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_deatil_sniffer_api_player;
    }

    //获取视频构造器
    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // A new builder is created on each call and kept in optionVideo; title must already be set
        // by initExtra to appear as the video title. setDismissControlTime(6 * 1000) hides the
        // controls after 6000 ms.
        optionVideo = new GSYVideoOptionBuilder();
        optionVideo.setThumbPlay(true)
                .setCacheWithPlay(false)
                .setRotateWithSystem(false)
                .setVideoTitle(title)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setNeedLockFull(true)
                .setSeekRatio(30)//快进 快退的时间倍数。
                .setDismissControlTime(6 * 1000)
                .setShowFullAnimation(true);
        return optionVideo;
    }

    @Override
    public void initVideo() {
        super.initVideo();
        // Runs after the base initVideo so the player's rotation does not follow the system
        // auto-rotate setting.
        orientationUtils.setRotateWithSystem(false);
    }

    //初始化视频构造模式,可重写
    @Override
    public void initVideoBuilderMode() {
        super.initVideoBuilderMode();
        //是否显示全源查询按钮
        if (isDouban()) {
            detailPlayer.setShowCheckSniffer(true);
        } else {
            detailPlayer.setShowCheckSniffer(false);
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        super.onQuitFullscreen(url, objects);
        //refresh
        detailFragment.adapter.notifyDataSetChanged();

    }

    @Override
    public void clickForFullScreen() {

    }

    /**
     * 这是屏幕选择切换方向
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every rotation scrolls the fragment's list back to the top.
        if (detailFragment != null && detailFragment.mRecycler != null) {
            detailFragment.mRecycler.scrollToPosition(0);
            detailFragment.mRecycler.scrollTo(0, 0);
        }
        //仅在已prepared 时交给播放器处理
        if (isStartPrepared) {
            getGSYVideoPlayer().onConfigurationChanged(this, newConfig, orientationUtils, hideActionBarWhenFull(), hideStatusBarWhenFull());
        }
    }

    /**
     * initExtra must come before initVideoBuilderMode, since isDouban reads doubanId. The feed ad
     * is loaded only when ads are on and the feed-video flag is set; its express view replaces
     * whatever rlAd held. AppConfigHolder.showAd runs in every case.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        initExtra();
        addDetailFragment();
        initVideoBuilderMode();
        initListener();
        if (AppConfigHolder.isAdEnabled() && AppConfigHolder.getConfig().isTt_feed_video()) {
            AdManager.getInstance().loadFeedAd(this, 1, new AdManager.FeedAdListener() {
                @Override
                public void onFeedList(GMNativeAd mAd, int position) {
                    if (rlAd != null) {
                        View view = mAd.getExpressView();
                        rlAd.setBackgroundColor(getResources().getColor(R.color.color_white));
                        rlAd.setVisibility(View.VISIBLE);
                        rlAd.removeAllViews();
                        rlAd.addView(view);
                    }
                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onClose() {
                    if (rlAd != null) {
                        rlAd.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdError(String message, int position) {

                }
            });
        }
        AppConfigHolder.showAd(this);
    }

    private void addDetailFragment() {
        // The commit is asynchronous, so the fragment's data is not ready when initView continues;
        // the handlers therefore guard against missing fragment state.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        detailFragment = DetailSnifferApiPlayerFragment.newInstance();
        fragmentTransaction.replace(R.id.frame, detailFragment);
        fragmentTransaction.commit();
    }


    @Override
    public void setStatusBar() {
        ImmersionBar.with(this).statusBarColor(R.color.color_black).init();
    }


    /**
     * 保存历史
     *
     * @param isMust true 保存 播放记录
     */
    public void addHistory(String playType, boolean isMust) {
        int currentDuration = 0;
        int currentProgress = 0;
        if (detailFragment == null || detailFragment.currentItem == null || detailFragment.currentGroup == null) {
            return;
        }
        if (isMust && detailPlayer != null) {
            //获取当前进度，时长不大于 0 则不保存

            currentDuration = getGSYVideoPlayer().getCurrentPlayer().getDuration();
            currentProgress = getGSYVideoPlayer().getCurrentPlayer().getCurrentPositionWhenPlaying();
            if (currentDuration <= 0) {
                return;
            }
        }

        // 来源：嗅探（豆瓣）
        if (isDouban()) {
            try {
                SnifferHistoryDBBeen douBanVipHistoryDBBeen = SnifferHistoryDao.findByDoubanId(doubanId);
                if (douBanVipHistoryDBBeen == null) {
                    douBanVipHistoryDBBeen = new SnifferHistoryDBBeen();
                }
                douBanVipHistoryDBBeen.setTitle(title);
                douBanVipHistoryDBBeen.setType(doubanType);
                douBanVipHistoryDBBeen.setDoubanId(doubanId);//豆瓣id
                // Relies on the fragment's doubanDetail being loaded; if it is null the exception
                // is caught below and nothing is saved.
                douBanVipHistoryDBBeen.setImgUrl(detailFragment.doubanDetail.getPic().getNormal());
                douBanVipHistoryDBBeen.setGroupId(detailFragment.currentGroup.getDoubanId());
                douBanVipHistoryDBBeen.setGroupTitle(detailFragment.currentGroup.getGroupTitle());
                douBanVipHistoryDBBeen.setItemTitle(detailFragment.currentItem.getTitle());
                douBanVipHistoryDBBeen.setSourceUrl(detailFragment.currentItem.getSourceUrl());
                // An empty playType, as passed by onPause, keeps the play type already stored.
                if (!StringUtil.isEmpty(playType)) {
                    douBanVipHistoryDBBeen.setPlayTypeString(playType);
                }
                douBanVipHistoryDBBeen.setSubtitle(detailFragment.doubanDetail.getCard_subtitle()); //简介
                douBanVipHistoryDBBeen.setTime(DateUtils.getCurrentTime());
                if (currentDuration > 0) {
                    douBanVipHistoryDBBeen.setDuration(currentDuration);
                }
                //更新进度
                if (currentProgress > 0) {
                    douBanVipHistoryDBBeen.setProgress(currentProgress);
                }
                SnifferHistoryDao.save(douBanVipHistoryDBBeen);
                LogUtil.log(TAG, "addDouBanHistory: " + douBanVipHistoryDBBeen.toString());
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.log(TAG, "addDouBanHistory：添加到历史记录出错" + e.getMessage());
            }
        } else {
            // 来源：CMS
            try {

                LiveHistoryDBBeen cmsHistoryDBBeen = HistoryDao.query(pluginKey, pluginVideoId);
                if (cmsHistoryDBBeen == null) {
                    cmsHistoryDBBeen = new LiveHistoryDBBeen();
                }
                cmsHistoryDBBeen.setPluginKey(pluginKey);
                // Relies on the fragment's pluginHolder and pluginDetail being loaded; a failure
                // here lands in the catch below.
                cmsHistoryDBBeen.setPluginTitle(detailFragment.pluginHolder.pluginInfo.getName());
                cmsHistoryDBBeen.setVideoId(pluginVideoId);
                cmsHistoryDBBeen.setTitle(title);
                cmsHistoryDBBeen.setImgUrl(detailFragment.pluginDetail.getImgUrl());
                cmsHistoryDBBeen.setData(detailFragment.pluginDetail.getData());
                cmsHistoryDBBeen.setGroupType(detailFragment.currentGroup.getType());
                cmsHistoryDBBeen.setGroupTitle(detailFragment.currentGroup.getGroupTitle());
                // Stored as source URL first, then video URL, which is the reverse of the order
                // used in playAdjacent().
                cmsHistoryDBBeen.setItemUrl(StringUtil.isEmpty(detailFragment.currentItem.getSourceUrl()) ? detailFragment.currentItem.getVideoUrl() : detailFragment.currentItem.getSourceUrl());
                cmsHistoryDBBeen.setItemTitle(detailFragment.currentItem.getTitle());
                if (!StringUtil.isEmpty(playType)) {
                    cmsHistoryDBBeen.setPlayTypeString(playType);
                }
                cmsHistoryDBBeen.setTime(DateUtils.getCurrentTime());
                //更新时长
                if (currentDuration > 0) {
                    cmsHistoryDBBeen.setDuration(currentDuration);
                }
                //更新进度
                if (currentProgress > 0) {
                    cmsHistoryDBBeen.setProgress(currentProgress);
                }
                HistoryDao.save(cmsHistoryDBBeen);
                LogUtil.log(TAG, "addCmsHistory: " + cmsHistoryDBBeen.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // Unlike the doubanId branch, a failure here is shown to the user as a toast.
                ToastUtil.show("addCmsHistory 添加到历史记录出错");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log(TAG, "onPause: ");
        // Progress is saved every time the screen is paused, with an empty playType so the stored
        // play type stays as it is.
        addHistory("", true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AppConfigHolder.isAdEnabled() && AppConfigHolder.getConfig().isTt_feed_video()) {
            // The ad manager is destroyed under the same condition that loaded the feed ad in
            // initView.
            AdManager.getInstance().destroy();
        }
        // Later callbacks that check detailPlayer or detailFragment for null return early after
        // this.
        detailPlayer = null;
        detailFragment = null;
    }


    /**
     * mini 嗅探窗口
     */
    private MiniSnifferProFragment miniSnifferFragment;
    /**
     * Holds only the most recent show transaction; hiding uses a fresh transaction.
     */
    private FragmentTransaction fragmentTransaction;
    @BindView(R.id.web_view_fragment)
    public FrameLayout snifferWebFragment;

    @Override
    public void onReceiveStickyEvent(EventMessage eventMessage) {
        //显示mini
        if (eventMessage.getMsgList().get(108) instanceof MiniSnifferExtraBenn) {
            MiniSnifferExtraBenn miniSnifferExtra = (MiniSnifferExtraBenn) eventMessage.getMsgList().get(108);
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            miniSnifferFragment = MiniSnifferProFragment.newInstance(miniSnifferExtra);
            fragmentTransaction.replace(R.id.web_view_fragment, miniSnifferFragment).commit();
            //清除
            EventMessage.getInstance().removeMessage(108);
        }
        //隐藏
        if (eventMessage.getMsgList().get(107) != null) {
            if (miniSnifferFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(miniSnifferFragment).commit();
                miniSnifferFragment = null;
            }
            //清除
            EventMessage.getInstance().removeMessage(107);
        }
    }

    //弹窗显示时，触摸事件交给弹窗处理
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the event so the player and list underneath get nothing while a
        // popup is shown; the source popup is checked before the loading popup.
        if (detailFragment.snifferLoader.sourcePopup != null && detailFragment.snifferLoader.sourcePopup.isShow()) {
            detailFragment.snifferLoader.sourcePopup.dispatchTouchEvent(ev);
            return true;
        } else if (detailFragment.snifferLoader.loadingPopup != null && detailFragment.snifferLoader.loadingPopup.isShow()) {
            detailFragment.snifferLoader.loadingPopup.dispatchTouchEvent(ev);
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void playVideo(String videoName, String videoUrl, String videoFormat) {
        if (rlAd != null) {
            if (ActivityStateUtil.isForeground(this)) {
                rlAd.setVisibility(View.VISIBLE);
                // Animates over 3000 ms from the current translationY to the screen height minus
                // rlAd's bottom; a 2000 px screen and a 1400 px bottom give a target of 600.
                ObjectAnimator translationY = ObjectAnimator.ofFloat(rlAd, "translationY", rlAd.getTranslationY(), (DisplayUtil.getScreenHeight() - rlAd.getBottom()));
                translationY.setDuration(3000);
                translationY.start();
            } else {
                // Outside the foreground the ad area is hidden instead of animated.
                rlAd.setVisibility(View.GONE);
            }
        }
        // The ad handling runs first, then the base class starts playback.
        super.playVideo(videoName, videoUrl, videoFormat);
    }
}
