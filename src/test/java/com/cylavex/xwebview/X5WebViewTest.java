package com.cylavex.xwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.cylavex.xwebview.base.x5webview.X5WebView;
import com.cylavex.xwebview.bridge.tencent.BridgeX5WebViewCallBack;
import com.cylavex.xwebview.util.webutil.XWebSetting;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Without an X5 kernel the X5 view runs on the system web view: its client is driven here.
 */
@RunWith(RobolectricTestRunner.class)
public class X5WebViewTest {

    @Test
    public void runsOnTheSystemWebViewWithItsFilters() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XWebSetting setting = new XWebSetting();
        setting.setFilterScheme(true);
        X5WebView webView = new X5WebView(activity, setting);
        // Without an X5 kernel, getView is the system WebView the X5 view runs on.
        android.webkit.WebView system = (android.webkit.WebView) webView.getView();
        android.webkit.WebViewClient client = shadowOf(system).getWebViewClient();

        // With the filter on, a foreign scheme is consumed and nothing is started.
        assertTrue(client.shouldOverrideUrlLoading(system, "thunder://QUFodHRw"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        final List<String> resources = new ArrayList<>();
        // This callback's onResourcesUrl gets only the resource url, not the page and positions
        // that DWebView's gets.
        webView.registerdWebViewCallBack(new BridgeX5WebViewCallBack() {
            public void onResourcesUrl(String url) {
                resources.add(url);
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            }

            public void onPageFinished(WebView webView, String url) {
            }

            public void onProgressChanged(WebView webView, int newProgress) {
            }

            public void onReceivedError(WebView webView, String error) {
            }

            public void onReceivedTitle(WebView webView, String title) {
            }

            public void onReceivedIcon(WebView webView, Bitmap icon) {
            }

            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            }

            public void onHideCustomView() {
            }
        });
        client.shouldInterceptRequest(system, "http://127.0.0.1/video/b.m3u8");
        // Reports reach the callback through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1/video/b.m3u8", resources.get(0));
        assertEquals("http://127.0.0.1/a.html", webView.loadUrl("127.0.0.1/a.html", true));
    }
}
