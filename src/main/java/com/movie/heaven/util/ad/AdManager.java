package com.movie.heaven.util.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.been.base.BaseAdBeen;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.search.SearchCmsListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the ads of the GroMore SDK in the app's ad slots: feed ads into a container, banners,
 * and the interstitial as a dialog. Each load asks the SDK with the slot id of the server config;
 * what it answers is shown, a failure leaves the slot empty.
 */
public class AdManager {

    private static AdManager instance;

    private final List<GMUnifiedNativeAd> loaders = new ArrayList<>();

    public interface FeedAdListener {
        void onClose();

        void onFeedList(GMNativeAd nativeAd, int currentIndex);

        void onAdClick();

        void onAdError(String msg, int code);
    }

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    private void load(Context context, String slotId, int count, GMNativeAdLoadCallback callback) {
        GMUnifiedNativeAd loader = new GMUnifiedNativeAd(context, slotId);
        loaders.add(loader);
        loader.loadAd(count, callback);
    }

    /**
     * Loads count feed ads; each one reaches the listener with its index.
     */
    public void loadFeedAd(Activity activity, int count, final FeedAdListener listener) {
        load(activity, AppConfigHolder.getAdIdConfig().getTt_feed_id(), count, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                for (int i = 0; i < ads.size(); i++) {
                    listener.onFeedList(ads.get(i), i);
                }
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                listener.onAdError(adError.message, adError.code);
            }
        });
    }

    /**
     * One feed ad into container; close hides it again. Both stay hidden while there is no ad.
     */
    public void showFeedAd(Activity activity, final ViewGroup container, final View close) {
        loadFeedAd(activity, 1, new FeedAdListener() {
            @Override
            public void onClose() {
                removeAd(container);
                close.setVisibility(View.GONE);
            }

            @Override
            public void onFeedList(GMNativeAd nativeAd, int currentIndex) {
                addAdView(container, nativeAd.getExpressView());
                close.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdError(String msg, int code) {
            }
        });
    }

    /**
     * A banner into container when its slot is switched on and ads are on for this user.
     */
    public void loadBanner(Context context, final ViewGroup container, boolean enabled) {
        if (!enabled || !AppConfigHolder.isAdEnabled()) {
            return;
        }
        load(context, AppConfigHolder.getAdIdConfig().getTt_banner_90_id(), 1, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                addAdView(container, ads.get(0).getExpressView());
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
            }
        });
    }

    /**
     * The interstitial, shown as a dialog over the activity. force shows it also to a user
     * without ads (who asked for it).
     */
    public void showAd(final Activity activity, boolean force) {
        if (!force && !AppConfigHolder.isAdEnabled()) {
            return;
        }
        load(activity, AppConfigHolder.getAdIdConfig().getTt_insert_id(), 1, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                if (activity.isFinishing()) {
                    return;
                }
                Dialog dialog = new Dialog(activity);
                dialog.setContentView(ads.get(0).getExpressView());
                dialog.show();
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
            }
        });
    }

    /**
     * A tap on an ad of the server config: type 1 searches its descriptions, type 2 opens its url
     * in the app's browser.
     */
    public void handleAd(Activity activity, BaseAdBeen ad) {
        switch (ad.getType()) {
            case 1:
                SearchCmsListActivity.invoke(activity, ad.getDescriptions(), false);
                break;
            case 2:
                BrowserActivity.invoke(activity, ad.getUrl(), null, new MyWebSetting());
                break;
        }
    }

    private static void addAdView(ViewGroup container, View adView) {
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
    }

    public void removeAd(ViewGroup container) {
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }

    /**
     * Releases the loaded ads.
     */
    public void destroy() {
        for (GMUnifiedNativeAd loader : loaders) {
            loader.destroy();
        }
        loaders.clear();
    }
}
