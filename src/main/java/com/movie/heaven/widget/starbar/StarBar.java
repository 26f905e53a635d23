package com.movie.heaven.widget.starbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.movie.heaven.R;

/**
 * A row of stars (starCount, starSize, starDistance in xml) filled up to the mark, fractions
 * included: a mark of 4.3 fills four stars and a third of the fifth.
 */
public class StarBar extends View {

    private final int starCount;
    private final int starSize;
    private final int starDistance;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * Starts at 0, so every star is grey until setStarMark.
     */
    private float starMark;

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StarBar);
        starCount = ta.getInteger(R.styleable.StarBar_starCount, 5);
        // The defaults 24 and 4 are raw pixels, not dp.
        starSize = ta.getDimensionPixelSize(R.styleable.StarBar_starSize, 24);
        starDistance = ta.getDimensionPixelSize(R.styleable.StarBar_starDistance, 4);
        ta.recycle();
        emptyPaint.setColor(ContextCompat.getColor(context, R.color.color_gray_c));
        fillPaint.setColor(ContextCompat.getColor(context, R.color.color_update));
        // a five-pointed star in a starSize square
        float r = starSize / 2f;
        for (int i = 0; i < 10; i++) {
            // Ten points 36° apart; the first, at −π/2, points straight up.
            double angle = Math.PI * i / 5 - Math.PI / 2;
            // Even points are tips, odd ones inner corners at 0.4 r: with starSize 24, r is 12 and
            // the inner corners lie 4.8 px from the centre.
            float radius = i % 2 == 0 ? r : r * 0.4f;
            float x = r + (float) (radius * Math.cos(angle));
            float y = r + (float) (radius * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    public void setStarMark(float mark) {
        // Clamped into [0, starCount]: on five stars 7 fills all five and −1 none.
        starMark = Math.max(0, Math.min(mark, starCount));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the specs: five stars of 24 with gaps of 4 take 5·24 + 4·4 = 136 by 24.
        setMeasuredDimension(starCount * starSize + (starCount - 1) * starDistance, starSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < starCount; i++) {
            // save / restore undo this star's translate and clip, so each star starts from the
            // canvas origin.
            canvas.save();
            // Star i starts at i·(starSize + starDistance): the third (i = 2) at 56 for 24 / 4.
            canvas.translate(i * (starSize + starDistance), 0);
            canvas.drawPath(star, emptyPaint);
            // 1 below the mark, at most 0 past it: 4.3 gives 1, 1, 1, 1 and about 0.3, a clip 7.2
            // px wide at starSize 24.
            float filled = Math.min(1, starMark - i);
            if (filled > 0) {
                canvas.clipRect(0, 0, starSize * filled, starSize);
                canvas.drawPath(star, fillPaint);
            }
            canvas.restore();
        }
    }
}
