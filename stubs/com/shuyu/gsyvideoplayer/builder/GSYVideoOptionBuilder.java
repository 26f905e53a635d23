// Stand-in for the library GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves; it decodes no video.
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Stand-in for GSYVideoPlayer's GSYVideoOptionBuilder: collects a
 * player's options; build(player) sets them on the player (url and title through setUp).
 * setCacheWithPlay is kept as setUp's flag. The options about gestures, seeking, rotation by the
 * player itself and animations concern drawing a real video and have no effect in this stand-in.
 */
public class GSYVideoOptionBuilder {

    private String mUrl;
    private String mVideoTitle;
    private boolean mCacheWithPlay;
    private boolean mThumbPlay;
    private boolean mRotateViewAuto = true;
    private boolean mNeedLockFull;
    private View mThumbImageView;
    private VideoAllCallBack mVideoAllCallBack;

    public GSYVideoOptionBuilder setUrl(String url) {
        this.mUrl = url;
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String videoTitle) {
        this.mVideoTitle = videoTitle;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        this.mCacheWithPlay = cacheWithPlay;
        return this;
    }

    /** A tap on the thumb starts playing. */
    public GSYVideoOptionBuilder setThumbPlay(boolean thumbPlay) {
        this.mThumbPlay = thumbPlay;
        return this;
    }

    public GSYVideoOptionBuilder setThumbImageView(View view) {
        this.mThumbImageView = view;
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        this.mRotateViewAuto = rotateViewAuto;
        return this;
    }

    /** Full screen shows the lock button. */
    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        this.mNeedLockFull = needLockFull;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.mVideoAllCallBack = videoAllCallBack;
        return this;
    }

    /**
     * These setters drop their argument in this stub, unlike GSYVideoPlayer, whose builder keeps
     * each option and sets it on the player in build.
     */
    public GSYVideoOptionBuilder setRotateWithSystem(boolean rotateWithSystem) {
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean lockLand) {
        return this;
    }

    public GSYVideoOptionBuilder setSeekRatio(float seekRatio) {
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        return this;
    }

    public GSYVideoOptionBuilder setDismissControlTime(int dismissControlTime) {
        return this;
    }

    public void build(GSYBaseVideoPlayer gsyVideoPlayer) {
        if (mThumbImageView != null && gsyVideoPlayer instanceof StandardGSYVideoPlayer) {
            ((StandardGSYVideoPlayer) gsyVideoPlayer).setThumbImageView(mThumbImageView);
        }
        gsyVideoPlayer.setThumbPlay(mThumbPlay);
        gsyVideoPlayer.setRotateViewAuto(mRotateViewAuto);
        gsyVideoPlayer.setNeedLockFull(mNeedLockFull);
        if (mVideoAllCallBack != null) {
            gsyVideoPlayer.setVideoAllCallBack(mVideoAllCallBack);
        }
        gsyVideoPlayer.setUp(mUrl, mCacheWithPlay, mVideoTitle);
    }
}
