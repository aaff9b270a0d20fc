/*
 * Shows a list of BallMenu entries by writing each entry's name into tv_name. Rows use either one
 * layout for every row or layouts chosen per item by an IMulItemViewType.
 */
package com.valvivel.ltty.adapter.datas.basketball;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.valvivel.core.superadapter.IMulItemViewType;
import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.data.BallMenu;

import java.util.List;

/**
 * MenusFragment适配器
 */
public class MenusDatasAdapter extends SuperAdapter<BallMenu> {


    public MenusDatasAdapter(Context context, List<BallMenu> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }

    public MenusDatasAdapter(Context context, List<BallMenu> items, IMulItemViewType<BallMenu> mulItemViewType) {
        super(context, items, mulItemViewType);
    }

    @Override
    public void onBind(SuperViewHolder holder, final int viewType, final int layoutPosition,final BallMenu item) {
        // A null name is shown as empty text, so a recycled row never keeps an old label.
        holder.setText(R.id.tv_name,item.mName==null?"":item.mName);
    }
}
