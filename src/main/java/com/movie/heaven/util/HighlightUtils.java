package com.movie.heaven.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.movie.heaven.R;
import com.movie.heaven.app.MyApp;

/**
 * Colours the words found in a text.
 */
public class HighlightUtils {

    /**
     * Every occurrence of every non-empty key in text gets the accent colour, ignoring case.
     */
    public static CharSequence highlight(String text, String[] keys) {
        SpannableString spannable = new SpannableString(text);
        int color = ContextCompat.getColor(MyApp.getContext(), R.color.colorAccent);
        String lower = text.toLowerCase();
        for (String key : keys) {
            if (StringUtil.isEmpty(key)) {
                continue;
            }
            String lowerKey = key.toLowerCase();
            for (int i = lower.indexOf(lowerKey); i >= 0; i = lower.indexOf(lowerKey, i + lowerKey.length())) {
                spannable.setSpan(new ForegroundColorSpan(color), i, i + lowerKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
