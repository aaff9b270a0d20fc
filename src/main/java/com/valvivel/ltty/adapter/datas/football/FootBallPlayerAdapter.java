/*
 * Binds a football player leaderboard, with a rank, player and team names, a shot count and two
 * logos in each row. Tapping the player name opens PlayerDetailsActivity, and tapping the team
 * name opens BasketballTeamDetailsActivity. Both taps mark the sport as football and carry
 * competitionId as columnId. The listeners read competitionId only when clicked, so
 * setCompetitionId must run before the user taps.
 */
package com.valvivel.ltty.adapter.datas.football;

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

public class FootBallPlayerAdapter extends SuperAdapter<TeamPlayer> {

    /**
     * Boxed, so it stays null until set. It is forwarded unchanged as the columnId extra.
     */
    Integer competitionId;

    public FootBallPlayerAdapter(Context context, List<TeamPlayer> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }

    public Integer getCompetitionId() {
        return competitionId;
    }

    public void setCompetitionId(Integer competitionId) {
        this.competitionId = competitionId;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final TeamPlayer item) {

        // The rank label is the layoutPosition the base adapter passes in, so it follows list
        // order rather than any field on TeamPlayer.
        holder.setText(R.id.tv_ranking, layoutPosition + "");
        holder.setText(R.id.iv_playername, item.playerName == null ? "" : item.playerName + "");
        holder.setText(R.id.iv_teamname, item.teamName == null ? "" : item.teamName + "");
        // A null shoot value is shown as 0.
        holder.setText(R.id.iv_data, (item.shoot==null?"0":item.shoot )+ "");


        ImageView iv_playerlogo = (ImageView) holder.findViewById(R.id.iv_playerlogo);
        ImageView iv_teamlogo = (ImageView) holder.findViewById(R.id.iv_teamlogo);


        // Player and team photos are resolved through the same upload base, and both use the head
        // drawable as placeholder and error image.
        String path = StrUtils.getTrueHttp(item.playerPhoto, "http://203.0.113.10:8081/api/uploadFiles/uploadImgs");
        ShowImageUtils.showImageView(getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, path, iv_playerlogo);

        String teampath = StrUtils.getTrueHttp(item.teamPhoto, "http://203.0.113.10:8081/api/uploadFiles/uploadImgs");
        ShowImageUtils.showImageView(getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, teampath, iv_teamlogo);

        holder.findViewById(R.id.iv_playername).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                Bundle bundle = new Bundle();
                // The bundle is filled before the playerId check. Rows without a playerId return
                // early, so no details screen opens for them.
                bundle.putSerializable("player", item);
                bundle.putString("ballType", "football");
                // Rows in this list are always sent as players, never coaches.
                bundle.putBoolean("isCoach", false);
                if (item.playerId == null) {
                    return;
                }
                bundle.putInt("playerId", item.playerId);
                // teamId is optional for the details screen. It is added only when present,
                // because putInt needs an unboxed int.
                if (item.teamId != null) {
                    bundle.putInt("teamId", item.teamId);
                }
                // columnId is put on the intent directly, and putExtras then merges the bundle's
                // keys into the same extras.
                i.putExtra("columnId", getCompetitionId());
                i.putExtras(bundle);
                i.setClass(getContext(), PlayerDetailsActivity.class);
                getContext().startActivity(i);
            }
        });

        holder.findViewById(R.id.iv_teamname).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The team ID is unboxed here, when the name is tapped, not when the row is bound.
                int tId = item.teamId;
                Intent i = new Intent();
                i.putExtra("teamId", tId);
                i.putExtra("ballType", "football");
                i.putExtra("columnId",getCompetitionId());
                i.setClass(getContext(), BasketballTeamDetailsActivity.class);
                getContext().startActivity(i);

            }
        });

    }


}
