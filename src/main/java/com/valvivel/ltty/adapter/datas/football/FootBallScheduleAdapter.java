/*
 * Binds football schedule rows with kickoff time, home and away names and logos, and a score or VS
 * label. When the adapter is built with isShowYear true, tapping either team name opens
 * BasketballTeamDetailsActivity with that team's ID plus the adapter's competitionId and type.
 * setCompetitionId and setType should therefore run before the user taps. The static formatData
 * turns a millisecond timestamp into text with a given pattern.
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
import com.valvivel.core.utils.time.DateUtils;
import com.valvivel.core.widget.object.StringUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.datas.BasketballTeamDetailsActivity;
import com.valvivel.ltty.modle.bean.data.Schedule;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FootBallScheduleAdapter extends SuperAdapter<Schedule> {

    /**
     * Fixed at construction. It only decides whether team-name taps get listeners; both branches
     * format the time the same way.
     */
    boolean isShowYear = false;


    /**
     * Sport key sent as the ballType extra on team taps.
     */
    private String type= "football";
		/**
		 * Sent as columnId on team-name taps until setCompetitionId replaces it.
		 */
		private int competitionId=92;

    public FootBallScheduleAdapter(Context context, List<Schedule> items, @LayoutRes int layoutResId,boolean isShowYear) {
        super(context, items, layoutResId);
        this.isShowYear = isShowYear;
    }



		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public int getCompetitionId() {
			return competitionId;
		}

		public void setCompetitionId(int competitionId) {
			this.competitionId = competitionId;
		}

		@Override
    public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final Schedule item) {
        if (isShowYear) {
            // The match date is formatted by DateUtils as month-day hour:minute.
            holder.setText(R.id.tv_time, "" + DateUtils.formatData(item.date, "MM-dd HH:mm"));

						holder.findViewById(R.id.iv_leftname).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								// When the home team ID is null, the tap does nothing.
								if (item.homeTeamId!=null){
									Intent intent=new Intent();

									Bundle bundle=new Bundle();
									bundle.putInt("teamId",item.homeTeamId);
									// The getters are read at tap time, so later setter calls also
									// affect rows already bound.
									bundle.putInt("columnId",getCompetitionId());
									bundle.putString("ballType",getType());
									intent.putExtras(bundle);

									intent.setClass(getContext(), BasketballTeamDetailsActivity.class);
									getContext().startActivity(intent);

								}

							}
						});
						holder.findViewById(R.id.iv_rightname).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (item.awayTeamId!=null){
									Intent intent=new Intent();
									Bundle bundle=new Bundle();
									bundle.putInt("teamId",item.awayTeamId);
									bundle.putInt("columnId",getCompetitionId());
									bundle.putString("ballType",getType());
									intent.putExtras(bundle);
									intent.setClass(getContext(), BasketballTeamDetailsActivity.class);
									getContext().startActivity(intent);

								}
							}
						});

        } else {
            holder.setText(R.id.tv_time, "" + DateUtils.formatData(item.date, "MM-dd HH:mm"));
        }

        holder.setText(R.id.iv_leftname, item.homeTeamName == null ? "" : item.homeTeamName + "");
        holder.setText(R.id.iv_rightname, item.awayTeamName == null ? "" : item.awayTeamName + "");

        ImageView iv_leftlogo = (ImageView) holder.findViewById(R.id.iv_leftlogo);
        ImageView iv_rightlogo = (ImageView) holder.findViewById(R.id.iv_rightlogo);

        // Logos are passed to the loader as they arrive, without going through
        // StrUtils.getTrueHttp as the other adapters do.
        ShowImageUtils.showImageView(getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, item.homeTeamLogo, iv_leftlogo);
        ShowImageUtils.showImageView(getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, item.awayTeamLogo, iv_rightlogo);


        // A null score becomes a single letter, so each side of the colon always has a value.
        String homeS = item.homeScore == null ? "V" : item.homeScore;
        String awayS = item.awayScore == null ? "S" : item.awayScore;

        // The plain VS label is used only when both scores are empty strings.
        if (StringUtils.isEmpty(homeS) && StringUtils.isEmpty(awayS)) {
            holder.setText(R.id.tv_score_statu, "VS");
        } else {
            holder.setText(R.id.tv_score_statu, homeS + ":" + awayS);
        }


    }

    /**
     * A timestamp of 0 returns an empty string. Any other value is formatted by a new
     * SimpleDateFormat with the default locale and time zone on each call.
     */
    public static String formatData(String dataFormat, long timeStamp) {
        String result = "";
        if (timeStamp == 0) {
            return result;
        }
        Date date = new Date(timeStamp);

        SimpleDateFormat format = new SimpleDateFormat(dataFormat);
        result = format.format(date);
        return result;
    }
}
