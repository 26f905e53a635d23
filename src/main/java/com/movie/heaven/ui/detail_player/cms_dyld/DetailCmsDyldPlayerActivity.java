/*
 * Runs a video detail screen: it reads the plugin type, plugin key, video id and title from the
 * launching intent, puts a DetailCmsDyldPlayerFragment into R.id.frame, sets up the player and
 * wires the player's callbacks. Episode navigation (completion, previous, next and the start
 * button) reads the fragment's groups and current item. It finds the neighbouring item with
 * PlayPositionUtil and asks the fragment to play it by source and video position. The fragment
 * field is the shared state: initView assigns it before the listeners are bound, and onDestroy
 * clears it along with detailPlayer. On pause the current group, item and play progress are saved
 * to the history store under pluginKey and videoId, and a feed ad is shown in rlAd when the config
 * allows it.
 */
package com.movie.heaven.ui.detail_player.cms_dyld;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.movie.heaven.R;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.CurrentPostionBeen;
import com.movie.heaven.been.detail_js.player.PlayerGroupBeen;
import com.movie.heaven.been.detail_js.player.PlayerItemBean;
import com.movie.heaven.been.greendao.LiveHistoryDBBeen;
import com.movie.heaven.ui.login.LoginActivity;
import com.movie.heaven.ui.other.reward.RewardActivity;
import com.movie.heaven.widget.video.MyVideoStandard;
import com.movie.heaven.widget.video.SnifferBaseActivityDetail;

import com.movie.heaven.store.AppConfigManager;
import com.movie.heaven.util.PlayPositionUtil;
import com.movie.heaven.util.ClipboardUtil;
import com.movie.heaven.util.LogUtil;
import com.movie.heaven.util.StringUtil;
import com.movie.heaven.util.DateUtils;
import com.movie.heaven.util.ToastUtil;
import com.movie.heaven.util.ad.AppConfigHolder;
import com.movie.heaven.util.ad.AdManager;
import com.movie.heaven.util.db.HistoryDao;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;

public class DetailCmsDyldPlayerActivity extends SnifferBaseActivityDetail<MyVideoStandard> {
    private static final String TAG = "DetailCmsDyldPlayerActivity";

    /**
     * Bundle keys shared by invoke, which writes them, and readIntentExtras, which reads them
     * back; both sides must use the same constants.
     */
    private static final String EXTRA_PLUGIN_TYPE = "EXTRA_PLUGIN_TYPE";
    private static final String EXTRA_PLUGIN_KEY = "EXTRA_PLUGIN_KEY";
    private static final String EXTRA_VIDEO_ID = "EXTRA_VIDEO_ID";
    private static final String EXTRA_VIDEO_TITLE = "EXTRA_VIDEO_TITLE";

    /**
     * Filled from the intent in readIntentExtras; pluginKey and videoId together are the key of
     * the history record, and title feeds both the player title and the copied episode list.
     */
    public int pluginType;
    public String pluginKey = "";
    public String videoId = "";
    public String title;
    public GSYVideoOptionBuilder optionVideo;

    private DetailCmsDyldPlayerFragment fragment;

