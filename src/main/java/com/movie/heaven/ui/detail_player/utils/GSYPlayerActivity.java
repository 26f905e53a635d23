/*
 * Full-screen episode player. A caller starts it through one of the two invoke overloads, which
 * put the episode groups, the starting URL, the title and either a link or a plugin key plus video
 * id into the Intent. initView reads these back, configures the player and starts the chosen
 * episode in full screen. Playback completion and the previous/next buttons all look up the
 * neighbour of the player's current URL in allData through PlayPositionUtil and go back through
 * playVideo. On each pause, addHistory writes the playback position into the stored history record
 * picked by the same plugin type that invoke set.
 */
package com.movie.heaven.ui.detail_player.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.movie.heaven.R;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.detail_js.player.PlayerGroupBeen;
import com.movie.heaven.been.detail_js.player.PlayerItemBean;
import com.movie.heaven.been.greendao.LiveHistoryDBBeen;
import com.movie.heaven.ui.login.LoginActivity;
import com.movie.heaven.widget.video.MyVideoStandard;
import com.movie.heaven.widget.video.SnifferBaseActivityDetail;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;

import com.movie.heaven.store.AppConfigManager;
import com.movie.heaven.util.PlayPositionUtil;
import com.movie.heaven.util.ClipboardUtil;
import com.movie.heaven.util.StringUtil;
import com.movie.heaven.util.DateUtils;
import com.movie.heaven.util.ToastUtil;
import com.movie.heaven.util.ad.AppConfigHolder;
import com.movie.heaven.util.db.HistoryDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放Activity，用于全屏播放视频
 */
public class GSYPlayerActivity extends SnifferBaseActivityDetail<MyVideoStandard> {

    private static final String TAG = "GSYPlayerActivity";


    /**
     * Intent extra keys shared by the two invoke overloads and readIntentExtras; a key must match
     * on both sides, or the value reads back as its default.
     */
    private static final String EXTRA_PLUGIN_TYPE = "EXTRA_PLUGIN_TYPE";
    private static final String EXTRA_PLUGIN_KEY = "EXTRA_PLUGIN_KEY";
    private static final String EXTRA_VIDEO_ID = "EXTRA_VIDEO_ID";
    private static final String EXTRA_LINK = "EXTRA_LINK";

    private static final String EXTRA_VIDEO_GROUP = "EXTRA_VIDEO_GROUP";

    /**
     * Filled in from R.id.playerview by GSYPlayerActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.playerview)
    public MyVideoStandard detailPlayer;
    /**
     * Rebuilt on every getGSYVideoOptionBuilder call, so it holds only the most recently built
     * options.
     */
    public GSYVideoOptionBuilder optionVideo;
    private String link;
    /**
     * 0 when started through the link overload of invoke, 1 through the plugin overload, and -1 if
     * the extra is absent; it decides which identifiers readIntentExtras fills and which lookup
     * addHistory uses.
     */
    private int pluginType;
    private String pluginKey;
    private String videoId;
    /**
     * Episode lines as groups of items; the same list drives neighbour lookup, the player's
     * episode panel and the copy-all text.
     */
    private List<PlayerGroupBeen> allData;

