// Stand-in for the library GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves; it decodes no video.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Stand-in for GSYVideoPlayer's OrientationUtils: turns the activity
 * between portrait and landscape, on request (resolveByClick, backToProtVideo) and, while enabled
 * and not paused, with the device's rotation (only when the system's auto-rotate is on, if
 * setRotateWithSystem(true)). getIsLand(): 0 portrait, 1 landscape, 2 reverse landscape.
 */
public class OrientationUtils {

    protected final Activity mActivity;
    protected final GSYBaseVideoPlayer mVideoPlayer;
    private final OrientationEventListener mOrientationEventListener;

    private int mIsLand = 0;
    private boolean mIsPause = false;
    private boolean mRotateWithSystem = true;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer gsyVideoPlayer) {
        this.mActivity = activity;
        this.mVideoPlayer = gsyVideoPlayer;
        mOrientationEventListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                resolveByRotation(rotation);
            }
        };
        mOrientationEventListener.enable();
    }

    private void resolveByRotation(int rotation) {
        if (mIsPause || rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        if (mRotateWithSystem && Settings.System.getInt(mActivity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 1) {
            return;
        }
        if (rotation <= 30 || rotation >= 330) {
            setLand(0);
        } else if (rotation >= 230 && rotation <= 310) {
            setLand(1);
        } else if (rotation > 30 && rotation < 95) {
            setLand(2);
        }
    }

    private void setLand(int land) {
        if (land == mIsLand) {
            return;
        }
        mIsLand = land;
        mActivity.setRequestedOrientation(land == 0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : land == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }

    /** Portrait to landscape, or any landscape back to portrait. */
    public void resolveByClick() {
        setLand(mIsLand == 0 ? 1 : 0);
    }

    /** Back to portrait; returns how long (ms) a caller should let the turn take, 0 when already portrait. */
    public int backToProtVideo() {
        if (mIsLand > 0) {
            setLand(0);
            return 500;
        }
        return 0;
    }

    public int getIsLand() {
        return mIsLand;
    }

    /** Whether the device's rotation turns the activity. */
    public void setEnable(boolean enable) {
        if (enable) {
            mOrientationEventListener.enable();
        } else {
            mOrientationEventListener.disable();
        }
    }

    public void setIsPause(boolean isPause) {
        this.mIsPause = isPause;
    }

    public void setRotateWithSystem(boolean rotateWithSystem) {
        this.mRotateWithSystem = rotateWithSystem;
    }

    public void releaseListener() {
        mOrientationEventListener.disable();
    }
}
