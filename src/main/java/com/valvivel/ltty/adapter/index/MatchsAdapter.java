/*
 * Binds each Matchs entry to a list row: two team logos loaded from URLs that StrUtils.getTrueHttp
 * builds against a fixed upload base, team and event names with placeholder text when null, a
 * kick-off time in HH:mm, and a status subtitle. The matchStatus code goes through one of two
 * tables, one when type is "basketball" and one for every other type, and each code either shows
 * the alarm-clock icon or the score text inside ll_content. Tapping the clock toggles isSetClock
 * on the list entry, stores the flag in SharedPreferences, sends a broadcast carrying the entry,
 * and refreshes the whole list.
 */
package com.valvivel.ltty.adapter.index;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.core.utils.TimeTransform;
import com.valvivel.core.utils.ToastUtils;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.core.utils.sp.SharedPreferencesUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.Matchs;
import com.valvivel.ltty.utils.StrUtils;

import java.util.List;

public class MatchsAdapter extends SuperAdapter<Matchs> {

    /**
     * The context given to the constructor, kept for the click listener's toasts, preference
     * writes and broadcasts, which run after onBind has returned.
     */
    private Context mContext;
    /**
     * The three views below belong to the row most recently bound; onBind assigns them before any
     * call to showAlarmclock or showScore, so those helpers act on the row being bound at that
     * moment.
     */
    private ImageView ivMatchAlarmclock;
    private TextView tvScoreResult;
    private LinearLayout ll_content;


    /**
     * The context, items and layout go straight to SuperAdapter, which owns the list that
     * getData() later returns to the click listener.
     */
    public MatchsAdapter(Context context, List<Matchs> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
        mContext = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, Matchs item) {

        //左队logo
        String logoLeftUrl = StrUtils.getTrueHttp(
                item.leftTeamLogo, "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");

        // The two drawables are handed to ShowImageUtils with the logo URL, in the order default
        // item image and then error header image; the right logo below uses the same pair.
        ShowImageUtils.showImageView(getContext(),
                R.drawable.ic_news_item_default, R.drawable.ic_error_item_header,
                logoLeftUrl, (ImageView) holder.getView(R.id.iv_match_left_logo));

        //右队logo
        String logoRighUrl = StrUtils.getTrueHttp(
                item.rightTeamLogo, "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");

        ShowImageUtils.showImageView(getContext(),
                R.drawable.ic_news_item_default, R.drawable.ic_error_item_header,
                logoRighUrl, (ImageView) holder.getView(R.id.iv_match_right_logo));

        //球队名字
        holder.setText(R.id.tv_match_left_name, item.leftTeamName == null ? "无" : item.leftTeamName);
        // A null name shows the placeholder text instead of an empty field; a non-null name, even
        // an empty one, is shown as it stands.
        holder.setText(R.id.tv_match_right_name, item.rightTeamName == null ? "无" : item.rightTeamName);

        //比赛时间
        String format = TimeTransform.getFormatTime((item.date == null) ? System.currentTimeMillis() : item.date, "HH:mm");
        if (item.date == null) {
            holder.findViewById(R.id.tv_match_time).setVisibility(View.GONE);
        } else {
            // Visibility is set again on the non-null path because the other branch can leave the
            // view GONE.
            holder.findViewById(R.id.tv_match_time).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_match_time, format);
        }
        //比赛赛事名字
        holder.setText(R.id.tv_match_content, item.matchName == null ? "未知" : item.matchName);

        //子标题
        String subtitle = "未开始";
        // matchStatus is a boxed Integer, so it is checked for null before each switch, since
        // switching on a null Integer throws NullPointerException; a null status falls through to
        // the clock and "未开始".
        Integer matchStatus = item.matchStatus;

        ivMatchAlarmclock = (ImageView) holder.findViewById(R.id.iv_match_alarmclock);
        tvScoreResult = (TextView) holder.findViewById(R.id.tv_score_result);
        ll_content = (LinearLayout) holder.findViewById(R.id.ll_content);

        //闹钟
        if (!item.isSetClock) {
            // The background is chosen from isSetClock on every bind, so after the listener flips
            // the flag and calls notifyDataSetChanged the icon switches between the default and
            // pressed drawables.
            ivMatchAlarmclock.setBackgroundResource(R.drawable.btn_alarm_default);
        } else {
            ivMatchAlarmclock.setBackgroundResource(R.drawable.btn_alarm_pressed);
        }

