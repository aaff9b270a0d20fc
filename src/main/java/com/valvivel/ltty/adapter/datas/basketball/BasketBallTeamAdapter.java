/*
 * Binds Teams items to the rows of a basketball team ranking: the rank comes from the row
 * position, followed by the name, score and logo. The team name opens the team detail screen. The
 * owner sets the competition id, and clicks read it at tap time and pass it as "columnId".
 */
package com.valvivel.ltty.adapter.datas.basketball;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;

import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.datas.BasketballTeamDetailsActivity;
import com.valvivel.ltty.modle.bean.Teams;
import com.valvivel.ltty.utils.StrUtils;

import java.util.List;

/**
 * 篮球排行榜上的球队适配器
 */
public class BasketBallTeamAdapter extends SuperAdapter<Teams> {
    /**联赛id*/
    Integer competitionId;
    public BasketBallTeamAdapter(Context context, List<Teams> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }
    /**
     * Holds the item from the most recent onBind, not any one row; the click listener below uses
     * the onBind parameter instead.
     */
    private Teams item;
    public Integer getCompetitionId() {
        return competitionId;
    }

    public void setCompetitionId(Integer competitionId) {
        this.competitionId = competitionId;
    }

    @Override
    public void onBind(SuperViewHolder holder, final int viewType, final int layoutPosition,final Teams item) {
        this.item=item;
        // The rank shown is the row's layout position, so it follows the order of the list.
        holder.setText(R.id.tv_ranking,layoutPosition+"");
        holder.setText(R.id.iv_teamname,item.teamName==null?"":item.teamName);
        // A null score becomes empty text; a number such as 85 becomes "85".
        holder.setText(R.id.iv_data,item.score==null?"":item.score+"");

        // teamPhoto goes to StrUtils.getTrueHttp together with a fixed upload prefix before
        // loading, and ic_toolbar_head is passed for both fallback images.
        ShowImageUtils.showImageView(getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head,  StrUtils.getTrueHttp(item.teamPhoto,"http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs"), (ImageView) holder.findViewById(R.id.iv_teamlogo));
        // The listener captures the final item parameter, so each row opens its own team even
        // though the field above changes on every bind.
        holder.findViewById(R.id.iv_teamname).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int teamId=item.teamId;
                Intent intent=new Intent();
                intent.putExtra("teamId", teamId);
                intent.putExtra("ballType", "basketball");
                // The competition id is read when the row is tapped, so a later setCompetitionId
                // call affects rows already on screen.
                intent.putExtra("columnId",getCompetitionId());
                intent.setClass(getContext(), BasketballTeamDetailsActivity.class);
                getContext().startActivity(intent);

            }
        });
    }
}
