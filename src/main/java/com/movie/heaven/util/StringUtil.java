package com.movie.heaven.util;

import android.net.Uri;

import java.util.regex.Pattern;

/**
 * String checks and url parsing.
 */
public class StringUtil {

    private static final Pattern URL_PATTERN = Pattern.compile("^https?://[^\\s/$.?#][^\\s]*$", Pattern.CASE_INSENSITIVE);

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Also true for text made of whitespace only.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Only http and https addresses count as urls.
     */
    public static boolean isUrl(String str) {
        return str != null && URL_PATTERN.matcher(str).matches();
    }

    public static Uri parseUrl(String url) {
        return Uri.parse(url);
    }

    public static String getHost(String url) {
        return Uri.parse(url).getHost();
    }
}
