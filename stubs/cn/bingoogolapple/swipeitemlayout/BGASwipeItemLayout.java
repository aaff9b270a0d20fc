// Stand-in for the BGASwipeItemLayout library: a list item whose top view slides left to reveal
// the view under it. The first child is the bottom view (put it at the right edge), the last child
// is the top view.
package cn.bingoogolapple.swipeitemlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

public class BGASwipeItemLayout extends RelativeLayout {
    private BGASwipeItemLayoutDelegate delegate;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean dragging;
    private boolean opened;

    public BGASwipeItemLayout(Context context) {
        this(context, null);
    }

    public BGASwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelegate(BGASwipeItemLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    private View getTopView() {
        return getChildAt(getChildCount() - 1);
    }

    private int getSwipeWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    public boolean isOpened() {
        return opened;
    }

    public void openWithAnim() {
        View top = getTopView();
        if (top == null) {
            return;
        }
        top.animate().translationX(-getSwipeWidth()).withEndAction(new Runnable() {
            @Override
            public void run() {
                opened = true;
                if (delegate != null) {
                    delegate.onBGASwipeItemLayoutOpened(BGASwipeItemLayout.this);
                }
            }
        }).start();
    }

    public void closeWithAnim() {
        View top = getTopView();
        if (top == null) {
            return;
        }
        top.animate().translationX(0).withEndAction(new Runnable() {
            @Override
            public void run() {
                opened = false;
                if (delegate != null) {
                    delegate.onBGASwipeItemLayoutClosed(BGASwipeItemLayout.this);
                }
            }
        }).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    startDrag();
                }
                break;
        }
        return dragging;
    }

    private void startDrag() {
        dragging = true;
        getParent().requestDisallowInterceptTouchEvent(true);
        View top = getTopView();
        startTranslation = top == null ? 0 : top.getTranslationX();
        if (!opened && delegate != null) {
            delegate.onBGASwipeItemLayoutStartOpen(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View top = getTopView();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    startDrag();
                }
                if (dragging && top != null) {
                    float x = Math.max(-getSwipeWidth(), Math.min(0, startTranslation + dx));
                    top.setTranslationX(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && top != null) {
                    // 拖过一半就打开，否则关上
                    if (-top.getTranslationX() > getSwipeWidth() / 2f) {
                        openWithAnim();
                    } else {
                        closeWithAnim();
                    }
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public interface BGASwipeItemLayoutDelegate {
        void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout);
    }
}
