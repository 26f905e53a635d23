/*
 * Hosts a DWebView inside a fragment, configures it from the fragment arguments, forwards the
 * fragment lifecycle to it and tears it down on destroy. initView finds the web view and video
 * container in the superclass's `layout`, and reads the "web_url" and "web_setting" arguments.
 * onViewCreated then wraps that same web view in a DefaultWebLifeCycleImpl and registers the
 * fragment as its BridgeWebViewCallBack, so it relies on initView having assigned `webView` first.
 * The page callbacks are empty hooks for subclasses. The two custom-view callbacks switch the
 * hosting activity into and out of landscape full screen.
 */
package com.cylavex.xwebview;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.cylavex.xwebview.base.dwebview.DWebView;
import com.cylavex.xwebview.bridge.WebLifeCycle;
import com.cylavex.xwebview.bridge.webview.BridgeWebViewCallBack;
import com.cylavex.xwebview.bridge.webview.DefaultWebLifeCycleImpl;
import com.cylavex.xwebview.util.SnifferLogUtil;
import com.cylavex.xwebview.util.webutil.XWebSetting;
import com.cylavex.xwebview.util.webutil.XWebUtils;

public abstract class BaseWebViewFragment extends SnifferBaseFragment implements BridgeWebViewCallBack {
    private static final String TAG = "BaseWebViewFragment";
    public DWebView webView;
    public FrameLayout videoFragment;

    public DWebView getWebView() {
        return webView;
    }

    public WebLifeCycle webLifeCycle;
    public String loadUrl;


    public XWebSetting xWebSetting;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both lookups depend on `layout` containing these ids; a missing webView id leaves the
        // field null and the next call throws.
        webView = layout.findViewById(R.id.webView);
        videoFragment = layout.findViewById(R.id.videoContainer);
        //传入视频全屏frameLayout
        webView.setVideoFragment(videoFragment);

        //拿到传进来的参数，拿不到设置就创建默认的
        Bundle arguments = getArguments();
        // Without arguments, setXWebSetting is never called, so `xWebSetting` and `loadUrl` stay
        // null and applySetting runs with whatever setting the DWebView already holds.
        if (arguments != null) {
            loadUrl = arguments.getString("web_url");
            xWebSetting = arguments.getParcelable("web_setting");

            // A bundle without "web_setting" still gets a default XWebSetting, so the view always
            // receives a non-null setting on this path.
            if (xWebSetting == null) {
                xWebSetting = new XWebSetting();
            }
            webView.setXWebSetting(xWebSetting);
        }

        // `loadUrl` is only stored here; nothing in this class loads it.
        webView.applySetting();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Until this runs `webLifeCycle` is null, which is why onResume, onPause and onDestroy
        // each check it first.
        webLifeCycle = new DefaultWebLifeCycleImpl(webView);
        webView.registerdWebViewCallBack(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webLifeCycle != null) {
            webLifeCycle.onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (webLifeCycle != null) {
            webLifeCycle.onPause();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webLifeCycle != null) {
            webLifeCycle.onDestroy();
        }
        // Teardown detaches the view from its parent and drops both clients before loading a blank
        // page and destroying it, so no callbacks reach this fragment mid-destroy; destroy() comes
        // last.
        if (webView != null) {
            SnifferLogUtil.e(TAG, "stopWebView: ");
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ViewGroup parent1 = (ViewGroup) parent;
                parent1.removeView(webView);
            }
            webView.stopLoading();
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.loadUrl("about:blank");
            webView.setTag(null);
            webView.pauseTimers();
            webView.clearView();
            webView.removeAllViewsInLayout();
            webView.removeAllViews();
            webView.destroy();
            // Clearing the field makes getWebView() return null afterwards and stops a second
            // onDestroy from repeating the teardown.
            webView = null;
        }
    }

    /**
     * Called through the BridgeWebViewCallBack registered in onViewCreated; left empty so
     * subclasses override only the events they need.
     */
    @Override
    public void onPageStarted(WebView view, String webUrl, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String webUrl) {

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }

    @Override
    public void onReceivedError(WebView view, String errorCode) {

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {

    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {

    }

    /**
     * 显示视频全屏
     */
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Forces landscape and swaps the force-not-fullscreen flag for fullscreen and
        // keep-screen-on; onHideCustomView undoes each of these steps one by one.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //横屏
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        XWebUtils.hideStatusBar(getActivity().getWindow());
    }

    /**
     * 退出全屏
     */

    @Override
    public void onHideCustomView() {
        // Mirrors onShowCustomView step by step: portrait, fullscreen cleared,
        // force-not-fullscreen restored, keep-screen-on cleared and the status bar shown again.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //恢复竖屏
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        XWebUtils.showStatusBar(getActivity().getWindow());
    }

    @Override
    public void onResourcesUrl(String url, String domain, int offset, int count) {

    }
}
