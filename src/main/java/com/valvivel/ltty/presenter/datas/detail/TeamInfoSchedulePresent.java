/*
 * Loads a team's schedule for one competition into TeamInfoScheduleFragment. onCreate reads team,
 * ball type and competition from the fragment arguments, plus a stored season for basketball, and
 * keeps them in fields. refreshData passes those fields to getData, which requests the schedules
 * from DatasModel and drives the fragment's adapter, state views and refresh layout from the
 * callback.
 */
package com.valvivel.ltty.presenter.datas.detail;

import android.util.Log;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.SPreferenceUtils;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.fragment.datas.detail.TeamInfoScheduleFragment;
import com.valvivel.ltty.modle.DatasModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.data.Schedule;

import java.util.List;

public class TeamInfoSchedulePresent extends SuperPresenter<TeamInfoScheduleFragment> {

    /**
     * Reset to 0 on refresh, raised on load-more, and lowered again in onError when a load-more
     * fails.
     */
    private int mPage = 0;//page

    Integer teamId;
    String type;
    Integer competitionId;
    String season;

    @Override
    public void onCreate() {
        // Absent arguments fall back to team 0, football and competition 0.
        teamId = getView().getArguments().getInt("teamId", 0);
        type = getView().getArguments().getString("ballType", "football");
        competitionId = getView().getArguments().getInt("columnId", 0);
        if (type.equals("basketball")) {
            // Season is stored per competition, so competition 5 reads key basketball_season_pref5
            // with default basketball_season_value5; for football, season stays null and is sent
            // as null.
            season = (String) SPreferenceUtils.get(getView().getContext(), "basketball_season_pref" + competitionId, "basketball_season_value" + competitionId);
        }
        // lazyFinish is false here, so getData returns without a request and nothing loads until
        // refreshData is called.
        getData(true, false, competitionId, teamId, type, season);

    }


    public void refreshData() {
        getData(true, true, competitionId, teamId, type, season);
    }

    /**
     * Does nothing unless lazyFinish is true. On success the whole result replaces the adapter
     * rows; a null body or a code other than 1 shows the error view.
     */
    public void getData(boolean isRefresh, boolean lazyFinish, Integer competitionId, int teamId, String type, String season) {
        if (lazyFinish) {
            if (isRefresh) {
                mPage = 0;
            } else {
                mPage++;
            }
            Log.e("TeamInfoSchedulePresent", "teamId" + teamId + "ballType:" + type + ",competitionId:" + competitionId);
            DatasModel.getInstance().getBallTeamSchedules(competitionId, teamId, type, season, new ServiceResponse<BaseSingleResult<List<Schedule>>>() {
                @Override
                public void onNext(BaseSingleResult<List<Schedule>> baseSingleListResult) {
                    super.onNext(baseSingleListResult);
                    // Clearing before the state checks means a refresh that returns nothing leaves
                    // no old rows behind.
                    if (isRefresh) {
                        getView().getAdapter().clear();
                    }
                    getView().showContent();
                    if (baseSingleListResult == null) {
                        getView().showError();
                    } else if (baseSingleListResult.code == 1) {
                        List<Schedule> result = baseSingleListResult.result;
                        if (result != null && result.size() != 0) {

                            getView().getAdapter().replaceAll(result);
                            // The schedule arrives in one response, so load-more is switched off
                            // after filling the list.
                            getView().getRefreshLayout().setEnableLoadmore(false);
                        } else {
                            if (isRefresh) {
                                getView().showEmpty();
                            } else {
                                Utils.Toast("没有更多数据");
                            }
                        }


                    } else {
                        getView().showError();
                    }
                    // Both are finished because this callback serves pull-to-refresh and load-more
                    // alike, and either spinner may be running.
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Undoes the increment made in getData so the next load-more asks for the same
                    // page again.
                    if (!isRefresh) {
                        mPage -= 1;
                    }
                    getView().showError();
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                }
            });
        }
    }
}
