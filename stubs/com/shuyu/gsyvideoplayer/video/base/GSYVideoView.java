// Stand-in for the library GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves; it decodes no video.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for GSYVideoPlayer's GSYVideoView: the play state of a
 * player. It decodes and shows no video.
 *
 * startPlayLogic() turns to CURRENT_STATE_PREPAREING (onStartPrepared) and reads the url on a
 * background thread: an HLS playlist (#EXTM3U) gives the duration, the sum of its #EXTINF (a
 * master playlist is followed to its first variant); any other readable url plays with an unknown
 * duration (0); an unreadable or empty url ends in CURRENT_STATE_ERROR with onPlayError.
 * Otherwise the player turns to CURRENT_STATE_PLAYING and calls onPrepared. While playing, the
 * position runs with the clock (SystemClock.uptimeMillis) from the seek-on-start point; at the
 * duration the player turns to CURRENT_STATE_AUTO_COMPLETE with onAutoComplete. Pause and resume
 * stop and restart the clock. Callbacks run on the main thread, with the url, the title and the
 * player.
 */
public abstract class GSYVideoView extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    /**
     * Unlike GSYVideoPlayer, this stub has no buffering state (3): the state goes from preparing
     * straight to playing.
     */
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final int TIMEOUT_MS = 15000;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected String mOriginUrl;
    protected String mTitle;
    protected boolean mCache;
    protected long mSeekOnStart = -1;
    protected boolean mIfCurrentIsFullscreen = false;
    protected VideoAllCallBack mVideoAllCallBack;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mCompletionRunnable = new Runnable() {
        @Override
        public void run() {
            onAutoCompletion();
        }
    };
    /** Raised whenever playing is started or stopped, so a late prepare result is dropped. */
    private int mPlayToken;
    private boolean mPauseBeforePrepared;
    private long mPosition;
    private long mPlayingSince;
    private int mDuration;

    public GSYVideoView(Context context) {
        super(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        stopClock();
        // cacheWithPlay is stored but nothing is cached in this stub, whereas GSYVideoPlayer
        // caches the stream while it plays when this is true.
        mCache = cacheWithPlay;
        mOriginUrl = url;
        mUrl = url;
        mTitle = title;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.mVideoAllCallBack = videoAllCallBack;
    }

    /** Where the next start begins, in milliseconds. */
    public void setSeekOnStart(long seekOnStart) {
        this.mSeekOnStart = seekOnStart;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /** In milliseconds; 0 until prepared, and when the url is no playlist. */
    public int getDuration() {
        return mDuration;
    }

    /** In milliseconds, while playing or paused; 0 otherwise. */
    public int getCurrentPositionWhenPlaying() {
        if (mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PAUSE) {
            return 0;
        }
        long position = mPosition;
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            position += SystemClock.uptimeMillis() - mPlayingSince;
        }
        return (int) (mDuration > 0 ? Math.min(position, mDuration) : position);
    }

    public void startPlayLogic() {
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.listener() != null) {
            manager.listener().onCompletion();
        }
        manager.setListener(this);
        stopClock();
        final int token = mPlayToken;
        final String url = mUrl;
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                int duration = -1;
                try {
                    if (!TextUtils.isEmpty(url)) {
                        duration = readDuration(url, 0);
                    }
                } catch (IOException | RuntimeException e) {
                    duration = -1;
                }
                final int result = duration;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (token != mPlayToken || mCurrentState != CURRENT_STATE_PREPAREING) {
                            return;
                        }
                        if (result < 0) {
                            onError(0, 0);
                        } else {
                            mDuration = result;
                            onPrepared();
                        }
                    }
                });
            }
        }, "GSYVideoView-prepare").start();
    }

    public void onPrepared() {
        mPosition = mSeekOnStart > 0 ? mSeekOnStart : 0;
        if (mDuration > 0) {
            mPosition = Math.min(mPosition, mDuration);
        }
        mSeekOnStart = 0;
        startClock();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
        if (mPauseBeforePrepared) {
            onVideoPause();
            mPauseBeforePrepared = false;
        }
    }

    /** The video played to its end. */
    public void onAutoCompletion() {
        stopClock();
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
    }

    /** Playing stopped before the end (another video started, or all were released). */
    public void onCompletion() {
        stopClock();
        setStateAndUi(CURRENT_STATE_NORMAL);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onComplete(mOriginUrl, mTitle, this);
        }
    }

    public void onError(int what, int extra) {
        stopClock();
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = true;
            return;
        }
        if (mCurrentState != CURRENT_STATE_PLAYING) {
            return;
        }
        mPosition = getCurrentPositionWhenPlaying();
        mHandler.removeCallbacks(mCompletionRunnable);
        setStateAndUi(CURRENT_STATE_PAUSE);
    }

    public void onVideoResume() {
        mPauseBeforePrepared = false;
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            startClock();
        }
    }

    /** Back to CURRENT_STATE_NORMAL, keeping the url. */
    public void onVideoReset() {
        stopClock();
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void release() {
        onVideoReset();
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().setListener(null);
        }
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
    }

    private void startClock() {
        mPlayingSince = SystemClock.uptimeMillis();
        setStateAndUi(CURRENT_STATE_PLAYING);
        mHandler.removeCallbacks(mCompletionRunnable);
        if (mDuration > 0) {
            mHandler.postDelayed(mCompletionRunnable, Math.max(0, mDuration - mPosition));
        }
    }

    private void stopClock() {
        mPlayToken++;
        mHandler.removeCallbacks(mCompletionRunnable);
        mPauseBeforePrepared = false;
        mPosition = 0;
        mDuration = 0;
    }

    /** Milliseconds of an HLS playlist, 0 for any other readable url. */
    private static int readDuration(String url, int depth) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try (InputStream in = connection.getInputStream()) {
            byte[] head = new byte[7];
            int read = 0;
            while (read < head.length) {
                int n = in.read(head, read, head.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            if (!"#EXTM3U".equals(new String(head, 0, read, StandardCharsets.US_ASCII))) {
                return 0;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            double seconds = 0;
            boolean variant = false;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("#EXTINF:")) {
                    seconds += Double.parseDouble(line.substring(8).split(",")[0].trim());
                } else if (line.startsWith("#EXT-X-STREAM-INF")) {
                    variant = true;
                } else if (variant && !line.isEmpty() && !line.startsWith("#")) {
                    return depth < 2 ? readDuration(new URL(new URL(url), line).toString(), depth + 1) : 0;
                }
            }
            return (int) Math.round(seconds * 1000);
        }
    }
}
