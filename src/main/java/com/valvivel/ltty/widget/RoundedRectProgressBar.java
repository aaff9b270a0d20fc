/*
 * Draws a horizontal progress bar: a background rectangle filling the view, a bar whose width is
 * the progress percentage of the view width, and the percentage text on top. Colors come from XML
 * attributes and can be changed by setters, while setProgress clamps the value. Every setter
 * requests a redraw through postInvalidate, which can be called from any thread.
 */
package com.valvivel.ltty.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.valvivel.ltty.R;

public class RoundedRectProgressBar extends View {
    /**
     * A color whose attribute is missing from the XML keeps the int default 0, a fully transparent
     * color, because the loop below only visits attributes that are present.
     */
    private int backColor, barColor, textColor;
    private float radius;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    int progress = 0;

    public RoundedRectProgressBar(Context context)
    {
        this(context, null);
    }

    public RoundedRectProgressBar(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RoundedRectProgressBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // 获取自定义属性
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.RoundedRectProgressBar, defStyle, 0);
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++)
        {
            // getIndex returns the styleable index of the i-th attribute actually set, and the
            // cases map those indexes to the three colors.
            int attr = typedArray.getIndex(i);
            switch (attr)
            {
                case 0:
                    backColor = typedArray.getColor(attr, Color.GRAY);
                    break;
                case 1:
                    barColor = typedArray.getColor(attr, Color.GREEN);
                    break;
                case 2:
                    textColor = typedArray.getColor(attr, Color.WHITE);
                    break;
            }
        }
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Multiplying by 0 makes the radius 0 for any height, so both rectangles are drawn with
        // square corners.
        radius = getMeasuredHeight() * 0 / 2;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        mPaint.setColor(backColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()), radius, radius, mPaint);
        mPaint.setColor(barColor);
        mPaint.setStyle(Paint.Style.FILL);
        // Bar width scales linearly: with a view 200 px wide and progress 35, it is 200 * 35 / 100
        // = 70 px.
        canvas.drawRoundRect(new RectF(0, 0, getMeasuredWidth() * progress / 100.0f, getMeasuredHeight()), radius, radius, mPaint);
        mPaint.setColor(textColor);
        mPaint.setTextSize(getMeasuredHeight() / 2.2f);
        // ascent is negative and descent is positive, so subtracting half of each moves the
        // baseline down and centers the text vertically around the middle.
        canvas.drawText(progress + "%", getMeasuredWidth() / 2.0f, getMeasuredHeight() / 2.0f - mPaint.getFontMetrics().ascent / 2.0f - mPaint.getFontMetrics().descent / 2.0f, mPaint);
    }

    /**
     * 设置当前进度
     */
    public void setProgress(int progress) {
        // Clamps the value into 0..100: 150 becomes 100 and -5 becomes 0.
        if (progress > 100) {
            this.progress = 100;
        } else if (progress < 0) {
            this.progress = 0;
        } else {
            this.progress = progress;
        }
        postInvalidate();
    }

    /**
     * 设置进度条颜色
     */
    public void setBarColor(int color) {
        this.barColor = color;
        postInvalidate();
    }

    /**
     * 设置进度条背景颜色
     */
    public void setBackColor(int color) {
        this.backColor = color;
        postInvalidate();
    }
}
