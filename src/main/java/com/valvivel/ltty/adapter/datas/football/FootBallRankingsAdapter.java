/*
 * Binds a football standings table with a rank taken from list position, team logo and name,
 * matches played, win/draw/loss counts, goals for and against, goal difference and points. Every
 * numeric field is boxed and read as 0 when null, so a row with missing data still shows full
 * numbers.
 */
package com.valvivel.ltty.adapter.datas.football;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.data.Ranking;
import com.valvivel.ltty.utils.StrUtils;

import java.util.List;

public class FootBallRankingsAdapter extends SuperAdapter<Ranking> {

    public FootBallRankingsAdapter(Context context, List<Ranking> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final Ranking item) {

        TextView tv_ranking = (TextView) holder.findViewById(R.id.tv_ranking);
        // The rank is the layoutPosition handed in by the base adapter, not a value from Ranking.
        tv_ranking.setText(layoutPosition + "");


        ImageView iv_logo = (ImageView) holder.findViewById(R.id.iv_logo);
        String paths = StrUtils.getTrueHttp(item.photo, "http://203.0.113.10:8081/api/uploadFiles/uploadImgs");
        ShowImageUtils.showImageView(getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, paths, iv_logo);


        holder.setText(R.id.tv_team_name, item.teamName == null ? "" : item.teamName + "");
        // A null total shows as 0.
        holder.setText(R.id.tv_screenings, (item.total == null ? 0 : item.total.intValue()) + "");
        // The defaults are applied once here, so the slash text and the difference below use the
        // same values.
        Integer win = item.win == null ? 0 : item.win;
        Integer tie = item.tie == null ? 0 : item.tie;
        Integer fail = item.fail == null ? 0 : item.fail;
        Integer goal = item.goal == null ? 0 : item.goal;
        Integer lose = item.lose == null ? 0 : item.lose;


        // The three counts are joined with slashes; for example, win 5, tie 2 and fail 1 give
        // 5/2/1.
        holder.setText(R.id.tv_alldata, win + "/" + tie + "/" + fail);

        holder.setText(R.id.tv_gainloss, goal + "/" + lose);
        // Goal difference is goals for minus goals against; for example, goal 12 and lose 15 give
        // -3.
        holder.setText(R.id.tv_win, (goal.intValue() - lose.intValue()) + "");
        // Points come from winScore and show 0 when it is null.
        holder.setText(R.id.tv_score, (item.winScore == null ? 0 : item.winScore.intValue()) + "");


    }


}
