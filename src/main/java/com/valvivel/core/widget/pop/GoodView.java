/*
 * Floats a short styled text upward from just above an anchor view while it fades out, then closes
 * the popup. The constructor makes a transparent, non-touchable popup whose only content is a
 * bottom-aligned TextView. setTextInfo styles that text, and show() sizes the window to it, places
 * the window over the anchor and runs the animation. Calling show() again while the popup is still
 * up dismisses the old one first.
 */
package com.valvivel.core.widget.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 点赞时在被点的控件上方飘出 "+1" 之类的文字，向上移动并淡出后消失
 */
public class GoodView extends PopupWindow {

    private static final int DURATION = 800;
    private Context mContext;
    private TextView mTextView;

    public GoodView(Context context) {
        super(context);
        mContext = context;
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        setContentView(mTextView);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setTouchable(false);
    }

    /**
     * @param text     显示的文字
     * @param color    文字颜色
     * @param textSize 文字大小，单位 sp
     */
    public void setTextInfo(String text, int color, int textSize) {
        mTextView.setText(text);
        mTextView.setTextColor(color);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void show(View anchor) {
        if (isShowing()) {
            dismiss();
        }
        // Measures the text with no limits so the window can be sized to the text's natural width
        // and height.
        mTextView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int textWidth = mTextView.getMeasuredWidth();
        int textHeight = mTextView.getMeasuredHeight();
        // The float distance is 40 dp converted to pixels; at density 2.0 it is 80 px.
        int distance = (int) (40 * mContext.getResources().getDisplayMetrics().density);
        // 窗口留出上飘的高度，文字从底部飘到顶部
        setWidth(textWidth);
        setHeight(textHeight + distance);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // Example: an anchor at (100, 500) in its window, 200 px wide, with text 60 by 30 px and a
        // distance of 80 px, gives x = 100 + (200 - 60) / 2 = 170 and y = 500 - 30 - 80 = 390, so
        // the 110 px tall window ends exactly at the anchor's top edge.
        int x = location[0] + (anchor.getWidth() - textWidth) / 2;
        int y = location[1] - textHeight - distance;
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);

        // Both parts share one duration and interpolator: the move lifts the text by the full
        // distance, to the top of the window, while alpha falls to zero.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, 0, -distance));
        set.addAnimation(new AlphaAnimation(1.0f, 0.0f));
        set.setDuration(DURATION);
        // Fill-after holds the faded end state until the posted dismiss runs, so the text does not
        // flash back in between.
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画回调里直接 dismiss 可能与绘制冲突，放到下一帧
                mTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mTextView.startAnimation(set);
    }
}
