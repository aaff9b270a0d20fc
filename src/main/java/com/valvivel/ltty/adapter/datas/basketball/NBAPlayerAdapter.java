/*
 * Binds TeamPlayer items to player leaderboard rows: rank, name, team, stat text and head picture.
 * Unlike BasketBallScoreRankingAdapter, the rank comes from item.ranking rather than the row
 * position, and headPic is loaded as given without a URL prefix.
 */
package com.valvivel.ltty.adapter.datas.basketball;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.valvivel.core.superadapter.IMulItemViewType;
import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.data.TeamPlayer;

import java.util.List;

/**
 * NBAFragment球员排行榜适配器
 */
public class NBAPlayerAdapter extends SuperAdapter<TeamPlayer> {

    public NBAPlayerAdapter(Context context, List<TeamPlayer> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }

    public NBAPlayerAdapter(Context context, List<TeamPlayer> items, IMulItemViewType<TeamPlayer> mulItemViewType) {
        super(context, items, mulItemViewType);
    }

    @Override
    public void onBind(SuperViewHolder holder, final int viewType, final int layoutPosition, final TeamPlayer item) {
        // The rank comes from the item, so it stays right even if the list is reordered or has
        // headers.
        holder.setText(R.id.tv_player_ranking,item.ranking+"");
        holder.setText(R.id.tv_player_name,item.pName==null?"":item.pName);
        holder.setText(R.id.tv_player_team,item.teamName==null?"":item.teamName);
        // Null name, team or stat text is shown as empty text.
        holder.setText(R.id.tv_player_data,item.data==null?"":item.data);
        // headPic is passed unchanged, and ic_toolbar_head is given for both fallback images.
        ShowImageUtils.showImageView(getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, item.headPic, (ImageView) holder.findViewById(R.id.iv_player_header));

    }
}
