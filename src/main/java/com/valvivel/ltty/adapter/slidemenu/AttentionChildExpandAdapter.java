/*
 * Binds Teams rows for the nested team list: each row shows the team name and an icon for whether
 * the team is followed. Both constructors only pass their arguments to SuperAdapter, one with a
 * single layout and one with a multi-view-type selector.
 */
package com.valvivel.ltty.adapter.slidemenu;

import android.content.Context;
import android.widget.ImageView;

import com.valvivel.core.superadapter.IMulItemViewType;
import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.Teams;

import java.util.List;

/**
 * 侧滑栏-关注-二级-适配器
 */
public class AttentionChildExpandAdapter extends SuperAdapter<Teams>{
    public AttentionChildExpandAdapter(Context context, List<Teams> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    public AttentionChildExpandAdapter(Context context, List<Teams> items, IMulItemViewType<Teams> mulItemViewType) {
        super(context, items, mulItemViewType);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Teams item) {
        ImageView iv=holder.getView(R.id.iv_atten_icondrop);
        // Both branches set an image, so a reused holder never keeps the icon of the team it
        // showed before.
        if(item.isAttention){
            iv.setImageResource(R.drawable.ic_menu_atten_attened);
        }else {
            iv.setImageResource(R.drawable.ic_menu_atten_noatten);
        }
        // A null team name is shown as an empty string.
        holder.setText(R.id.tv_team_name,(item.teamName==null?"":item.teamName));
    }
}
