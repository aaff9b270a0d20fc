/*
 * Fills the rows of a basketball scoring leaderboard from TeamPlayer items and makes the player
 * and team names open detail screens. onBind writes the rank, names and score, loads both logos,
 * and attaches new click listeners on each bind so they capture the current item. The owner sets
 * competitionId through setCompetitionId. Clicks read it at tap time and pass it on as "columnId",
 * so it may still be null then.
 */
package com.valvivel.ltty.adapter.datas.basketball;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;

import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.datas.BasketballTeamDetailsActivity;
import com.valvivel.ltty.activity.datas.PlayerDetailsActivity;
import com.valvivel.ltty.modle.bean.data.TeamPlayer;
import com.valvivel.ltty.utils.StrUtils;

import java.util.List;

/**
 * 篮球得分球员排行榜
 */
public class BasketBallScoreRankingAdapter extends SuperAdapter<TeamPlayer> {
    /**联赛id*/
    Integer competitionId;
    public BasketBallScoreRankingAdapter(Context context, List<TeamPlayer> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }

    public Integer getCompetitionId() {
        return competitionId;
    }

    public void setCompetitionId(Integer competitionId) {
        this.competitionId = competitionId;
    }

    @Override
    public void onBind(SuperViewHolder holder, final int viewType, final int layoutPosition,final TeamPlayer item) {
        // The rank is the row's layout position, not a value from the item, so the list order
        // decides it.
        holder.setText(R.id.tv_ranking,layoutPosition+"");
        holder.setText(R.id.iv_playername,item.playerName==null?"":item.playerName);
        holder.setText(R.id.iv_teamname,item.teamName==null?"":item.teamName);
        // score is boxed: null gives empty text, otherwise the number is turned into text, e.g. 27
        // becomes "27".
        holder.setText(R.id.iv_data,item.score==null?"":item.score+"");
        //球员和球队图片
        ShowImageUtils.showImageView(getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head,  StrUtils.getTrueHttp(item.playerPhoto,"http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs"), (ImageView) holder.findViewById(R.id.iv_playerlogo));
        // The team logo goes through the same URL helper, the same fixed upload prefix and the
        // same fallback drawable as the player photo above.
        ShowImageUtils.showImageView(getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head,  StrUtils.getTrueHttp(item.teamPhoto,"http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs"), (ImageView) holder.findViewById(R.id.iv_teamlogo));
        // The listener is replaced on every bind, so a recycled view always opens the item it
        // currently shows.
        holder.findViewById(R.id.iv_playername).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Player data goes in a Bundle and columnId goes straight on the Intent; putExtras
                // merges the two into one set of extras.
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                //球员
                bundle.putSerializable("player",item);
                //篮球
                bundle.putString("ballType","basketball");
                //球员
                bundle.putBoolean("isCoach",false);
                // putInt unboxes the id, so a name without a playerId opens nothing and a missing
                // teamId is left out.
                if (item.playerId == null) {
                    return;
                }
                bundle.putInt("playerId",item.playerId);
                if (item.teamId != null) {
                    bundle.putInt("teamId",item.teamId);
                }
                // A boxed Integer matches the Serializable overload of putExtra, so a null
                // competition id is stored as null rather than unboxed.
                intent.putExtra("columnId",getCompetitionId());
                intent.putExtras(bundle);
                intent.setClass(getContext(), PlayerDetailsActivity.class);
                getContext().startActivity(intent);

            }
        });
        holder.findViewById(R.id.iv_teamname).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the team detail screen with the team id, the basketball type and the
                // competition id current at tap time.
                int teamId=item.teamId;
                Intent intent=new Intent();
                intent.putExtra("teamId", teamId);
                intent.putExtra("ballType", "basketball");
                intent.putExtra("columnId",getCompetitionId());
                intent.setClass(getContext(), BasketballTeamDetailsActivity.class);
                getContext().startActivity(intent);

            }
        });
    }
}
