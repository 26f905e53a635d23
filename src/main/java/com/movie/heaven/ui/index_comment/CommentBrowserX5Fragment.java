/*
 * Shows a fetched HTML page in a WebView and turns every title set in 《》 brackets into a red link
 * that starts a search. loadComments downloads the page, wraps each bracketed title in an anchor
 * whose javascript href alerts the anchor's own text, and loads the rewritten string. onJsAlert
 * catches that alert, strips the brackets and opens the search list with the bare title.
 * setListeners wires the back, search and floating buttons and the error panel, and a tap on the
 * error panel downloads the page again.
 */
package com.movie.heaven.ui.index_comment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.movie.heaven.R;
import com.movie.heaven.ui.search.SearchCmsListActivity;
import com.cylavex.xwebview.BaseX5WebViewFragment;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import com.movie.heaven.net.ApiClient;
import com.movie.heaven.net.observer.HttpObserver;
import com.movie.heaven.util.StringUtil;

public class CommentBrowserX5Fragment extends BaseX5WebViewFragment {
    private static final String TAG = "CommentBrowserX5Fragment";

    /**
     * The URL is the page that gets fetched, and the title fills the second title line. The
     * keyword fills the main title and is what both search buttons query.
     */
    public static CommentBrowserX5Fragment newInstance(String url, String title, String keyword)
    {
        CommentBrowserX5Fragment fragment = new CommentBrowserX5Fragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_URL", url);
        args.putString("EXTRA_TITLE", title);
        args.putString("EXTRA_KEYWORD", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment_browser_x5;
    }

    private String url = "";
    private String title = "";
    private String keyword = "";

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.progress)
    public RelativeLayout progress;
    @BindView(R.id.rl_error)
    public LinearLayout rlError;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_title2)
    public TextView tvTitle2;

    /**
     * Holds the view binding made in initView so that onDestroyView can release it; it stays null
     * if initView never ran.
     */
    private Unbinder unbinder;

    private void readArguments()
    {
        // This must run after binding because it writes tvTitle and tvTitle2. newInstance always
        // sets the arguments bundle it reads.
        Bundle arguments = getArguments();
        url = arguments.getString("EXTRA_URL");
        title = arguments.getString("EXTRA_TITLE");

        // An empty or null title hides the second title line.
        if (StringUtil.isEmpty(title)) {
            tvTitle2.setVisibility(View.GONE);
        }
        tvTitle2.setText(title);
        keyword = arguments.getString("EXTRA_KEYWORD");
        tvTitle.setText(keyword);
    }

    private void setListeners()
    {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity, not only this fragment.
                getActivity().finish();
            }
        });

        rlError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the error panel shows the progress view and downloads the page again;
                // the panel is hidden only when a download succeeds.
                progress.setVisibility(View.VISIBLE);
                loadComments();
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult)
            {
                // The alert text is the anchor's innerHTML, which holds the title with its 《 》
                // brackets, so removing them leaves the bare title, e.g. 《Title》 becomes Title.
                message = message.replaceAll("《","").replaceAll("》","");
                SearchCmsListActivity.invoke(getContext(), message, true);
                // Confirmed at once, so the page script goes on and later links still alert.
                jsResult.confirm();
                // Returning true marks the alert as handled, so the WebView shows no dialog of its
                // own.
                return true;
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                SearchCmsListActivity.invoke(getContext(), keyword, true);
            }
        });
        // The floating button is not a bound field, so it is looked up in the root layout. It runs
        // the same keyword search as the search icon.
        FloatingActionButton fab = rootLayout.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                SearchCmsListActivity.invoke(getContext(), keyword, true);
            }
        });

    }

    private void configureWebView()
    {
        WebSettings webSettings = getWebView().getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        // Pages loaded as strings are read as UTF-8, and text zoom is fixed at 100 so the page
        // gets the font sizes set here.
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDefaultFontSize(37);
        webSettings.setDefaultFixedFontSize(16);
        webSettings.setMinimumFontSize(8);
        webSettings.setMinimumLogicalFontSize(8);
        webSettings.setTextZoom(100);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // The extension is checked for null before use; when it is present, its scroll bars are
        // hidden as well, to match the view's own.
        if (webView.getX5WebViewExtension() != null) {
            webView.getX5WebViewExtension().setHorizontalScrollBarEnabled(false);
            webView.getX5WebViewExtension().setVerticalScrollBarEnabled(false);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState)
    {
        // Binding comes first because readArguments and setListeners write to the bound views.
        unbinder = ButterKnife.bind(this,rootLayout);
        super.initView(savedInstanceState);

        configureWebView();
        readArguments();
        setListeners();
        loadComments();

    }

    private void loadComments()
    {
        ApiClient.getInstance().getHtml(url)
                .subscribe(new HttpObserver<String>(null) {
                    @Override
                    public void onNext(String html) {
                        super.onNext(html);
                        // A page that arrives after the view has gone is dropped: its views are unbound.
                        if (getView() == null) return;
                        // Each link gets the next number as its element id, so its alert script
                        // finds its own anchor; the first title gets id 0 and the second gets id
                        // 1.
                        int index = 0;
                        //判断是否有引号
                        while (html.contains("《")) {
                            //第一次匹配的是第一个
                            html = html.replaceFirst("《", "<a id='" + index + "' style=\"color:red\" href=\"javascript:void(alert(document.getElementById('" + index + "').innerHTML))\">");
                            index++;
                        }
                        // The loop above used up every 《, so the first replace puts one back just
                        // inside each anchor and the second closes the anchor after 》, so 《A》 ends
                        // up as <a id='0' ...>《A》</a>. Images are then stretched to the page
                        // width. The last replace has to run after that because it matches the
                        // widened tag, and it turns an img with an empty src into an element that
                        // no longer starts with <img.
                        String htmlString = html.replace(".innerHTML))\">", ".innerHTML))\">《")
                                .replace("》", "》</a>")
                                .replace("<img", "<img width=100% height=auto")
                                .replace("<img width=100% height=auto src=\"\"", "<src=\"\"");
                        // On success the page replaces the progress view, and any earlier error
                        // panel is hidden.
                        webView.loadStringHtml(htmlString);
                        webView.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                        rlError.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (getView() == null) return;
                        // On failure the page is hidden and the error panel is shown, which can be
                        // tapped to retry.
                        webView.setVisibility(View.GONE);
                        progress.setVisibility(View.GONE);
                        rlError.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onPageFinished(WebView webView, String url)
    {
        super.onPageFinished(webView, url);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title)
    {
        super.onReceivedTitle(webView, title);
        getWebView().getUrl();
        getWebView().getTitle();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The null check covers a view that is destroyed before initView has bound it.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url)
    {
        // Only strings that pass StringUtil.isUrl stay in the WebView. The javascript: links used
        // for search are handled through onJsAlert instead.
        return !StringUtil.isUrl(url);
    }

    @Override
    public void onReceivedError(WebView webView, String error)
    {
        super.onReceivedError(webView, error);
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback)
    {
        super.onShowCustomView(view, customViewCallback);
    }

    @Override
    public void onHideCustomView()
    {
        super.onHideCustomView();
    }
}
