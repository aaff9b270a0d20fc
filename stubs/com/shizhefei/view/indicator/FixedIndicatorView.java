// Stand-in for the shizhefei indicator library: tabs laid out in one row, sharing the width.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class FixedIndicatorView extends LinearLayout implements Indicator {
    private IndicatorAdapter adapter;
    private int currentItem = 0;
    private OnItemSelectedListener onItemSelectedListener;
    private OnItemSelectedListener onItemClickListener;
    private OnTransitionListener onTransitionListener;
    private ScrollBar scrollBar;
    private final Paint barPaint = new Paint();
    /** true: every tab gets an equal share of the width; false: tabs keep their own width. */
    private boolean splitEqually = true;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildTabs();
        }
    };

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    void setSplitEqually(boolean splitEqually) {
        this.splitEqually = splitEqually;
        buildTabs();
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        buildTabs();
    }

    private void buildTabs() {
        int oldCount = getChildCount();
        View[] old = new View[oldCount];
        for (int i = 0; i < oldCount; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View tab = adapter.getView(i, i < oldCount ? old[i] : null, this);
            LayoutParams lp = splitEqually ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pre = currentItem;
                    select(position);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemSelected(v, position, pre);
                    }
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(v, position, pre);
                    }
                }
            });
            addView(tab, lp);
        }
        if (currentItem >= count) {
            currentItem = count > 0 ? count - 1 : 0;
        }
        updateTabs();
    }

    private void select(int item) {
        currentItem = item;
        updateTabs();
        invalidate();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == currentItem);
            if (onTransitionListener != null) {
                onTransitionListener.onTransition(tab, i, i == currentItem ? 1 : 0);
            }
        }
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        int count = getChildCount();
        if (count > 0 && (item < 0 || item >= count)) {
            return;
        }
        int pre = currentItem;
        if (item == pre) {
            return;
        }
        select(item);
        if (onItemSelectedListener != null && count > 0) {
            onItemSelectedListener.onItemSelected(getChildAt(item), item, pre);
        }
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    public void setOnIndicatorItemClickListener(OnItemSelectedListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        this.onTransitionListener = listener;
        updateTabs();
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        boolean background = scrollBar != null && scrollBar.getGravity() == ScrollBar.Gravity.CENTENT_BACKGROUND;
        if (background) {
            drawBar(canvas);
        }
        super.dispatchDraw(canvas);
        if (!background) {
            drawBar(canvas);
        }
    }

    private void drawBar(Canvas canvas) {
        View tab = getChildAt(currentItem);
        if (scrollBar == null || tab == null) {
            return;
        }
        int h = scrollBar.getHeight(tab.getHeight());
        int top;
        switch (scrollBar.getGravity()) {
            case TOP:
                top = tab.getTop();
                break;
            case BOTTOM:
                top = tab.getBottom() - h;
                break;
            default:
                top = tab.getTop() + (tab.getHeight() - h) / 2;
                break;
        }
        barPaint.setColor(scrollBar.getColor());
        canvas.drawRect(tab.getLeft(), top, tab.getRight(), top + h, barPaint);
    }
}
