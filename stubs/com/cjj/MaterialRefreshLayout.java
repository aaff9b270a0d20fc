// Stand-in for the cjj MaterialRefreshLayout library: pulling the content down at its top calls
// onRefresh, pulling it up at its bottom (when load-more is on) calls onRefreshLoadMore; the
// caller ends them with finishRefresh / finishRefreshLoadMore.
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MaterialRefreshLayout extends FrameLayout {
    private MaterialRefreshListener listener;
    private boolean loadMore = false;
    private boolean refreshing = false;
    private boolean loadingMore = false;
    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    /** 1 下拉，-1 上拉，0 未拖动 */
    private int dragging = 0;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (40 * context.getResources().getDisplayMetrics().density);
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    private void startRefresh() {
        refreshing = true;
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void finishRefresh() {
        refreshing = false;
        if (listener != null) {
            listener.onfinish();
        }
    }

    public void finishRefreshLoadMore() {
        loadingMore = false;
        if (listener != null) {
            listener.onfinish();
        }
    }

    private int dragDirection(float dy) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (listener == null || refreshing || loadingMore) {
            return 0;
        }
        if (dy > touchSlop && (content == null || !content.canScrollVertically(-1))) {
            return 1;
        }
        if (dy < -touchSlop && loadMore && (content == null || !content.canScrollVertically(1))) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragging == 0) {
            dragging = dragDirection(ev.getY() - downY);
        }
        return dragging != 0;
    }

    /**
     * Nothing is drawn or moved while dragging here; the library shows its material wave and
     * progress header and pulls the content, whereas this stub only sets its flags and calls the
     * listener on release.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0) {
                    dragging = dragDirection(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging > 0 && dy >= triggerDistance) {
                    startRefresh();
                } else if (dragging < 0 && -dy >= triggerDistance) {
                    loadingMore = true;
                    listener.onRefreshLoadMore(this);
                }
                dragging = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
