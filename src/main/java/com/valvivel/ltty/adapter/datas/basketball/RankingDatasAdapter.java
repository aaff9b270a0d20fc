/*
 * Binds Ranking items to standings rows: rank, team logo and name, a games/wins/losses summary,
 * win rate and the recent win-loss record. Missing counts are treated as zero, a missing win rate
 * is shown as "0", and a missing name as empty text.
 */
package com.valvivel.ltty.adapter.datas.basketball;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.data.Ranking;
import com.valvivel.ltty.utils.StrUtils;

import java.util.List;

/**
 * 排行榜适配器
 */
public class RankingDatasAdapter extends SuperAdapter<Ranking> {
    public RankingDatasAdapter(Context context, List<Ranking> items, @LayoutRes int layoutResId,String flag) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Ranking item) {

        ImageView ivRanking=(ImageView) holder.findViewById(R.id.iv_match_ranking);
        TextView tvRanking=(TextView) holder.findViewById(R.id.tv_match_ranking);
        // The rank image stays hidden in both branches; the text rank is shown only when rank is
        // set, and its view is removed from layout otherwise.
        if (item.rank==null){
            ivRanking.setVisibility(View.GONE);
            tvRanking.setVisibility(View.GONE);
        }else {
            ivRanking.setVisibility(View.GONE);
            tvRanking.setVisibility(View.VISIBLE);
        }
        tvRanking.setText(item.rank+"");
        // teamLogo goes to StrUtils.getTrueHttp together with a fixed upload prefix before
        // loading.
        ShowImageUtils.showImageView(getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head,StrUtils.getTrueHttp(item.teamLogo,"http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs"), (ImageView) holder.findViewById(R.id.iv_logo));
        holder.setText(R.id.tv_match_teamname,item.teamName==null?"":item.teamName);
        // Null win or lose counts become 0 so the sum never unboxes null; e.g. win 30 and lose 12
        // give "42/30/12", that is games/wins/losses.
        int win = item.win==null?0:item.win;
        int lose = item.lose==null?0:item.lose;
        int total=win+lose;
        holder.setText(R.id.tv_match_result,(total+"/"+(item.win==null?0:item.win)+"/"+(item.lose==null?0:item.lose)));
        // A null win rate is shown as "0"; otherwise its value is turned into text.
        holder.setText(R.id.tv_match_winningdata,item.winRate==null?"0":item.winRate+"");
        // The recent record is shown as wins-losses, with nulls as 0: recentlyWin 7 and
        // recentlyLose 3 give "7-3".
        holder.setText(R.id.tv_match_tendata,(item.recentlyWin==null?0:item.recentlyWin)+"-"+(item.recentlyLose==null?0:item.recentlyLose));
    }
}
