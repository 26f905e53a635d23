package com.cylavex.xwebview.util.webutil;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cylavex.xwebview.util.SnifferLogUtil;

/**
 * Decides where a link goes: http(s) stays in the web view, other schemes are handed to the apps
 * that open them.
 */
public class ShouldOverrideUrlUtil {
    private static final String TAG = "ShouldOverrideUrlUtil";

    public static boolean isHttp(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * 过滤scheme时只放行迅雷链接 thunder:// 和磁力链接 magnet:
     */
    public static void goThunderScheme(Context context, String url) {
        // url must not be null here, unlike in isHttp. The check is case-insensitive, so
        // "MAGNET:?x" also passes.
        String lower = url.trim().toLowerCase();
        if (lower.startsWith("thunder://") || lower.startsWith("magnet:")) {
            goScheme(context, url);
        } else {
            SnifferLogUtil.e(TAG, "拦截scheme: " + url);
        }
    }

    /**
     * 交给能打开此scheme的应用
     */
    public static void goScheme(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
        // When no app handles the scheme, the link is only logged and the user sees nothing.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            SnifferLogUtil.e(TAG, "没有应用能打开: " + url);
        }
    }
}
