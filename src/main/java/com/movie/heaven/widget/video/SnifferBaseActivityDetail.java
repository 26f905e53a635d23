/*
 * Base activity that ties a GSY player, a MyOrientationUtils rotation helper and the player's
 * VideoAllCallBack events together. initVideo must run before onPrepared, which rejects a null
 * helper, and before showFull, which dereferences it. initVideoBuilderMode calls initVideo and
 * then builds the subclass's options with this activity as the callback. Activity pause/resume and
 * the full-screen stop/resume clicks keep `isPause` and the helper's pause flag in step with the
 * current player. Rotation is enabled only while in full screen: onEnterFullscreen turns it on and
 * onQuitFullscreen returns to portrait and turns it off.
 */
package com.movie.heaven.widget.video;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.movie.heaven.base.mvp.BaseActivity;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import com.movie.heaven.util.ad.AppConfigHolder;
import com.movie.heaven.util.LogUtil;
import com.movie.heaven.util.NetworkUtils;
import com.movie.heaven.util.ActivityStateUtil;
import com.movie.heaven.util.StringUtil;
import com.movie.heaven.util.ToastUtil;
import com.movie.heaven.ui.detail_player.utils.GSYPlayerActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Base detail screen that drives a GSY player and its rotation helper, and receives the player's
 * callbacks through VideoAllCallBack. Subclasses supply the player, the option builder and the full-screen
 * hook.
 */
public abstract class SnifferBaseActivityDetail<T extends GSYBaseVideoPlayer> extends BaseActivity implements VideoAllCallBack {
    private static final String TAG = "SnifferBaseActivityDetail";
    /**
     * Null until initVideo runs; that is why most lifecycle methods check it first.
     */
    public MyOrientationUtils orientationUtils;
    /**
     * Set in onPrepared and never reset here; onDestroy releases the current player only when it
     * is true.
     */
    public boolean isPlay;
    public boolean isPause;
    public boolean isStartPrepared = false;
    private AlertDialog errorAlertDialog;


    public void initVideo() {
        LogUtil.log(TAG, "initVideo：");
        //外部辅助的旋转，帮助全屏
        orientationUtils = new MyOrientationUtils(this, getGSYVideoPlayer());
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);


