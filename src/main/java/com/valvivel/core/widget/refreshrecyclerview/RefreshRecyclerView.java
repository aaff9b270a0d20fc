/*
 * Combines a SwipeRefreshLayout and a RecyclerView, both taken from an inflated layout, into one
 * list with pull-to-refresh and load-more on scroll. The refresh action runs from the swipe
 * listener. The load-more action runs from a scroll listener once the last row is visible and the
 * RecyclerAdapter agrees through startLoadMore. The adapter's footer depends on whether a
 * load-more action is set; setAdapter and setLoadMoreAction both keep this in step, so they may be
 * called in either order. Callers end a refresh with dismissSwipeRefresh, and end load more by
 * giving the adapter new data or calling showNoMore.
 */
package com.valvivel.core.widget.refreshrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.valvivel.ltty.R;

/**
 * 下拉刷新 + 滑到底部加载更多的列表. 适配器须为 RecyclerAdapter.
 */
public class RefreshRecyclerView extends FrameLayout {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecyclerAdapter mAdapter;
    private Action mRefreshAction;
    private Action mLoadMoreAction;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.core_refresh_recycler_view, this, true);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.core_refresh_swipe);
        mRecyclerView = (RecyclerView) findViewById(R.id.core_refresh_list);
        // Pull-to-refresh stays off until setRefreshAction supplies an action.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mRefreshAction != null) {
                    mRefreshAction.onAction();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count. The order matters: isLastItemVisible returns false
                // without an adapter or a load-more action, so neither is dereferenced then.
                // startLoadMore comes last because it sets the loading flag.
                if (dy > 0 && isLastItemVisible() && mAdapter.startLoadMore()) {
                    mLoadMoreAction.onAction();
                }
            }
        });
    }

    private boolean isLastItemVisible() {
        if (mAdapter == null || mLoadMoreAction == null) {
            return false;
        }
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        int last = -1;
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch too.
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            // Staggered grids report one last position per span; the largest is used.
            int[] positions = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            for (int p : positions) {
                last = Math.max(last, p);
            }
        }
        // When a footer is shown it is the last row, so this turns true once the footer scrolls
        // into view. With any other layout manager last stays -1, and this is false unless the
        // adapter has no rows.
        return last >= mAdapter.getItemCount() - 1;
    }

    public void setAdapter(RecyclerAdapter adapter) {
        mAdapter = adapter;
        // Load more is enabled on the new adapter only if an action is already set; otherwise
        // setLoadMoreAction enables it later.
        mAdapter.setLoadMoreEnabled(mLoadMoreAction != null);
        mRecyclerView.setAdapter(adapter);
    }

    public void setRefreshAction(Action action) {
        mRefreshAction = action;
        // Passing null also turns the swipe gesture off.
        mSwipeRefreshLayout.setEnabled(action != null);
    }

    public void setLoadMoreAction(Action action) {
        mLoadMoreAction = action;
        if (mAdapter != null) {
            mAdapter.setLoadMoreEnabled(action != null);
        }
    }

    /**
     * 没有更多数据: 尾部显示提示且不再触发加载更多, 直到适配器 clear().
     */
    public void showNoMore() {
        if (mAdapter != null) {
            mAdapter.showNoMore();
        }
    }

    public void dismissSwipeRefresh() {
        // Only stops the spinner; handling the data stays with the caller.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void setSwipeRefreshColorsFromRes(int... colorResIds) {
        mSwipeRefreshLayout.setColorSchemeResources(colorResIds);
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }
}
