/*
 * Base fragment that hosts an X5 web view and relays its events. initView finds the web view and
 * its video container, reads the URL and settings from the fragment arguments, and applies the
 * settings. onViewCreated wraps the view in a lifecycle object and registers this fragment for its
 * callbacks. Pause, resume and destroy are forwarded to that lifecycle object, while custom-view
 * show and hide switch the activity window into and out of landscape full screen.
 */
package com.cylavex.xwebview;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.cylavex.xwebview.base.x5webview.X5WebView;
import com.cylavex.xwebview.bridge.WebLifeCycle;
import com.cylavex.xwebview.bridge.tencent.BridgeX5WebViewCallBack;
import com.cylavex.xwebview.bridge.tencent.DefaultX5WebLifeCycleImpl;
import com.cylavex.xwebview.util.webutil.XWebSetting;
import com.cylavex.xwebview.util.webutil.XWebUtils;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public abstract class BaseX5WebViewFragment extends SnifferBaseFragment implements BridgeX5WebViewCallBack {

    private static final String TAG = "BaseX5WebViewFragment";

    /**
     * Public so that subclasses can use the view, its settings, the lifecycle object and the URL
     * directly.
     */
    public X5WebView webView;

    public XWebSetting xWebSetting;

    public WebLifeCycle webLifeCycle;

    public String loadUrl;

    public X5WebView getWebView() {
        return webView;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        webView = rootView.findViewById(R.id.webView);
        FrameLayout videoContainer = rootView.findViewById(R.id.videoContainer);
        webView.setVideoFragment(videoContainer);
        Bundle bundle = getArguments();
        // With no arguments, loadUrl stays null and no setting is handed to the view, yet
        // applySetting still runs.
        if (bundle != null) {
            loadUrl = bundle.getString("web_url");
            // A missing or null "web_setting" entry falls back to a default XWebSetting.
            xWebSetting = bundle.getParcelable("web_setting");
            if (xWebSetting == null) {
                xWebSetting = new XWebSetting();
            }
            webView.setXWebSetting(xWebSetting);
        }
        webView.applySetting();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webLifeCycle is null until onViewCreated has run, so every forwarding call checks it
        // first.
        if (webLifeCycle != null) {
            webLifeCycle.onDestroy();
        }
    }

    @Override
    public void onHideCustomView() {
        // Undoes onShowCustomView step by step: portrait orientation, the fullscreen flags swapped
        // back, the screen allowed to sleep again, and the status bar shown.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        XWebUtils.showStatusBar(getActivity().getWindow());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webLifeCycle != null) {
            webLifeCycle.onPause();
        }
    }

    /**
     * The page and resource callbacks below are empty hooks that subclasses override as needed.
     */
    @Override
    public void onPageFinished(WebView webView, String url) {

    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {

    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {

    }

    @Override
    public void onReceivedError(WebView webView, String error) {

    }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap bitmap) {

    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {

    }

    @Override
    public void onResourcesUrl(String url) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (webLifeCycle != null) {
            webLifeCycle.onResume();
        }
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        // Clears the opposite flag before adding FULLSCREEN so that only one fullscreen mode is
        // set, and keeps the screen on while the custom view is shown.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        XWebUtils.hideStatusBar(getActivity().getWindow());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The lifecycle wraps whatever webView holds here, which may be null; the null check below
        // only guards registration.
        webLifeCycle = new DefaultX5WebLifeCycleImpl(webView);
        if (webView != null){
            webView.registerdWebViewCallBack(this);
        }
    }
}
