/*
 * TextView styled in code as a red, round-cornered badge with white centred text. setBadgeNum only
 * stores the number; the text changes only when redraw formats it, so call redraw after each
 * setBadgeNum.
 */
package com.valvivel.core.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 数字角标: setBadgeNum 设置数字, redraw 显示出来(超过 99 显示 99+).
 */
public class BadgeView extends AppCompatTextView {

    private int mBadgeNum;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        // A 100 px radius exceeds half the height of a small badge, so the ends come out fully
        // round.
        bg.setCornerRadius(100);
        setBackground(bg);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // 4 dp of horizontal padding only, converted to pixels for the current density.
        int pad = ScreenUtils.dip2px(context, 4);
        setPadding(pad, 0, pad, 0);
    }

    public void setBadgeNum(int num) {
        mBadgeNum = num;
    }

    public void redraw() {
        // Example: 5 shows "5", 100 shows "99+"; zero and negative numbers are shown as they are.
        setText(mBadgeNum > 99 ? "99+" : String.valueOf(mBadgeNum));
        invalidate();
    }
}
