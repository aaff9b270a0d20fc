/*
 * Loads a paged list of videos for either a team or a player in a competition into
 * BasketballUserVideosFragment. onCreate picks the mode from the arguments and sets the other id
 * to -1. loadMore and refreshData call getData, which moves pageNumber and requests that page from
 * JavaCourseModel. The callback then replaces or appends rows and sets whether load-more stays
 * enabled.
 */
package com.valvivel.ltty.presenter.datas.detail;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.fragment.datas.detail.BasketballUserVideosFragment;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.BaseLisResult;
import com.valvivel.ltty.modle.bean.TeamVedio;
import com.valvivel.ltty.utils.JLog;

public class TeamOrVedioPresent extends SuperPresenter<BasketballUserVideosFragment> {

    int pageSize = 20;

    /**
     * One-based page number: a refresh sets it to 1, and each load-more adds one before the
     * request.
     */
    int pageNumber = 1;

    private int TeamOrPlayer = 1;
    Integer competitionId;
    Integer teamId;/*player为-1时  必填*/
    Integer player;/*teamId为-1时  必填*/

    @Override
    public void onCreate() {
        competitionId = getView().getArguments().getInt("columnId", 0);
        // Bundle.getInt returns 0 when the key is missing, which takes the else branch below and
        // selects player mode.
        TeamOrPlayer = getView().getArguments().getInt("team_or_player");

        // Mode 1 sends the team id with player -1; any other value sends the player id with teamId
        // -1.
        if (TeamOrPlayer == 1) {
            player = -1;
            teamId = getView().getArguments().getInt("teamId", 0);
        } else {
            teamId = -1;
            player = getView().getArguments().getInt("playerId", 0);
        }
        getData(true, false);

    }

    public void loadMore() {
        getData(false, true);
    }

    public void refreshData() {
        getData(true, true);
    }

    /**
     * lazyFinish is not read, so the call from onCreate already requests page 1.
     */
    public void getData(boolean isRefresh, boolean lazyFinish) {


        if (isRefresh) {
            pageNumber = 1;
        } else {
            pageNumber++;
        }
        JLog.i("player--->"+player);
        JLog.i("teamId--->"+teamId);
        JLog.i("competitionId--->"+competitionId);
        JavaCourseModel.getInstance().getTeamOrPlayerVideoList(pageNumber, player, teamId, competitionId, new ServiceResponse<BaseLisResult<TeamVedio>>() {


            @Override
            public void onNext(BaseLisResult<TeamVedio> beanBaseLisResult) {

                if (isRefresh) {
                    getView().getAdapter().clear();
                }
                // A null response changes no view state; only the spinners are stopped below.
                if (beanBaseLisResult != null) {
                    if (beanBaseLisResult.result == null) {
                        if (isRefresh) {
                            getView().showEmpty();
                        } else {
                            Utils.Toast("没有更多数据");
                        }
                    } else {
                        getView().showContent();
                        if (beanBaseLisResult.result == null || beanBaseLisResult.result.size() == 0) {
                            if (isRefresh) {
                                getView().showEmpty();
                            } else {
                                Utils.Toast("没有更多数据");
                            }
                            getView().getRefreshLayout().setEnableLoadmore(false);
                        } else {

                            // A page of 20 or more items means more may follow, so load-more stays
                            // on; a page of 13, for example, switches it off.
                            if (beanBaseLisResult.result.size() > 20 || beanBaseLisResult.result.size() == 20) {
                                getView().getRefreshLayout().setEnableLoadmore(true);
                            } else {
                                getView().getRefreshLayout().setEnableLoadmore(false);
                            }
                            if (isRefresh) {
                                // A refresh replaces the rows and scrolls back to the top, while a
                                // load-more appends to the end.
                                getView().getAdapter().replaceAll(beanBaseLisResult.result);
                                getView().getRecyclerView().smoothScrollToPosition(0);
                            } else {
                                getView().getAdapter().addAll(beanBaseLisResult.result);

                            }

                        }
                    }
                }
                getView().getRefreshLayout().finishRefresh();
                getView().getRefreshLayout().finishLoadmore();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().showError();
                getView().getRefreshLayout().finishRefresh();
                getView().getRefreshLayout().finishLoadmore();
            }
        });
    }
}
