/*
 * Draws grouped section headers and dividers for a RecyclerView from a map of adapter positions to
 * titles. getItemOffsets reserves a band above each item: titleHeight for a position that has a
 * title and dividerHeight for any other. onDraw paints that band with the divider, or with a
 * colored bar and the title text. onDrawOver paints a pinned header at the top for the group
 * holding the first visible item, and slides it upward as the next group's header arrives.
 * titleHeight starts at zero, so setmTitleHeight and setKeys must run before layout for the
 * offsets and the drawing to agree.
 */
package com.valvivel.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Dimension;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class FloatingItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "FloatingItemDecoration";
    /**
     * Passed to obtainStyledAttributes so the default constructor can read the theme's listDivider
     * drawable.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable divider;
    private int dividerWidth,dividerHeight;
    private int titleHeight;
    private Context context;
    private Paint textPaint,bgPaint;
    private float textHeight,textDescent;
    /**
     * Maps an adapter position to its section title; a position with an entry starts a new group,
     * and positions without one belong to the nearest titled position before them.
     */
    private Map<Integer,String> titles = new HashMap<>();
    private boolean showFloatingHeader = true;

    /**
     * Default divider will be used
     */
    public FloatingItemDecoration(Context context) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
        this.dividerHeight = divider.getIntrinsicHeight();
        this.dividerWidth = divider.getIntrinsicWidth();
        init(context);
    }

    /**
     * Custom divider will be used
     */
    public FloatingItemDecoration(Context context, @DrawableRes int resId) {
        divider = ContextCompat.getDrawable(context, resId);
        this.dividerHeight = divider.getIntrinsicHeight();
        this.dividerWidth = divider.getIntrinsicWidth();
        init(context);
    }

    /**
     * Custom divider will be used
     */
    public FloatingItemDecoration(Context context, @ColorInt int dividerColor,
                                  @Dimension float dividerWidth, @Dimension float dividerHeight) {
        divider = new ColorDrawable(dividerColor);
        // Both sizes are converted from dp to pixels and truncated, so 1dp at density 2.0 becomes
        // 2 px.
        this.dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidth, context.getResources().getDisplayMetrics());
        this.dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerHeight, context.getResources().getDisplayMetrics());
        init(context);
    }

    private void init(Context context){
        this.context = context;
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,16,context.getResources().getDisplayMetrics()));
        textPaint.setColor(Color.WHITE);
        // textHeight spans the font's top to bottom, and textDescent is the part below the
        // baseline; both are used to center the text vertically in a bar.
        Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
        textHeight = fontMetrics.bottom -fontMetrics.top;
        textDescent = fontMetrics.bottom;

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(Color.MAGENTA);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        drawVisibleTitles(canvas, parent);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        if (!showFloatingHeader) {
            return;
        }

        // The parent must use a LinearLayoutManager or a subclass of it, or this cast throws.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

        // -1 means no item is visible, so there is nothing to pin.
        if(firstVisibleItemPosition == -1){
            return;
        }
        // findTitle searches backward, so an untitled first visible item still shows its group's
        // title.
        String title = findTitle(firstVisibleItemPosition);
        if (TextUtils.isEmpty(title)) {
            return;
        }
        boolean flag = false;
        // When the next position starts a different group, the first visible item is the last of
        // its group. Once its bottom rises above titleHeight, the header shifts up by the overlap:
        // with titleHeight 60, child top -30 and height 70, the bottom is 40, so the translation
        // is -20 and the incoming header appears to push the old one out.
        if((findTitle(firstVisibleItemPosition + 1) != null) && !title.equals(findTitle(firstVisibleItemPosition + 1))){
            View child = parent.findViewHolderForAdapterPosition(firstVisibleItemPosition).itemView;
            if(child.getTop()+child.getMeasuredHeight()<titleHeight){
                flag =true;
                canvas.save();
                canvas.translate(0,child.getTop()+child.getMeasuredHeight()-titleHeight);
            }
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int bottom = parent.getPaddingTop()+titleHeight;
        int top = parent.getPaddingTop();

        // The pinned bar covers the band from the top padding to titleHeight below it, across the
        // padded width.
        canvas.drawRect(left,top,right,bottom,bgPaint);
        float textStartX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        // This places the baseline so the text line is centered in the bar: with bottom 60,
        // titleHeight 60, textHeight 40 and descent 10, the baseline is 60 - 10 - 10 = 40.
        float textStartY = bottom - (titleHeight-textHeight)/2-textDescent;
        canvas.drawText(title,textStartX,textStartY,this.textPaint);
        // Restore runs only when the matching save ran, which keeps the canvas save stack
        // balanced.
        if(flag){
            canvas.restore();
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildViewHolder(view).getAdapterPosition();
        if (titles.containsKey(itemPosition)) {
            // The space goes only above the item, and onDraw paints into exactly that band.
            outRect.set(0, titleHeight, 0, 0);
        } else {
            outRect.set(0, dividerHeight, 0, 0);
        }
    }

    /**
     * Scans from the position down to 0 and returns the first title found, or null when no
     * position at or before it has one.
     */
    private String findTitle(int intPosition){
        String title = null;
        for(int i = intPosition; i >= 0; i--){
            if(titles.containsKey(i)){
                title = titles.get(i);
                break;
            }
        }
        return title;
    }

    private void drawVisibleTitles(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only attached children are visited, so off-screen headers cost nothing.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            if (!titles.containsKey(params.getViewLayoutPosition())) {
                // The band sits directly above the view and outside its top margin, matching the
                // offset reserved in getItemOffsets.
                int top = view.getTop() - params.topMargin - dividerHeight;
                int bottom = top + dividerHeight;
                divider.setBounds(left,top,right,bottom);
                divider.draw(c);
            } else {
                int top = view.getTop() - params.topMargin - titleHeight;
                int bottom = top + titleHeight;
                c.drawRect(left,top,right,bottom,bgPaint);

                // The text x is measured from the canvas's left edge, not from the left padding.
                float textStartX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
                float textStartY = bottom - (titleHeight-textHeight)/2-textDescent;
                c.drawText(titles.get(params.getViewLayoutPosition()),textStartX,textStartY,this.textPaint);
            }
        }
    }

    /**
     * When this is false, onDrawOver returns at once and only the in-list headers are drawn.
     */
    public void setShowFloatingHeaderOnScrolling(boolean showFloatingHeader) {
        this.showFloatingHeader = showFloatingHeader;
    }

    /**
     * Copies the entries into this object's own map, so later edits to the caller's map take
     * effect only through another call; an empty map leaves only dividers.
     */
    public void setKeys(Map<Integer, String> keys) {
        this.titles.clear();
        this.titles.putAll(keys);
    }

    /**
     * Takes pixels with no unit conversion; because it changes item offsets, it needs to be set
     * before items are laid out.
     */
    public void setmTitleHeight(int mTitleHeight) {
        this.titleHeight = mTitleHeight;
    }

}
