/*
 * Spinner view that draws a white quarter arc and turns it 8 degrees per frame. While the view is
 * VISIBLE, onDraw schedules its own next redraw about 16 ms later, so the animation needs no
 * separate animator and stops once the view is hidden.
 */
package com.valvivel.ltty.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 缓冲时显示的转圈
 */
public class ProgressWheel extends View {
    private Paint paint;
    private RectF rect = new RectF();
    private float angle = 0;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = paint.getStrokeWidth();
        // The rectangle is inset by the stroke width so the arc's outer edge stays inside the
        // view.
        rect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(rect, angle, 90, false, paint);
        // 可见时持续旋转
        if (getVisibility() == VISIBLE) {
            // The modulo keeps the start angle between 0 and 359, so 356 becomes 4.
            angle = (angle + 8) % 360;
            postInvalidateDelayed(16);
        }
    }
}
