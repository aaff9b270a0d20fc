/*
 * Loads a basketball competition's schedule for NBAScheduleFragment in two chained requests.
 * getModeStage fetches the rounds and the current round, fills the round selector and calls
 * getSchedules for that round. getSchedules inserts the games at the top of the fragment's adapter
 * and scrolls the list to the first game dated today. Each request is sent only when its
 * lazyFinish flag is true, and every response sets the adapter's competition id and type first.
 * The showContent, showEmpty and showError helpers switch between the content, empty and error
 * views.
 */
package com.valvivel.ltty.presenter.datas;

import android.view.View;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.Utils;
import com.valvivel.core.utils.time.DateUtils;
import com.valvivel.ltty.fragment.datas.basketball.NBAScheduleFragment;
import com.valvivel.ltty.modle.DatasModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.data.Schedule;
import com.valvivel.ltty.modle.bean.data.ScheduleObject;

import java.util.List;

public class NBASchedulePresent extends SuperPresenter<NBAScheduleFragment> {

    /**
     * Replaced in onCreate by the "columnId" argument, which falls back to 0.
     */
    private int competitionId = 3;
    /**
     * Never reassigned here, so every request sends this season.
     */
    private String season = "2017-2018";
    private String type;

    @Override
    public void onCreate() {
        // Arguments are read first so the fragment and both requests share one type and
        // competition id.
        type = getView().getArguments().getString("ballType", "football");
        competitionId = getView().getArguments().getInt("columnId",0);
        getView().setCompetitionId(competitionId);
        getView().setType(type);
        // With lazyFinish false, getModeStage sends no request from this call.
        getModeStage(true,false,competitionId,type,season);
    }


    /**
     * Fetches the rounds, picks the starting round, then calls getSchedules with isRefresh and
     * lazyFinish both true.
     */
    public void getModeStage(final boolean isRefresh, final boolean lazyFinish,
                             final int competitionId, final String type, String season){

        if(lazyFinish){

            DatasModel.getInstance().getModeStage(competitionId, type, season, new ServiceResponse<BaseSingleResult<ScheduleObject>>() {
                @Override public void onNext(BaseSingleResult<ScheduleObject> dataResult) {
                    super.onNext(dataResult);
                    getView().getAdapter().setCompetitionId(competitionId);
                    getView().getAdapter().setType(type);


                    getView().showContent();

                    // A null response shows the error page; a code other than 1 leaves the content
                    // view shown and stops there.
                    if (dataResult == null) {
                        showError();
                    } else {
                        if (dataResult.code == 1) {
                            String[] timeTypes = dataResult.result.modeStageList; //轮次类型
                            String currentModeStage = dataResult.result.currentModeStage; //当前轮次

                            // No rounds means nothing to select or query, so only the empty page
                            // is shown.
                            if (timeTypes == null || timeTypes.length == 0) {
                                showEmpty();
                            } else {
//查询指定轮次
                                int currentIndex = 0;
                                if (currentModeStage != null) {
                                    // Without a break, the last matching round wins, and with no
                                    // match the index stays 0; for rounds A, B, C and current
                                    // round C, the index is 2.
                                    for (int i = 0; i < timeTypes.length; i++) {//匹配当前轮次
                                        if (currentModeStage.equals(timeTypes[i])) currentIndex = i;
                                    }
                                } else {
                                    // With no current round named, the first round is queried so
                                    // that it matches the selector's index 0.
                                    currentModeStage = timeTypes[0];
                                }

                                getView().initTimeSelect(timeTypes, currentIndex);
                                // The round name is sent, so a current round absent from the list
                                // is still queried while the selector shows index 0.
                                getSchedules(true,true,competitionId,type,season,currentModeStage);
                                showContent();
                            } } }
                }

                @Override public void onError(Throwable e) {
                    super.onError(e);
                    getView().showError();

                } });  }

    }

