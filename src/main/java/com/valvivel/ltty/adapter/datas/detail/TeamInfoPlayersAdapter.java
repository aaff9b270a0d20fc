/*
 * Shows a team's roster as groups: each OrderTeamObject row holds a grid of its playerList, drawn
 * by the inner child adapter. Tapping a grid cell opens PlayerDetailsActivity. The ballType field
 * is "basketball" until setBallType changes it, and it is sent with every tap, so callers for
 * another sport must set it first. The tap handler reads the same playerList that feeds the grid,
 * so one grid position indexes both.
 */
package com.valvivel.ltty.adapter.datas.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.core.utils.ToastUtils;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.core.widget.gridview.InListViewGridView;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.datas.PlayerDetailsActivity;
import com.valvivel.ltty.modle.bean.data.OrderTeamObject;
import com.valvivel.ltty.modle.bean.data.TeamPlayer;
import com.valvivel.ltty.utils.StrUtils;

import java.util.List;

/**
 * 球员主数据
 */

public class TeamInfoPlayersAdapter extends SuperAdapter<OrderTeamObject> {

    /**
     * Sport key sent as the ballType extra. It is read through getBallType only at tap time, so a
     * later change also affects rows already bound.
     */
    private String ballType = "basketball";

    public String getBallType() {
        return ballType;
    }

    public void setBallType(String ballType) {
        this.ballType = ballType;
    }

    public TeamInfoPlayersAdapter(Context context, List<OrderTeamObject> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }


    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final OrderTeamObject item) {

        // A new child adapter is built on every bind around this group's playerList, so a reused
        // row shows the new group's players instead of the old ones.
        TeamInfoPlayersChildAdapter teamInfoPlayersChildAdapter = new TeamInfoPlayersChildAdapter(getContext(), item.playerList, R.layout.item_team_player);
        InListViewGridView gv_data = (InListViewGridView) holder.findViewById(R.id.gv_datas);

        gv_data.setAdapter(teamInfoPlayersChildAdapter);

        // The listener captures the item of this bind, so grid position N is read as index N of
        // item.playerList.
        gv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null playerId and a zero playerId both count as no data and show the toast. A
                // valid id on a coach entry does nothing at all, with no toast.
                if (item.playerList.get(position).playerId!=null&&item.playerList.get(position).playerId!=0) {
                    // coaches have no player detail page
                    if (!"教练".equals(item.playerList.get(position).position)&&!"主教练".equals(item.playerList.get(position).position)) {
                        Intent i = new Intent();
                        Bundle bundle = new Bundle();
                        // The whole TeamPlayer goes in as a Serializable, next to separate extras
                        // for the IDs and the sport.
                        bundle.putSerializable("player", item.playerList.get(position));
                        bundle.putString("ballType", getBallType());
                        // isCoach is a boxed Boolean, so it is only put when it is not
                        // null.
                        if (item.playerList.get(position).isCoach != null) {
                            bundle.putBoolean("isCoach", item.playerList.get(position).isCoach);
                        }
                        bundle.putInt("playerId", item.playerList.get(position).playerId);
                        // teamId is unboxed by putInt, so it is only put when it is not null.
                        if (item.playerList.get(position).teamId != null) {
                            bundle.putInt("teamId", item.playerList.get(position).teamId);
                        }
                        i.putExtras(bundle);
                        i.setClass(getContext(), PlayerDetailsActivity.class);
                        getContext().startActivity(i);
                    }
                }else {
                    ToastUtils.show(getContext(),"该球员暂无信息");
                }
            }
        });

    }

    /**
     * Inner, non-static class, so every instance holds a reference to its enclosing adapter.
     */
    public class TeamInfoPlayersChildAdapter extends SuperAdapter<TeamPlayer> {


        public TeamInfoPlayersChildAdapter(Context context, List<TeamPlayer> items, @LayoutRes int layoutResId) {
            super(context, items, layoutResId);
        }

        @Override
        public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final TeamPlayer item) {


            holder.setText(R.id.tv_title, item.name + "");

            // A shirt number is shown only when isCoach is explicitly false. A null or true flag
            // shows the position text instead; for example, isCoach null takes the else branch.
            if (item.isCoach != null && !item.isCoach) {
                holder.setText(R.id.tv_subtile, item.clubShirtNo + "");
            } else {
                holder.setText(R.id.tv_subtile, item.position + "");
            }

            ImageView iv_logo = (ImageView) holder.findViewById(R.id.iv_logo);

            // The photo address is resolved the same way as in the other adapters. It is drawn as
            // a circle, with the head drawable used both while loading and on error.
            String path = StrUtils.getTrueHttp(item.photo, "http://203.0.113.10:8081/api/uploadFiles/uploadImgs");
            ShowImageUtils.showImageViewToCircle(getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, path, iv_logo);

        }

    }


}
