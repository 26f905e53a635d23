/*
 * Shows a web page inside the home screen, loading loadUrl the first time the tab becomes visible
 * and switching between three views: the page, a progress overlay and an error panel. The
 * loadFailed flag ties the callbacks together. onReceivedError sets it and shows the error panel,
 * and onPageStarted clears it. While it is set, neither onProgressChanged nor onPageFinished may
 * hide the error panel. Plain http links stay in the WebView, other schemes are handed off, and a
 * full-screen button toggles paging and the bottom tabs of MainActivity.
 */
package com.movie.heaven.ui.index_web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.movie.heaven.R;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.ui.main.MainActivity;
import com.cylavex.xwebview.BaseWebViewFragment;
import com.cylavex.xwebview.util.webutil.ShouldOverrideUrlUtil;
import com.cylavex.xwebview.util.webutil.XWebSetting;

import com.movie.heaven.util.ActivityStateUtil;
import com.movie.heaven.util.LogUtil;
import com.movie.heaven.util.StringUtil;
import com.movie.heaven.util.ToastUtil;

/**
 * 首页的网页Fragment
 */
public class IndexWebFragment extends BaseWebViewFragment {

    private static final String TAG = "IndexWebFragment";
    @BindView(R.id.rl_error)
    public LinearLayout rlError;//加载失败View
    @BindView(R.id.progress)
    public RelativeLayout progress;
    @BindView(R.id.img_full)
    public ImageView imgFull;//固定全屏按钮
    private MyWebSetting webSetting;
    private Unbinder unbinder;
    /**
     * Needed because a page can still report progress and finish after an error; without the flag
     * those callbacks would hide the error panel again.
     */
    private boolean loadFailed;//本次加载已出错，错误View保持显示

    /***
     * 添加额外的参数
     */
    private void initWebSetting() {
        // Arguments come from newInstance; an absent entry falls back to a default MyWebSetting,
        // so webSetting is non-null after this step.
        webSetting = getArguments().getParcelable("EXTRA_WEB_MY_SETTING");
        if (webSetting == null) {
            webSetting = new MyWebSetting();
        }

        // An empty user agent leaves the WebView's default string in place.
        if(!StringUtil.isEmpty(webSetting.getUserAgent()))
            webView.getSettings().setUserAgentString(webSetting.getUserAgent());
    }

    private void disableScrollBars() {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
    }


    public static IndexWebFragment newInstance(String url, XWebSetting webSetting, MyWebSetting myWebSetting) {
        IndexWebFragment fragment = new IndexWebFragment();
        Bundle args = new Bundle();
        args.putString("web_url", url);
        args.putParcelable("web_setting", webSetting);
        args.putParcelable("EXTRA_WEB_MY_SETTING", myWebSetting);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Each new load starts clear, so an error from the previous page no longer blocks the
        // content from being shown.
        loadFailed = false;
    }

    @Override
    public void onPageFinished(WebView view, String src) {
        super.onPageFinished(view, src);
        if (loadFailed) return;
        view.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        rlError.setVisibility(View.GONE);
        ToastUtil.showDebug("onPageFinished："+src);
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The page is revealed before it fully loads: any progress from 78 to 100 hides the
        // overlay and the error panel, while 77 keeps the spinner.
        if (newProgress >= 78 && !loadFailed) {
            view.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            rlError.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedError(WebView view, String error) {
        super.onReceivedError(view, error);
        loadFailed = true;
        // Only the error panel stays visible; the WebView comes back once a later load clears
        // loadFailed and reaches progress 78 or finishes.
        webView.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        rlError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true cancels navigation. An empty url is dropped, and http links return false
        // so the WebView loads them. Any other scheme is opened outside through
        // ShouldOverrideUrlUtil, using goThunderScheme when xWebSetting filters schemes.
        if (StringUtil.isEmpty(url)) {
            return true;
        } else if (ShouldOverrideUrlUtil.isHttp(url)) {
            return false;
        } else {
            if (xWebSetting.isFilterScheme()) {
                ShouldOverrideUrlUtil.goThunderScheme(getActivity(), url);
            } else {
                ShouldOverrideUrlUtil.goScheme(getActivity(), url);
            }
        }
        return true;
    }

    public void setClickListeners() {
        rlError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progress.setVisibility(View.VISIBLE);
                webView.loadUrl(loadUrl, false);
            }
        });

        progress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl(loadUrl, false);
            }
        });

        imgFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the running MainActivity and flips its pager. If scrolling is enabled,
                // it is locked, the bottom tabs are hidden and the bar turns black; the next tap
                // restores all three.
                MainActivity activity = (MainActivity) ActivityStateUtil.getInstance().getActivity(MainActivity.class);
                if (activity.viewPager.isCanScroll()) {
                    activity.viewPager.setScanScroll(false);
                    activity.bottomTabView.setVisibility(View.GONE);
                    activity.immersionBarWith(R.color.color_black, false);
                    ToastUtil.show("已锁定滚动");
                    LogUtil.log(TAG, loadUrl);
                } else {
                    activity.viewPager.setScanScroll(true);
                    activity.bottomTabView.setVisibility(View.VISIBLE);
                    activity.immersionBarWith(R.color.colorPrimaryDark, false);
                    ToastUtil.show("已解除");
                }
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binding comes first so rlError, progress and imgFull are set before the later steps and
        // callbacks use them.
        unbinder = ButterKnife.bind(this, rootView);
        super.initView(savedInstanceState);
        disableScrollBars();
        initWebSetting();
        setClickListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_web;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        String url = getWebView().getUrl();
        LogUtil.log(TAG,"onVisible："+url);
        // Only an empty current url triggers the load, so returning to the tab keeps the page
        // already shown instead of reloading it.
        if (StringUtil.isEmpty(url)) {
            LogUtil.log(TAG,"load url："+loadUrl);
            webView.loadUrl(loadUrl, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if initView never ran.
        if (unbinder != null) unbinder.unbind();
    }
}
