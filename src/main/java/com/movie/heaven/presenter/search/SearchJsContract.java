package com.movie.heaven.presenter.search;

import com.cylavex.xwebview.base.x5webview.X5WebView;

import java.util.Map;

/**
 * The JS-plugin search list: each plugin's search page comes back with the web view it is shown
 * in, the scripts to run on it and the plugin's id.
 */
public interface SearchJsContract {

    interface SearchView {

        void onHtmlReady(X5WebView webview, String html, Map<String, String> events, int pluginId);

        void onPluginError(String message, int pluginId);
    }
}
