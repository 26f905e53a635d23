package com.cylavex.xwebview.sniffer;

import android.content.Context;

import com.cylavex.xwebview.util.SnifferLogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The application context the sniffer works in, and the log interceptor of its HTTP client.
 */
public class SnifferAidlUtil {
    private static final String TAG = "SnifferAidlUtil";
    private static Context context;

    /**
     * Application.onCreate 中调用
     */
    public static void init(Context context) {
        // Keeps the application context so the static field holds no activity. getContext()
        // returns null before init.
        SnifferAidlUtil.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    //打印每个请求的链接和响应
    public static final Interceptor loggingInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Logged after proceed(), so only completed responses appear; a failed call throws
            // without a log line. The body is not read.
            Response response = chain.proceed(request);
            SnifferLogUtil.e(TAG, response.code() + " " + request.url() + " " + response.header("Content-Type"));
            return response;
        }
    };
}
