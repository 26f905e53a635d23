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
        setApiHost(MyApp.getContext().getString(R.string.api_host));
    }

    public static String getApiHost() {
        return apiHost;
    }

    public static void setApiHost(String host) {
        apiHost = host;
        HELP_URL = host + "/help.html";
    }
}
