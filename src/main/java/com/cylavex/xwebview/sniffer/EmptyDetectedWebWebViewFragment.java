/*
 * Hosts a WebView that loads one page and feeds every resource URL it reports into a
 * DetectedVideoUtil with a duration of 8, so the countdown starts as soon as the fragment is
 * created. Each video found, and the countdown's end, is passed on through the host activity's
 * IService. Navigation is limited to http links. onDestroy stops the countdown and the HTTP calls
 * before the WebView is destroyed.
 */
package com.cylavex.xwebview.sniffer;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.cylavex.xwebview.BaseWebViewFragment;
import com.cylavex.xwebview.IService;
import com.cylavex.xwebview.R;
import com.cylavex.xwebview.been.SnifferVideoInfoBeen;
import com.cylavex.xwebview.bridge.WebLifeCycle;
import com.cylavex.xwebview.util.SnifferLogUtil;
import com.cylavex.xwebview.util.webutil.ShouldOverrideUrlUtil;

/**
 * 在网页中嗅探视频资源，并通过AIDL服务回传结果
 */
public class EmptyDetectedWebWebViewFragment extends BaseWebViewFragment implements DetectedVideoUtil.OnDetectedListener {

    private static final String TAG = "EmptyDetectedWebWebViewFragment";
    private EmptySnifferWebActivity activity;
    public DetectedVideoUtil detectedVideoUtil;

    public EmptyDetectedWebWebViewFragment() {
    }

    /**
     * The URL travels in the fragment arguments under "web_url", so it survives fragment
     * re-creation.
     */
    public static EmptyDetectedWebWebViewFragment newInstance(String loadUrl) {
        EmptyDetectedWebWebViewFragment fragment = new EmptyDetectedWebWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("web_url", loadUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_empty_sniffer_web;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        webView.loadUrl(loadUrl, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the fragment to be hosted by EmptySnifferWebActivity; any other host
        // throws ClassCastException here.
        activity = (EmptySnifferWebActivity) getActivity();
        detectedVideoUtil = DetectedVideoUtil.getInstance(8);
        detectedVideoUtil.setOnDetectedListener(this);
    }


    @Override
    public void onDestroy() {
        SnifferLogUtil.e(TAG, "onDestroy: fragment");
        if (detectedVideoUtil != null) {
            //取消所有的请求
            detectedVideoUtil.cancelDown();//先取消倒计时
            detectedVideoUtil.onDestoryHttpAllCancel();//取消http所有请求
            detectedVideoUtil.clearVideoBeenList();//清空视频项目集合
            detectedVideoUtil = null;
        }
        if (webLifeCycle != null) {
            webLifeCycle.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        //暂停webview所有活动
        if (webLifeCycle != null) {
            webLifeCycle.onPause();
        }
    }

    @Override
    public void onReceivedError(WebView view, String info) {
        super.onReceivedError(view, info);
        SnifferLogUtil.e("嗅探网页加载失败：" + info);
    }

    @Override
    public void onResourcesUrl(String currentUrl, String url, int webViewListPostion, int vipApiListPostion) {
        super.onResourcesUrl(currentUrl, url, webViewListPostion, vipApiListPostion);
        // Resources reported without a page URL are skipped; all other filtering happens in
        // detectedVideo.
        if (detectedVideoUtil != null && !TextUtils.isEmpty(currentUrl)) {
            detectedVideoUtil.detectedVideo(currentUrl, url, webViewListPostion, vipApiListPostion);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //恢复webview所有活动
        if (webLifeCycle != null) {
            webLifeCycle.onResume();
        }
    }

    @Override
    public void onSnifferSuccess(SnifferVideoInfoBeen info) {
        SnifferLogUtil.e(TAG, "AIDL: 资源嗅探成功");
        // mService is read once into a local, so the null check and the call see the same value.
        // Remote call failures are printed and swallowed, so a lost service does not crash the
        // page.
        try {
            IService mService = activity.mService;
            if (mService != null) {
                mService.onFindVideoBeen_Service(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 嗅探倒计时结束时的回调
     */
    @Override
    public void onSnifferFinish() {
        SnifferLogUtil.e(TAG, "AIDL: 资源加载结束");
        try {
            IService mService = activity.mService;
            if (mService != null) {
                mService.onSnifferFinished_Service();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Ticks are not used here; only success and finish are forwarded.
     */
    @Override
    public void onTickDelegate(int remainingSeconds) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true keeps the WebView from navigating: empty URLs and non-http schemes are
        // blocked, while http and https links load in place.
        if (TextUtils.isEmpty(url)) {
            return true;
        } else {
            //不是http 或者 https,则拦截 不允许跳转
            if (!ShouldOverrideUrlUtil.isHttp(url)) {
                return true;
            }
        }
        return false;
    }

}