    @BindView(R.id.playerview)
    public MyVideoStandard detailPlayer;
    @BindView(R.id.rl_ad)
    public FrameLayout rlAd;
    @BindView(R.id.iv_ad_close)
    public ImageView iv_ad_close;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a context that is not an Activity; all four
     * values travel in one Bundle.
     */
    public static void invoke(Context context,int pluginType,String pluginKey,String videoId,String title) {
        Intent intent = new Intent(context, DetailCmsDyldPlayerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_PLUGIN_TYPE, pluginType);
        bundle.putString(EXTRA_PLUGIN_KEY, pluginKey);
        bundle.putString(EXTRA_VIDEO_ID, videoId);
        bundle.putString(EXTRA_VIDEO_TITLE, title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_cms_dyld_player;
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return true;
    }

    //是否支持滑动返回
    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void setStatusBar() {
        ImmersionBar.with(this).statusBarColor(R.color.color_black).init();
    }

    /**
     * Reads title, so it gives a real title only after readIntentExtras has run, which initView
     * does before initVideoBuilderMode.
     */
    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        optionVideo = new GSYVideoOptionBuilder();
        optionVideo.setThumbPlay(true)
                .setCacheWithPlay(false)//是否边缓存边播放
                .setRotateWithSystem(false)
                .setVideoTitle(title)//原始标题
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false).setNeedLockFull(true)
                .setSeekRatio(30f)
                .setShowFullAnimation(false);
        return optionVideo;
    }

    /**
     * Rotation with the system setting is turned off again after the base setup, matching
     * setRotateWithSystem(false) in the option builder.
     */
    @Override
    public void initVideo() {
        super.initVideo();
        orientationUtils.setRotateWithSystem(false);
    }

    @Override
    public MyVideoStandard getGSYVideoPlayer() {
        return detailPlayer;
    }

    /**
     * Every callback here dereferences fragment, so this must run after initFragment has assigned
     * it; that is the order initView uses.
     */
    private void bindListeners() {
        iv_ad_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance().removeAd(rlAd);
                iv_ad_close.setVisibility(View.GONE);
            }
        });
        detailPlayer.setClickListener(new MyVideoStandard.IClickListener() {
            //播放完成后自动播放下一集
            @Override
            public void onCompletionListener() {
                // On completion the adjacent item is found with direction code 2, the same code
                // the next button uses; a null result means nothing follows, so a toast is shown
                // and playback stops.
                String uri = detailPlayer.getUrl();
                PlayerItemBean curItem = PlayPositionUtil.findAdjacent(fragment.groups,uri,2);
                if (curItem == null) {
                    ToastUtil.show("已经全部播放完成");
                    return;
                }
                // getPosition turns the found item into a source (group) index and a video index,
                // which is what playEpisode takes.
                CurrentPostionBeen postionBeen = PlayPositionUtil.getPosition(fragment.groups,curItem);
                fragment.playEpisode(postionBeen.getSourcePostion(),postionBeen.getVideoPostion());
            }

            @Override
            public void onStartButtonClickListener(View v) {
                setStartButtonClick();
            }

            @Override
            public void onNextSetLeftButtonClickListener(View v) {
                // Uses direction code 1 for the previous episode; when none exists the toast says
                // so and nothing is played.
                String uri = detailPlayer.getUrl();
                PlayerItemBean curItem = PlayPositionUtil.findAdjacent(fragment.groups,uri,1);
                if (curItem == null) {
                    ToastUtil.show("已经没有上一集了");
                    return;
                }
                CurrentPostionBeen postionBeen = PlayPositionUtil.getPosition(fragment.groups,curItem);
                fragment.playEpisode(postionBeen.getSourcePostion(),postionBeen.getVideoPostion());
            }

            @Override
            public void onNextSetRightButtonClickListener(View v) {
                String uri = detailPlayer.getUrl();
                PlayerItemBean curItem = PlayPositionUtil.findAdjacent(fragment.groups,uri,2);
                if (curItem == null) {
                    ToastUtil.show("已经没有下一集了，等待更新吧");
                    return;
                }
                // Only the next button shows an ad before switching; completion and the previous
                // button switch without one.
                AppConfigHolder.showAd(DetailCmsDyldPlayerActivity.this);

                CurrentPostionBeen postionBeen = PlayPositionUtil.getPosition(fragment.groups,curItem);
                fragment.playEpisode(postionBeen.getSourcePostion(),postionBeen.getVideoPostion());
            }

            @Override
            public void onTopBarMoreClickListener(View v) {
                // The index i passed to onSelect follows the order of this array: 0 copies the
                // current link and 1 copies every episode.
                new XPopup.Builder(DetailCmsDyldPlayerActivity.this).atView(v).asAttachList(
                        new String[]{
                                "复制播放直链",
                                "复制全部剧集"
                        },
                        new int[0], new OnSelectListener() {
                            @Override
                            public void onSelect(int i, String s) {
                                // Login is checked first and VIP rights second, and each failure
                                // shows a non-cancelable dialog and returns, so no copy happens
                                // unless both pass.
                                if (!MyApp.isLogin()) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(DetailCmsDyldPlayerActivity.this);
                                    builder.setTitle("提示");
                                    builder.setCancelable(false);
                                    builder.setMessage("请先登录账号");
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            LoginActivity.invoke(DetailCmsDyldPlayerActivity.this);
                                        }
                                    });
                                    builder.setNegativeButton("取消", null);
                                    builder.create().show();
                                    return;
                                }
                                if (!AppConfigHolder.hasVipRights()) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(DetailCmsDyldPlayerActivity.this);
                                    builder.setTitle("提示");
                                    builder.setCancelable(false);
                                    builder.setMessage("此功能仅开放至尊VIP，请开通后使用！");
                                    builder.setPositiveButton("去打赏开通", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            RewardActivity.invoke(DetailCmsDyldPlayerActivity.this);
                                        }
                                    });
                                    builder.setNegativeButton("取消", null);
                                    builder.create().show();
                                    return;
                                }
                                switch (i){
                                    case 0:
                                        // If nothing is loaded yet, the link is empty, so a dialog
                                        // asks the user to pick an episode first and nothing is
                                        // copied.
                                        String link = detailPlayer.getUrl();
                                        if (StringUtil.isEmpty(link)) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(DetailCmsDyldPlayerActivity.this);
                                            builder.setTitle("提示");
                                            builder.setCancelable(false);
                                            builder.setMessage("请先选择剧集后再操作");
                                            builder.setPositiveButton("确定", null);
                                            builder.create().show();
                                            return;
                                        }

                                        // The copied text is the title in 《》, the link, a
                                        // separator line and the download URL from the app config.
                                        String copy = "《" + detailPlayer.getTitle() + "》\n";
                                        copy += link + "\n";
                                        copy += "=========================\n";
                                        copy += "获取更多内容请下载APP " + AppConfigManager.getConfig().getDownload_url() + "\n(链接请复制到浏览器打开)";
                                        ClipboardUtil.copy(DetailCmsDyldPlayerActivity.this, copy);

                                        AlertDialog.Builder builder = new AlertDialog.Builder(DetailCmsDyldPlayerActivity.this);
                                        builder.setTitle("提示");
                                        builder.setCancelable(false);
                                        builder.setMessage("播放直链已经复制");
                                        builder.setPositiveButton("确定", null);
                                        builder.create().show();
                                        break;
                                    case 1:
                                        // Lists every group as 线路1, 线路2, and so on (numbered j +
                                        // 1), each followed by "title：url" lines; with two groups
                                        // of three items the text has a header, two group lines
                                        // and six item lines.
                                        String copy2 = "《" +title + "》共有" + fragment.groups.size() + "条线路\n";
                                        for (int j = 0; j < fragment.groups.size(); j++) {
                                            PlayerGroupBeen playerGroupBeen = fragment.groups.get(j);
                                            copy2 += "线路" + (j + 1) + "：\n";
                                            for (PlayerItemBean playerItemBean : playerGroupBeen.getList()) {
                                                copy2 += playerItemBean.getTitle() + "：" + playerItemBean.getPlayUrl() + "\n";
                                            }
                                        }
                                        copy2 += "=========================\n";
                                        copy2 += "获取更多内容请下载APP " + AppConfigManager.getConfig().getDownload_url() + "\n(链接请复制到浏览器打开)";
                                        ClipboardUtil.copy(DetailCmsDyldPlayerActivity.this, copy2);

                                        AlertDialog.Builder builder2 = new AlertDialog.Builder(DetailCmsDyldPlayerActivity.this);
                                        builder2.setTitle("提示");
                                        builder2.setCancelable(false);
                                        builder2.setMessage("剧集已全部复制");
                                        builder2.setPositiveButton("确定", null);
                                        builder2.create().show();

                                        break;
                                }
                            }
                        }).show();
            }
        });
        //设置返回键
        if (detailPlayer.getBackButton() != null)
            detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DetailCmsDyldPlayerActivity.this.finish();
                }
            });

        //锁状态下不能旋转屏幕
        detailPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                    detailPlayer.getCurrentPlayer().setRotateViewAuto(!lock);
                }
            }
        });

    }

    /**
     * Assumes that a present intent carries extras; a missing int key gives 0, and a missing
     * string key replaces the empty-string defaults with null.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            pluginType = bundle.getInt(EXTRA_PLUGIN_TYPE);
            pluginKey = bundle.getString(EXTRA_PLUGIN_KEY);
            videoId = bundle.getString(EXTRA_VIDEO_ID);
            title = bundle.getString(EXTRA_VIDEO_TITLE);
        }
    }

    @Override
    public void clickForFullScreen() {

    }

    /**
     * commit() is asynchronous, so the fragment's views and data lists are not ready immediately
     * after this returns; callers must tolerate empty or null groups.
     */
    private void initFragment() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        fragment = DetailCmsDyldPlayerFragment.newInstance();
        transaction.replace(R.id.frame, fragment);
        transaction.commit();
    }

    /**
     * Order matters: the intent extras first (the title is needed by the builder), then the
     * fragment (needed by the listeners), then the player, then the listeners.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        readIntentExtras();
        initFragment();

        initVideoBuilderMode();
        bindListeners();

        // The feed ad needs both the global ad switch and the feed-video flag; onDestroy tests the
        // same condition before removing it.
        if (AppConfigHolder.isAdEnabled() && AppConfigHolder.getConfig().isTt_feed_video()) {
            AdManager.getInstance().showFeedAd(this, rlAd, iv_ad_close);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // The change is passed to the player only once playback has been prepared; before that,
        // only the activity handles it.
        if (isStartPrepared) {
            getGSYVideoPlayer().onConfigurationChanged(this, newConfig, orientationUtils, hideActionBarWhenFull(), hideStatusBarWhenFull());
        }
    }

    /**
     * Clearing detailPlayer and fragment after the ad cleanup makes the null checks in onPause and
     * addHistory skip any later calls.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AppConfigHolder.isAdEnabled() && AppConfigHolder.getConfig().isTt_feed_video()) {
            AdManager.getInstance().removeAd(rlAd);
            iv_ad_close.setVisibility(View.GONE);
        }
        detailPlayer = null;
        fragment = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log(TAG,"onPause: ");
        // History is saved only when a group and an episode are actually selected, and it is
        // marked as continue-play so the current progress is stored.
        if (detailPlayer != null && fragment != null && fragment.groups!= null && fragment.groups.size() != 0 && fragment.currentGroup != null && fragment.currentItem != null){
            addHistory(fragment.currentGroup.getGroupTitle(),fragment.currentItem.getTitle(),"在线播放",true);
        }
    }

    /**
     * Keeps one history record per pluginKey and videoId: an existing record is updated with a
     * fresh time, otherwise a new one is inserted with the video and plugin details from the
     * fragment. When isContinuePlay is false, the duration and progress are stored as 0. Any
     * exception is caught and shown as a toast instead of crashing.
     */
    public void addHistory(String groupTitle, String itemTitle, String typeString, boolean isContinuePlay) {
        try {
            if (fragment == null || fragment.currentGroup == null){
                return;
            }
            int duration = 0;
            int progress = 0;
            if (isContinuePlay){
                duration = detailPlayer.getDuration();
                progress = detailPlayer.getCurrentPositionWhenPlaying();
                // A duration of 0 or less means no media is loaded, so the save is dropped
                // entirely rather than recording progress against an empty duration.
                if (duration <= 0){
                    return;
                }
            }
            LiveHistoryDBBeen been = HistoryDao.query(pluginKey,videoId);
            if (been == null){
                been = new LiveHistoryDBBeen(pluginKey, videoId,
                        fragment.videoBean.getVideoTitle(),
                        fragment.videoBean.getImgUrl(),
                        fragment.videoBean.getData(),
                        fragment.pluginBean.getName(),
                        groupTitle,itemTitle,typeString,duration,progress);
                HistoryDao.insert(been);
            }else{
                been.setImgUrl(fragment.videoBean.getImgUrl());
                been.setData(fragment.videoBean.getData());
                been.setGroupTitle(groupTitle);
                been.setItemTitle(itemTitle);
                been.setPlayTypeString(typeString);
                been.setTime(DateUtils.getCurrentTime());
                been.setDuration(duration);
                been.setProgress(progress);
                HistoryDao.update(been);
            }
            LogUtil.log(TAG,"addHistory: " + been.toString());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("添加到历史记录出错");
        }
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        super.onQuitFullscreen(url, objects);
        // The episode list adapter is redrawn after leaving fullscreen; this assumes the fragment
        // is still attached.
        fragment.adapter.notifyDataSetChanged();
    }

    /**
     * Opens the player chooser for the selected episode, or for group 0, item 0 when none is
     * selected yet, using the group's type. Missing groups and any failure while resolving the
     * position show the same no-episodes toast.
     */
    public void setStartButtonClick() {
        try {
            if (fragment == null || fragment.groups == null || fragment.groups.size() == 0){
                ToastUtil.show("暂无剧集 请尝试其他线路");
                return;
            }
            if (fragment.currentItem == null){
                PlayerGroupBeen groupBeen = fragment.groups.get(0);
                fragment.showPlayerChooser(groupBeen.getType(),0,0);
            }else{
                CurrentPostionBeen currentPostionBeen = PlayPositionUtil.getPosition(fragment.groups,fragment.currentItem);
                PlayerGroupBeen groupBeen = fragment.groups.get(currentPostionBeen.getSourcePostion());
                fragment.showPlayerChooser(groupBeen.getType(),currentPostionBeen.getSourcePostion(),currentPostionBeen.getVideoPostion());
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("暂无剧集 请尝试其他线路");
        }
    }



}
