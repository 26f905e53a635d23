package com.cylavex.xwebview.sniffer;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Tells videos from other resources by extension and by Content-Type.
 */
public class VideoFormatUtil {

    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList(
            "mp4", "m3u8", "flv", "avi", "mkv", "mov", "wmv", "rmvb", "3gp", "webm", "m4v", "mpeg", "mpg");

    //确定不是视频的扩展名，不做网络请求；ts是m3u8的分片
    private static final List<String> IGNORE_EXTENSIONS = Arrays.asList(
            "js", "css", "html", "htm", "json", "xml", "txt", "ico", "png", "jpg", "jpeg", "gif",
            "webp", "bmp", "svg", "woff", "woff2", "ttf", "otf", "eot", "ts");

    //m3u8的Content-Type的subtype
    private static final List<String> HLS_SUBTYPES = Arrays.asList(
            "vnd.apple.mpegurl", "x-mpegurl", "mpegurl");

    /**
     * 链接路径的扩展名(小写)，例如 http://a.com/v/1.MP4?t=2 得到 mp4，没有扩展名得到空串
     */
    public static String getUrlExtension(String url) {
        // Only the path is examined, so the query and fragment never count.
        String path = Uri.parse(url).getPath();
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Only the part after the last slash counts: "/v.1/play" has no extension.
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // "a.tar.gz" gives "gz", and a trailing dot gives "".
        return dot == -1 ? "" : name.substring(dot + 1).toLowerCase();
    }

    /**
     * 传入扩展名时判断它是否视频扩展名，传入链接时判断链接中是否含有 .视频扩展名
     */
    public static boolean containsVideoExtension(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String lower = text.toLowerCase();
        for (String extension : VIDEO_EXTENSIONS) {
            if (lower.equals(extension) || lower.contains("." + extension)) {
                return true;
            }
        }
        return false;
    }

    public static boolean ignoreExtension(String extension) {
        // Exact and case-sensitive, so pass the lowercase result of getUrlExtension.
        return IGNORE_EXTENSIONS.contains(extension);
    }

    /**
     * video/* 除了m3u8的分片(video/mp2t)，以及m3u8的Content-Type
     */
    public static boolean detectVideoFormat(String type, String subtype) {
        if ("video".equals(type)) {
            return !"mp2t".equals(subtype);
        }
        // Exact comparisons: the caller must pass lowercase type and subtype without parameters.
        // "application/x-mpegurl" is true, "text/plain" is false.
        return ("application".equals(type) || "audio".equals(type)) && HLS_SUBTYPES.contains(subtype);
    }
}
