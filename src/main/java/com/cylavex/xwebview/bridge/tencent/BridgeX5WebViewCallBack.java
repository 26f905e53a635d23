package com.cylavex.xwebview.bridge.tencent;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * What an X5WebView reports to its host.
 */
public interface BridgeX5WebViewCallBack {

    void onPageStarted(WebView webView, String url, Bitmap favicon);

    void onPageFinished(WebView webView, String url);

    void onProgressChanged(WebView webView, int newProgress);

    /**
     * X5WebView passes the error description here.
     */
    void onReceivedError(WebView webView, String error);

    void onReceivedTitle(WebView webView, String title);

    void onReceivedIcon(WebView webView, Bitmap icon);

    /**
     * X5WebView has already added the view to its video container, if it has one.
     */
    void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback);

    /**
     * Called after X5WebView has emptied and hidden its video container.
     */
    void onHideCustomView();

    /**
     * 网页加载的每一个资源的URL
     */
    void onResourcesUrl(String url);

    /**
     * @return true 拦截，WebView不加载此链接
     */
    boolean shouldOverrideUrlLoading(WebView view, String url);
}
