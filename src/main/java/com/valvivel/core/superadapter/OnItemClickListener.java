/*
 * Click callback that SuperAdapter raises from RecyclerView item holders.
 */
package com.valvivel.core.superadapter;

import android.view.View;

/**
 * 条目点击. position 为适配器中的位置(有头部时头部占 0), 无效时为 -1.
 */
public interface OnItemClickListener {

    void onItemClick(View itemView, int viewType, int position);
}