    private static final String EXTRA_PLAY_URL = "EXTRA_PLAY_URL";
    private static final String EXTRA_VIDEO_TITLE = "EXTRA_VIDEO_TITLE";
    /**
     * Start URL from the Intent. It seeds the option builder, but later episode switches work from
     * detailPlayer.getUrl() rather than this field.
     */
    private String playUrl;
    private String videoTitle;

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_green_sniffer_detail;
    }

    @Override
    public void setStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_black)
                .init();
    }

    @Override
    public void clickForFullScreen() {

    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Extras are read first because getGSYVideoOptionBuilder and the lines below use playUrl,
        // videoTitle and allData.
        readIntentExtras();
        setup();

        detailPlayer.setPlayerBeen(videoTitle, allData);
        // Finds the item whose URL the player now holds, to build the title as series plus
        // episode; for example, title "A" with item "第1集" gives "A · 第1集".
        PlayerItemBean playerItemBean = PlayPositionUtil.getCurrentItem(allData, detailPlayer.getUrl());
        playVideo(videoTitle + " · " + playerItemBean.getTitle(), playUrl);
        // Enters full screen straight away, since clickForFullScreen is left empty.
        showFull();
    }

    //绑定播放器的点击、返回与锁屏监听
    private void setup() {
        initVideoBuilderMode();
        detailPlayer.setClickListener(new MyVideoStandard.IClickListener() {
            @Override
            public void onStartButtonClickListener(View v) {
            }

            @Override
            public void onCompletionListener() {
                // On completion, the item after the current URL is fetched with direction code 2,
                // the same code the next button uses. A null result means there is nothing after
                // it, so playback stops with a toast.
                PlayerItemBean playerItemBean = PlayPositionUtil.findAdjacent(allData, detailPlayer.getUrl(), 2);
                if (playerItemBean == null) {
                    ToastUtil.show("已经全部播放完成");
                    return;
                }
                playVideo(videoTitle + " · " + playerItemBean.getTitle(), playerItemBean.getPlayUrl());
            }

            @Override
            public void onTopBarMoreClickListener(View v) {
                // Two menu entries: position 0 copies the link now playing, and position 1 copies
                // every line and episode.
                new XPopup.Builder(GSYPlayerActivity.this)
                        .atView(v).asAttachList(new String[]{"复制播放直链", "复制全部剧集"}, new int[]{}, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String value) {
                        // Both entries need a login. When logged out, a non-cancelable dialog
                        // offers to open LoginActivity and nothing is copied.
                        if (!MyApp.isLogin()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(GSYPlayerActivity.this);
                            builder.setTitle("提示");
                            builder.setCancelable(false);
                            builder.setMessage("请先登录账号");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LoginActivity.invoke(GSYPlayerActivity.this);
                                }
                            });
                            builder.setNegativeButton("取消", null);
                            builder.create().show();
                            return;
                        }
                        switch (position) {
                            case 0:
                                // This local shadows the field: it is the URL now playing, which
                                // differs from the start URL once episodes have been switched.
                                String playUrl = detailPlayer.getUrl();
                                if (StringUtil.isEmpty(playUrl)) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(GSYPlayerActivity.this);
                                    builder.setTitle("提示");
                                    builder.setCancelable(false);
                                    builder.setMessage("请先选择剧集后再操作");
                                    builder.setPositiveButton("确定", null);
                                    builder.create().show();
                                    return;
                                }
                                // The text is the title in 《》, the URL, a separator line and the
                                // download URL from AppConfigManager; for example, 《A》, then a
                                // line with the episode URL, then the separator.
                                String text0 = "《" + detailPlayer.getTitle() + "》\n" + playUrl +
                                        "\n=========================" +
                                        "\n获取更多内容请下载APP " + AppConfigManager.getConfig().getDownload_url() +
                                        "\n(链接请复制到浏览器打开)";
                                ClipboardUtil.copy(GSYPlayerActivity.this, text0);
                                AlertDialog.Builder builder0 = new AlertDialog.Builder(GSYPlayerActivity.this);
                                builder0.setTitle("提示");
                                builder0.setCancelable(false);
                                builder0.setMessage("播放直链已经复制");
                                builder0.setPositiveButton("确定", null);
                                builder0.create().show();
                                break;
                            case 1:
                                // A header with the line count, then one block per group numbered
                                // from 1, each with one "title：url" row per item; two groups give
                                // sections 线路1 and 线路2.
                                String text1 = "《" + videoTitle + "》共有" + allData.size() + "条线路\n";
                                for (int i = 0;i<allData.size();i++) {
                                    PlayerGroupBeen playerGroupBeen = allData.get(i);
                                    text1 += "线路" + (i + 1) + "：\n";
                                    List<PlayerItemBean> itemBeans = playerGroupBeen.getList();
                                    for (PlayerItemBean item : itemBeans) {
                                        text1 += item.getTitle() + "：" + item.getPlayUrl() + "\n";
                                    }

                                }
                                text1 +=
                                        "=========================" +
                                                "\n获取更多内容请下载APP " + AppConfigManager.getConfig().getDownload_url() +
                                                "\n(链接请复制到浏览器打开)";
                                ClipboardUtil.copy(GSYPlayerActivity.this, text1);
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(GSYPlayerActivity.this);
                                builder1.setTitle("提示");
                                builder1.setCancelable(false);
                                builder1.setMessage("剧集已全部复制");
                                builder1.setPositiveButton("确定", null);
                                builder1.create().show();
                                break;
                        }
                    }
                }).show();
            }

            @Override
            public void onNextSetLeftButtonClickListener(View v) {
                // Direction code 1 gives the item before the current URL; on null, playback is
                // left unchanged.
                PlayerItemBean playerItemBean = PlayPositionUtil.findAdjacent(allData, detailPlayer.getUrl(), 1);
                if (playerItemBean == null) {
                    ToastUtil.show("已经没有上一集了");
                    return;
                }
                playVideo(videoTitle + " · " + playerItemBean.getTitle(), playerItemBean.getPlayUrl());
            }

            @Override
            public void onNextSetRightButtonClickListener(View v) {
                PlayerItemBean playerItemBean = PlayPositionUtil.findAdjacent(allData, detailPlayer.getUrl(), 2);
                if (playerItemBean == null) {
                    ToastUtil.show("已经没有下一集了，等待更新吧");
                    return;
                }
                // The ad is shown only when a next item exists, and before the switch.
                AppConfigHolder.showAd(GSYPlayerActivity.this);
                playVideo(videoTitle + " · " + playerItemBean.getTitle(), playerItemBean.getPlayUrl());
            }
        });
        detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the activity; the lifecycle still calls onPause, so history is
                // saved.
                finish();
            }
        });


        detailPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // While locked, both orientationUtils and the current player's auto-rotate are
                // turned off, and unlocking turns them back on.
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                    detailPlayer.getCurrentPlayer().setRotateViewAuto(!lock);
                }
            }
        });
    }

    /**
     * Link-based start with plugin type 0. The groups are copied into an ArrayList for
     * putParcelableArrayListExtra, so allData must not be null or the copy throws.
     */
    public static void invoke(Context mContext, String link, String episode_url, String title, List<PlayerGroupBeen> allData) {
        Intent intent = new Intent(mContext, GSYPlayerActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_VIDEO_GROUP, new ArrayList<>(allData));
        intent.putExtra(EXTRA_PLUGIN_TYPE, 0);
        intent.putExtra(EXTRA_LINK, link);
        intent.putExtra(EXTRA_PLAY_URL, episode_url);
        intent.putExtra(EXTRA_VIDEO_TITLE, title);
        mContext.startActivity(intent);
    }

    /**
     * Plugin-based start with type 1. It carries pluginKey and videoId instead of a link, so
     * addHistory can query the record by them.
     */
    public static void invoke(Context mContext, String pluginKey, String videoId, String episode_url, String title, List<PlayerGroupBeen> allData) {
        Intent intent = new Intent(mContext, GSYPlayerActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_VIDEO_GROUP, new ArrayList<>(allData));
        intent.putExtra(EXTRA_PLUGIN_TYPE, 1);
        intent.putExtra(EXTRA_PLUGIN_KEY, pluginKey);
        intent.putExtra(EXTRA_VIDEO_ID, videoId);
        intent.putExtra(EXTRA_PLAY_URL, episode_url);
        intent.putExtra(EXTRA_VIDEO_TITLE, title);
        mContext.startActivity(intent);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // With no Intent every field keeps its Java default: pluginType 0, and the strings and
        // allData null.
        if (intent != null) {
            pluginType = intent.getIntExtra(EXTRA_PLUGIN_TYPE, -1);
            // Only the identifiers for the recorded type are read; the others stay null.
            if (pluginType == 1) {
                pluginKey = intent.getStringExtra(EXTRA_PLUGIN_KEY);
                videoId = intent.getStringExtra(EXTRA_VIDEO_ID);
            } else if (pluginType == 0) {
                link = intent.getStringExtra(EXTRA_LINK);
            }
            allData = intent.getParcelableArrayListExtra(EXTRA_VIDEO_GROUP);
            playUrl = intent.getStringExtra(EXTRA_PLAY_URL);
            videoTitle = intent.getStringExtra(EXTRA_VIDEO_TITLE);
        }
    }


    /**
     * Updates a history record but never creates one. Empty titles keep the stored titles, and the
     * time is always refreshed.
     */
    public void addHistory(String groupTitle, String itemTitle) {
        //按插件类型查找历史记录
        LiveHistoryDBBeen livePlayerDBBeen = null;
        if (pluginType == 1) {
            livePlayerDBBeen = HistoryDao.query(pluginKey, videoId);
        } else if (pluginType == 0) {
            livePlayerDBBeen = HistoryDao.findByLink(link);
        }
        // With no stored record for the current source, nothing is saved.
        if (livePlayerDBBeen == null) return;
        if (!StringUtil.isEmpty(groupTitle)) {
            livePlayerDBBeen.setGroupTitle(groupTitle);
        }
        if (!StringUtil.isEmpty(itemTitle)) {
            livePlayerDBBeen.setItemTitle(itemTitle);
        }

        livePlayerDBBeen.setTime(DateUtils.getCurrentTime());
        int duration = detailPlayer.getDuration();
        // Readings of 0 or less leave the stored duration and progress untouched, so a pause
        // before playback begins does not overwrite a saved position with 0.
        if (duration > 0) {
            livePlayerDBBeen.setDuration(duration);
        }
        int currentPositionWhenPlaying = detailPlayer.getCurrentPositionWhenPlaying();
        if (currentPositionWhenPlaying > 0) {
            livePlayerDBBeen.setProgress(currentPositionWhenPlaying);
        }
        HistoryDao.save(livePlayerDBBeen);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Empty titles mean a pause only refreshes the time, duration and progress.
        addHistory("", "");
    }


    @Override
    public MyVideoStandard getGSYVideoPlayer() {
        return detailPlayer;
    }

    @Override
    public void initVideo() {
        super.initVideo();
        // Runs after super.initVideo, which is where orientationUtils is expected to exist, and
        // makes the player ignore the system auto-rotate setting.
        orientationUtils.setRotateWithSystem(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //如果旋转了就全屏
        super.onConfigurationChanged(newConfig);
        // The player handles rotation only once playback has started; before that, only the
        // activity sees the change.
        if (isStartPrepared) {
            getGSYVideoPlayer().onConfigurationChanged(this, newConfig, orientationUtils, hideActionBarWhenFull(), hideStatusBarWhenFull());
        }
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // A fresh builder on each call: the Intent's URL and title, no cache while playing, system
        // and automatic rotation off, a lock button in full screen, touch gestures on, and seek
        // ratio 30.
        optionVideo = new GSYVideoOptionBuilder();
        optionVideo.setThumbPlay(true)
                .setUrl(playUrl)
                .setCacheWithPlay(false)
                .setRotateWithSystem(false)
                .setVideoTitle(videoTitle)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setNeedLockFull(true)
                .setSeekRatio(30)
                .setShowFullAnimation(false);
        return optionVideo;
    }

    /**
     * 退出全屏的回调
     */
    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        super.onQuitFullscreen(url, objects);
    }
}
