/*
 * Binds each Forum in the left side menu to a single text view and leaves selection highlighting
 * to the list's checked state.
 */
package com.valvivel.ltty.adapter.slidemenu;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.Forum;

import java.util.List;

/**
 * 左侧菜单列表（数据类型、关注分组），选中状态由ListView的checked状态决定
 */
public class LeftMenuDatasAdapter extends SuperAdapter<Forum> {

    public LeftMenuDatasAdapter(Context context, List<Forum> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Forum item) {
        // 数据类型菜单用name，关注分组用groupName
        String name = item.name != null ? item.name : item.groupName;
        // Data-type menu entries carry name and followed groups carry groupName. If both are null
        // the row gets empty text, so a reused row never keeps its old label.
        holder.setText(R.id.tv_name, name == null ? "" : name);
    }
}
