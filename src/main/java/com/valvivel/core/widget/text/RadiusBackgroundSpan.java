/*
 * Replaces a span of text with the text drawn over a rounded rectangle in the given background
 * color. getSize reports the text width plus one radius of padding per side and caches it, and
 * draw reuses that cached width, so the framework's getSize call must come first.
 */
package com.valvivel.core.widget.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RadiusBackgroundSpan extends ReplacementSpan {
    private int textColor = -1;
    private int backgroundColor;
    private int radius;
    private int measuredWidth;


    public RadiusBackgroundSpan(int backgroundColor, int radius) {
        this.backgroundColor = backgroundColor;
        this.radius = radius;
    }

    public RadiusBackgroundSpan(int backgroundColor, int radius, int textColor) {
        this.backgroundColor = backgroundColor;
        this.radius = radius;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // For example, text 40px wide with radius 6 gives 52, and the cast drops any fraction.
        measuredWidth = (int) (paint.measureText(text, start, end) + radius * 2);
        return measuredWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // -1 means no text color was given, so the text keeps the paint's incoming color.
        int color = textColor != -1 ? textColor : paint.getColor();
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);
        //draw background
        RectF rectF = new RectF(x, y + paint.ascent(), x + measuredWidth, y + paint.descent());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setColor(color);
        //draw text
        canvas.drawText(text, start, end, x + radius, y, paint);
    }
}
