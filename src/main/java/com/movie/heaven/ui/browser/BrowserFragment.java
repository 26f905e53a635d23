package com.movie.heaven.ui.browser;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.gyf.immersionbar.ImmersionBar;
import com.movie.heaven.R;
import com.movie.heaven.app.App;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.been.greendao.WebHistoryDBBeen;
import com.movie.heaven.ui.box_dialogs.BoxLogoutDialog;
import com.movie.heaven.ui.browser.vip_dialog.VipJiexiBottomDialog;
import com.movie.heaven.ui.other.history.HistoryActivity;
import com.movie.heaven.widget.search.SearchFragmentDialog;
import com.movie.heaven.widget.search.custom.IOnSearchClickListener;
import com.cylavex.xwebview.BaseWebViewFragment;
import com.cylavex.xwebview.been.SnifferVideoInfoBeen;
import com.cylavex.xwebview.bridge.WebLifeCycle;
import com.cylavex.xwebview.sniffer.DetectedVideoUtil;
import com.cylavex.xwebview.util.webutil.ShouldOverrideUrlUtil;
import com.cylavex.xwebview.util.webutil.XWebSetting;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import ext.lib.app.ui.web.bridge.AdBridge;
import ext.lib.app.ui.web.bridge.AppBridge;
import ext.lib.app.util.AppUtils;
import ext.lib.app.util.LogUtil;
import ext.lib.app.util.StringUtil;
import ext.lib.app.util.ToastUtil;
import ext.lib.app.util.ad.AppConfigHolder;
import ext.lib.app.util.db.HistoryDbUtil;

/**
 * 浏览器Fragment
 */
public class BrowserFragment extends BaseWebViewFragment implements IOnSearchClickListener {
    private static final String logTag = "BrowserFragment";


    //顶部区域start
    /**
     * 文字 当前页面的标题
     */
    @BindView(R.id.headTitle)
    public TextView headTitle;
    /**
     * 图片 当前页面的图标
     */
    @BindView(R.id.headIcon)
    public ImageView headIcon;

    /**
     * 容器 顶部容器,可以被整个隐藏掉
     */
    @BindView(R.id.headHintArea)
    public View headHintArea;

    /**
     * 文字 顶部嗅探按钮
     */
    @BindView(R.id.top_sniffer)
    public TextView topSniffer;

    //底部区域start
    /**
     * 容器 底部菜单
     */
    @BindView(3092)
    public View pageBottomArea;


    /**
     * 按钮 视频解析按钮
     */
    @BindView(R.id.bottomVIPButton)
    public View bottomVIPButton;
    @BindView(R.id.menu)
    public FloatingActionMenu menuFab;
    @BindView(R.id.fab_switch_ua)
    public FloatingActionButton fabUA;
    /**
     * 按钮 游戏模式下的返回按钮
     */
    @BindView(R.id.img_game_back)
    public ImageView imgGameBack;
    private Unbinder unbinder;
    private BrowserActivity activity;

    public static BrowserActivity getHostActivity(BrowserFragment fragment) {
        return fragment.activity;
    }
    public DetectedVideoUtil detectedVideoUtil;

    private MyWebSetting myWebSetting;


    private void initMenuFab() {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(menuFab.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(menuFab.getMenuIconView(), "scaleY", 1.0f, 0.2f);

        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(menuFab.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(menuFab.getMenuIconView(), "scaleY", 0.2f, 1.0f);

        scaleOutX.setDuration(50);
        scaleOutY.setDuration(50);

        scaleInX.setDuration(150);
        scaleInY.setDuration(150);

        scaleInX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The icon is swapped when the grow-back starts, while it is at its smallest. The
                // new icon is picked from isOpened at that moment.
                menuFab.getMenuIconView().setImageResource(menuFab.isOpened() ? R.mipmap.ic_close : R.mipmap.ic_menu);
            }
        });

        // First both axes shrink together (50 ms), then both grow back (150 ms). The overshoot
        // interpolator applies to all four animators.
        set.play(scaleOutX).with(scaleOutY);
        set.play(scaleInX).with(scaleInY).after(scaleOutX);
        set.setInterpolator(new OvershootInterpolator(2));

