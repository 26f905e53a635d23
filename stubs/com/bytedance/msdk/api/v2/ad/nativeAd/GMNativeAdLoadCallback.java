// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which no registry serves; it serves no ads.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import com.bytedance.msdk.api.AdError;

import java.util.List;

/**
 * Stand-in for the GroMore ad SDK's GMNativeAdLoadCallback: the answer of a native ad load.
 */
public interface GMNativeAdLoadCallback {

    void onAdLoaded(List<GMNativeAd> ads);

    void onAdLoadedFail(AdError adError);
}
