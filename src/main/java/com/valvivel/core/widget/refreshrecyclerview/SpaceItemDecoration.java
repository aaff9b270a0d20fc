/*
 * Gives every item the same fixed pixel offsets on all four sides, whatever its position.
 */
package com.valvivel.core.widget.refreshrecyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 给每个条目四周留出固定的间距(px).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mLeft;
    private final int mTop;
    private final int mRight;
    private final int mBottom;

    public SpaceItemDecoration(int left, int top, int right, int bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets of neighbouring items add up: with top 10 and bottom 10, two stacked items are
        // 20 px apart, while the first item has only 10 px above it.
        outRect.set(mLeft, mTop, mRight, mBottom);
    }
}
