package com.movie.heaven.net;

import com.movie.heaven.R;
import com.movie.heaven.app.MyApp;

/**
 * Server addresses. Each host is a setting in res/values/net.xml; setApiHost replaces it at run
 * time, together with the urls built on it.
 */
public class AppUrls {

    private static String apiHost;

    public static String HELP_URL;

    static {
        // Runs on first use of AppUrls, so MyApp.getContext() must already return a context by
        // then.
        setApiHost(MyApp.getContext().getString(R.string.api_host));
    }

    public static String getApiHost() {
        return apiHost;
    }

    private static String doubanHost;

    /**
     * Host of the Douban-shaped endpoints (res/values/main.xml).
     */
    public static String getDoubanHost() {
        if (doubanHost == null) {
            doubanHost = MyApp.getContext().getString(R.string.douban_host);
        }
        return doubanHost;
    }

    public static void setDoubanHost(String host) {
        doubanHost = host;
    }

    public static void setApiHost(String host) {
        apiHost = host;
        // Rebuilt on every host change. The host should not end in a slash, or the path gets two.
        HELP_URL = host + "/help.html";
    }
}
