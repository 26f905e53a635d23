package com.movie.heaven.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.movie.heaven.util.ad.AppConfigHolder;

/**
 * The page's "ad" object: ad.showAd() lets the page ask for the app's ad (shown only where the
 * user's ad settings allow it).
 */
public class AdJsApi {

    private final Activity activity;

    public AdJsApi(Activity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the WebView's bridge thread, so the ad is posted to the UI thread. The page gets
     * true at once, before any ad shows.
     */
    @JavascriptInterface
    public Object showAd(Object data) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppConfigHolder.showAd(activity);
            }
        });
        return true;
    }
}
