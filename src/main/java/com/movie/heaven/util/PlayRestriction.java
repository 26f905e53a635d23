package com.movie.heaven.util;

import com.movie.heaven.store.AppSettings;

/**
 * The content filter gate of playing, on the server config's filters: a title holding a blocked
 * keyword (case-insensitive, as search matches them) or a blocked type may not play.
 */
public class PlayRestriction {

    public static boolean isRestricted(String type, String title) {
        String[] types = AppSettings.blockedTypes;
        if (type != null && types != null) {
            for (String blocked : types) {
                if (type.equals(blocked)) {
                    return true;
                }
            }
        }
        String[] keywords = AppSettings.blockedKeywords;
        if (title == null || keywords == null) {
            return false;
        }
        for (String keyword : keywords) {
            if (!StringUtil.isEmpty(keyword) && title.toLowerCase().contains(keyword.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
