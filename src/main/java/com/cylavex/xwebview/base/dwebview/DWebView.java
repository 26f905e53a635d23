package com.cylavex.xwebview.base.dwebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.cylavex.xwebview.base.DsBridgeInterface;
import com.cylavex.xwebview.bridge.webview.BridgeWebViewCallBack;
import com.cylavex.xwebview.util.webutil.ShouldOverrideUrlUtil;
import com.cylavex.xwebview.util.webutil.XWebSetting;
import com.cylavex.xwebview.util.webutil.XWebUtils;

/**
 * The app's dsBridge web view on android.webkit.WebView. It reports page events, every resource
 * the page loads and every link it opens to one BridgeWebViewCallBack, and applies the filters
 * of its XWebSetting.
 */
public class DWebView extends WebView {

    private final DsBridgeInterface dsBridge = new DsBridgeInterface();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private XWebSetting xWebSetting = new XWebSetting();
    private BridgeWebViewCallBack callBack;
    private FrameLayout videoFragment;
    //嗅探多个网页时，回调中标明此WebView的位置
    public int webViewListPostion;
    public int vipApiListPostion;

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("JavascriptInterface")
    private void init() {
        // Registered before any page loads, under the name dsbridge.js looks for.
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
                // Only the description is passed on; errorCode and failingUrl are dropped.
                if (callBack != null) {
                    callBack.onReceivedError(view, description);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Once a callback is registered, it alone decides, and the scheme handling below
                // is skipped.
                if (callBack != null) {
                    return callBack.shouldOverrideUrlLoading(view, url);
                }
                // Links that isHttp accepts load in this view.
                if (ShouldOverrideUrlUtil.isHttp(url)) {
                    return false;
                }
                // Other schemes never load in the web view: they go to goScheme, or are dropped
                // when schemes are filtered.
                if (!xWebSetting.isFilterScheme()) {
                    ShouldOverrideUrlUtil.goScheme(getContext(), url);
                }
                return true;
            }

            //在网络线程调用，回调转到主线程
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, final String url) {
                // Posted so the callback runs on the main thread. getUrl() is read when the
                // message runs, so it gives the page URL at that moment, not at request time.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onResourcesUrl(getUrl(), url, webViewListPostion, vipApiListPostion);
                        }
                    }
                });
                // Returning null lets the web view load the resource as usual; sniffing only
                // observes it.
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
                    // confirm() settles the page's alert() without a dialog, and true tells the
                    // web view the alert is handled.
                    result.confirm();
                    return true;
                }
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Without a container, only the callback receives the full-screen view.
                if (videoFragment != null) {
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
                    // Removes every child of the container, not only the video view.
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
        // Adding again under the same namespace replaces the earlier object.
        dsBridge.addJavascriptObject(object, namespace);
    }

    /**
     * 视频全屏时显示视频的容器
     */
    public void setVideoFragment(FrameLayout videoFragment) {
        this.videoFragment = videoFragment;
    }

    public void setXWebSetting(XWebSetting xWebSetting) {
        // onJsAlert and link handling read the setting on each call, so a new one applies at once.
        // Image blocking and downloads change only on applySetting().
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
        // With downloads filtered there is no listener, so download links do nothing. Otherwise
        // the URL goes to goScheme.
        setDownloadListener(xWebSetting.isFilterDownLoad() ? null : new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                ShouldOverrideUrlUtil.goScheme(getContext(), url);
            }
        });
    }

    /**
     * Only one callback is kept. Passing null restores the built-in link handling in
     * shouldOverrideUrlLoading.
     */
    public void registerdWebViewCallBack(BridgeWebViewCallBack callBack) {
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

    /**
     * 在电脑端和默认User-Agent之间切换，并重新加载
     */
    public void switchUserAgent() {
        WebSettings settings = getSettings();
        // null restores the default agent. Any agent other than PC_USER_AGENT switches to it. The
        // reload makes the change apply to the current page.
        settings.setUserAgentString(XWebUtils.PC_USER_AGENT.equals(settings.getUserAgentString()) ? null : XWebUtils.PC_USER_AGENT);
        reload();
    }
}
