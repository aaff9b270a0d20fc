/*
 * Wraps a RecyclerView inside a pull-to-refresh layout and stacks it with empty, error and loading
 * pages in one FrameLayout, showing one page at a time. Construction inflates the layout, reads
 * XML options, starts a looping frame animation on the loading page and makes that page current.
 * Callers then switch pages with showContent, showEmpty, showError and showLoading, which go
 * through showView to fade the old page out and the new one in. Refresh and load-more are driven
 * through thin wrappers around the RefreshLayout. Three flags record which page is up, so repeated
 * calls for content, error or loading do nothing.
 */
package com.valvivel.ltty.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvivel.core.widget.refreshrecyclerview.SpaceItemDecoration;
import com.valvivel.ltty.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CustomRefreshListView extends FrameLayout {

    private final String TAG = "CustomRefreshListView";
    private RecyclerView mRecyclerView;
    protected FrameLayout mSuperRealContent;
    protected TextView mEmptyPage;
    protected LinearLayout mErrorPage;
    protected LinearLayout mLoadingPage;
    protected TextView mLoadDataButton;
    RefreshLayout xRefreshView;
    OnClickErrorLoadData errorLoadData;
    private ImageView iv;
    private AnimationDrawable mAnimation;

    private boolean isUseStatusPages = true;
    /**
     * Starts true to match the loading page being current after construction, so the first
     * showLoading call does nothing.
     */
    private boolean isShowLoading = true;
    private boolean isShowingContent = false;
    private boolean isShowingError = false;
    /**
     * The page now visible; showView hides it before switching.
     */
    protected View mCurrentShowView;

    private ObjectAnimator mShowAnimator;
    private ObjectAnimator mHideAnimator;

    private boolean refreshAble;
    private boolean loadMoreAble;
    private boolean autoLoadMore;
    private boolean startRefresh;
    private boolean hasFixedSize;
    private int pinnedTime;
    private boolean moveForHorizontal;
    private boolean pullLoadEnable;
    private boolean enableReleaseToLoadMore;
    private boolean enableRecyclerViewPullUp;
    private boolean enablePullUpWhenLoadCompleted;
    private int preLoadCount;
    private boolean showLoading;


    public CustomRefreshListView(Context context) {
        this(context, null);
    }

    public CustomRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View mContentView = inflate(context, R.layout.view_right_recycleview, this);
        mSuperRealContent = (FrameLayout) mContentView.findViewById(R.id.super_real_content);
        xRefreshView = (RefreshLayout) mContentView.findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.rv_datas);

        // Attributes are read by their position in the XRefreshListView styleable, each with the
        // default shown.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.XRefreshListView);
        refreshAble = typedArray.getBoolean(12, true);
        loadMoreAble = typedArray.getBoolean(5, true);
        autoLoadMore = typedArray.getBoolean(0, true);
        startRefresh = typedArray.getBoolean(11, false);
        hasFixedSize = typedArray.getBoolean(11, false);
        pinnedTime = typedArray.getInteger(7, 400);
        moveForHorizontal = typedArray.getBoolean(6, true);
        pullLoadEnable = typedArray.getBoolean(9, true);
        enableReleaseToLoadMore = typedArray.getBoolean(3, true);
        enableRecyclerViewPullUp = typedArray.getBoolean(2, true);
        enablePullUpWhenLoadCompleted = typedArray.getBoolean(1, true);
        preLoadCount = typedArray.getInteger(8, 4);
        showLoading = typedArray.getBoolean(10, false);
        // Because isShowLoading starts true, this call returns without touching any view. That
        // matters here, since mLoadingPage and the other pages are only looked up further down.
        if (showLoading) {
            showLoading();
        }
        // setHasFixedSize(true) tells RecyclerView that adapter changes do not alter its own size,
        // which lets it skip a relayout.
        mRecyclerView.setHasFixedSize(hasFixedSize);


        mEmptyPage = (TextView) mContentView.findViewById(R.id.empty_page);
        mLoadDataButton = (TextView) mContentView.findViewById(R.id.error_to_load_button);
        mErrorPage = (LinearLayout) mContentView.findViewById(R.id.error_page);
        mLoadingPage = (LinearLayout) mContentView.findViewById(R.id.loading_page);
        iv = (ImageView) mLoadingPage.findViewById(R.id.iv_loading);
        // Nine frames of 150 ms each give a 1350 ms cycle, repeated because one-shot is turned
        // off.
        mAnimation = new AnimationDrawable();
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.load_1), 150);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.load_2), 150);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.load_3), 150);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.load_4), 150);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.load_5), 150);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.load_6), 150);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.load_7), 150);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.load_8), 150);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.load_9), 150);
        //设置要循环播放.true
        mAnimation.setOneShot(false);
        //把iv作为载体
        iv.setBackground(mAnimation);

        if (mAnimation != null && !mAnimation.isRunning()) {    //判空，判断是否正在播放帧动画
            mAnimation.start();
        }
        // Marks the loading page as current, so the first showView call fades it out.
        mCurrentShowView = mLoadingPage;
        mLoadDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button does nothing until a listener is registered with
                // setOnClickErrorLoadData.
                if (errorLoadData != null) {
                    errorLoadData.onClickErrorLoadData();
                }
            }
        });
    }

    //停止加载更多
    public void stopLoadMore() {
        xRefreshView.finishLoadmore();
    }

    //是否可以不可以加载更多
    public void setEnableLoadmore(boolean enableLoadmore) {
        xRefreshView.setEnableLoadmore(enableLoadmore);
    }

    //是否可以下拉刷新
    public void setEnableRefresh(boolean enableRefresh) {
        xRefreshView.setEnableRefresh(enableRefresh);
    }

    //停止刷新
    public void stopRefresh() {
        xRefreshView.finishRefresh();
    }

    //没有更多的数据
    public void setLoadmoreFinished(boolean hasNew) {
        // The finished flag is applied only when no load-more is running; a call made during
        // loading is dropped, not deferred.
        if (!xRefreshView.isLoading()) {
            xRefreshView.setLoadmoreFinished(hasNew);
        }
    }

    public void setScrollDuring(final int timeMillis) {
        xRefreshView.setReboundDuration(timeMillis);
    }

    public void setDragRate(final float rate) {
        xRefreshView.setDragRate(rate);
    }

    //错误重新加载网络
    public void setOnClickErrorLoadData(OnClickErrorLoadData onClickErrorLoadData) {
        errorLoadData = onClickErrorLoadData;
    }

    //监听重新加载网络
    public interface OnClickErrorLoadData {
        public void onClickErrorLoadData();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.getChildCount();
        layoutManager.getItemCount();
    }

    //装饰
    public void setItemSpace(int left, int top, int right, int bottom) {
        // Each call adds another decoration, so calling it twice stacks the spacing.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(left, top, right, bottom));
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decormation) {
        mRecyclerView.addItemDecoration(decormation);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public RefreshLayout getXRefreshView() {
        return this.xRefreshView;
    }

    public boolean isUseStatusPages() {
        return isUseStatusPages;
    }

    /**
     * Switches to the loading page, which is skipped if that page is already showing.
     */
    public void onClickErrorLoadData(View errorPage) {
        showLoading();
    }

    public void showEmpty() {
        // Unlike the other show methods, this one has no flag guard, so every call runs showView
        // again. It clears all three flags, so any following show call will switch.
        showView(mEmptyPage);
        isShowingContent = false;
        isShowingError = false;
        isShowLoading = false;
    }

    public void showError() {
        if (!isShowingError) {
            showView(mErrorPage);
            isShowingError = true;
            isShowingContent = false;
            isShowLoading = false;
        }
    }

    public void showLoading() {
        if (!isShowLoading) {
            showView(mLoadingPage);
            isShowingContent = false;
            isShowingError = false;
            isShowLoading = true;
        }
    }

    public void showContent() {
        if (!isShowingContent) {
            showView(mSuperRealContent);
            isShowingContent = true;
            isShowingError = false;
            isShowLoading = false;
        }
    }

    public void showView(View view) {
        // Order matters here: the current page is hidden first, then the new one is recorded as
        // current, made visible and faded in over 400 ms.
        hideViewWithAnimation(mCurrentShowView);
        mCurrentShowView = view;
        view.setVisibility(View.VISIBLE);
        showViewWithAnimation(view);
    }


    public void showViewWithAnimation(View showView) {
        if (mShowAnimator != null) {
            // end() jumps the earlier animator to its final alpha before cancel, so a half-done
            // fade cannot leave the previous view partly transparent.
            mShowAnimator.end();
            mShowAnimator.cancel();
            mShowAnimator = null;
        }
        mShowAnimator = ObjectAnimator.ofFloat(showView, "alpha", 0.0F, 1.0F);
        mShowAnimator.setDuration(400).start();
    }

    public void hideViewWithAnimation(View hideView) {
        if (mHideAnimator != null) {
            mHideAnimator.end();
            mHideAnimator.cancel();
            mHideAnimator = null;
        }
        mHideAnimator = ObjectAnimator.ofFloat(hideView, "alpha", 1.0F, 0.0F);
        mHideAnimator.setDuration(400).start();
        // Visibility goes to GONE right after the fade starts, so the page leaves the layout at
        // once while its alpha still runs down to 0. When the page is shown again,
        // showViewWithAnimation starts it from 0.
        hideView.setVisibility(View.GONE);
    }

    public void onDestroyView() {
        // Cancels any running page fades; cancel leaves each view at its current alpha.
        if (mShowAnimator != null) {
            mShowAnimator.cancel();
        }
        if (mHideAnimator != null) {
            mHideAnimator.cancel();
        }

    }

}
