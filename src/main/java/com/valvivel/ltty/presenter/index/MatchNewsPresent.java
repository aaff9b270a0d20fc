/*
 * Loads grouped match news for a tab through JavaCourseModel.getNewsByTypTabTagToGroup. The
 * request carries a type id derived from a stored ball-type preference, the device IMEI and the
 * current page. The lazyFinish flag is set from outside, and refreshData and loadMore pass it on;
 * no request is made while it is false. Each page goes both to the adapter and to a
 * TitleItemDecoration, which is created on the first refresh that returns data and given the same
 * lists from then on.
 */
package com.valvivel.ltty.presenter.index;

import android.util.Log;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.Utils;
import com.valvivel.core.utils.sp.SharedPreferencesUtils;
import com.valvivel.ltty.fragment.index.IndexMatchFragment;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.News;
import com.valvivel.ltty.utils.decoration.TitleItemDecoration;

import java.util.List;

public class MatchNewsPresent extends SuperPresenter<IndexMatchFragment> {
    private boolean lazyFinish = false;
    int typeId = 2;
    int pageSize = 20;
    int pageNumber = 1;
    int tabId = 2;
    /**
     * This stays null until a refresh returns a non-empty page. Load-more results reach it only
     * once it exists.
     */
    TitleItemDecoration titleItemDecoration = null;

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public boolean isLazyFinish() {
        return lazyFinish;
    }

    public void setLazyFinish(boolean lazyFinish) {
        this.lazyFinish = lazyFinish;
    }

    @Override
    public void onCreate() {
    }

    public void loadMore() {
        getData(false,false,tabId,lazyFinish);
    }

    public void refreshData() {
        getData(false,true,tabId,lazyFinish);
    }


    /**
     * Both refreshData and loadMore pass isFirstRes as false. Only a caller passing true attaches
     * the decoration to the RecyclerView.
     */
    public void getData(boolean isFirstRes, boolean isRefresh,final int tabId, boolean lazyFinish) {
        int typeId = 2;
        // The stored preference is mapped to the type id that is sent: 0 becomes 4, 2 stays 2, and
        // 1 or 3 become 3. Any other value passes through unchanged, so 5 is sent as 5.
        int defaultTypeId = SharedPreferencesUtils.getInt(getView().getContext(), "index_balltype_pref","index_balltype_id",0);
         switch (defaultTypeId){
             case 0:
                 typeId = 4;
                 break;
             case 2:
                 typeId = 2;
                 break;
             case 1:
             case 3:
                 typeId = 3;
                 break;
                 default:
                     typeId = defaultTypeId;
         }
        if (lazyFinish) {
            // A refresh restarts at page 1, and a load more moves to the next page before the
            // request is made.
            if(isRefresh){
                pageNumber = 1;
            }else{
                pageNumber ++;
            }
            Log.i(getView().getContext().getPackageName(), "赛事getData关注、重要、全部、完赛接口---------+typeId："+typeId +",tabId:"+tabId+",pageSize:" + pageSize+",pageNumber:"+pageNumber);
            // the request uses the preference-derived typeId
            JavaCourseModel.getInstance().getNewsByTypTabTagToGroup(typeId,tabId, Utils.getDeviceIMEI(getView().getContext()),pageSize,pageNumber, new ServiceResponse<BaseSingleResult<List<News>>>(){
                @Override
                public void onNext(BaseSingleResult<List<News>> baseListResult) {
                    if(isRefresh){
                        getView().getAdapter().clear();
                        // A refresh turns load more back on, which a short earlier page may have
                        // turned off.
                        getView().getRefreshLayout().setLoadMore(true);
                    }
                    // The spinners are stopped before the result is inspected, so the empty-page
                    // return below leaves them stopped.
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishRefreshLoadMore();
                    if (baseListResult != null) {
                        if(baseListResult.result==null){
                            getView().showEmpty();
                        }else{
                            getView().showContent();
                            if(baseListResult.result==null || baseListResult.result.size()==0){
                                getView().showEmpty();
                                return;
                            }
                            if(isRefresh){
                                // The decoration is kept in step with the adapter by giving it the
                                // same list. It is built once and reused on later refreshes.
                                if(titleItemDecoration!=null){
                                    titleItemDecoration.replaceAll(baseListResult.result);
                                }else{
                                    titleItemDecoration = new TitleItemDecoration(getView().getContext(), baseListResult.result);
                                }
                                getView().getAdapter().replaceAll(baseListResult.result);
                                // The decoration is added only when isFirstRes is true. This keeps
                                // it from being added to the RecyclerView again on every refresh.
                                if(isFirstRes){
                                    getView().getRecyclerView().addItemDecoration(titleItemDecoration);
                                }
                            }else{
                                if(titleItemDecoration!=null){
                                    titleItemDecoration.addAll(baseListResult.result);
                                }
                                getView().getAdapter().addAll(baseListResult.result);
                                // A load-more page with fewer than 20 items turns load more off.
                                // For example, 12 items leave no further paging, while 20 items
                                // keep it on. A refresh does not check the size.
                                if(baseListResult.result.size()<20){
                                    getView().getRefreshLayout().setLoadMore(false);
                                }else{
                                    getView().getRefreshLayout().setLoadMore(true);
                                }

                            }
                        }
                    }else {
                        getView().showError();
                    }



                }
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // pageNumber is left unchanged here, so the page raised before the failed
                    // request stays in effect for the next load more.
                    getView().showError();
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishRefreshLoadMore();
                }
            });
        }
    }


}
