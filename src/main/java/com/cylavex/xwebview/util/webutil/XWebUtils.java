package com.cylavex.xwebview.util.webutil;

import android.net.Uri;
import android.view.View;
import android.view.Window;

import java.util.Locale;

public class XWebUtils {

    //电脑端User-Agent
    public static final String PC_USER_AGENT = "Mozilla/5.0 (Windows; U; Windows NT 5.2; en-US) AppleWebKit/537.36(KHTML, like Gecko) Chrome/40.0.2214.89 Safari/537.36";

    /**
     * Hides both the status bar and the navigation bar. Sticky immersive shows them only briefly
     * after a swipe from the edge.
     */
    public static void hideStatusBar(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void showStatusBar(Window window) {
        // Clears every flag that hideStatusBar set, not only the fullscreen one.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * 链接路径的最后一段，例如 http://a.com/v/1.mp4?t=2 得到 1.mp4
     */
    public static String getFileName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return name == null ? "" : name;
    }

    /**
     * 文件大小，例如 1536 得到 1.50KB；未知大小(-1)得到 0B
     */
    public static String getFormatedFileSize(long size) {
        if (size <= 0) {
            return "0B";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        // The loop stops at TB, so 2^50 bytes gives 1024.00TB. For example, 1048576 gives 1.00MB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Plain bytes keep no decimals, so 1023 gives 1023B. Locale.US keeps the decimal point a
        // dot everywhere.
        return unit == 0 ? size + "B" : String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    /**
     * 用户输入的地址补全协议，例如 www.a.com 得到 http://www.a.com
     */
    public static String formatUrl(String url) {
        url = url.trim();
        if (url.contains("://") || url.startsWith("about:") || url.startsWith("javascript:")) {
            return url;
        }
        return "http://" + url;
    }
}
