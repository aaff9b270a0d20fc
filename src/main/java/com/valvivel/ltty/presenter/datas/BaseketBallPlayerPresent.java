/*
 * Drives a basketball player-statistics fragment. It first fetches the competition's stage list to
 * pick the current stage, then loads player scores for that stage into the fragment's adapter.
 * getModeStage fills the stage selector and sets the fragment's matchMode, then calls getData,
 * which reads competitionId, matchMode, season and dataType from the fragment rather than from
 * this presenter. getData's callbacks switch the fragment between content and hidden views and end
 * the refresh layout's refresh and load-more indicators on every path. Loading more is not used:
 * loadMore is empty and a non-null list disables load-more.
 */
package com.valvivel.ltty.presenter.datas;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.fragment.datas.basketball.BasketBallScorePlayerFragment;
import com.valvivel.ltty.modle.DatasModel;
import com.valvivel.ltty.modle.bean.BaseLisResult;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.data.ScheduleObject;
import com.valvivel.ltty.modle.bean.data.TeamPlayer;

import java.util.List;

public class BaseketBallPlayerPresent extends SuperPresenter<BasketBallScorePlayerFragment> {
    /**
     * These fields are seeded from the arguments in onCreate and passed to getModeStage; getData
     * uses the fragment's own fields instead.
     */
    String type;
    int competitionId = 3;
    String season = "2017-2018";

    @Override
    public void onCreate() {
        // Defaults apply when an argument is absent: ballType falls back to football and columnId
        // to 0.
        type = getView().getArguments().getString("ballType", "football");
        competitionId = getView().getArguments().getInt("columnId", 0);
        season = getView().season;
        getModeStage(true, false, competitionId, type, season);
    }

    public void loadMore() {
    }

    /**
     * Reloads the first page using the fragment's current competition, stage, season and data
     * type.
     */
    public void refreshData() {
        getData(true, true, getView().competitionId, getView().matchMode, getView().season, getView().dataType);
    }

    public void getData(boolean isRefresh, boolean lazyFinish, int competitionId, int matchMode, String season, int dataType) {
        if (!lazyFinish) {
            return;
        }
        // Starts the refresh indicator before the request; finishRefresh in either callback stops
        // it.
        getView().getRefreshLayout().autoRefresh();
        DatasModel.getInstance().selectPlayerScore(competitionId, matchMode, season, dataType, new ServiceResponse<BaseLisResult<TeamPlayer>>() {
            @Override
            public void onNext(BaseLisResult<TeamPlayer> listResult) {
                super.onNext(listResult);
                if (isRefresh) {
                    getView().getAdapter().clear();
                }
                getView().showContent();
                if (listResult != null) {
                    // Only code 1 is handled as success; any other code hides the views, and a
                    // null response skips straight to finishing the indicators.
                    if (listResult.code == 1) {
                        List<TeamPlayer> list = listResult.result;
                        // A null list hides the views on refresh, but on load-more it only toasts
                        // a no-more-data message and keeps the existing rows.
                        if (list == null) {
                            if (isRefresh) {
                                getView().goneView();
                            } else {
                                Utils.Toast("没有更多数据");
                            }
                        } else {
                            if (list.size() == 0) {
                                getView().goneView();
                            } else {
                                // A refresh replaces all rows and scrolls back to the top;
                                // otherwise the rows are appended.
                                if (isRefresh) {
                                    getView().getAdapter().replaceAll(list);
                                    getView().getRecyclerView().smoothScrollToPosition(0);
                                } else {
                                    getView().getAdapter().addAll(list);
                                }
                                getView().visibleView();
                            }
                            getView().getRefreshLayout().setEnableLoadmore(false);
                        }
                    } else {
                        getView().goneView();
                    }
                }
                getView().getRefreshLayout().finishRefresh();
                getView().getRefreshLayout().finishLoadmore();
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                getView().goneView();
                getView().getRefreshLayout().finishRefresh();
                getView().getRefreshLayout().finishLoadmore();
            }
        });
    }

    public void getModeStage(boolean isRefresh, boolean lazyFinish, int competitionId, String type, String season) {
        // The stage list is fetched only when lazyFinish is true.
        if (!lazyFinish) {
            return;
        }
        DatasModel.getInstance().getModeStage(competitionId, type, season, new ServiceResponse<BaseSingleResult<ScheduleObject>>() {
            @Override
            public void onNext(BaseSingleResult<ScheduleObject> scheduleObjectBaseSingleResult) {
                super.onNext(scheduleObjectBaseSingleResult);
                // The adapter gets the competitionId passed to this call before any result check.
                getView().getAdapter().setCompetitionId(competitionId);
                getView().showContent();
                if (scheduleObjectBaseSingleResult != null) {
                    if (scheduleObjectBaseSingleResult.code == 1) {
                        String[] modeStageList = scheduleObjectBaseSingleResult.result.modeStageList;
                        String currentModeStage = scheduleObjectBaseSingleResult.result.currentModeStage;
                        if (modeStageList == null || modeStageList.length == 0) {
                            getView().showEmpty();
                        } else {
                            // The selected index defaults to 0. When the server names a current
                            // stage, the loop finds its position, and the last match wins. For
                            // example, stages [季前赛, 常规赛, 季后赛] with current 常规赛 give index 1.
                            int selectIndex = 0;
                            if (currentModeStage == null) {
                                // With no current stage the first listed stage is used, so the
                                // matchMode mapping below always has a label to compare.
                                currentModeStage = modeStageList[0];
                            } else {
                                for (int i = 0; i < modeStageList.length; i++) {
                                    if (currentModeStage.equals(modeStageList[i])) {
                                        selectIndex = i;
                                    }
                                }
                            }
                            getView().initTimeSelect(modeStageList, selectIndex);
                            // Map the stage label to the fragment's matchMode: 常规赛 to 1, 季后赛 to 2
                            // and 季前赛 to 0. Any other label keeps the previous matchMode.
                            if (currentModeStage.equals("常规赛")) {
                                getView().matchMode = 1;
                            } else if (currentModeStage.equals("季后赛")) {
                                getView().matchMode = 2;
                            } else if (currentModeStage.equals("季前赛")) {
                                getView().matchMode = 0;
                            }
                            // Load scores for the chosen stage as a refresh. This request reads
                            // the fragment's competitionId, not the one passed to getModeStage.
                            getData(true, true, getView().competitionId, getView().matchMode, getView().season, getView().dataType);
                            getView().showContent();
                        }
                    }
                } else {
                    getView().showError();
                }
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                getView().showError();
            }
        });
    }
}
