// Stand-in for the shizhefei indicator library: a plain coloured bar.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;

public class ColorBar implements ScrollBar {
    private int color;
    private int height;
    private Gravity gravity;

    public ColorBar(Context context, int color, int height) {
        this(context, color, height, Gravity.BOTTOM);
    }

    public ColorBar(Context context, int color, int height, Gravity gravity) {
        this.color = color;
        this.height = height;
        this.gravity = gravity;
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public int getHeight(int tabHeight) {
        // 背景方式铺满整个 tab
        if (gravity == Gravity.CENTENT_BACKGROUND || height <= 0) {
            return tabHeight;
        }
        return height;
    }
}
