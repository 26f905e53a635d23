package com.cylavex.xwebview.bridge.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * What a DWebView reports to its host.
 */
public interface BridgeWebViewCallBack {

    void onPageStarted(WebView view, String webUrl, Bitmap favicon);

    void onPageFinished(WebView view, String webUrl);

    void onProgressChanged(WebView view, int newProgress);

    /**
     * DWebView passes the error description here, not a numeric code.
     */
    void onReceivedError(WebView view, String errorCode);

    void onReceivedTitle(WebView view, String title);

    void onReceivedIcon(WebView view, Bitmap icon);

    /**
     * DWebView has already added the view to its video container, if one was set.
     */
    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    /**
     * Called after DWebView has emptied and hidden its video container.
     */
    void onHideCustomView();

    /**
     * 网页加载的每一个资源
     *
     * @param currentUrl         当前网页的URL
     * @param url                资源的URL
     * @param webViewListPostion webView列表中的位置
     * @param vipApiListPostion  解析接口列表中的位置
     */
    void onResourcesUrl(String currentUrl, String url, int webViewListPostion, int vipApiListPostion);

    /**
     * @return true 拦截，WebView不加载此链接
     */
    boolean shouldOverrideUrlLoading(WebView view, String url);
}
