package com.valvivel.core.superadapter;

/**
 * 只需实现 getItemViewType 和 getLayoutId 的多类型条目.
 */
public abstract class SimpleMulItemViewType<T> implements IMulItemViewType<T> {

    /**
     * One type is reported for ListView; RecyclerView never reads this count.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }
}
