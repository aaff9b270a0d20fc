/*
 * Base adapter for list and grid views that keeps the given list itself and hands each row's
 * binding to convertItem through a recycled ViewHolder. addAll and clear change that shared list
 * and then refresh the view.
 */
package com.valvivel.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView 通用适配器, 子类只需实现 convertItem.
 * 传入的列表被直接持有.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected final int mItemLayoutId;

    public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem, addAll and clear still need a non-null list.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    /**
     * 追加到末尾并刷新
     */
    public void addAll(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        // Refreshes even when datas is null.
        notifyDataSetChanged();
    }

    /**
     * 清空并刷新
     */
    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * 加载更多: 追加到已有条目之后
     */
    public void addMoreDatas(List<T> datas) {
        addAll(datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the holder stored on convertView, or inflates a new row when convertView is null.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId);
        convertItem(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convertItem(ViewHolder helper, T item, int position);
}
