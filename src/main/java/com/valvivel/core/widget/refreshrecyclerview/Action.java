/*
 * Callback with no arguments that RefreshRecyclerView runs for a pull-to-refresh, or when the end
 * of the list calls for more data.
 */
package com.valvivel.core.widget.refreshrecyclerview;

/**
 * 刷新或加载更多时执行的动作.
 */
public interface Action {

    void onAction();
}
