package com.movie.heaven.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Times in milliseconds and the server's date text (yyyy-MM-dd HH:mm:ss).
 */
public class DateUtils {

    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final long DAY = 24 * 60 * 60 * 1000L;

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * A date that does not parse counts as 0, long past.
     */
    public static long toMillis(String date) {
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Whole days left until the date, a started day counting as one.
     */
    public static long daysUntil(String date) {
        long left = toMillis(date) - getCurrentTime();
        return left <= 0 ? 0 : (left + DAY - 1) / DAY;
    }
}