        // A new listener is attached on every bind and captures layoutPosition from this bind.
        ivMatchAlarmclock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the list entry at the bound position at click time, not the
                // captured item, so the entry has to still be at that position when clicked. A
                // null date is treated as expired, since no alarm time can be taken from it.
                if (getData().get(layoutPosition).date == null
                        || getData().get(layoutPosition).date < System.currentTimeMillis()) {
                    ToastUtils.show(mContext, "比赛已过期");
                } else {
                    // A set clock is switched off and an unset one on, so each valid tap flips the
                    // flag once.
                    if (getData().get(layoutPosition).isSetClock) {
                        getData().get(layoutPosition).isSetClock = false;
                        ToastUtils.show(mContext, "取消提醒");
                        // The preference key is the entry's gameId followed by "yys" in the
                        // "list_alarm_clock" store, so a gameId of 123 gives the key "123yys" with
                        // the value false.
                        SharedPreferencesUtils.setParam(mContext, "list_alarm_clock", getData().get(layoutPosition).gameId + "yys", false);

                        // The broadcast carries the list entry itself as the "extra_alarm_matchs"
                        // extra, after its flag has already been set to false.
                        Intent intent = new Intent("action_cancel_board_alarm_clock");
                        intent.putExtra("extra_alarm_matchs", getData().get(layoutPosition));
                        mContext.sendBroadcast(intent);
                        // The entry's own delete() runs only after the broadcast has been sent.
                        getData().get(layoutPosition).delete();
                    } else {
                        getData().get(layoutPosition).isSetClock = true;
                        ToastUtils.show(mContext, "闹钟设置成功");
                        // Same key pattern as the cancel branch, now stored as true.
                        SharedPreferencesUtils.setParam(mContext, "list_alarm_clock", getData().get(layoutPosition).gameId + "yys", true);
                        Intent intent = new Intent("action_board_alarm_clock");
                        intent.putExtra("extra_alarm_matchs", getData().get(layoutPosition));
                        mContext.sendBroadcast(intent);
                        // The entry's own save() runs after the broadcast, mirroring the delete()
                        // in the cancel branch.
                        getData().get(layoutPosition).save();
                    }
                    // Reached only for a match that has not expired, so tapping the clock on an
                    // expired match changes nothing but the toast.
                    notifyDataSetChanged();
                }
            }
        });
        // item.type is dereferenced here, so a null type throws; the match is exact and
        // case-sensitive, and every other type string uses the second table.
        if (item.type.equals("basketball")) {
            if (matchStatus != null) {
                // Basketball codes 0 and 12 to 16 show the alarm clock, codes 1 to 11 show the
                // score, and any other code takes the default branch.
                switch (matchStatus) {
                    case 0://未开始
                        showAlarmclock();
                        subtitle = "未开始";
                        break;
                    case 1://第一节
                        showScore();
                        subtitle = "第一节";
                        if (item.leftTeamScore != null && item.rightTeamScore != null) {
                            // The score text is written only when both scores are non-null; with
                            // scores 88 and 90 it reads "88 - 90", and otherwise tvScoreResult
                            // keeps the text it already had.
                            tvScoreResult.setText(item.leftTeamScore + " - " + item.rightTeamScore);
                        }
                        break;
                    case 2://第一节完
                        showScore();
                        subtitle = "第一节完";
                        if (item.leftTeamScore != null && item.rightTeamScore != null) {
                            tvScoreResult.setText(item.leftTeamScore + " - " + item.rightTeamScore);
                        }
                        break;
                    case 3://第二节
                        showScore();
                        subtitle = "第二节";
                        if (item.leftTeamScore != null && item.rightTeamScore != null) {
                            tvScoreResult.setText(item.leftTeamScore + " - " + item.rightTeamScore);
                        }
                        break;
                    case 4://第二节完
                        showScore();
                        subtitle = "第二节完";
                        if (item.leftTeamScore != null && item.rightTeamScore != null) {
                            tvScoreResult.setText(item.leftTeamScore + " - " + item.rightTeamScore);
                        }
                        break;
                    case 5://第三节
                        showScore();
                        subtitle = "第三节";
                        if (item.leftTeamScore != null && item.rightTeamScore != null) {
                            tvScoreResult.setText(item.leftTeamScore + " - " + item.rightTeamScore);
                        }
                        break;
                    case 6://第三节完
                        showScore();
                        subtitle = "第三节完";
                        if (item.leftTeamScore != null && item.rightTeamScore != null) {
                            tvScoreResult.setText(item.leftTeamScore + " - " + item.rightTeamScore);
                        }
                        break;
                    case 7://第四节
                        showScore();
                        subtitle = "第四节";
                        if (item.leftTeamScore != null && item.rightTeamScore != null) {
                            tvScoreResult.setText(item.leftTeamScore + " - " + item.rightTeamScore);
                        }
                        break;
                    case 8://第四节完
                        showScore();
                        subtitle = "第四节完";
                        if (item.leftTeamScore != null && item.rightTeamScore != null) {
                            tvScoreResult.setText(item.leftTeamScore + " - " + item.rightTeamScore);
                        }
                        break;
                    case 9://完场
                        showScore();
                        subtitle = "完场";
                        if (item.leftTeamScore != null && item.rightTeamScore != null) {
                            tvScoreResult.setText(item.leftTeamScore + " - " + item.rightTeamScore);
                        }
                        break;
                    case 10://加时
                        showScore();
                        subtitle = "加时";
                        if (item.leftTeamScore != null && item.rightTeamScore != null) {
                            tvScoreResult.setText(item.leftTeamScore + " - " + item.rightTeamScore);
                        }
                        break;
                    case 11://完场
                        showScore();
                        subtitle = "完场";
                        if (item.leftTeamScore != null && item.rightTeamScore != null) {
                            tvScoreResult.setText(item.leftTeamScore + " - " + item.rightTeamScore);
                        }
                        break;
                    case 12://中断
                        showAlarmclock();
                        subtitle = "中断";
                        break;
                    case 13://取消
                        showAlarmclock();
                        subtitle = "取消";
                        break;
                    case 14://延期
                        showAlarmclock();
                        subtitle = "延期";
                        break;
                    case 15://腰斩
                        showAlarmclock();
                        subtitle = "腰斩";
                        break;
                    case 16://待定
                        showAlarmclock();
                        subtitle = "待定";
                        break;
                    // Only ll_content is hidden here, with no change to the icon or score views,
                    // and the subtitle keeps its initial value "未开始".
                    default:
                        ll_content.setVisibility(View.GONE);
                        break;
                }
            } else {
                //比赛状态为空时，显示闹钟
                showAlarmclock();
                subtitle = "未开始";
            }
        } else {
            if (matchStatus != null) {
                // For non-basketball types, codes 0, 13 and 17 show the alarm clock, codes 1 to 12
                // and 14 to 16 show the score, and any other code takes the default branch.
                switch (matchStatus) {
                    case 0://未开始
                        showAlarmclock();
                        subtitle = "未开始";
                        break;
                    case 1://上半场
                        showScore();
                        subtitle = "上半场";
                        if (item.leftTeamScore != null && item.rightTeamScore != null) {
                            tvScoreResult.setText(item.leftTeamScore + " - " + item.rightTeamScore);
                        }
                        break;
                    case 2://中场
                        showScore();
                        subtitle = "中场";
                        if (item.leftTeamScore != null && item.rightTeamScore != null) {
                            tvScoreResult.setText(item.leftTeamScore + " - " + item.rightTeamScore);
                        }
                        break;
                    case 3://下半场
                        showScore();
                        subtitle = "下半场";
                        if (item.leftTeamScore != null && item.rightTeamScore != null) {
                            tvScoreResult.setText(item.leftTeamScore + " - " + item.rightTeamScore);
                        }
                        break;
                    case 4://完场
                        showScore();
                        subtitle = "完场";
                        if (item.leftTeamScore != null && item.rightTeamScore != null) {
                            tvScoreResult.setText(item.leftTeamScore + " - " + item.rightTeamScore);
                        }
                        break;
                    case 5://中断
                        showScore();
                        subtitle = "中断";
                        if (item.leftTeamScore != null && item.rightTeamScore != null) {
                            tvScoreResult.setText(item.leftTeamScore + " - " + item.rightTeamScore);
                        }
                        break;
                    case 6://取消
                        showScore();
                        subtitle = "取消";
                        if (item.leftTeamScore != null && item.rightTeamScore != null) {
                            tvScoreResult.setText(item.leftTeamScore + " - " + item.rightTeamScore);
                        }
                        break;
                    case 7://加时
                        showScore();
                        subtitle = "加时";
                        if (item.leftTeamScore != null && item.rightTeamScore != null) {
                            tvScoreResult.setText(item.leftTeamScore + " - " + item.rightTeamScore);
                        }
                        break;
                    case 8://加时
                        showScore();
                        subtitle = "加时";
                        if (item.leftTeamScore != null && item.rightTeamScore != null) {
                            tvScoreResult.setText(item.leftTeamScore + " - " + item.rightTeamScore);
                        }
                        break;
                    case 9://加时
                        showScore();
                        subtitle = "加时";
                        if (item.leftTeamScore != null && item.rightTeamScore != null) {
                            tvScoreResult.setText(item.leftTeamScore + " - " + item.rightTeamScore);
                        }
                        break;
                    case 10://完场
                        showScore();
                        subtitle = "完场";
                        if (item.leftTeamScore != null && item.rightTeamScore != null) {
                            tvScoreResult.setText(item.leftTeamScore + " - " + item.rightTeamScore);
                        }
                        break;
                    case 11://点球大战
                        showScore();
                        subtitle = "点球大战";
                        if (item.leftTeamScore != null && item.rightTeamScore != null) {
                            tvScoreResult.setText(item.leftTeamScore + " - " + item.rightTeamScore);
                        }
                        break;
                    case 12://全场结束
                        showScore();
                        subtitle = "全场结束";
                        if (item.leftTeamScore != null && item.rightTeamScore != null) {
                            tvScoreResult.setText(item.leftTeamScore + " - " + item.rightTeamScore);
                        }
                        break;
                    case 13://延期
                        showAlarmclock();
                        subtitle = "延期";
                        break;
                    case 14://腰斩
                        showScore();
                        subtitle = "腰斩";
                        if (item.leftTeamScore != null && item.rightTeamScore != null) {
                            tvScoreResult.setText(item.leftTeamScore + " - " + item.rightTeamScore);
                        }
                        break;
                    case 15://待定
                        showScore();
                        subtitle = "待定";
                        if (item.leftTeamScore != null && item.rightTeamScore != null) {
                            tvScoreResult.setText(item.leftTeamScore + " - " + item.rightTeamScore);
                        }
                        break;
                    case 16://金球
                        showScore();
                        subtitle = "金球";
                        if (item.leftTeamScore != null && item.rightTeamScore != null) {
                            tvScoreResult.setText(item.leftTeamScore + " - " + item.rightTeamScore);
                        }
                        break;
                    case 17://未开始
                        showAlarmclock();
                        subtitle = "未开始";
                        break;
                    // As in the basketball table, only ll_content is hidden and the subtitle stays
                    // "未开始".
                    default:
                        ll_content.setVisibility(View.GONE);
                        break;
                }
            } else {
                //比赛状态为空时，显示闹钟
                showAlarmclock();
                subtitle = "未开始";
            }
        }

        // Every path above leaves subtitle set, either from a case or from its initial value, so
        // this line always writes a status.
        holder.setText(R.id.tv_match_subtitle, subtitle);
    }

    /**
     * Makes the container visible again in case a default branch hid it, then shows the clock in
     * place of the score; this depends on onBind having assigned the three view fields first.
     */
    private void showAlarmclock() {
        ll_content.setVisibility(View.VISIBLE);
        ivMatchAlarmclock.setVisibility(View.VISIBLE);
        tvScoreResult.setVisibility(View.GONE);
    }

    /**
     * The reverse of showAlarmclock: the score is shown and the clock hidden, with the same
     * dependence on the fields set in onBind.
     */
    private void showScore() {
        ll_content.setVisibility(View.VISIBLE);
        ivMatchAlarmclock.setVisibility(View.GONE);
        tvScoreResult.setVisibility(View.VISIBLE);
    }
}
