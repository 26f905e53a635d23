// Stand-in for the library GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves; it decodes no video.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/**
 * Stand-in for GSYVideoPlayer's GSYVideoManager: knows the player
 * that last started playing (listener) and the full-screen players of an activity.
 */
public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private GSYVideoView listener;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** The player that last started playing, or null. */
    public GSYVideoView listener() {
        return listener;
    }

    public void setListener(GSYVideoView listener) {
        this.listener = listener;
    }

    /** Stops the playing video (its player gets onCompletion) and forgets it. */
    public static void releaseAllVideos() {
        GSYVideoView current = INSTANCE.listener;
        if (current != null) {
            current.onCompletion();
        }
        INSTANCE.listener = null;
    }

    /** Takes the activity's full-screen player back to its place; false when none is full screen. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null) {
            return false;
        }
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof GSYBaseVideoPlayer && ((GSYBaseVideoPlayer) child).isIfCurrentIsFullscreen()) {
                ((GSYBaseVideoPlayer) child).onBackFullscreen();
                return true;
            }
        }
        return false;
    }
}
