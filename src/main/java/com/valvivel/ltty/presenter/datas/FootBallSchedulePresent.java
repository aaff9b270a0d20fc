/*
 * Loads a football competition's schedule in two chained requests. getModeStage fetches the list
 * of rounds and the current round, fills the fragment's round selector and then calls getSchedules
 * for that round. getSchedules fills the fragment's adapter with that round's games. Each request
 * is sent only when its lazyFinish flag is true, and each response sets the shared adapter's
 * competition id and type before any data is shown. The showContent, showEmpty and showError
 * helpers switch between the fragment's content, empty and error views.
 */
package com.valvivel.ltty.presenter.datas;

import android.util.Log;
import android.view.View;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.fragment.datas.football.FootBallScheduleFragment;
import com.valvivel.ltty.modle.DatasModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.data.Schedule;
import com.valvivel.ltty.modle.bean.data.ScheduleObject;

import java.util.List;

/**
 * Presenter for FootBallScheduleFragment; all view work goes through getView() and the fragment's
 * adapter and refresh layout.
 */
public class FootBallSchedulePresent extends SuperPresenter<FootBallScheduleFragment> {

    /**
     * Overwritten in onCreate by the "columnId" argument, which falls back to 0, so this starting
     * value is used only before onCreate runs.
     */
    int competitionId = 658;
    /**
     * Never reassigned here, so every request from this presenter sends this season.
     */
    String season = "2017-2018";
    String type;

    @Override
    public void onCreate() {
        // Arguments are read before any request so the fragment and both requests share one ball
        // type and competition id.
        type = getView().getArguments().getString("ballType", "football");
        competitionId = getView().getArguments().getInt("columnId", 0 );
        getView().setCompetitionId(competitionId);
        getView().setType(type);
        // lazyFinish is false here, and getModeStage sends its request only when that flag is
        // true, so this call fetches nothing by itself.
        getModeStage(true,false,competitionId,type,season);
    }


    /**
     * Fetches the round list and picks the starting round, then chains into getSchedules with
     * isRefresh and lazyFinish both true, so the schedule list is rebuilt for that round.
     */
    public void getModeStage(final boolean isRefresh, final boolean lazyFinish, final int competitionId, final String type, String season){

        if(lazyFinish){

            DatasModel.getInstance().getModeStage(competitionId, type, season, new ServiceResponse<BaseSingleResult<ScheduleObject>>() {
                @Override public void onNext(BaseSingleResult<ScheduleObject> dataResult) {
                    super.onNext(dataResult);
                    getView().getAdapter().setCompetitionId(competitionId);
                    getView().getAdapter().setType(type);


                    getView().showContent();

                    // A null response switches to the error page; a code other than 1 leaves the
                    // content view shown and loads nothing more.
                    if (dataResult == null) {
                        showError();
                    } else {
                        if (dataResult.code == 1) {
                            String[] timeTypes = dataResult.result.modeStageList; //轮次类型
                            String currentModeStage = dataResult.result.currentModeStage; //当前轮次

                            // With no rounds there is nothing to select or query, so the empty
                            // page is shown and no schedule request follows.
                            if (timeTypes == null || timeTypes.length == 0) {
                                showEmpty();
                            } else {
//查询指定轮次
                                int currentIndex = 0;
                                if (currentModeStage != null) {
                                    // There is no break, so if a round appears twice the last
                                    // match wins, and with no match the index stays 0; for rounds
                                    // A, B, C and current round B, the index is 1.
                                    for (int i = 0; i < timeTypes.length; i++) {//匹配当前轮次
                                        if (currentModeStage.equals(timeTypes[i])) currentIndex = i;
                                    }
                                } else {
                                    // When the server names no current round, the first round is
                                    // queried and index 0 stays selected, so the selector and the
                                    // query agree.
                                    currentModeStage = timeTypes[0];
                                }

                                getView().initTimeSelect(timeTypes, currentIndex);
                                // The query uses the round name, not the index, so a current round
                                // missing from the list is still queried while the selector shows
                                // the first entry.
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
     * Fetches one round's games; isRefresh decides whether the adapter is cleared first and
     * whether a null result shows the empty page or only a toast.
     */
    public void getSchedules(final boolean isRefresh, final boolean lazyFinish,
                             final int competitionId, final String type, final String season, final String modeStage){

        if(lazyFinish){
            // Logs the query parameters, using the app's package name as the tag.
            Log.d(getView().getContext().getPackageName(),"FootBallScheduleFragment getSchedules()" +
                    " competitionId:"+competitionId+",type:"+type+",season:"+season+",modeStage:"+modeStage);

            DatasModel.getInstance().
                    getSchedulesByQuerys(competitionId,type,season,modeStage,
                    new ServiceResponse<BaseSingleResult<ScheduleObject>>() {
                       @Override public void onNext(BaseSingleResult<ScheduleObject> scheduleList) {
                           super.onNext(scheduleList);

                           // Clearing happens before any check, so a refresh that gets a null
                           // response leaves an empty list on screen.
                           if (isRefresh) {
                               getView().getAdapter().clear();
                           }
                           getView().getAdapter().setCompetitionId(competitionId);
                           getView().getAdapter().setType(type);

                           getView().showContent();
                           showContent();

                           if (scheduleList == null) {

                           } else {
                               if(scheduleList.result == null){
                                   if (isRefresh) {
                                       getView().showEmpty();
                                   } else {
                                       Utils.Toast("没有更多数据");
                                   }
                               }else if(scheduleList.result == null){
                                   if (isRefresh) {
                                       getView().showEmpty();
                                   } else {
                                       Utils.Toast("没有任何数据");
                                   }
                                   getView().getRefreshLayout().setEnableLoadmore(false);
                               }else{
                                   List<Schedule> array = scheduleList.result.scheduleList;
                                   // A null or empty list shows the empty page; otherwise the list
                                   // replaces all of the adapter's items.
                                   if (array == null) {
                                       showEmpty();
                                       getView().getRefreshLayout().setEnableLoadmore(false);
                                   } else if (array.size() == 0) {
                                       showEmpty();
                                   } else {
                                       showContent();
                                       getView().getAdapter().replaceAll(array);
                                   }

                                   // Load more is switched off after any non-null result, so each
                                   // round is loaded as a single page.
                                   getView().getRefreshLayout().setEnableLoadmore(false);
                               }
                           }

                           // Both calls run for every successful response, including a null one,
                           // so the refresh layout stops its refresh and load-more indicators.
                           getView().getRefreshLayout().finishRefresh();
                           getView().getRefreshLayout().finishLoadmore();

                       }

                        @Override public void onError(Throwable e) {
                            super.onError(e);
                            getView().showError();

                        } });   }


        }

    /**
     * Each of the three helpers below makes one of the content, empty and error views visible and
     * sets the other two to GONE.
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
