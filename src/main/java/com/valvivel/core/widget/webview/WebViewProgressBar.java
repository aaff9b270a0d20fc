/*
 * Draws a thin horizontal bar along the top of the view whose length follows a percentage.
 * setProgress stores the value and invalidates, and onDraw redraws from it.
 */
package com.valvivel.core.widget.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.valvivel.ltty.R;

public class WebViewProgressBar extends View {

    private static final int progressHeight = 5;
    private Paint paint;

    private int progress = 1;

    public WebViewProgressBar(Context context) {
        this(context, null);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        // Stroke width matches the bar height used in onDraw.
        paint.setStrokeWidth(progressHeight);
        paint.setAntiAlias(true);
        paint.setDither(true);
        //设置空心边框颜色
        paint.setColor(context.getResources().getColor(R.color.Color_MediumSeaGreen));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // Multiplies before dividing so integer math keeps precision, e.g. width 800 at progress
        // 45 gives 360 pixels, and progress 100 spans the full width.
        canvas.drawRect(0, 0, getWidth() * progress / 100, progressHeight, paint);
    }
}
