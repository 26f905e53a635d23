package com.cylavex.xwebview.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cylavex.xwebview.sniffer.SnifferAidlUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Cache policies of the sniffer's OkHttp client.
 */
public class XInterceptor {

    /**
     * Uses the context held by SnifferAidlUtil. No active network, or one that is not yet
     * connected, counts as offline.
     */
    private static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) SnifferAidlUtil.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 没有网络时只读缓存，缓存可以过期 maxStaleMinutes 分钟
     */
    public static class CommonNoNetCache implements Interceptor {
        private final int maxStaleMinutes;

        public CommonNoNetCache(int maxStaleMinutes) {
            this.maxStaleMinutes = maxStaleMinutes;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Online requests pass unchanged. Offline, onlyIfCached makes OkHttp answer from the
            // cache or fail with 504 rather than use the network.
            if (!isNetworkConnected()) {
                request = request.newBuilder()
                        .cacheControl(new CacheControl.Builder()
                                .onlyIfCached()
                                .maxStale(maxStaleMinutes, TimeUnit.MINUTES)
                                .build())
                        .build();
            }
            return chain.proceed(request);
        }
    }

    /**
     * 有网络时响应缓存 maxAgeSeconds 秒
     */
    public static class CommonNetCache implements Interceptor {
        private final int maxAgeSeconds;

        public CommonNetCache(int maxAgeSeconds) {
            this.maxAgeSeconds = maxAgeSeconds;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            return response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, max-age=" + maxAgeSeconds)
                    .build();
        }
    }
}
