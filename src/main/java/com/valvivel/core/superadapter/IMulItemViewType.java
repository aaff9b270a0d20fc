package com.valvivel.core.superadapter;

import android.support.annotation.LayoutRes;

/**
 * 多种条目类型: 由条目数据决定 viewType, 由 viewType 决定布局.
 */
public interface IMulItemViewType<T> {

    int getViewTypeCount();

    /**
     * position is the index in the data list, without the adapter's header offset.
     */
    int getItemViewType(int position, T t);

    @LayoutRes
    int getLayoutId(int viewType);
}
