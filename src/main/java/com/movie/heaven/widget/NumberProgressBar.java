package com.movie.heaven.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar with its percentage written at the end of the reached part: the
 * reached bar, the text "N%", then the unreached bar, all on one line. Progress runs 0 to 100.
 */
public class NumberProgressBar extends View {

    private static final int MAX = 100;

    private int progress;
    /**
     * ARGB colours.
     */
    private int reachedBarColor = 0xFFFF9800;
    private int unreachedBarColor = 0xFFCCCCCC;
    private int progressTextColor = 0xFFFF9800;
    /**
     * Heights, offset and the text size of 24 are raw pixels, not dp.
     */
    private float reachedBarHeight = 4;
    private float unreachedBarHeight = 2;
    private float textOffset = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(24);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for the text or the thicker bar, whichever is higher, plus padding. The
        // width is what the parent offers.
        int height = (int) Math.max(paint.descent() - paint.ascent(), Math.max(reachedBarHeight, unreachedBarHeight))
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = paint.measureText(text);
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // The text moves across the width left after itself and its two gaps, so at 100 it ends at
        // the right edge. Width 300, text 40, offset 6 at 50% gives left + (300 - 40 - 12) * 0.5 =
        // left + 124.
        float textStart = left + (width - textWidth - textOffset * 2) * progress / MAX;
        // At 0 there is no reached bar, and the text starts at the left.
        if (progress > 0) {
            paint.setColor(reachedBarColor);
            canvas.drawRect(left, centerY - reachedBarHeight / 2, textStart, centerY + reachedBarHeight / 2, paint);
        }
        paint.setColor(progressTextColor);
        // ascent is negative, so subtracting half of (descent + ascent) centres the text
        // vertically on centerY.
        canvas.drawText(text, textStart + textOffset, centerY - (paint.descent() + paint.ascent()) / 2, paint);
        // The unreached bar starts after the text and a gap on each side. At 100 it starts at the
        // right edge and is not drawn.
        float unreachedStart = textStart + textWidth + textOffset * 2;
        if (unreachedStart < left + width) {
            paint.setColor(unreachedBarColor);
            canvas.drawRect(unreachedStart, centerY - unreachedBarHeight / 2, left + width, centerY + unreachedBarHeight / 2, paint);
        }
    }

    /**
     * Values outside 0..100 are ignored.
     */
    public void setProgress(int progress) {
        // The stored value and the drawing stay as they were.
        if (progress >= 0 && progress <= MAX) {
            this.progress = progress;
            invalidate();
        }
    }

    public void setReachedBarColor(int color) {
        // Colours only need a redraw.
        reachedBarColor = color;
        invalidate();
    }

    public void setUnreachedBarColor(int color) {
        unreachedBarColor = color;
        invalidate();
    }

    public void setProgressTextColor(int color) {
        progressTextColor = color;
        invalidate();
    }

    public void setProgressTextSize(float size) {
        paint.setTextSize(size);
        // Text size and bar heights change the measured height, so they need a new layout, not
        // just a redraw.
        requestLayout();
    }

    public void setReachedBarHeight(float height) {
        reachedBarHeight = height;
        requestLayout();
    }

    public void setUnreachedBarHeight(float height) {
        unreachedBarHeight = height;
        requestLayout();
    }
}
