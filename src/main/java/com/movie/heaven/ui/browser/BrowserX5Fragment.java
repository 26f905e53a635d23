/*
 * Hosts a web view that browses pages, plays video through an inline x5.html player page, or runs
 * a game, and shapes its own controls from a MyWebSetting taken from the fragment arguments.
 * initView binds the views, registers two JavaScript objects, hides whatever the settings ask to
 * hide, then either loads the player template, loads the target address, or, when player mode is
 * asked for but the kernel is unavailable, loads a fixed page and opens SettingActivity.
 * loadAndRecord is the shared path for loading and history, used by initView, OnSearchClick,
 * onReceivedIcon and onReceivedTitle, so a history insert is attempted when a load starts and
 * again when the icon and the title arrive. Chrome callbacks hide and restore the header, bottom
 * bar and floating menu around full-screen video. A single click handler dispatches every bound
 * button by view id.
 */
package com.movie.heaven.ui.browser;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.gyf.immersionbar.ImmersionBar;
import com.movie.heaven.R;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.been.greendao.WebHistoryDBBeen;
import com.movie.heaven.ui.box_dialogs.BoxLogoutDialog;
import com.movie.heaven.ui.browser.sniffer_pro.SnifferProActivity;
import com.movie.heaven.ui.browser.vip_dialog.VipJiexiBottomDialog;
import com.movie.heaven.ui.other.history.HistoryActivity;
import com.movie.heaven.ui.other.setting.SettingActivity;
import com.movie.heaven.widget.search.SearchFragmentDialog;
import com.movie.heaven.widget.search.custom.IOnSearchClickListener;
import com.cylavex.xwebview.BaseX5WebViewFragment;
import com.cylavex.xwebview.util.webutil.ShouldOverrideUrlUtil;
import com.cylavex.xwebview.util.webutil.XWebSetting;
import com.cylavex.xwebview.util.webutil.XWebUtils;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.movie.heaven.web.X5Util;
import com.movie.heaven.util.AppUtils;
import com.movie.heaven.util.ClipboardUtil;
import com.movie.heaven.util.StringUtil;
import com.movie.heaven.util.ToastUtil;
import com.movie.heaven.util.ad.AppConfigHolder;
import com.movie.heaven.util.db.HistoryManager;
import com.movie.heaven.web.HtmlLoader;
import com.movie.heaven.web.AdJsApi;
import com.movie.heaven.web.AppJsApi;

public class BrowserX5Fragment extends BaseX5WebViewFragment implements IOnSearchClickListener {
    private static final String TAG = "BrowserX5Fragment";
    @BindView(R.id.headIcon)
    public ImageView headIcon;
    @BindView(R.id.headArea)
    public View headHintArea;
    @BindView(R.id.bottomArea)
    public View pageBottomArea;
    @BindView(R.id.headTitle)
    public TextView headTitle;
    @BindView(R.id.top_sniffer)
    public TextView topSniffer;
    @BindView(R.id.bottomVIPButton)
    public View bottomVIPButton;
    @BindView(R.id.menu_fab)
    public FloatingActionMenu menuFab;
    @BindView(R.id.fab_switch_ua)
    public FloatingActionButton fabUA;
    @BindView(R.id.fab_x5)
    public FloatingActionButton fabX5;
    @BindView(R.id.img_game_back)
    public ImageView imgGameBack;
    /**
     * Set only in initView, and never left null there; the page callbacks below read it and so
     * depend on initView having run first.
     */
    private MyWebSetting myWebSetting;
    private Unbinder unbinder;

