package com.movie.heaven.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Opening a link in another app, file names of download links, the share of a download done.
 */
public class AppUtils {

    /**
     * Opens the url in the system's browser (any app that views web links).
     */
    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // NEW_TASK lets a context that is not an activity start the browser.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no browser the user only gets a toast, and no exception leaves this method.
            ToastUtil.show("没有可以打开链接的浏览器");
        }
    }

    /**
     * The last path segment of the url, without its query: ".../app-1.2.apk?t=1" gives "app-1.2.apk".
     */
    public static String getFileName(String url) {
        String path = Uri.parse(url).getPath();
        // A url without a path gives "", and so does a path ending in "/".
        if (StringUtil.isEmpty(path)) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * part / total with two decimals, e.g. ("1", "3") gives "0.33"; "0" while total is 0 (size not known yet).
     */
    public static String divide(String part, String total) {
        // Both strings must be decimal numbers, or BigDecimal throws NumberFormatException.
        BigDecimal whole = new BigDecimal(total);
        if (whole.signum() == 0) {
            return "0";
        }
        // Rounds half up, so ("2", "3") gives "0.67". toPlainString keeps the result free of
        // exponent notation.
        return new BigDecimal(part).divide(whole, 2, RoundingMode.HALF_UP).toPlainString();
    }
}
