/*
 * Adapts a list to a RecyclerView and adds up to two extra rows: a header view in front when one
 * is set, and a footer after the data when load more is enabled and the list is not empty.
 * Subclasses only build data holders through onCreateBaseViewHolder; this class maps each position
 * to the header, a data row or the footer and binds it. RefreshRecyclerView drives the load-more
 * state through the package-private methods. startLoadMore sets a loading flag that blocks repeat
 * requests until addAll, showNoMore or clear resets it.
 */
package com.valvivel.core.widget.refreshrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvivel.ltty.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RefreshRecyclerView 的适配器: 可选一个头部; 设置了加载更多且有数据时末尾显示加载/没有更多的尾部.
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    /**
     * Negative view types for the extra rows, so they stay apart from the 0 used for data rows.
     */
    private static final int TYPE_HEADER = -0x100;
    private static final int TYPE_FOOTER = -0x101;

    private Context mContext;
    private List<T> mData;
    private View mHeader;

    private boolean mLoadMoreEnabled;
    private boolean mLoadingMore;
    private boolean mNoMore;

    public RecyclerAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public RecyclerAdapter(Context context, List<T> data) {
        mContext = context;
        // A list passed in is kept by reference, so the caller, getData and this adapter all share
        // it; a null list becomes a new empty one.
        mData = data == null ? new ArrayList<T>() : data;
    }

    public abstract BaseViewHolder<T> onCreateBaseViewHolder(ViewGroup parent, int viewType);

    public Context getContext() {
        return mContext;
    }

    public List<T> getData() {
        return mData;
    }

    public void setHeader(View header) {
        mHeader = header;
        notifyDataSetChanged();
    }

    /**
     * Ends a load-more round even when data is null, so the next scroll to the footer can request
     * again.
     */
    public void addAll(List<T> data) {
        mLoadingMore = false;
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void remove(T item) {
        if (mData.remove(item)) {
            notifyDataSetChanged();
        }
    }

    /**
     * 清空数据并重置加载更多的状态(下拉刷新时调用).
     */
    public void clear() {
        mData.clear();
        mLoadingMore = false;
        mNoMore = false;
        notifyDataSetChanged();
    }

    void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        notifyDataSetChanged();
    }

    void showNoMore() {
        mNoMore = true;
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    /**
     * 尾部可见时调用; 返回 true 表示应开始加载更多.
     */
    boolean startLoadMore() {
        // Refuses when there is no footer, when a load is already running or after showNoMore, so
        // one visible footer triggers one request.
        if (!hasFooter() || mLoadingMore || mNoMore) {
            return false;
        }
        mLoadingMore = true;
        return true;
    }

    private boolean hasFooter() {
        // An empty list shows no footer, so load more cannot start before the first data arrives.
        return mLoadMoreEnabled && !mData.isEmpty();
    }

    private int headerCount() {
        return mHeader == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Example: with a header set, five items and load more enabled, this gives 1 + 5 + 1 = 7
        // rows; position 0 is the header, positions 1 to 5 are data and position 6 is the footer.
        return headerCount() + mData.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeader != null && position == 0) {
            return TYPE_HEADER;
        }
        // In that example position 6 gives 6 - 1 = 5, which is not below the five items, so it is
        // the footer.
        if (position - headerCount() >= mData.size()) {
            return TYPE_FOOTER;
        }
        // Every data row gets type 0, so onCreateBaseViewHolder receives 0 unless a subclass
        // overrides this method.
        return 0;
    }

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // A view can have only one parent, so the header is detached from any earlier parent
            // before a new holder wraps it.
            if (mHeader.getParent() instanceof ViewGroup) {
                ((ViewGroup) mHeader.getParent()).removeView(mHeader);
            }
            // Supplies full-width, wrap-content params when the header has none.
            if (mHeader.getLayoutParams() == null) {
                mHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new BaseViewHolder<>(mHeader);
        }
        if (viewType == TYPE_FOOTER) {
            return new BaseViewHolder<>(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.core_refresh_footer, parent, false));
        }
        // onInitializeView runs once for each created data holder, before any setData.
        BaseViewHolder<T> holder = onCreateBaseViewHolder(parent, viewType);
        holder.onInitializeView();
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {
            return;
        }
        if (viewType == TYPE_FOOTER) {
            // While more data can come, the footer shows the spinner with the loading text; after
            // showNoMore it hides the spinner and shows the no-more text.
            holder.findViewById(R.id.core_refresh_footer_progress).setVisibility(mNoMore ? View.GONE : View.VISIBLE);
            ((TextView) holder.findViewById(R.id.core_refresh_footer_text))
                    .setText(mNoMore ? R.string.core_refresh_no_more : R.string.core_refresh_loading);
            return;
        }
        // Shifts by the header count so that data index 0 sits just under the header.
        holder.setData(mData.get(position - headerCount()));
    }
}
