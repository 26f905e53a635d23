package com.movie.heaven.web;

import android.content.Context;

import com.movie.heaven.util.LogUtil;
import com.tencent.smtt.sdk.QbSdk;

/**
 * State of the X5 web kernel. init loads the X5 kernel installed on the device (it downloads
 * none); without one the web views run on the system web view and the state ends at
 * KERNEL_FAILED.
 */
public class X5Util {

    private static final String TAG = "X5Util";

    public static final int KERNEL_NONE = 0;
    public static final int KERNEL_LOADING = 1;
    public static final int KERNEL_LOADED = 2;
    public static final int KERNEL_FAILED = 3;

    /**
     * Only init and its callback change this state.
     */
    private static int kernelState = KERNEL_NONE;

    /**
     * Loads the X5 kernel unless it is loaded or loading; the answer arrives later.
     */
    public static void init(Context context) {
        // A failed load can be tried again, since only LOADED and LOADING stop a new call.
        if (kernelState == KERNEL_LOADED || kernelState == KERNEL_LOADING) {
            return;
        }
        kernelState = KERNEL_LOADING;
        // The application context is passed, so the callback holds on to no Activity.
        QbSdk.preInit(context.getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                LogUtil.log(TAG, "onViewInitFinished: " + isX5);
                // false means no X5 kernel, so the web views stay on the system web view.
                kernelState = isX5 ? KERNEL_LOADED : KERNEL_FAILED;
            }
        });
    }

    /**
     * KERNEL_NONE, KERNEL_LOADING, KERNEL_LOADED or KERNEL_FAILED.
     */
    public static int getKernelState() {
        return kernelState;
    }
}
