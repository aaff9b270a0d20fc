/*
 * Supplies PowerfulStickyDecoration with the group name for each adapter position, which is
 * compared with the neighbours' names, and with the header view for that group.
 */
package com.valvivel.core.widget.stickydecoration.listener;

import android.view.View;

/**
 * 分组信息：相邻条目组名相同即为同一组，返回 null 表示该位置不分组
 */
public interface PowerGroupListener {

    String getGroupName(int position);

    View getGroupView(int position);
}
