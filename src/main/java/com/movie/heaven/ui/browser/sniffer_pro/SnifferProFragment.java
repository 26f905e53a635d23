/*
 * A web view fragment that sends every resource URL the page requests to a video detector and
 * pushes each detected video into the host activity's list. newInstance stores the URL and both
 * settings objects as arguments. initView loads the URL, optionally behind the VIP API prefix,
 * sets the header title and records history. onReceivedTitle records history again for each new
 * title. The detector is obtained in onCreate and torn down in onDestroy, and its callbacks reach
 * the list through the activity reference captured in onCreate.
 */
package com.movie.heaven.ui.browser.sniffer_pro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.movie.heaven.R;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.been.greendao.WebHistoryDBBeen;
import com.cylavex.xwebview.BaseWebViewFragment;
import com.cylavex.xwebview.been.SnifferVideoInfoBeen;
import com.cylavex.xwebview.bridge.WebLifeCycle;
import com.cylavex.xwebview.sniffer.DetectedVideoUtil;
import com.cylavex.xwebview.util.webutil.ShouldOverrideUrlUtil;
import com.cylavex.xwebview.util.webutil.XWebSetting;

import com.movie.heaven.util.LogUtil;
import com.movie.heaven.util.StringUtil;
import com.movie.heaven.util.ad.AppConfigHolder;
import com.movie.heaven.util.db.HistoryManager;

public class SnifferProFragment extends BaseWebViewFragment{

    private static final String TAG = "SnifferProFragment";

    /**
     * Public so the activity's back-key handling can show it again.
     */
    @BindView(R.id.headArea)
    public View headHintArea;
    @BindView(R.id.headTitle)
    public TextView headTitle;
    private Unbinder unbinder;
    /**
     * Read from the arguments in initView and defaulted when absent; it drives history records,
     * URL loading and ads.
     */
    private MyWebSetting mySetting;
    /**
     * Set to null in onDestroy, so the guard in onResourcesUrl stops detection after teardown.
     */
    private DetectedVideoUtil detector;

