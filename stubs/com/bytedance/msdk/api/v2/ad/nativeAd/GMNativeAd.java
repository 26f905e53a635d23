// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which no registry serves; it serves no ads.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

/**
 * Stand-in for the GroMore ad SDK's GMNativeAd: a loaded feed ad.
 * This build serves no ads, so no ad is ever loaded and no ad view exists.
 */
public class GMNativeAd {

    /** The rendered ad view; null, as nothing is rendered. */
    public View getExpressView() {
        return null;
    }
}
