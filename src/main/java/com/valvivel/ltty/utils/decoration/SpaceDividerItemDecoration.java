/*
 * RecyclerView decoration that reserves a gap below every item and paints a bar at the top of that
 * gap. getItemOffsets sets the gap height, and onDraw paints under each attached child a bar
 * dividerHeight tall, spanning the list width minus its padding and the two margins.
 */
package com.valvivel.ltty.utils.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：每个条目下方留出 space 像素，画一条 dividerHeight 高的线，左右各缩进 leftMargin / rightMargin 像素
 */
public class SpaceDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Paint paint;
    private int dividerHeight;
    private int space;
    private float leftMargin;
    private float rightMargin;

    public SpaceDividerItemDecoration(int color, int dividerHeight, int space, float leftMargin, float rightMargin) {
        this.dividerHeight = dividerHeight;
        this.space = space;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The gap is the larger of space and dividerHeight, so the bar always fits: space 20 with
        // dividerHeight 2 gives a 20 px gap whose top 2 px hold the bar.
        outRect.set(0, 0, 0, Math.max(space, dividerHeight));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        float left = parent.getPaddingLeft() + leftMargin;
        float right = parent.getWidth() - parent.getPaddingRight() - rightMargin;
        int count = parent.getChildCount();
        // Only attached children are visited, so bars are drawn just for the laid-out items.
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts just below the child's bottom margin, which is where the reserved gap
            // begins.
            float top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
