/*
 * Binds TeamPlayer items to team leaderboard rows: rank from item.ranking, team name, stat text
 * and team logo. onBind fills the views through the holder by id. The @Bind fields are set only
 * when the generated NBATeamAdapter$$ViewBinder runs, and onBind does not read them.
 */
package com.valvivel.ltty.adapter.datas.basketball;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.valvivel.core.superadapter.IMulItemViewType;
import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.data.TeamPlayer;

import java.util.List;

/**
 * NBAFragment球队排行榜适配器
 */
public class NBATeamAdapter extends SuperAdapter<TeamPlayer> {

    public NBATeamAdapter(Context context, List<TeamPlayer> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }

    public NBATeamAdapter(Context context, List<TeamPlayer> items, IMulItemViewType<TeamPlayer> mulItemViewType) {
        super(context, items, mulItemViewType);
    }

    /**
     * These fields are package-private so the generated binder in the same package can assign them
     * directly.
     */
    @Bind(R.id.tv_match_ranking)
    TextView tvMatchRanking;
    @Bind(R.id.iv_team_logo)
    ImageView ivTeamLogo;
    @Bind(R.id.tv_team_name)
    TextView tvTeamName;
    @Bind(R.id.tv_team_data)
    TextView tvTeamData;

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, TeamPlayer item) {
        // The rank comes from the item, not from the row position.
        holder.setText(R.id.tv_match_ranking,item.ranking+"");
        holder.setText(R.id.tv_team_name,item.teamName==null?"":item.teamName);
        // Null team name or stat text is shown as empty text.
        holder.setText(R.id.tv_team_data,item.data==null?"":item.data);
        // teamLogo is loaded as given, with ic_toolbar_head passed for both fallback images.
        ShowImageUtils.showImageView(getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, item.teamLogo, (ImageView) holder.findViewById(R.id.iv_team_logo));

    }

}
