package com.movie.heaven.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.movie.heaven.store.AppSettings;
import com.movie.heaven.util.ClipboardUtil;
import com.movie.heaven.util.ToastUtil;

/**
 * The page's "app" object: app.getToken() gives the logged-in user's token to the app's own pages
 * (empty when logged out), app.copy(text) puts text on the clipboard.
 */
public class AppJsApi {

    private final Activity activity;

    public AppJsApi(Activity activity) {
        this.activity = activity;
    }

    /**
     * The argument is not used. The token is read on the bridge thread.
     */
    @JavascriptInterface
    public Object getToken(Object data) {
        return AppSettings.getToken();
    }

    @JavascriptInterface
    public Object copy(final Object data) {
        // The clipboard and toast need the UI thread. String.valueOf turns a null data into the
        // text "null".
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardUtil.copy(activity, String.valueOf(data));
                ToastUtil.show("已复制");
            }
        });
        return true;
    }
}
