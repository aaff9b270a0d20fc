/*
 * RecyclerView decoration that draws group headers for a News list. It keeps its own copy of the
 * items, filled by replaceAll and addAll, and decides from each item's groupName and the previous
 * item's whether a header goes above it. getItemOffsets reserves titleHeight pixels there, and
 * onDraw paints a grey band with the name centred vertically. The copy must be updated whenever
 * the adapter's data changes, or positions will point at the wrong items.
 */
package com.valvivel.ltty.utils.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.valvivel.ltty.modle.bean.News;

import java.util.ArrayList;
import java.util.List;

/**
 * 按 groupName 分组，在每组第一条上方画出组标题；数据须与列表适配器一致
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * A separate list, so changes to the caller's list are not seen until replaceAll or addAll is
     * called.
     */
    private List<News> mData = new ArrayList<>();
    private Paint bgPaint;
    private Paint textPaint;
    private int titleHeight;
    private int textPadding;

    public TitleItemDecoration(Context context, List<News> data) {
        float density = context.getResources().getDisplayMetrics().density;
        // 30 dp and 12 dp in pixels, for example 90 and 36 at density 3.
        titleHeight = (int) (30 * density);
        textPadding = (int) (12 * density);
        bgPaint = new Paint();
        bgPaint.setColor(Color.parseColor("#f2f2f2"));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#666666"));
        // The text size is 14 sp, so it follows the user's font-scale setting.
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        replaceAll(data);
    }

    public void replaceAll(List<News> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
    }

    public void addAll(List<News> data) {
        if (data != null) {
            mData.addAll(data);
        }
    }

    // 本条与上一条组名不同（或为第一条）时显示标题
    private boolean hasTitle(int position) {
        // Out-of-range positions, such as RecyclerView.NO_POSITION (-1), get no header.
        if (position < 0 || position >= mData.size()) {
            return false;
        }
        String name = mData.get(position).groupName;
        // An item with a null or empty groupName never gets a header, even when the previous
        // item's name differs.
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        // Example: the names A, A, B give headers at positions 0 and 2.
        return position == 0 || !name.equals(mData.get(position - 1).groupName);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Uses the layout position, the same value onDraw reads, so the reserved space and the
        // drawn band agree.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, hasTitle(position) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (hasTitle(position)) {
                // The band ends at the top of the child's margin and fills the space that
                // getItemOffsets reserved.
                int bottom = child.getTop() - params.topMargin;
                c.drawRect(left, bottom - titleHeight, right, bottom, bgPaint);
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                // Subtracting the mean of ascent and descent moves the baseline so that the middle
                // of the glyph box sits at the middle of the band.
                float baseline = bottom - titleHeight / 2f - (fm.ascent + fm.descent) / 2f;
                c.drawText(mData.get(position).groupName, left + textPadding, baseline, textPaint);
            }
        }
    }
}
