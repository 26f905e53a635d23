package com.cylavex.xwebview.bridge.tencent;

import android.os.Looper;
import android.view.ViewGroup;

import com.cylavex.xwebview.bridge.WebLifeCycle;
import com.tencent.smtt.sdk.WebView;

/**
 * WebLifeCycle for an X5 WebView; a null view makes every call do nothing.
 */
public class DefaultX5WebLifeCycleImpl implements WebLifeCycle {

    private WebView mWebView;

    public DefaultX5WebLifeCycleImpl(WebView webView) {
        this.mWebView = webView;
    }

    /**
     * 清理并销毁WebView，只在主线程执行
     */
    private void clearWebView(WebView webView) {
        // On any other thread this returns without touching the view, so it is not destroyed at
        // all.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            return;
        }
        webView.stopLoading();
        webView.removeAllViews();
        // Detached from its parent before destroy().
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        // Clients are cleared before destroy(), so no more events reach the host during teardown.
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
        if (mWebView != null) {
            // pauseTimers() 是全局的，暂停进程内所有WebView
            mWebView.pauseTimers();
            mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mWebView != null) {
            // resumeTimers() is process-wide as well, and resumes the timers of every WebView.
            mWebView.resumeTimers();
            mWebView.onResume();
        }
    }
}