    //嗅探模式核心
    public static SnifferProFragment newInstance(String url, XWebSetting webSetting, MyWebSetting myWebSetting) {
        SnifferProFragment fragment = new SnifferProFragment();
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        bundle.putParcelable("web_setting", webSetting);
        bundle.putParcelable(SnifferProActivity.EXTRA_WEB_MY_SETTING, myWebSetting);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Captured by a cast in onCreate, which assumes the host is SnifferProActivity.
     */
    private SnifferProActivity activity;


    /**
     * In VIP-parse mode the record uses the configured title, type 4, the fragment's loadUrl field
     * rather than the passed URL, and the VIP API name and title, with the page title last.
     * Otherwise it uses the given title and URL, type 3 and empty VIP fields. A record is inserted
     * only when history is enabled and its URL is non-empty, but it is logged either way.
     */
    public void saveHistory(String loadUrl, String pageTitle){
        //保存历史
        WebHistoryDBBeen dbBeen = new WebHistoryDBBeen(mySetting.isVipJiexi()? mySetting.getWebViewTitle():pageTitle,
                mySetting.isVipJiexi()? 4 : 3,
                mySetting.isVipJiexi()? this.loadUrl: loadUrl,getWebView().getSettings().getUserAgentString(),
                mySetting.isVipJiexi() ? mySetting.getVipApi() : "",
                mySetting.isVipJiexi() ? mySetting.getVipApiTitle() : "",
                mySetting.isVipJiexi() ? pageTitle : ""
        );
        if (mySetting.isAddHistory()){
            if (!StringUtil.isEmpty(dbBeen.getUrl())){
                HistoryManager.insert(dbBeen);
            }
        }
        LogUtil.log(TAG,dbBeen.toString());
    }

    /**
     * In VIP-parse mode the target is appended to the API prefix, so prefix "P" and target "T"
     * load "PT".
     */
    public void loadTargetUrl(String loadUrl){
        if (mySetting.isVipJiexi()){
            webView.loadUrl(mySetting.getVipApi()+loadUrl,true);
        }else {
            webView.loadUrl(loadUrl,true);
        }
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        // Binding first makes headTitle and headHintArea usable for the rest of this method.
        unbinder = ButterKnife.bind(this, layout);
        super.initView(savedInstanceState);
        mySetting = getArguments().getParcelable(SnifferProActivity.EXTRA_WEB_MY_SETTING);
        if (mySetting == null){
            mySetting = new MyWebSetting();
        }
        // The custom user agent is applied before the first load, so the initial request already
        // uses it.
        if (!StringUtil.isEmpty(mySetting.getUserAgent())){
            this.webView.getSettings().setUserAgentString(mySetting.getUserAgent());
        }
        loadTargetUrl(loadUrl);
        // Falls back to the URL itself when no title is configured.
        String title = StringUtil.isEmpty(mySetting.getWebViewTitle())? loadUrl :mySetting.getWebViewTitle();
        headTitle.setText("【嗅探】"+title);
        //保存历史
        saveHistory(loadUrl,title);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = (SnifferProActivity) getActivity();
        ///初始化嗅探工具
        detector = DetectedVideoUtil.getInstance();
        detector.setOnDetectedListener(new DetectedVideoUtil.OnDetectedListener() {
            @Override
            public void onSnifferFinish() {
                // When nothing has been captured, the loading view is replaced with a prompt to
                // interact with the page or refresh it.
                if(hostActivity(SnifferProFragment.this).mAdapter.getData().size() == 0){
                    /*没有数据*/
                    View view =  LayoutInflater.from(hostActivity(SnifferProFragment.this)).inflate(R.layout.recycler_sniffer_empty,null,false);
                    ((TextView)view.findViewById(R.id.tv_text)).setText("等待操作网页 (如已加载完成请刷新)...");
                    hostActivity(SnifferProFragment.this).mAdapter.setEmptyView(view);
                }
            }

            @Override
            public void onTickDelegate(int remainingSeconds) {

            }

            @Override
            public void onSnifferSuccess(SnifferVideoInfoBeen data) {
                // Callbacks are ignored when no host activity was captured.
                if (hostActivity(SnifferProFragment.this) == null){
                    return;
                }
                hostActivity(SnifferProFragment.this).mAdapter.addData(data);
                // When the list cannot scroll upward, it jumps to the last index, the entry just
                // appended, so the newest capture comes into view in the reversed layout.
                // Otherwise the user's position is left alone.
                if(hostActivity(SnifferProFragment.this).mRecycler.canScrollVertically(-1)){
                    hostActivity(SnifferProFragment.this).mAdapter.notifyItemChanged(0);
                }else {

                    hostActivity(SnifferProFragment.this).mAdapter.notifyItemChanged(0);
                    hostActivity(SnifferProFragment.this).mRecycler.scrollToPosition(hostActivity(SnifferProFragment.this).getAdapter().getData().size() - 1);
                }
            }
        });
    }

    /**
     * Static accessor for the activity captured in onCreate; it is null before onCreate runs.
     */
    public static SnifferProActivity hostActivity(SnifferProFragment fragment){
        return fragment.activity;
    }

    /**
     * Stops pending downloads and HTTP requests and clears the detector's collected videos before
     * dropping the reference. The web lifecycle is then destroyed before the superclass teardown.
     */
    @Override
    public void onDestroy() {
        if (detector != null){
            detector.cancelDown();
            detector.onDestoryHttpAllCancel();
            detector.clearVideoBeenList();
            detector = null;
        }
        if (webLifeCycle!= null){
            webLifeCycle.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before initView bound anything.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * The end of a fullscreen custom view brings the header back.
     */
    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        headHintArea.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // An ad is shown after each finished page load only when the settings ask for it.
        if (mySetting.isShowAd()){
            AppConfigHolder.showAd(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webLifeCycle!= null){
            webLifeCycle.onPause();
        }
    }

    /**
     * Reads the URL and title from the web view rather than the callback argument and records
     * history for every title change. headTitle is checked because it is cleared after unbinding.
     */
    @Override
    public void onReceivedTitle(WebView view, String pageTitle) {
        super.onReceivedTitle(view, pageTitle);
        String pageUrl = getWebView().getUrl();
        String loadTitle = getWebView().getTitle();
        LogUtil.log(TAG,"onReceivedTitle："+pageUrl);
        LogUtil.log(TAG,"onReceivedTitle："+loadTitle);

        //保存历史
        saveHistory(pageUrl,loadTitle);

        if (headTitle != null){
            headTitle.setText("【嗅探】"+loadTitle);
        }

    }

    /**
     * Passes each resource request with its page URL and the two list positions to the detector.
     * Requests are skipped when there is no current page URL or after onDestroy.
     */
    @Override
    public void onResourcesUrl(String currentUrl, String url, int webViewListPostion, int vipApiListPostion) {
        super.onResourcesUrl(currentUrl, url, webViewListPostion, vipApiListPostion);
        if (detector != null && !StringUtil.isEmpty(currentUrl)){
            detector.detectedVideo(currentUrl,url,webViewListPostion,vipApiListPostion);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webLifeCycle!= null){
            webLifeCycle.onResume();
        }
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        headHintArea.setVisibility(View.GONE);
    }

    @OnClick({R.id.headRefresh, R.id.top_switch})
    public void onViewClicked(View view) {
        // Read before the switch, because the refresh branch reloads whatever page is currently
        // shown, not the originally requested URL.
        String pageUrl = getWebView().getUrl();
        String title = getWebView().getTitle();
        switch (view.getId()) {
            case R.id.top_switch:
                webView.switchUserAgent();
                break;
            case R.id.headRefresh:
                webView.loadUrl(pageUrl,false);
                break;
        }
    }

    /**
     * An empty URL is blocked, URLs that isHttp accepts stay in the web view, and any other scheme
     * is handed to goThunderScheme and blocked from loading here.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (StringUtil.isEmpty(url)){
            return true;
        }
        if (ShouldOverrideUrlUtil.isHttp(url)) {
            return false;
        }
        ShouldOverrideUrlUtil.goThunderScheme(getActivity(),url);
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sniffer_pro;
    }
}
