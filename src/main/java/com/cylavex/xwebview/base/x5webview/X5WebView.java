package com.cylavex.xwebview.base.x5webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.cylavex.xwebview.base.DsBridgeInterface;
import com.cylavex.xwebview.bridge.tencent.BridgeX5WebViewCallBack;
import com.cylavex.xwebview.util.webutil.ShouldOverrideUrlUtil;
import com.cylavex.xwebview.util.webutil.XWebSetting;
import com.cylavex.xwebview.util.webutil.XWebUtils;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The dsBridge web view on Tencent's X5 WebView (the system web view when no X5 kernel is
 * installed). It reports page events, every resource the page loads and every link it opens to
 * one BridgeX5WebViewCallBack, and applies the filters of its XWebSetting.
 */
public class X5WebView extends WebView {

    private final DsBridgeInterface dsBridge = new DsBridgeInterface();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private XWebSetting xWebSetting = new XWebSetting();
    private BridgeX5WebViewCallBack callBack;
    private FrameLayout videoFragment;

    /**
     * Views built from XML keep default settings and filters until setXWebSetting and applySetting
     * are called.
     */
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public X5WebView(Context context, XWebSetting xWebSetting) {
        super(context);
        init();
        // The setting must be in place before applySetting, which reads the image and download
        // filters from it.
        setXWebSetting(xWebSetting);
        applySetting();
    }

    @SuppressLint("JavascriptInterface")
    private void init() {
        // Added before any page loads, under the object name dsbridge.js looks for.
        addJavascriptInterface(dsBridge, DsBridgeInterface.NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (callBack != null) {
                    callBack.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (callBack != null) {
                    callBack.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only the description reaches the callback; errorCode and failingUrl are dropped.
                if (callBack != null) {
                    callBack.onReceivedError(view, description);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With a callback registered, it alone decides, and the scheme filter below is not
                // applied.
                if (callBack != null) {
                    return callBack.shouldOverrideUrlLoading(view, url);
                }
                // Links that isHttp accepts stay in this view.
                if (ShouldOverrideUrlUtil.isHttp(url)) {
                    return false;
                }
                // Non-http links never load here: goScheme handles them unless schemes are
                // filtered, in which case they are dropped.
                if (!xWebSetting.isFilterScheme()) {
                    ShouldOverrideUrlUtil.goScheme(getContext(), url);
                }
                return true;
            }

            //在网络线程调用，回调转到主线程
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, final String url) {
                // Posted so the callback runs on the main thread rather than the thread that
                // asked.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            // Only the resource URL is reported, with no page URL or list
                            // positions.
                            callBack.onResourcesUrl(url);
                        }
                    }
                });
                // null lets the web view fetch the resource normally.
                return null;
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (callBack != null) {
                    callBack.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (callBack != null) {
                    callBack.onReceivedTitle(view, title);
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                if (callBack != null) {
                    callBack.onReceivedIcon(view, icon);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                if (xWebSetting.isFilterJsAlert()) {
                    // Settles alert() without showing a dialog; true marks it handled.
                    result.confirm();
                    return true;
                }
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                if (videoFragment != null) {
                    // The callback gets the view whether or not a container was set.
                    videoFragment.addView(view);
                    videoFragment.setVisibility(View.VISIBLE);
                }
                if (callBack != null) {
                    callBack.onShowCustomView(view, callback);
                }
            }

            @Override
            public void onHideCustomView() {
                if (videoFragment != null) {
                    // Empties the whole container.
                    videoFragment.removeAllViews();
                    videoFragment.setVisibility(View.GONE);
                }
                if (callBack != null) {
                    callBack.onHideCustomView();
                }
            }
        });
    }

    /**
     * 页面通过 dsBridge.call("namespace.method", args) 调用 object 中带 @JavascriptInterface 的 method(Object)
     */
    public void addJavascriptObject(Object object, String namespace) {
        // A second object under the same namespace replaces the first.
        dsBridge.addJavascriptObject(object, namespace);
    }

    /**
     * 视频全屏时显示视频的容器
     */
    public void setVideoFragment(FrameLayout videoFragment) {
        this.videoFragment = videoFragment;
    }

    public void setXWebSetting(XWebSetting xWebSetting) {
        // Link and alert handling follow the new setting at once. Image and download filters need
        // applySetting().
        this.xWebSetting = xWebSetting;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void applySetting() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBlockNetworkImage(xWebSetting.isFilterImage());
        // A null listener when downloads are filtered means download links are ignored.
        setDownloadListener(xWebSetting.isFilterDownLoad() ? null : new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                ShouldOverrideUrlUtil.goScheme(getContext(), url);
            }
        });
    }

    public void registerdWebViewCallBack(BridgeX5WebViewCallBack callBack) {
        // A later call replaces the callback; null brings back the built-in link handling.
        this.callBack = callBack;
    }

    /**
     * @param formatUrl 用户输入的地址，先补全协议
     * @return 加载的地址
     */
    public String loadUrl(String url, boolean formatUrl) {
        if (formatUrl) {
            url = XWebUtils.formatUrl(url);
        }
        loadUrl(url);
        return url;
    }

    public void loadStringHtml(String html) {
        // With no base URL, relative links in the HTML have nothing to resolve against.
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * 在电脑端和默认User-Agent之间切换，并重新加载
     */
    public void switchUserAgent() {
        WebSettings settings = getSettings();
        // null means the default agent. The reload applies the new agent to the current page.
        settings.setUserAgentString(XWebUtils.PC_USER_AGENT.equals(settings.getUserAgentString()) ? null : XWebUtils.PC_USER_AGENT);
        reload();
    }
}
