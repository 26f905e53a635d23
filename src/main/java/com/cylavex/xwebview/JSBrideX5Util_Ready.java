/*
 * Prepares an X5WebView, builds a local HTML page with extra script code, and destroys the view
 * when done. initWebView registers the JavaScript object, turns on all four XWebSetting filters
 * and disables caching. loadHtml wraps one generated function per map entry in a jQuery ready
 * handler, inserts it right after `<head>` and loads the result against the jquery asset folder.
 * Each injected function's result is sent with dsBridge.call("returnData", …), so the object
 * passed to initWebView is where those calls are expected to land; call initWebView before
 * loadHtml. stopWebView is the teardown counterpart.
 */
package com.cylavex.xwebview;

import android.view.ViewGroup;
import android.view.ViewParent;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;

import com.cylavex.xwebview.base.x5webview.X5WebView;
import com.cylavex.xwebview.util.SnifferLogUtil;
import com.cylavex.xwebview.util.webutil.XWebSetting;

import java.util.Map;
import java.util.Set;

/**
 * Helpers that inject JavaScript into local HTML for X5WebView and tear down an X5WebView. Injected
 * functions report their results through dsBridge.
 */
public class JSBrideX5Util_Ready {
    private static final String TAG = "JSBrideX5Util_Ready";
    /**
     * Base URL for loadDataWithBaseURL, so the relative "./dsbridge.js" and
     * "./jquery-1.7.2.min.js" in `start` resolve inside this asset folder.
     */
    private static final String path = "file:///android_asset/jquery/";
    /**
     * `start` and `end` open and close a `$(function(){...})` block, so the generated calls run
     * only after the DOM is ready and after both scripts are loaded.
     */
    private static final String start = "<script src=\"./dsbridge.js\"></script><script src=\"./jquery-1.7.2.min.js\"></script><script>$(function(){";
    private static final String end = "})</script>";

    //初始化WebView
    public static void initWebView(X5WebView webView, Object object) {
        //这里是传入方法实例
        webView.addJavascriptObject(object, null);
        //使用自定义XWebSetting
        XWebSetting xWebSetting = new XWebSetting();
        // All four filters are switched on here, before applySetting passes them to the view.
        xWebSetting.setFilterDownLoad(true);
        xWebSetting.setFilterScheme(true);
        xWebSetting.setFilterImage(true);
        xWebSetting.setFilterJsAlert(true);
        webView.setXWebSetting(xWebSetting);
        webView.applySetting();
        //不使用缓存
        WebSettings webSettings = webView.getSettings();
        // Together with the app cache and database being off, each load fetches fresh content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDatabaseEnabled(false);
    }

    /**
     * 加载本地HTML
     */
    public static void loadHtml(X5WebView webView, Map<String, String> map, String html) {
        // A null view returns silently and nothing is cleared or loaded.
        if (webView == null) {
            return;
        }

        try {
            //先清空，然后加载
            webView.clearCache(true);
            webView.stopLoading();
            webView.clearHistory();
            // Clears web storage data for all origins, not only this page's.
            WebStorage.getInstance().deleteAllData();


            //下面代码是用来做动态的添加JavaScript方法，
            String javaScript = "";
            //遍历获取值
            Set<Map.Entry<String, String>> entries = map.entrySet();
            // Example: entry ("title", "return document.title;") yields `function title(){return
            // document.title;};dsBridge.call("returnData",{eventTag:"title",data:title()});`. Keys
            // are pasted unescaped as function names and string text, so each key must be a valid
            // JavaScript identifier. An empty map yields an empty ready handler.
            for (Map.Entry<String, String> entry : entries) {
                String key = entry.getKey();
                javaScript += "function " + key + "(){" + entry.getValue() + "};" + "dsBridge.call(\"returnData\",{eventTag:\"" + key + "\",data:" + key + "()});";
            }
            javaScript = start + javaScript + end;
            final StringBuilder builder = new StringBuilder(html);
            // The match is exact and case-sensitive: "<HEAD>" or "<head lang=…>" is not found, and
            // then the method logs and returns without loading anything.
            int headPostion = html.indexOf("<head>");
            if (headPostion == -1) {
                SnifferLogUtil.e(TAG, "loadHtml: headIndex == -1");
                return;
            }
            //插入到<head>标签之后
            headPostion += 6;
            String contentHtml = builder.insert(headPostion, javaScript).toString();
            webView.loadDataWithBaseURL(path, contentHtml, "text/html", "utf-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Same teardown as the fragment's, plus clearing history, web storage and cache; the caller's
     * reference is not cleared and must not be used afterwards.
     */
    public static void stopWebView(X5WebView webView) {

        if (webView != null) {
            SnifferLogUtil.e(TAG, "stopWebView: ");
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ViewGroup parent1 = (ViewGroup) parent;
                parent1.removeView(webView);
            }
            webView.stopLoading();
            webView.clearHistory();
            WebStorage.getInstance().deleteAllData();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.pauseTimers();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            webView.setTag(null);
        }
    }
}
