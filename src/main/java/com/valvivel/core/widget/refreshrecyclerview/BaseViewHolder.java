/*
 * ViewHolder base for RecyclerAdapter rows that keeps the item last passed to setData, so that a
 * click on the row can report it.
 */
package com.valvivel.core.widget.refreshrecyclerview;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerAdapter 的 ViewHolder. onInitializeView 在构造完成后由适配器调用一次,
 * setData 每次绑定时调用, 点击条目时回调 onItemViewClick.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    private T mData;

    public BaseViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        // The click reads the field rather than a value captured here, so it always reports the
        // latest setData; a subclass that overrides setData without calling super leaves clicks
        // with stale or null data.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemViewClick(mData);
            }
        });
    }

    /**
     * 头部/尾部用.
     */
    BaseViewHolder(View itemView) {
        // This path sets no click listener, so header and footer rows never reach onItemViewClick.
        super(itemView);
    }

    public void onInitializeView() {
    }

    public void setData(T data) {
        mData = data;
    }

    public void onItemViewClick(T data) {
    }

    public View findViewById(@IdRes int id) {
        return itemView.findViewById(id);
    }
}
