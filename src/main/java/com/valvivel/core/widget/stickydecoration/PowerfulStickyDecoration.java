/*
 * Draws group headers over a RecyclerView whose rows are grouped by the names a PowerGroupListener
 * returns. getItemOffsets reserves mGroupHeight above the first row of each group and
 * mDivideHeight above the other rows. onDrawOver paints headers into that space, keeping the
 * header of the top visible row pinned until its group's last row scrolls past and pushes it up.
 * Header views are fetched from the listener once per group name and cached, then measured, laid
 * out and drawn by hand on each pass. Instances come only from the Builder.
 */
package com.valvivel.core.widget.stickydecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvivel.core.widget.stickydecoration.listener.PowerGroupListener;

import java.util.HashMap;
import java.util.Map;

/**
 * RecyclerView 分组悬停头：每组第一条上方留出组头高度画出组头，列表顶部的组头停在顶上，
 * 下一组到来时被顶出。组头 View 由 PowerGroupListener 提供，按组名缓存
 */
public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {

    private PowerGroupListener mGroupListener;
    /**
     * Defaults in pixels: 120 for each header and no gap between rows of one group.
     */
    private int mGroupHeight = 120;
    private int mDivideHeight = 0;
    /**
     * true：组头占满整行宽度；false：组头按自身宽度居中
     */
    private boolean mAlignLeft = true;
    /**
     * Keyed by group name, so getGroupView is asked once per name and later changes to a group's
     * content are not fetched again.
     */
    private Map<String, View> mHeadViews = new HashMap<>();

    private PowerfulStickyDecoration(PowerGroupListener groupListener) {
        mGroupListener = groupListener;
    }

    private boolean isFirstInGroup(int position) {
        if (position == 0) {
            return true;
        }
        String name = mGroupListener.getGroupName(position);
        String prevName = mGroupListener.getGroupName(position - 1);
        // Position 0 always counts as the first row of a group; elsewhere a null name never does.
        return name != null && !name.equals(prevName);
    }

    private boolean isLastInGroup(int position, int itemCount) {
        // The last position always ends a group, whatever its name.
        if (position + 1 >= itemCount) {
            return true;
        }
        String name = mGroupListener.getGroupName(position);
        return name != null && !name.equals(mGroupListener.getGroupName(position + 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || mGroupListener.getGroupName(position) == null) {
            return;
        }
        // Rows with no position or a null name keep zero offsets and get no header.
        outRect.top = isFirstInGroup(position) ? mGroupHeight : mDivideHeight;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || mGroupListener.getGroupName(position) == null) {
                continue;
            }
            if (i == 0) {
                // 顶部悬停的组头，本组最后一条滑出时被下一组顶上去
                int bottom = Math.max(mGroupHeight + parent.getPaddingTop(), child.getTop());
                // If that child is the last row of its group and its bottom is 80, the header is
                // drawn from -40 to 80, pushed up by the next group's header below it.
                if (isLastInGroup(position, itemCount) && child.getBottom() < bottom) {
                    bottom = child.getBottom();
                }
                drawGroupView(c, position, left, right, bottom);
            } else if (isFirstInGroup(position)) {
                // Other headers fill the gap reserved by getItemOffsets and end at the child's
                // top.
                drawGroupView(c, position, left, right, child.getTop());
            }
        }
    }

    private void drawGroupView(Canvas c, int position, int left, int right, int bottom) {
        String name = mGroupListener.getGroupName(position);
        View groupView = mHeadViews.get(name);
        if (groupView == null) {
            groupView = mGroupListener.getGroupView(position);
            if (groupView == null) {
                return;
            }
            mHeadViews.put(name, groupView);
        }
        int width = right - left;
        // When aligned left, the header is forced to the full inner width; otherwise it may be
        // narrower and is centred. Its height is always exactly mGroupHeight.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, mAlignLeft ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
        groupView.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(mGroupHeight, View.MeasureSpec.EXACTLY));
        groupView.layout(0, 0, groupView.getMeasuredWidth(), mGroupHeight);
        // Centred example: an inner width of 1000 and a header width of 400 give x = left + 300.
        int x = mAlignLeft ? left : left + (width - groupView.getMeasuredWidth()) / 2;
        c.save();
        // The header is laid out at the origin, so the canvas is moved to the header's place; save
        // and restore keep that move out of later drawing.
        c.translate(x, bottom - mGroupHeight);
        groupView.draw(c);
        c.restore();
    }

    public static class Builder {
        private PowerfulStickyDecoration mDecoration;

        private Builder(PowerGroupListener groupListener) {
            mDecoration = new PowerfulStickyDecoration(groupListener);
        }

        /**
         * A static factory, since the constructor is private.
         */
        public static Builder init(PowerGroupListener groupListener) {
            return new Builder(groupListener);
        }

        public Builder setGroupHeight(int groupHeight) {
            mDecoration.mGroupHeight = groupHeight;
            return this;
        }

        /**
         * 同组条目之间的间隔高度
         */
        public Builder setDivideHeight(int divideHeight) {
            mDecoration.mDivideHeight = divideHeight;
            return this;
        }

        public Builder isAlignLeft(boolean alignLeft) {
            mDecoration.mAlignLeft = alignLeft;
            return this;
        }

        public PowerfulStickyDecoration build() {
            // Returns the same decoration every time, so setter calls made after build change an
            // instance that has already been handed out.
            return mDecoration;
        }
    }
}
