/*
 * Shows one site's search results in an X5 WebView. The activity's bundle supplies a URL template
 * containing {keyword}, an optional search script and an optional user agent. initView reads these
 * and loads the search, and the activity calls loadSearchUrl again for each new keyword. The
 * script is re-run when a page finishes, on every progress update and on each navigation, and
 * non-http links go to ShouldOverrideUrlUtil.goThunderScheme instead of the WebView.
 */
package com.movie.heaven.ui.search.bt_search;

import android.net.Uri;
import android.os.Bundle;

import com.movie.heaven.R;
import com.cylavex.xwebview.BaseX5WebViewFragment;
import com.cylavex.xwebview.util.webutil.ShouldOverrideUrlUtil;
import com.tencent.smtt.sdk.WebView;

import com.movie.heaven.util.StringUtil;

import java.util.regex.Matcher;

public class BTWebViewFragment extends BaseX5WebViewFragment {
    private static final String TAG = "BTWebViewFragment";
    private String searchJs;
    private String keyword;
    private String searchUa;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        loadArguments();
        loadSearchUrl(keyword);
    }


    private void loadArguments() {
        // Requires arguments, which newInstance sets. loadUrl is a base-class field and holds the
        // URL template.
        Bundle bundle = getArguments();
        keyword = bundle.getString(BTSearchActivity.EXTRA_SEARCH_KEYWORD);
        searchJs = bundle.getString(BTSearchActivity.EXTRA_SEARCH_JS);
        searchUa = bundle.getString(BTSearchActivity.EXTRA_SEARCH_UA);
        loadUrl = bundle.getString(BTSearchActivity.EXTRA_BASE_URL);

    }

    public static BTWebViewFragment newInstance(Bundle bundle) {
        BTWebViewFragment fragment = new BTWebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_btweb_view;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        //页面加载后执行搜索脚本
        if (!StringUtil.isEmpty(searchJs))
            webView.loadUrl(searchJs);
    }


    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        // Progress callbacks fire many times per page, so the script must cope with running more
        // than once.
        if (!StringUtil.isEmpty(searchJs))
            webView.loadUrl(searchJs);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // An empty URL is blocked. HTTP addresses return false and load in the WebView; anything
        // else goes to the scheme handler and is blocked here.
        if (StringUtil.isEmpty(url))
            return true;
        if (!StringUtil.isEmpty(searchJs))
            view.loadUrl(searchJs);
        if (ShouldOverrideUrlUtil.isHttp(url)) {
        } else {
            ShouldOverrideUrlUtil.goThunderScheme(getActivity(), url);
            return true;
        }
        return false;
    }


    public void loadSearchUrl(String keyword) {

        if (StringUtil.isEmpty(keyword)) keyword = "电影";//默认搜索电影

        // Nothing loads without a template. The empty-keyword default has already been applied at
        // this point.
        if (loadUrl == null) return;

        // The user agent is set before loading, so the search request already carries it.
        if (!StringUtil.isEmpty(searchUa))
            webView.getSettings().setUserAgentString(searchUa);
        // The keyword is encoded for the address; quoteReplacement keeps "$" or "\" from being read
        // as group references; each placeholder is replaced.
        String url = loadUrl.replaceAll("\\{keyword\\}", Matcher.quoteReplacement(Uri.encode(keyword)));
        // Example: the template "s?q={keyword}" with keyword "a b" gives "s?q=a%20b". A template
        // without {keyword} loads unchanged.
        webView.loadUrl(url, false);
    }

}
