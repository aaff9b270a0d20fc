/*
 * Renders basketball schedule rows: the match time, the home and away names and logos, and a
 * centre text that shows the score or "VS". Tapping either team name opens
 * BasketballTeamDetailsActivity for that side's team. The tap passes the adapter's type and
 * competition id, which keep their starting values until the setters change them.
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
import com.valvivel.core.utils.time.DateUtils;
import com.valvivel.core.widget.object.StringUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.datas.BasketballTeamDetailsActivity;
import com.valvivel.ltty.modle.bean.data.Schedule;

import java.util.List;

/**
 * NBAFragment赛程适配器
 */
public class NBAScheduleAdapter extends SuperAdapter<Schedule> {
    private String type = "basketball";
    private int competitionId = 3;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public NBAScheduleAdapter(Context context, List<Schedule> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }

    public int getCompetitionId() {
        return competitionId;
    }

    public void setCompetitionId(int competitionId) {
        this.competitionId = competitionId;
    }

    @Override
    public void onBind(final SuperViewHolder holder, int viewType, final int layoutPosition, final Schedule item) {
        // The match date is formatted with the pattern MM-dd HH:mm, i.e. month-day and 24-hour
        // time.
        holder.setText(R.id.tv_schedule_time, DateUtils.formatData(item.date,"MM-dd HH:mm")+"");
        // A home name without homeTeamId does nothing when tapped, because putInt would have to
        // unbox a null id.
        holder.findViewById(R.id.tv_schedule_leftname).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.homeTeamId != null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("teamId", item.homeTeamId);
                    // Type and competition id are read through the getters at tap time, so setter
                    // calls after binding still reach rows already shown.
                    bundle.putInt("columnId", getCompetitionId());
                    bundle.putString("ballType", getType());
                    intent.putExtras(bundle);
                    intent.setClass(getContext(), BasketballTeamDetailsActivity.class);
                    getContext().startActivity(intent);
                }
            }
        });
        // Same as the home side but for the away team, and guarded by awayTeamId.
        holder.findViewById(R.id.tv_schedule_rightname).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.awayTeamId != null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("teamId", item.awayTeamId);
                    bundle.putInt("columnId", getCompetitionId());
                    bundle.putString("ballType", getType());
                    intent.putExtras(bundle);
                    intent.setClass(getContext(), BasketballTeamDetailsActivity.class);
                    getContext().startActivity(intent);
                }
            }
        });
        // Null team names are shown as empty text.
        holder.setText(R.id.tv_schedule_leftname, item.homeTeamName == null ? "" : item.homeTeamName);
        holder.setText(R.id.tv_schedule_rightname, item.awayTeamName == null ? "" : item.awayTeamName);
        // Logo URLs are used as given, with ic_toolbar_head passed for both fallback images.
        ShowImageUtils.showImageView(getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, item.homeTeamLogo, (ImageView) holder.findViewById(R.id.iv_schedule_left_logo));
        ShowImageUtils.showImageView(getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, item.awayTeamLogo, (ImageView) holder.findViewById(R.id.iv_schedule_right_logo));
        //比分和比赛状态
        String homeScore = item.homeScore == null ? "" : item.homeScore;
        String awayScore = item.awayScore == null ? "" : item.awayScore;
        // If both scores are empty or null there is no result yet and "VS" is shown. Otherwise the
        // two are joined: home "102" and away "98" give "102:98", and a missing away score gives
        // "102:".
        if (StringUtils.isEmpty(homeScore)&& StringUtils.isEmpty(awayScore)) {
            holder.setText(R.id.tv_score_statu, "VS");
        } else {
            holder.setText(R.id.tv_score_statu, homeScore + ":" + awayScore);
        }
    }
}
