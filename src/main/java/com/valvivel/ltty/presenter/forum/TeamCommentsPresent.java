/*
 * Shows one team's post list and fills the header with the team's details. onCreate reads the team
 * id from the launching intent and loads page 1. refreshData and loadMore both go through getData,
 * which also requests the team details on every call, so the header is fetched again with each
 * page. Posts arrive 20 per page, a short page marks the end of the list, and a failed load-more
 * steps the page counter back.
 */
package com.valvivel.ltty.presenter.forum;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.activity.forum.TeamCommentsActivity;
import com.valvivel.ltty.modle.BBSModel;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.BBS;
import com.valvivel.ltty.modle.bean.BaseListResult;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.Teams;

import java.util.ArrayList;
import java.util.List;

/**
 * 战队内容列表
 */
public class TeamCommentsPresent extends SuperPresenter<TeamCommentsActivity> {
    private int mPage=1;
    /**
     * -1 means the intent carried no team id; getData then shows the empty view and sends no
     * request.
     */
    private int teamId=-1;

    @Override
    public void onCreate() {
        teamId = getView().getIntent().getIntExtra("teamId",-1);
        getData(true);
    }

    public void loadMore(){
        getData(false);
    }

    public void refreshData(){
        getData(true);
    }

    public void getData(final boolean isRefresh){
        if(isRefresh){
            mPage = 1;
        }else{
            mPage++;
        }
        // The page counter has already moved by this point, so it is put back to 1 before
        // returning.
        if(teamId==-1){
            mPage = 1;
            getView().showEmpty();
            return;
        }
        getTeamDetail();
        getView().getAdapter().setTopicId(teamId);
        BBSModel.getInstance().getBBSes(teamId,20,mPage, new ServiceResponse<BaseListResult<BBS>>() {
            @Override
            public void onNext(BaseListResult<BBS> bbsBaseListResult) {
                super.onNext(bbsBaseListResult);
                if (isRefresh) {
                    //刷新BBS类型集合
                    getView().getAdapter().clear();
                    getView().getRecyclerView().dismissSwipeRefresh();
                }
                List<BBS> gainData = new ArrayList<>();
                if(bbsBaseListResult.code==1){
                    List<BBS> dts = bbsBaseListResult.result.list;
                    getView().showContent();
                    getView().getAdapter().addAll(dts);
                    // A page with fewer than 20 posts is taken as the last one: 13 posts shows the
                    // no-more footer, while exactly 20 leaves load-more open.
                    if (dts.size() < 20) {
                        getView().getRecyclerView().showNoMore();
                    }
                    if(getView().getRecyclerView().getSwipeRefreshLayout().isRefreshing()){
                        getView().getRecyclerView().getSwipeRefreshLayout().setRefreshing(false);
                    }
                }else if(isRefresh){
                    getView().showEmpty();
                }else{
                    getView().getRecyclerView().showNoMore();
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isRefresh) {
                    getView().showError();
                } else {
                    // Steps back the increment made for the failed page, so the next loadMore asks
                    // for the same page again.
                    mPage--;
                    Utils.Toast("对不起，网络异常！");
                    getView().getAdapter().addAll(new ArrayList<BBS>());
                }
            }
        });
    }

    /**
     *    获取战队详情
     */
    public void getTeamDetail(){
        BBSModel.getInstance().getBBSTeamDetail(teamId,new ServiceResponse<BaseSingleResult<Teams>>() {
            @Override
            public void onNext(BaseSingleResult<Teams> baseSingleResult) {
                super.onNext(baseSingleResult);
                if(baseSingleResult.code == 1){
                    Teams t = baseSingleResult.result;
                    if(t!=null){
                        // A non-null background image path gets a fixed upload-path base put in
                        // front of it before the header is filled; a null team or a code other
                        // than 1 leaves the header untouched.
                        if(t.bgImg!=null){
                            t.bgImg="http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs"+t.bgImg;
                        }
                        getView().initHeaderData(t);
                    }
                }
            }
        });
    }

    public void attentionTeam(){
        JavaCourseModel.getInstance().attentionTeam(teamId,new ServiceResponse<BaseSingleResult<Boolean>>() {
            @Override
            public void onNext(BaseSingleResult<Boolean> baseSingleResult) {
                super.onNext(baseSingleResult);
                if(baseSingleResult.code==1){
                    // The Boolean result is handed to setAttentionBtn; a null result or a code
                    // other than 1 skips that call.
                    Boolean foucs = baseSingleResult.result;
                    if(foucs!=null){
                        getView().setAttentionBtn(foucs);
                    }
                }
            }
        });
    }
}