        menuFab.setIconToggleAnimatorSet(set);
        menuFab.setClosedOnTouchOutside(true);


        menuFab.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is an exact string match. Any other UA, including a custom one from
                // MyWebSetting, gets the "use desktop UA" label.
                if (!webView.getSettings().getUserAgentString().equals("Mozilla/5.0 (Windows; U; Windows NT 5.2; en-US) AppleWebKit/537.36(KHTML, like Gecko) Chrome/40.0.2214.89 Safari/537.36")) {
                    fabUA.setLabelText("使用电脑端User-Agent");
                } else {
                    fabUA.setLabelText("使用移动端User-Agent");
                }
                if (menuFab.isOpened()) {
                    menuFab.close(true);
                } else {
                    menuFab.open(true);
                }
            }
        });
    }

    /**
     * 底部VIP按钮只有在支持解析的主页有显示,其他都不显示
     *
     * @param url
     */
    private void updateVipButtonVisibility(String url) {
        String host = "";
        try {
            // If parsing fails, host stays "" and the button is hidden. getHost may return null,
            // which is checked below.
            host = StringUtil.parseUri(url).getHost();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The match uses contains, so subdomains and any host containing one of these strings
        // count.
        if (host != null && (host.contains("v.qq.com") || host.contains("iqiyi.com")
                || host.contains("youku.com") || host.contains("mgtv.com")
                || host.contains("tv.sohu.com") || host.contains("pptv.com") || host.contains("miguvideo.com")
                || host.contains("1905.com") || host.contains("cctv.com") || host.contains("ixigua.com") || host.contains("bilibili.com"))

        ) {
            if (bottomVIPButton != null) {
                bottomVIPButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (bottomVIPButton != null) {
                bottomVIPButton.setVisibility(View.GONE);
            }
        }
        LogUtil.log(logTag,"host："+host);
    }


    private void initFabListeners() {
        menuFab.setOnMenuButtonLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // This is debug only. Returning false leaves the long press unconsumed.
                if (App.isDebug()) {
                    ToastUtil.show("过滤下载：" + xWebSetting.isFilterDownLoad()
                            + "\n是否过滤scheme：" + xWebSetting.isFilterScheme()
                            + "\n过滤图片：" + xWebSetting.isFilterImage()
                            + "\n过滤jsAlert：" + xWebSetting.isFilterJsAlert()
                            + "\nUA：" + webView.getSettings().getUserAgentString()
                    );
                }
                // Returning false means the long press is not consumed.
                return false;
            }
        });
        imgGameBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                BoxLogoutDialog dialog = new BoxLogoutDialog(getContext(), "提示", "是否退出当前游戏？");
                dialog.setiBtnListener(new BoxLogoutDialog.OnBtnListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        getActivity().finish();
                    }
                });
                // The popup is destroyed on dismiss, so each tap builds a new dialog.
                new XPopup.Builder(getContext())
                        .isDestroyOnDismiss(true)
                        .popupAnimation(PopupAnimation.TranslateAlphaFromTop)
                        .hasShadowBg(true).asCustom(dialog).show();

            }
        });
    }

    /**
     * "EXTRA_WEB_MY_SETTING" is read back in initView, and a missing value falls back to defaults.
     */
    public static BrowserFragment newInstance(String url, XWebSetting setting, MyWebSetting myWebSetting) {
        BrowserFragment fragment = new BrowserFragment();
        Bundle args = new Bundle();
        args.putString("web_url", url);
        args.putParcelable("web_setting", setting);
        args.putParcelable("EXTRA_WEB_MY_SETTING", myWebSetting);
        fragment.setArguments(args);
        return fragment;
    }


    public void saveHistory(String url, String title) {

        // In VIP parse mode the record keeps the configured title, the original loadUrl rather
        // than the API-prefixed one, and the API and API title. The live page title moves to the
        // last field. Outside that mode it stores the page title and URL, with empty API fields.
        // The type value is 4 or 3 depending on the mode.
        WebHistoryDBBeen historyDBBeen = new WebHistoryDBBeen(
                myWebSetting.isVipJiexi() ? myWebSetting.getWebViewTitle() : title
                , myWebSetting.isVipJiexi() ? 4 : 3
                , myWebSetting.isVipJiexi() ? loadUrl : url
                , getWebView().getSettings().getUserAgentString()
                , myWebSetting.isVipJiexi() ? myWebSetting.getVipApi() : ""
                , myWebSetting.isVipJiexi() ? myWebSetting.getVipApiTitle() : ""
                , myWebSetting.isVipJiexi() ? title : "");

        // A record is written only when history is enabled and the chosen URL is non-empty. This
        // runs on the initial load, on each title and on each icon, so each call that passes this
        // check inserts a record.
        if (myWebSetting.isAddHistory() && !StringUtil.isEmpty(historyDBBeen.getUrl())) {
            HistoryDbUtil.insert(historyDBBeen);
        }
        LogUtil.log(logTag,historyDBBeen.toString());
    }

    /**
     * VIP解析模式下拼接解析接口后再加载
     *
     * @param url
     */
    public void loadUrlWithApi(String url) {
        if (myWebSetting.isVipJiexi()) {
            // The API is a plain prefix and the URL is appended without encoding. For example, an
            // API of "A?url=" and a URL of "B" loads "A?url=B".
            webView.loadUrl(myWebSetting.getVipApi() + url, true);
        } else {
            webView.loadUrl(url, true);
        }
    }

    //region 搜索

    @Override
    public void OnSearchClick(String keyword) {
        headTitle.setText(keyword);
        loadUrlWithApi(keyword);
    }


    /**
     * Areas hidden by MyWebSetting stay hidden even when this is asked to show them.
     */
    public void setChromeVisibility(int visibility) {
        if (!myWebSetting.isHideTopTitle()) {
            headHintArea.setVisibility(visibility);
        }

        if (!myWebSetting.isHideBottom()) {
            pageBottomArea.setVisibility(visibility);
        }

        if (!myWebSetting.isHideFloatMenu()) {
            menuFab.setVisibility(visibility);
        }
    }

    /**
     * Cancels pending detection requests, empties the detected list and the activity's list, and
     * resets the label. It is called before back, refresh, UA switch and http navigation.
     */
    public void clearSnifferState() {
        detectedVideoUtil.onDestoryHttpAllCancel();
        detectedVideoUtil.clearVideoBeenList();
        activity.mAdapter.setNewInstance(null);
        activity.mAdapter.notifyDataSetChanged();
        topSniffer.setText("拦截页面视频");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_browser;
    }

    //endregion

    //region Fragment生命周期

    @Override
    public void initView(Bundle savedInstanceState) {

        // Bind first so that every @BindView field used below is set. The Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootLayout);
        super.initView(savedInstanceState);

        webView.addJavascriptObject(new AdBridge(getActivity()), "ad");
        webView.addJavascriptObject(new AppBridge(getActivity()), "app");

        // Falls back to a default MyWebSetting so the getters below never run on null.
        myWebSetting = getArguments().getParcelable("EXTRA_WEB_MY_SETTING");
        if (myWebSetting == null) {
            myWebSetting = new MyWebSetting();
        }
        // A box game id switches on game mode: a black status bar with light icons, and a back
        // button that asks for confirmation before finishing the activity.
        if (!StringUtil.isEmpty(myWebSetting.getBoxGameId())) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.color_black)
                    .statusBarDarkFont(false)
                    .init();
            imgGameBack.setVisibility(View.VISIBLE);
        }
        if (myWebSetting.isHideSnifferBtn()) {
            topSniffer.setVisibility(View.GONE);
        }
        if (myWebSetting.isHideTopTitle()) {
            headHintArea.setVisibility(View.GONE);
        }

        if (myWebSetting.isHideFloatMenu()) {
            menuFab.setVisibility(View.GONE);
        }

        if (myWebSetting.isHideBottom()) {
            pageBottomArea.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(myWebSetting.getUserAgent())) {
            webView.getSettings().setUserAgentString(myWebSetting.getUserAgent());
        }

        // The first load goes through the VIP prefix when that mode is on. The header and history
        // use the configured title, or loadUrl when no title is set.
        loadUrlWithApi(loadUrl);
        String title = StringUtil.isEmpty(myWebSetting.getWebViewTitle()) ? loadUrl : myWebSetting.getWebViewTitle();
        headTitle.setText(title);
        saveHistory(loadUrl, title);


        initFabListeners();
        initMenuFab();
        // Initial visibility comes from loadUrl. onReceivedTitle updates it for later pages.
        updateVipButtonVisibility(loadUrl);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be a BrowserActivity, or this cast throws. Sniffer callbacks and
        // clearSnifferState reach its adapter and recycler through this field.
        activity = (BrowserActivity) getActivity();

        detectedVideoUtil = DetectedVideoUtil.getInstance();
        detectedVideoUtil.setOnDetectedListener(new DetectedVideoUtil.OnDetectedListener() {
            @Override
            public void onTickDelegate(int max) {


            }

            @Override
            public void onSnifferFinish() {
                // When nothing has been detected, the list shows a hint to interact with or
                // refresh the page.
                if (getHostActivity(BrowserFragment.this).mAdapter.getData().size() == 0) {
                    View emptyView = LayoutInflater.from(getHostActivity(BrowserFragment.this)).inflate(R.layout.recycler_sniffer_empty, null, false);
                    TextView tv_text = emptyView.findViewById(R.id.tv_text);
                    tv_text.setText("等待操作网页 (如已加载完成请刷新)...");
                    getHostActivity(BrowserFragment.this).mAdapter.setEmptyView(emptyView);
                }
            }

            @Override
            public void onSnifferSuccess(SnifferVideoInfoBeen beenSniffer) {

                // Sniff results can arrive after the host is gone, so they are dropped then.
                if (getHostActivity(BrowserFragment.this) == null) {
                    return;
                }

                getHostActivity(BrowserFragment.this).mAdapter.addData(beenSniffer);

                // Both branches refresh item 0. The scroll happens only when the list is at its
                // top (it cannot scroll up), so a user who has scrolled is not moved.
                if (getHostActivity(BrowserFragment.this).mRecycler.canScrollVertically(-1)) {
                    getHostActivity(BrowserFragment.this).mAdapter.notifyItemChanged(0);
                } else {
                    getHostActivity(BrowserFragment.this).mAdapter.notifyItemChanged(0);
                    getHostActivity(BrowserFragment.this).mRecycler.scrollToPosition(getHostActivity(BrowserFragment.this).getAdapter().getData().size());
                }
                if (topSniffer != null) {
                    topSniffer.setText("已拦截" + getHostActivity(BrowserFragment.this).mAdapter.getData().size() + "个视频");
                }
            }
        });


    }

    @Override
    public void onDestroy() {

        // Setting the field to null also stops onResourcesUrl from sniffing after destroy.
        if (detectedVideoUtil != null) {
            detectedVideoUtil.cancelDown();
            detectedVideoUtil.onDestoryHttpAllCancel();
            detectedVideoUtil.clearVideoBeenList();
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
        if (webLifeCycle != null) {
            webLifeCycle.onPause();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (webLifeCycle != null) {
            webLifeCycle.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This is null when initView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    //endregion

    //region 视图控制

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);

    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        // Resets to the default icon on each page start, and onReceivedIcon replaces it when the
        // page provides one.
        if (headIcon != null) {
            headIcon.setImageResource(R.mipmap.webview_def_internet_ico);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        // When showAd is set, this runs after every finished page, not only the first.
        if (myWebSetting.isShowAd()) {
            AppConfigHolder.showAd(getActivity());
        }
    }

    @OnClick({
            R.id.bottomVIPButton, //视频解析
            R.id.bottomGoBackButton, //网页返回
            R.id.bottomHomeButton, //退出浏览器
            R.id.headTitle,
            R.id.top_sniffer,
            R.id.headRefresh,
            R.id.fab_switch_ua,
            R.id.fab_hide,
            R.id.fab_web_history,
            R.id.fab_goto_system,
            R.id.fab_goto_copy
    })
    public void onViewClicked(View view) {

        // When the WebView has no URL yet or shows about:blank, the actions below use loadUrl.
        String url = webView.getUrl();
        if (url == null || url.equals("about:blank")) {
            url = loadUrl;
        }

        String content = webView.getTitle();
        switch (view.getId()) {
            case R.id.top_sniffer:
                // Opening the sniffer panel hides the bottom bar, unless a setting has already
                // hidden it.
                activity.rlSnifferLayout.setVisibility(View.VISIBLE);
                if (!myWebSetting.isHideBottom()) {
                    pageBottomArea.setVisibility(View.GONE);
                }
                break;
            case R.id.bottomGoBackButton:
                if (webView.canGoBack()) {
                    clearSnifferState();
                    webView.goBack();
                } else {
                    ToastUtil.show("当前是起始页,已无法继续返回");
                }
                break;
            case R.id.fab_hide:
                setChromeVisibility(View.GONE);
                menuFab.close(true);
                ToastUtil.show("已隐藏所有界面(按返回键恢复)");
                break;
            case R.id.bottomHomeButton:
                getActivity().finish();
                break;

            case R.id.fab_goto_system:
                AppUtils.openInBrowser(getActivity(), url);
                menuFab.close(true);
                break;

            case R.id.fab_goto_copy:
                AppUtils.copyToClipboard(getContext(), url);
                ToastUtil.show("已复制：" + url);
                menuFab.close(true);
                break;

            case R.id.bottomVIPButton:
                //视频解析
                new XPopup.Builder(getActivity())
                        .isDestroyOnDismiss(true)
                        .asCustom(new VipJiexiBottomDialog(getActivity(), url, content)).show();
                break;
            case R.id.headRefresh:
                clearSnifferState();
                // This reloads the current URL directly, without adding the VIP prefix again.
                webView.loadUrl(url, false);
                break;
            case R.id.headTitle:
                SearchFragmentDialog dialog = SearchFragmentDialog.newInstance();
                dialog.setOnSearchClickListener(this);
                dialog.show(getActivity().getSupportFragmentManager(), 3, url);
                break;

            case R.id.fab_web_history:
                // Which history screen opens depends on whether a VIP API is configured.
                if (StringUtil.isEmpty(myWebSetting.getVipApi())) {
                    HistoryActivity.invoke(getActivity(), 2);
                } else {
                    HistoryActivity.invoke(getActivity(), 1);
                }


                break;

            case R.id.fab_switch_ua:
                clearSnifferState();
                webView.switchUserAgent();
                menuFab.close(true);
                break;
        }
    }

    //endregion

    @Override
    public void onResourcesUrl(String url, String contentType, int length, int statusCode) {
        super.onResourcesUrl(url, contentType, length, statusCode);

        // Empty URLs are skipped, and nothing is sniffed after onDestroy has nulled the helper.
        if (detectedVideoUtil != null && !StringUtil.isEmpty(url)) {
            detectedVideoUtil.detectedVideo(url, contentType, length, statusCode);
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);

        // The WebView's own URL and title replace the callback's title argument.
        if (getWebView() == null) {
            return;
        }
        String url = getWebView().getUrl();
        title = getWebView().getTitle();


        saveHistory(url, title);

        if (headTitle != null) {
            // Falls back to the URL when the page has no title.
            headTitle.setText(StringUtil.isEmpty(title) ? url : title);
        }
        updateVipButtonVisibility(url);
    }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap bitmap) {
        // The icon callback saves history as well, using the current URL and title.
        saveHistory(getWebView().getUrl(), getWebView().getTitle());
        if (headIcon != null) {
            headIcon.setImageBitmap(bitmap);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // An empty URL is consumed here, so the WebView never tries to load it.
        if (StringUtil.isEmpty(url)) {
            return true;
        }
        // Any link containing this substring is swallowed: it is neither loaded nor passed on to a
        // scheme handler.
        if (url.contains("boxer.baidu.com/scheme")) {
            return true;
        }

        // http(s) links stay inside the WebView (returning false). The previous page's sniffed
        // videos are cleared first so they do not mix with the new page's results.
        if (ShouldOverrideUrlUtil.isHttp(url)) {
            clearSnifferState();
            return false;
        }

        // 非http链接交给外部scheme处理,过滤scheme时只走迅雷scheme
        if (xWebSetting.isFilterScheme()) {
            ShouldOverrideUrlUtil.goThunderScheme(getActivity(), url);
        } else {
            ShouldOverrideUrlUtil.goScheme(getActivity(), url);
        }

        // Every non-http link ends up here and is handed to an external handler, so the WebView
        // never loads it itself.
        return true;
    }


}
