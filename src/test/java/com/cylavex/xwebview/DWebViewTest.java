package com.cylavex.xwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cylavex.xwebview.base.DsBridgeInterface;
import com.cylavex.xwebview.base.dwebview.DWebView;
import com.cylavex.xwebview.bridge.webview.BridgeWebViewCallBack;
import com.cylavex.xwebview.util.webutil.XWebSetting;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DWebViewTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own activity, view and list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final DWebView webView = new DWebView(activity, null);
    private final List<String> resources = new ArrayList<>();

    @Test
    public void refusesSchemesWhenFilteredAndReportsResources() {
        XWebSetting setting = new XWebSetting();
        setting.setFilterScheme(true);
        webView.setXWebSetting(setting);
        // Installs the client read back below from the shadow.
        webView.applySetting();
        WebViewClient client = shadowOf(webView).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(webView, "weixin://dl/chat"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1/next.html"));
        // Changing the setting after applySetting still changes the client's answer: the client
        // reads the setting object on each call.
        setting.setFilterScheme(false);
        assertTrue(client.shouldOverrideUrlLoading(webView, "weixin://dl/chat"));
        // Unfiltered, a foreign scheme is consumed and handed to the system as an activity intent
        // carrying the url as data.
        assertEquals("weixin://dl/chat", shadowOf(activity).getNextStartedActivity().getDataString());

        webView.registerdWebViewCallBack(new Callback());
        // The url loaded here is what onResourcesUrl reports as currentUrl.
        webView.loadUrl("http://127.0.0.1/page.html");
        client.shouldInterceptRequest(webView, "http://127.0.0.1/video/a.mp4");
        // Resource reports reach the callback through the main looper, so it is idled before
        // reading.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1/page.html http://127.0.0.1/video/a.mp4", resources.get(0));
        // with a callback its answer decides
        assertFalse(client.shouldOverrideUrlLoading(webView, "weixin://dl/chat"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "about:blank"));
    }

    public static class Echo {
        @JavascriptInterface
        public Object echo(Object data) {
            return data;
        }

        public Object hidden(Object data) {
            return data;
        }
    }

    @Test
    public void pageCallsReachTheObjectOfTheirNamespace() throws Exception {
        webView.addJavascriptObject(new Echo(), "app");
        // Pages reach every registered object through the one bridge named "_dsbridge".
        DsBridgeInterface bridge = (DsBridgeInterface) shadowOf(webView).getJavascriptInterface("_dsbridge");

        // The name is "namespace.method" and the argument a JSON object with data; code 0 means
        // done, and data comes back unchanged.
        JSONObject ret = new JSONObject(bridge.call("app.echo", "{\"data\":{\"eventTag\":\"t\"}}"));
        assertEquals(0, ret.getInt("code"));
        assertEquals("t", ret.getJSONObject("data").getString("eventTag"));
        // A bare name finds nothing since Echo was registered under "app", and an unmarked method
        // is refused too: both answer code -1.
        assertEquals(-1, new JSONObject(bridge.call("echo", "{\"data\":1}")).getInt("code"));
        assertEquals(-1, new JSONObject(bridge.call("app.hidden", "{\"data\":1}")).getInt("code"));
    }

    /**
     * Not static, so it can add to the test's resources list.
     */
    private class Callback implements BridgeWebViewCallBack {
        @Override
        public void onResourcesUrl(String currentUrl, String url, int webViewListPostion, int vipApiListPostion) {
            resources.add(currentUrl + " " + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // This callback takes over only about: urls; every other url is left to load.
            return url.startsWith("about:");
        }

        public void onPageStarted(WebView view, String webUrl, Bitmap favicon) {
        }

        public void onPageFinished(WebView view, String webUrl) {
        }

        public void onProgressChanged(WebView view, int newProgress) {
        }

        public void onReceivedError(WebView view, String errorCode) {
        }

        public void onReceivedTitle(WebView view, String title) {
        }

        public void onReceivedIcon(WebView view, Bitmap icon) {
        }

        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        }

        public void onHideCustomView() {
        }
    }
}
