/*
 * Ties one WebView to the host's lifecycle events: pause and resume go to the WebView's timer and
 * page hooks, and destroy tears the view down. Teardown runs only when called on the main thread;
 * from any other thread it quietly does nothing and the view stays alive.
 */
package com.cylavex.xwebview.bridge.webview;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cylavex.xwebview.bridge.WebLifeCycle;

public class DefaultWebLifeCycleImpl implements WebLifeCycle {

    private WebView mWebView;


    public DefaultWebLifeCycleImpl(WebView webView) {
        this.mWebView = webView;
    }

    /**
     * 清理并销毁WebView，只在主线程执行
     *
     * @param webView 要销毁的WebView
     */
    private void clearWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            return;
        }


        // Loading is stopped and pending handler work dropped before the view is detached from its
        // parent. destroy() comes last because the WebView must not be used after it, and
        // detaching first means destroy() never runs on a view still in the layout.
        webView.stopLoading();
        if (webView.getHandler() != null) {
            webView.getHandler().removeCallbacksAndMessages(null);
        }
        webView.removeAllViews();

        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.setTag(null);
        webView.clearHistory();
        webView.destroy();

    }


    @Override
    public void onDestroy() {
        if (mWebView != null) {
            clearWebView(mWebView);
        }
    }

    @Override
    public void onPause() {
        if(mWebView!=null){
            mWebView.pauseTimers();//小心这个！！！暂停整个 WebView 所有布局、解析、JS。全局性的。
            mWebView.onPause();//webview内部的onPause
        }
    }

    @Override
    public void onResume() {
        if(mWebView!=null){
            mWebView.resumeTimers();
            mWebView.onResume();//webview内部的onResume
        }
    }


}