    /**
     * Fetches one round's games; isRefresh clears the adapter before anything else and chooses
     * between the empty page and a toast when the result is null.
     */
    public void getSchedules(final boolean isRefresh, final boolean lazyFinish,
                             final int competitionId, final String type, final String season, final String modeStage){

        if(lazyFinish){

            DatasModel.getInstance().
                    getSchedulesByQuerys(competitionId,type,season,modeStage,
                    new ServiceResponse<BaseSingleResult<ScheduleObject>>() {
                        @Override
                        public void onNext(BaseSingleResult<ScheduleObject> dataBaseSingleResult) {
                            super.onNext(dataBaseSingleResult);

                            if (isRefresh) {
                                getView().getAdapter().clear();
                            }
                            getView().getAdapter().setCompetitionId(competitionId);
                            getView().getAdapter().setType(type);

                            getView().showContent();
                            showContent();

                            if (dataBaseSingleResult == null) {

                            }else{
                                // A null result shows the empty page on refresh, or only a toast
                                // when loading more.
                                if(dataBaseSingleResult.result == null){
                                    if (isRefresh) {
                                        getView().showEmpty();
                                    } else {
                                        Utils.Toast("没有更多数据");
                                    }
                                }else if(dataBaseSingleResult.result == null){
                                    if (isRefresh) {
                                        getView().showEmpty();
                                    }
                                    getView().getRefreshLayout().setEnableLoadmore(false);
                                } else{
                                    List<Schedule> array = dataBaseSingleResult.result.scheduleList;
                                    // A null or empty list shows the empty page; otherwise the
                                    // games are inserted and the list is scrolled.
                                    if (array == null) {
                                        showEmpty();
                                        getView().getRefreshLayout().setEnableLoadmore(false);
                                    } else if (array.size() == 0) {
                                        showEmpty();
                                    } else {
                                        showContent();
                                        // The batch goes in at index 0, so array index i is used
                                        // directly as the scroll position below.
                                        getView().getAdapter().addAll(0,array);

                                        // 滚动到今天的第一场比赛
                                        String currentDate = DateUtils.formatData(System.currentTimeMillis(), "yyyy-MM-dd");
                                        for (int i = 0; i < array.size(); i++) {
                                            // The current time and each game's date are formatted
                                            // with the same pattern, so only the day is compared.
                                            // A game with no date is formatted from the current
                                            // time, counts as today and ends the search there. If
                                            // items 0 and 1 fall on earlier days and item 2 is
                                            // today, the list scrolls to position 2.
                                            String date = DateUtils.formatData(array.get(i).date == null ?
                                                    System.currentTimeMillis() : array.get(i).date, "yyyy-MM-dd");
                                            if (date.equals(currentDate)) {
                                                getView().getRecyclerView().scrollToPosition(i);
                                                break;
                                            }
                                        }
                                    }

                                    // Load more is switched off after any non-null result, so each
                                    // round loads as a single page.
                                    getView().getRefreshLayout().setEnableLoadmore(false);
                                }

                            }

                            // These calls run for every successful response, including a null one,
                            // so the refresh and load-more indicators stop.
                            getView().getRefreshLayout().finishRefresh();
                            getView().getRefreshLayout().finishLoadmore();

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A failed request shows the fragment's error page.
                            getView().showError();

                        } });   }


    }

    /**
     * Each helper below makes one of the content, empty and error views visible and sets the other
     * two to GONE.
     */
    public void showContent() {

        getView().getmContentView().setVisibility(View.VISIBLE);
        getView().getEmptyPage().setVisibility(View.GONE);
        getView().getLlErrorPage().setVisibility(View.GONE);

    }

    public void showError() {

        getView().getmContentView().setVisibility(View.GONE);
        getView().getEmptyPage().setVisibility(View.GONE);
        getView().getLlErrorPage().setVisibility(View.VISIBLE);

    }

    public void showEmpty() {

        getView().getmContentView().setVisibility(View.GONE);
        getView().getEmptyPage().setVisibility(View.VISIBLE);
        getView().getLlErrorPage().setVisibility(View.GONE);

    }

}
