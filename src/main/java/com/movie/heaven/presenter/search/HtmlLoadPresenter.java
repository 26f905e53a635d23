package com.movie.heaven.presenter.search;

import com.cylavex.xwebview.base.x5webview.X5WebView;
import com.movie.heaven.base.mvp.BasePresenter;
import com.movie.heaven.net.ApiClient;
import com.movie.heaven.net.observer.HttpObserver;
import com.movie.heaven.web.JsBridge;

import java.util.Map;

/**
 * Fetches a JS plugin's search page with the plugin's user agent and hands the text back with its
 * web view and scripts, or the failure, to the plugin it belongs to: the plugin id is the one of
 * the search event key (JsBridge.EVENT_TAG_SEARCH + id). A view that has gone away gets nothing.
 */
public class HtmlLoadPresenter extends BasePresenter<SearchJsContract.SearchView> {

    public void loadPage(final X5WebView webView, String url, final Map<String, String> events, String userAgent) {
        // Stays 0 when no key starts with the search tag. With several such keys, the last one in
        // the map's iteration order wins.
        int id = 0;
        for (String tag : events.keySet()) {
            if (tag.startsWith(JsBridge.EVENT_TAG_SEARCH)) {
                // The rest of the key must be an integer, or parseInt throws before any request is
                // sent.
                id = Integer.parseInt(tag.substring(JsBridge.EVENT_TAG_SEARCH.length()));
            }
        }
        // Copied to a final so the callbacks can route the result to that plugin.
        final int pluginId = id;
        ApiClient.getInstance().getHtml(url, userAgent).subscribe(new HttpObserver<String>(null) {
            @Override
            public void onNext(String html) {
                if (getView() != null) {
                    getView().onHtmlReady(webView, html, events, pluginId);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() != null) {
                    getView().onPluginError(e.getMessage(), pluginId);
                }
            }
        });
    }
}
