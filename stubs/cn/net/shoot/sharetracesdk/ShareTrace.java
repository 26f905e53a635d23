// Stand-in for the ShareTrace install-tracking SDK (cn.net.shoot.sharetracesdk), which no registry serves; it has no install data.
package cn.net.shoot.sharetracesdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for ShareTrace install tracking. There is no tracking
 * service: getInstallTrace answers, on the main thread, that no install data exists.
 */
public class ShareTrace {

    public static final int ERROR_NO_INSTALL_DATA = -1;

    public static void getInstallTrace(final ShareTraceInstallListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_NO_INSTALL_DATA, "no install data");
            }
        });
    }
}
