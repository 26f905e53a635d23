package com.movie.heaven.widget.expandable;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.movie.heaven.widget.expandable.app.LinkType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A text view whose content may hold links written "[text](value)": with setNeedSelf(true) each
 * shows as text in the self colour and a tap reports (SELF, text, value) to the listener;
 * otherwise it shows as plain text.
 */
public class ExpandableTextView extends AppCompatTextView {

    /**
     * Group 1 is the link text (no "]"), group 2 the value (no ")"): "[Film](42)" gives "Film" and
     * "42". A value holding ")" ends at the first one.
     */
    private static final Pattern SELF_LINK = Pattern.compile("\\[([^\\]]*)\\]\\(([^)]*)\\)");

    public interface OnLinkClickListener {
        void onLinkClickListener(LinkType type, String content, String selfContent);
    }

    private boolean needSelf;
    private int selfTextColor = Color.BLUE;
    private OnLinkClickListener linkClickListener;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNeedSelf(boolean needSelf) {
        this.needSelf = needSelf;
    }

    /**
     * Only false is offered: the text always shows whole, with no "expand" toggle.
     */
    public void setNeedExpend(boolean needExpend) {
    }

    public void setSelfTextColor(int selfTextColor) {
        this.selfTextColor = selfTextColor;
    }

    public void setLinkClickListener(OnLinkClickListener linkClickListener) {
        this.linkClickListener = linkClickListener;
    }

    /**
     * content must not be null, as the matcher cannot take null. needSelf is read here, so
     * setNeedSelf must come first; the colour and the listener are read when drawn and tapped, so
     * they may be set later.
     */
    public void setContent(String content) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        Matcher matcher = SELF_LINK.matcher(content);
        int last = 0;
        while (matcher.find()) {
            // Copies the plain text between the previous link and this one; brackets and value
            // never reach the view.
            text.append(content, last, matcher.start());
            final String linkText = matcher.group(1);
            final String value = matcher.group(2);
            // Taken from the built text, not content, since earlier links shrank: in
            // "x[ab](v)[c](w)" the second link starts at 3 in text but at 8 in content.
            int start = text.length();
            text.append(linkText);
            if (needSelf) {
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (linkClickListener != null) {
                            linkClickListener.onLinkClickListener(LinkType.SELF, linkText, value);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // super is not called, so only the colour applies and the link gets no
                        // underline.
                        ds.setColor(selfTextColor);
                    }
                }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            last = matcher.end();
        }
        // The tail after the last link, or the whole content when it has none.
        text.append(content, last, content.length());
        setText(text);
        // Lets taps reach the clickable spans; set even when there are none.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
