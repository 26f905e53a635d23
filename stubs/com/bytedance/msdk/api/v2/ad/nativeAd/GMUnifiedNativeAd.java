// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which no registry serves; it serves no ads.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;

/**
 * Stand-in for the GroMore ad SDK's GMUnifiedNativeAd: loads native (express) ads of one ad slot.
 * No ad network stands behind this build, so every load answers, on the main thread, that there
 * is no ad.
 */
public class GMUnifiedNativeAd {

    private final String adUnitId;

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(int adCount, final GMNativeAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoadedFail(new AdError(AdError.ERROR_CODE_NO_AD, "no ad for " + adUnitId));
            }
        });
    }

    public void destroy() {
    }
}