        // Players without a fullscreen button get no listener, so showFull is then reached only by
        // calling it directly.
        View fullButton = getGSYVideoPlayer().getFullscreenButton();
        if (fullButton != null) {
            fullButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // showFull runs first, so the subclass hook sees the player already switching
                    // to window full screen.
                    showFull();
                    clickForFullScreen();
                }
            });
        }

    }


    /**
     * initVideo runs first so the helper exists before any callback from the built options can
     * reach onPrepared.
     */
    public void initVideoBuilderMode() {
        LogUtil.log(TAG, "initVideoBuilderMode：");
        initVideo();
        //使用builder模式
        getGSYVideoOptionBuilder()
                .setVideoAllCallBack(this)
                .build(getGSYVideoPlayer());
    }


    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log(TAG, "onPause：");
        // Pause and resume touch the player only while ActivityStateUtil.isActive reports this
        // activity as active.
        if (ActivityStateUtil.isActive(this)) {
            getGSYVideoPlayer().getCurrentPlayer().onVideoPause();
            if (orientationUtils != null) {
                orientationUtils.setIsPause(true);
            }
            isPause = true;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log(TAG, "onResume：");
        if (ActivityStateUtil.isActive(this)) {
            getGSYVideoPlayer().getCurrentPlayer().onVideoResume();
            if (orientationUtils != null) {
                orientationUtils.setIsPause(false);
            }
            isPause = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.log(TAG, "onDestroy：");
        // GSYVideoManager.releaseAllVideos below runs whether or not the player ever prepared.
        if (isPlay) {
            getGSYVideoPlayer().getCurrentPlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        GSYVideoManager.releaseAllVideos();
    }


    @Override
    public void onBackPressed() {
        LogUtil.log(TAG, "onBackPressed：");
        // Rotation is returned to portrait on every back press, even one that backFromWindowFull then consumes.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        // When backFromWindowFull returns true the back press is handled there and the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    public abstract GSYVideoOptionBuilder getGSYVideoOptionBuilder();

    public abstract void clickForFullScreen();

    /**
     * Not called anywhere in this class.
     */
    public abstract boolean getDetailOrientationRotateAuto();

    public abstract T getGSYVideoPlayer();

    @Override
    public void onStartPrepared(String url, Object... objects) {
        LogUtil.log(TAG, "onStartPrepared：");
        // Only recorded here; nothing in this class reads it.
        isStartPrepared = true;
    }


    @Override
    public void onPrepared(String url, Object... objects) {
        LogUtil.log(TAG, "onPrepared：");
        // Throws NullPointerException with this message if neither init method has run yet.
        java.util.Objects.requireNonNull(orientationUtils, "initVideo() or initVideoBuilderMode() first");
        isPlay = true;
        AppConfigHolder.showAd(this);
    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {
        LogUtil.log(TAG, "onClickStartIcon：");
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
        LogUtil.log(TAG, "onClickStartError：");
    }

    @Override
    public void onClickStop(String url, Object... objects) {
        LogUtil.log(TAG, "onClickStop：");
    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {
        // Pauses like onPause, but without the active-activity check, and shows an ad first.
        LogUtil.log(TAG, "onClickStopFullscreen：");
        AppConfigHolder.showAd(this);
        getGSYVideoPlayer().getCurrentPlayer().onVideoPause();
        if (orientationUtils != null) {
            orientationUtils.setIsPause(true);
        }
        isPause = true;
    }

    @Override
    public void onClickResume(String url, Object... objects) {
        LogUtil.log(TAG, "onClickResume：");
    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {
        LogUtil.log(TAG, "onClickResumeFullscreen：");
        getGSYVideoPlayer().getCurrentPlayer().onVideoResume();
        if (orientationUtils != null) {
            orientationUtils.setIsPause(false);
        }
        isPause = false;
    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {
        LogUtil.log(TAG, "onClickSeekbar：");
    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {
        LogUtil.log(TAG, "onClickSeekbarFullscreen：");
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        LogUtil.log(TAG, "onAutoComplete：");
    }


    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        LogUtil.log(TAG, "onEnterFullscreen：");
        if (orientationUtils != null) {
            orientationUtils.setEnable(true);
        }
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        LogUtil.log(TAG, "onQuitFullscreen：");
        // The error state with a GSYPlayerActivity closes the screen instead of going back to
        // portrait. The rotation helper is then left enabled.
        if (getGSYVideoPlayer().getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_ERROR && this instanceof GSYPlayerActivity) {
            finish();
            return;
        }
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
            orientationUtils.setEnable(false);
        }
    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {
        LogUtil.log(TAG, "onTouchScreenSeekVolume：");
    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {
        LogUtil.log(TAG, "onTouchScreenSeekPosition：");
    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {
        LogUtil.log(TAG, "onTouchScreenSeekLight：");
    }

    @Override
    public void onPlayError(String url, Object... objects) {
        LogUtil.log(TAG, "onPlayError：");
        // Without a connection only the network toast is shown; the generic playback-failure toast
        // appears only while connected.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show("请检查网络连接");
            return;
        }
        Toast.makeText(mContext, "播放失败，请点击右上角刷新线路或切换播放源", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {
        LogUtil.log(TAG, "onClickStartThumb：");
    }

    @Override
    public void onClickBlank(String url, Object... objects) {
        LogUtil.log(TAG, "onClickBlank：");
    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {
        LogUtil.log(TAG, "onClickBlankFullscreen：");
    }

    /**
     * showFull passes this and hideActionBarWhenFull to startWindowFullscreen; isAutoFullWithSize
     * is not used in this class.
     */
    public boolean hideStatusBarWhenFull() {
        return true;
    }

    public boolean hideActionBarWhenFull() {
        return true;
    }

    public boolean isAutoFullWithSize() {
        return false;
    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {
        LogUtil.log(TAG, "onEnterSmallWidget：");
    }


    @Override
    public void onQuitSmallWidget(String url, Object... objects) {
        LogUtil.log(TAG, "onQuitSmallWidget：");
    }

    @Override
    public void onComplete(String url, Object... objects) {
        LogUtil.log(TAG, "onComplete：");
    }

    public void playVideo(String videoName, String videoUrl) {
        playVideo(videoName, videoUrl, null);
    }

    /**
     * The two-argument overload passes a null videoFormat through to setVideoFormat.
     */
    public void playVideo(String videoName, String videoUrl, String videoFormat) {
        LogUtil.log(TAG, "playVideo：" + videoName + "   " + videoUrl + "   " + videoFormat);
        GSYBaseVideoPlayer baseVideoPlayer = null;
        T wrapperGsyVideoPlayer = getGSYVideoPlayer();
        // A null player ends the call before anything is set or reset.
        if (wrapperGsyVideoPlayer != null) {
            baseVideoPlayer = wrapperGsyVideoPlayer;
        } else {
            return;
        }
        // Throws ClassCastException unless the subclass's player is a MyVideoStandard.
        MyVideoStandard myVideoStandard = (MyVideoStandard) wrapperGsyVideoPlayer;
        myVideoStandard.setUrl(videoUrl);
        myVideoStandard.setTitle(videoName);
        myVideoStandard.setVideoFormat(videoFormat);
        // The setters above target the wrapper, while the reset, setup and start below go to
        // getCurrentPlayer().
        baseVideoPlayer = wrapperGsyVideoPlayer.getCurrentPlayer();
        // An empty name falls back to the text already shown in the player's title view.
        if (StringUtil.isEmpty(videoName)) {
            videoName = baseVideoPlayer.getTitleTextView().getText().toString();
        }
        baseVideoPlayer.onVideoReset();
        baseVideoPlayer.setUp(videoUrl, true, videoName);
        baseVideoPlayer.startPlayLogic();
    }

    public void showFull() {
        LogUtil.log(TAG, "showFull：");
        //处理旋转
        if (orientationUtils.getIsLand() != 1) {
            orientationUtils.resolveByClick();
        }
        getGSYVideoPlayer().startWindowFullscreen(this, hideActionBarWhenFull(), hideStatusBarWhenFull());
    }
}
