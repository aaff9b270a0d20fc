/*
 * Auto-scrolling image pager built in code. A ViewPager fills the frame, and a translucent bar at
 * the bottom holds a single-line title and a row of dots. The setters only store data; start
 * builds a fresh adapter and dot row from the stored lists, applies the style and arms a
 * main-thread timer that advances one page every three seconds. Page changes, whether by timer or
 * by swipe, go through showPosition to refresh the title and dots. Touches and window attach and
 * detach pause and resume the timer, and the started flag keeps the timer off until start has run.
 */
package com.valvivel.core.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvivel.core.widget.banner.listener.OnBannerListener;
import com.valvivel.core.widget.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的图片翻页控件，底部一条显示标题和圆点指示器。
 * 用法：setImages/setBannerTitles/setImageLoader 后 start()，或直接 update(图片, 标题)
 */
public class Banner extends FrameLayout {

    /**
     * 样式：0 无指示器，1 只有圆点，5 标题加圆点（同一行）
     */
    public static final int STYLE_NONE = 0;
    /**
     * Any other value, such as the default 1, shows the bar with dots only and hides the title.
     */
    public static final int STYLE_TITLE_DOTS = 5;

    /**
     * Delay in milliseconds between automatic page turns; a new full delay also starts after a
     * touch is released.
     */
    private static final int DELAY_TIME = 3000;

    private int bannerStyle = 1;
    private List<Object> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener onBannerListener;
    /**
     * Set only by start. It keeps onAttachedToWindow and touch release from arming the timer
     * before any adapter exists.
     */
    private boolean started;

    private ViewPager viewPager;
    private LinearLayout bottomBar;
    private TextView titleView;
    private LinearLayout indicator;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Wraps to the first page after the last: with 3 images and current item 2, (2 + 1) % 3 gives
     * 0. It reposts itself only while there are at least two images, so a list shrunk to one stops
     * the cycle.
     */
    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
                handler.postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // dp truncates, so 8 dp at density 2.75 gives 22 px; the vertical padding is half of that.
        int padding = dp(8);
        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setPadding(padding, padding / 2, padding, padding / 2);
        bottomBar.setBackgroundColor(0x66000000);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        bottomBar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.addView(indicator, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // Keeps the title and dots in step with swipes as well as with timed turns.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * The elements are added to this view's own list, so later changes to the caller's list are
     * not seen. Nothing new is shown until start runs.
     */
    public Banner setImages(List<?> imageUrls) {
        images.clear();
        images.addAll(imageUrls);
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        this.titles.clear();
        this.titles.addAll(titles);
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener onBannerListener) {
        this.onBannerListener = onBannerListener;
        return this;
    }

    /**
     * 换一组图片和标题并从第一张重新开始
     */
    public void update(List<?> imageUrls, List<String> titles) {
        setImages(imageUrls);
        setBannerTitles(titles);
        start();
    }

    /**
     * Each call rebuilds the adapter and dots from scratch, so it is also the way to refresh after
     * changing images, titles or style.
     */
    public Banner start() {
        started = true;
        viewPager.setAdapter(new BannerAdapter());
        indicator.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(4);
            indicator.addView(dot, params);
        }
        titleView.setVisibility(bannerStyle == STYLE_TITLE_DOTS ? VISIBLE : GONE);
        // The bar is hidden for STYLE_NONE and also when there are no images, so an empty banner
        // shows no dots or title.
        bottomBar.setVisibility(bannerStyle == STYLE_NONE || images.isEmpty() ? GONE : VISIBLE);
        showPosition(0);
        startAutoPlay();
        return this;
    }

    private void showPosition(int position) {
        // A position with no title shows empty text instead of failing, so the title list may be
        // shorter than the image list.
        titleView.setText(position < titles.size() ? titles.get(position) : "");
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // Each call builds new oval drawables. The dot whose index equals position is opaque
            // white, and the rest are half-transparent white.
            dot.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            indicator.getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    private void startAutoPlay() {
        // Removing the task first keeps at most one turn pending, so repeated starts or touches
        // never stack timers.
        handler.removeCallbacks(playTask);
        if (started && images.size() > 1) {
            handler.postDelayed(playTask, DELAY_TIME);
        }
    }

    private void stopAutoPlay() {
        handler.removeCallbacks(playTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时暂停轮播，松开后继续
        int action = ev.getAction();
        // Pressing down cancels the pending turn. Up or cancel arms a full new delay, so the page
        // stays put for three seconds after release.
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) {
                imageLoader.displayImage(container.getContext(), images.get(position), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerListener != null) {
                        onBannerListener.OnBannerClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
