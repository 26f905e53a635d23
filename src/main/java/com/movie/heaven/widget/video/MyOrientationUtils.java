package com.movie.heaven.widget.video;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * The rotation helper of the player screens (GSY's OrientationUtils).
 */
public class MyOrientationUtils extends OrientationUtils {

    /**
     * Behaves just as OrientationUtils; only the constructor is passed on.
     */
    public MyOrientationUtils(Activity activity, GSYBaseVideoPlayer gsyVideoPlayer) {
        super(activity, gsyVideoPlayer);
    }
}