    /**
     * Packs the arguments under the keys that initView and the base fragment read back; a null
     * myWebSetting is allowed and is replaced with defaults in initView.
     */
    public static BrowserX5Fragment newInstance(String url, XWebSetting setting, MyWebSetting myWebSetting) {
        BrowserX5Fragment fragment = new BrowserX5Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        bundle.putParcelable("web_setting", setting);
        bundle.putParcelable("EXTRA_WEB_MY_SETTING", myWebSetting);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the menu icon's toggle animation and takes over the menu button click so the
     * User-Agent label can be refreshed before each open.
     */
    private void initMenuFab() {
        AnimatorSet set = new AnimatorSet();

        // The out pair shrinks the icon to 20% in 50 ms, then the in pair grows it back over 150
        // ms, overshooting with tension 2.
        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(menuFab.getMenuIconView(), "scaleX", 1.0F, 0.2F);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(menuFab.getMenuIconView(), "scaleY", 1.0F, 0.2F);

        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(menuFab.getMenuIconView(), "scaleX", 0.2F, 1.0F);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(menuFab.getMenuIconView(), "scaleY", 0.2F, 1.0F);

        scaleOutX.setDuration(50);
        scaleOutY.setDuration(50);

        scaleInX.setDuration(150);
        scaleInY.setDuration(150);

        scaleInX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Runs when the icon starts growing back; isOpened already reflects the new state,
                // so the close icon shows on an open menu and the menu icon on a closed one.
                menuFab.getMenuIconView().setImageResource(menuFab.isOpened() ? R.mipmap.ic_close : R.mipmap.ic_menu);
            }
        });

        set.play(scaleOutX).with(scaleOutY);
        // after(scaleOutX) makes the grow phase wait for the shrink phase, so the icon swap
        // happens while the icon is small.
        set.play(scaleInX).with(scaleInY).after(scaleOutX);
        set.setInterpolator(new OvershootInterpolator(2));

        menuFab.setIconToggleAnimatorSet(set);
        menuFab.setClosedOnTouchOutside(true);
        menuFab.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the label to offer the opposite agent: any agent other than the PC one
                // offers the PC agent, and the PC agent offers the mobile one.
                String nowUA = webView.getSettings().getUserAgentString();
                if (!nowUA.equals(XWebUtils.PC_USER_AGENT)) {
                    fabUA.setLabelText("使用电脑端User-Agent");
                } else {
                    fabUA.setLabelText("使用移动端User-Agent");
                }

                // Replacing the click listener drops the menu's own toggle, so opening and closing
                // is done here by hand.
                if (menuFab.isOpened()) {
                    menuFab.close(true);
                } else {
                    menuFab.open(true);
                }
            }
        });
    }

    private void initListeners() {
        menuFab.setOnMenuButtonLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The settings dump is only shown in debug builds; returning false leaves the long
                // press unconsumed.
                if (MyApp.getIsDebug()) {
                    ToastUtil.show("过滤下载：" + xWebSetting.isFilterDownLoad() + "\n" +
                            "是否过滤scheme：" + xWebSetting.isFilterScheme() + "\n" +
                            "过滤图片：" + xWebSetting.isFilterImage() + "\n" +
                            "过滤jsAlert：" + xWebSetting.isFilterJsAlert() + "\n" +
                            "UA：" + webView.getSettings().getUserAgentString());
                }
                return false;
            }
        });

        imgGameBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving a game needs confirmation: the dialog slides in from the top over a
                // shadow, and only onConfirm dismisses it and finishes the host activity.
                BoxLogoutDialog logoutDialog = new BoxLogoutDialog(getContext(),
                        "提示",
                        "是否退出当前游戏？");
                logoutDialog.setiBtnListener(new BoxLogoutDialog.IBtnListener() {
                    @Override
                    public void onConfirm() {
                        logoutDialog.dismiss();
                        getActivity().finish();
                    }
                });
                new XPopup.Builder(getContext())
                        .popupAnimation(PopupAnimation.TranslateAlphaFromTop).hasShadowBg(Boolean.TRUE)
                        .asCustom(logoutDialog).show();
            }
        });
    }

    /**
     * Passes an empty title, so loadAndRecord falls back to the configured title when recording.
     */
    public String openUrl(String url, boolean isLoad) {
        return loadAndRecord(url, "", isLoad);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_browser_x5;
    }

    @Override
    public void OnSearchClick(String searchKey) {
        // Shows the raw search text right away; onReceivedTitle replaces it with the page title or
        // address once the page reports one.
        headTitle.setText(searchKey);
        openUrl(searchKey, true);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binds the annotated fields before anything below reads them.
        unbinder = ButterKnife.bind(this, layout);
        super.initView(savedInstanceState);

        //Js AD插件
        webView.addJavascriptObject(new AdJsApi(getActivity()), "ad");
        webView.addJavascriptObject(new AppJsApi(getActivity()), "app");

        myWebSetting = getArguments().getParcelable("EXTRA_WEB_MY_SETTING");
        if (myWebSetting == null) {
            myWebSetting = new MyWebSetting();
        }

        // A non-empty game id switches to a black status bar with light text and shows the game
        // back button.
        boolean isBoxGame = !StringUtil.isEmpty(myWebSetting.getBoxGameId());
        if (isBoxGame) {
            ImmersionBar.with(this).fitsSystemWindows(true)
                    .statusBarColor(R.color.color_black)
                    .statusBarDarkFont(false).init();
            imgGameBack.setVisibility(View.VISIBLE);
        }

        //隐藏控件
        if (myWebSetting.isHideSnifferBtn()) {
            topSniffer.setVisibility(View.GONE);
        }
        if (myWebSetting.isHideTopTitle()) {
            headHintArea.setVisibility(View.GONE);
        }
        if (myWebSetting.isHideFloatMenu()) {
            menuFab.setVisibility(View.GONE);
        }
        if (myWebSetting.isHideVipBtn()) {
            bottomVIPButton.setVisibility(View.GONE);
        }
        if (myWebSetting.isHideBottom()) {
            pageBottomArea.setVisibility(View.GONE);
        }

        // Passes when player mode is off, when the kernel is loaded, or when the extension object
        // exists; for example, with player mode on, the kernel not loaded and no extension,
        // control goes to the else branch.
        if (!myWebSetting.isX5Player() || X5Util.getKernelState() == X5Util.KERNEL_LOADED || webView.getX5WebViewExtension() != null) {
            if (myWebSetting.isX5Player()) {
                // Player mode sends video parameters to the extension, then renders the x5.html
                // template with the title and start address instead of loading the address
                // directly.
                Bundle data = new Bundle();
                data.putBoolean("standardFullScreen", false);
                data.putBoolean("supportLiteWnd", false);
                data.putInt("DefaultVideoScreen", 2);
                webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
                String newPlayerHtml = HtmlLoader.loadTemplate(getContext(), "x5.html", myWebSetting.getWebViewTitle(), loadUrl);
                headTitle.setText(loadUrl);
                webView.loadStringHtml(newPlayerHtml);
            } else {
                //设置UA
                if (!StringUtil.isEmpty(myWebSetting.getUserAgent())) {
                    webView.getSettings().setUserAgentString(myWebSetting.getUserAgent());
                }

                //处理VIP按钮
                if (myWebSetting.isVipJiexi() || myWebSetting.isHideVipBtn()) {
                    bottomVIPButton.setVisibility(View.GONE);
                } else {
                    bottomVIPButton.setVisibility(View.VISIBLE);
                }

                String result = loadAndRecord(loadUrl, myWebSetting.getWebViewTitle(), true);
                // The header prefers the configured title; with none it shows the address returned
                // by loadAndRecord.
                headTitle.setText(StringUtil.isEmpty(myWebSetting.getWebViewTitle()) ? result : myWebSetting.getWebViewTitle());
            }
        } else {
            // Fallback when player mode cannot run: loads a fixed page and opens SettingActivity.
            webView.loadUrl("http://debugtbs.qq.com/");
            startActivity(new Intent(getActivity(), SettingActivity.class));
        }

        initListeners();
        initMenuFab();

        // The kernel button shows only while the kernel is not loaded, because it opens
        // SettingActivity.
        if (X5Util.getKernelState() == X5Util.KERNEL_LOADED) {
            fabX5.setVisibility(View.GONE);
        } else {
            fabX5.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // Leaving full screen makes all three areas visible whatever the hide flags set in
        // initView, and returns to a white status bar with dark text.
        headHintArea.setVisibility(View.VISIBLE);
        pageBottomArea.setVisibility(View.VISIBLE);
        menuFab.setVisibility(View.VISIBLE);

        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // An ad is shown after every finished page load when the setting asks for it.
        if (myWebSetting.isShowAd()) {
            AppConfigHolder.showAd(getActivity());
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        // Resets to the default icon at each page start until onReceivedIcon supplies the page's
        // own.
        headIcon.setImageResource(R.drawable.webview_def_internet_ico);
    }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap bitmap) {
        // Records the current address and title without loading anything, since isLoad is false.
        loadAndRecord(getWebView().getUrl(), getWebView().getTitle(), false);
        headIcon.setImageBitmap(bitmap);
    }

    @Override
    public void onReceivedTitle(WebView view, String pageTitle) {
        super.onReceivedTitle(view, pageTitle);
        // Same test as in initView; when it fails the header shows a prompt instead of the page
        // title.
        if (!myWebSetting.isX5Player() || X5Util.getKernelState() == X5Util.KERNEL_LOADED || webView.getX5WebViewExtension() != null) {
            String url = getWebView().getUrl();
            String title = getWebView().getTitle();
            loadAndRecord(url, title, false);
            // Falls back to the address when the page has no title.
            headTitle.setText(StringUtil.isEmpty(title) ? url : title);
        } else {
            headTitle.setText("请选择\"安装线上内核\"");
        }
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        super.onShowCustomView(view, customViewCallback);
        // Hides all controls and closes the menu so the video view fills the screen, and the
        // status bar turns black and stops fitting system windows.
        headHintArea.setVisibility(View.GONE);
        pageBottomArea.setVisibility(View.GONE);
        menuFab.setVisibility(View.GONE);
        menuFab.close(true);

        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(false)
                .statusBarColor(R.color.color_black)
                .init();
    }

    @OnClick({R.id.fab_goto_copy, R.id.fab_goto_system, R.id.headTitle, R.id.headRefresh, R.id.top_sniffer, R.id.fab_x5,
            R.id.fab_switch_ua, R.id.fab_hide, R.id.fab_web_history, R.id.bottomGoBackButton, R.id.bottomHomeButton, R.id.bottomVIPButton})
    public void onViewClicked(View view) {
        // Falls back to the start address when the web view has none yet or sits on about:blank,
        // so every action below has an address to work on.
        String url = webView.getUrl();
        if (url == null || url.equals("about:blank")) {
            url = loadUrl;
        }
        String title = webView.getTitle();

        switch (view.getId()) {
            case R.id.bottomVIPButton:
                new XPopup.Builder(getActivity())
                        .asCustom(new VipJiexiBottomDialog(getActivity(), url, title))
                        .show();
                break;
            case R.id.bottomGoBackButton:
                // At the first page the button only shows a toast, because there is nothing to go
                // back to.
                if (!webView.canGoBack()) {
                    ToastUtil.show("当前是起始页,已无法继续返回");
                    return;
                }
                webView.goBack();
                break;
            case R.id.bottomHomeButton:
                getActivity().finish();
                break;
            case R.id.fab_web_history:
                // Opens the history screen with argument 2 when there is no VIP API and 1 when
                // there is.
                if (StringUtil.isEmpty(myWebSetting.getVipApi())) {
                    HistoryActivity.invoke(getActivity(), 2);
                } else {
                    HistoryActivity.invoke(getActivity(), 1);
                }
                break;
            case R.id.fab_goto_system:
                AppUtils.openBrowser(getActivity(), url);
                menuFab.close(true);
                break;
            case R.id.fab_goto_copy:
                ClipboardUtil.copy(getContext(), url);
                ToastUtil.show("已复制");
                menuFab.close(true);
                break;
            case R.id.headRefresh:
                webView.loadUrl(url, false);
                break;
            case R.id.fab_switch_ua:
                webView.switchUserAgent();
                menuFab.close(true);
                break;
            case R.id.headTitle:
                // In VIP-parse mode the address can't be edited here; otherwise a search dialog
                // opens with this fragment as listener, so a submitted entry comes back through
                // OnSearchClick.
                if (myWebSetting.isVipJiexi()) {
                    ToastUtil.show("如需编辑地址请返回上级菜单");
                } else {
                    SearchFragmentDialog dialog = SearchFragmentDialog.newInstance();
                    dialog.setOnSearchClickListener(this);
                    dialog.show(getActivity().getSupportFragmentManager(), SearchFragmentDialog.TYPE_URL, url);
                }
                break;
            case R.id.top_sniffer:
                // The sniffer gets fresh settings that filter downloads, schemes and JS alerts,
                // and it keeps the current User-Agent so the page is fetched the same way.
                XWebSetting setting = new XWebSetting();
                setting.setFilterDownLoad(true);
                setting.setFilterScheme(true);
                setting.setFilterJsAlert(true);

                MyWebSetting snifferSetting = new MyWebSetting();
                String userAgent = webView.getSettings().getUserAgentString();
                snifferSetting.setUserAgent(userAgent);

                SnifferProActivity.invoke(getContext(), url, setting, snifferSetting);
                break;
            case R.id.fab_hide:
                headHintArea.setVisibility(View.GONE);
                pageBottomArea.setVisibility(View.GONE);
                menuFab.setVisibility(View.GONE);
                menuFab.close(true);
                ToastUtil.show("已隐藏所有界面(按返回键恢复)");
                break;
            case R.id.fab_x5:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Returns true to keep the web view from loading the address itself: empty addresses are
     * dropped, HTTP addresses load normally, and every other scheme goes to goThunderScheme when
     * scheme filtering is on and to goScheme otherwise.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (StringUtil.isEmpty(url)) {
            return true;
        }
        if (ShouldOverrideUrlUtil.isHttp(url)) {
            return false;
        } else if (xWebSetting.isFilterScheme()) {
            ShouldOverrideUrlUtil.goThunderScheme(getActivity(), url);
            return true;
        } else {
            ShouldOverrideUrlUtil.goScheme(getActivity(), url);
            return true;
        }
    }

    /**
     * Loads the address when isLoad is true, records a history entry unless in player mode, and
     * returns the address as passed in or as rewritten by webView.loadUrl.
     */
    public String loadAndRecord(String url, String webTitle, boolean isLoad) {
        String vipApi = myWebSetting.getVipApi();
        if (isLoad) {
            // VIP-parse mode loads the API prefix joined to the address, for example prefix "p"
            // and address "u" load "pu", and then returns at once with no history written.
            if (myWebSetting.isVipJiexi()) {
                return webView.loadUrl(vipApi + url, true);
            } else {
                url = webView.loadUrl(url, true);
            }
        }

        // Record type is 4 in VIP-parse mode and 3 otherwise; a VIP record stores the start
        // address plus the API, its title and the page title, and a normal record stores the
        // current address with the last three fields empty.
        if (!myWebSetting.isX5Player()) {
            WebHistoryDBBeen been = new WebHistoryDBBeen(
                    StringUtil.isEmpty(webTitle) ? myWebSetting.getWebViewTitle() : webTitle,
                    myWebSetting.isVipJiexi() ? 4 : 3,
                    myWebSetting.isVipJiexi() ? loadUrl : url,
                    getWebView().getSettings().getUserAgentString(),
                    myWebSetting.isVipJiexi() ? vipApi : "",
                    myWebSetting.isVipJiexi() ? myWebSetting.getVipApiTitle() : "",
                    myWebSetting.isVipJiexi() ? webTitle : "");
            // An entry is written only when the setting allows history and the stored address is
            // not empty.
            if (myWebSetting.isAddHistory() && !StringUtil.isEmpty(been.getUrl())) {
                HistoryManager.insert(been);
            }
        }
        return url;
    }
}
