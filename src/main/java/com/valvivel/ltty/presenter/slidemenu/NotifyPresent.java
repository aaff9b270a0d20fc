/*
 * Pages through the account service's collection request for the notification list, fills the
 * fragment's adapter, and deletes selected items by id and then reloads. type is read from the
 * "tab_collect" argument in onCreate and sets the news type of each request. mPage is shared by
 * refresh, load-more and the error rollback. The success callback tells apart an empty first page,
 * a missing list, a short last page and a failed response, and shows the matching view state. The
 * edit flag is read from preferences before the request and applied to the adapter when rows
 * arrive.
 */
package com.valvivel.ltty.presenter.slidemenu;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.SPreferenceUtils;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.fragment.slidemenu.CollectFragment;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.bean.BaseListResult;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.ComprehensiveActicle;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知的Presenter
 */
public class NotifyPresent extends SuperPresenter<CollectFragment>{

    /**
     * Page counter; refresh sets it to 1 and load-more advances it.
     */
    private int mPage = 0;
    int type=0;


    public NotifyPresent() {
    }

    public void setType(int type){
        this.type=type;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        type= getView().getArguments().getInt("tab_collect",0);
        // With flag false, getData skips the load, so no request is sent here.
        refreshData(false);
    }

    public void loadMore(){
        getData(false,true);
    }

    public void refreshData(boolean flag){
        getData(true,flag);
    }

    /**
     * isRefresh is final so that the anonymous callback can read it. Nothing happens unless flag
     * is true.
     */
    public void getData(final boolean isRefresh, boolean flag){
        if(flag){
            if (isRefresh) {
                mPage = 1;
            } else {
                mPage++;
            }
            int newsType = 0;
            // Tabs 0 to 2 keep their number as the news type, and any other tab sends 0.
            if (type==0) {
                newsType = 0;
            }else if(type==1){
                newsType = 1;
            }else if(type==2){
                newsType = 2;
            }

            final Boolean isEdit = (Boolean) SPreferenceUtils.get(getView().getContext(), "collect_edit_pref", "isedit_pref");

            AccountModel.getInstance().getMyCollectByNewsType(newsType,20,mPage,new ServiceResponse<BaseListResult<ComprehensiveActicle>>(){
                @Override
                public void onNext(BaseListResult<ComprehensiveActicle> comprehensiveActicleBaseListResult) {
                    super.onNext(comprehensiveActicleBaseListResult);
                    // The adapter is cleared when the response arrives, not when the request is
                    // sent, so old rows stay visible while a refresh is in flight.
                    if(isRefresh){
                        getView().getAdapter().clear();
                        getView().getRecyclerView().dismissSwipeRefresh();
                    }
                    List<ComprehensiveActicle> list = new ArrayList<ComprehensiveActicle>();
                    // A non-success code or a missing result shows the error view and adds
                    // nothing.
                    if(comprehensiveActicleBaseListResult.code==1){
                        getView().showContent();
                        if(comprehensiveActicleBaseListResult.result!=null) {

                            list = comprehensiveActicleBaseListResult.result.list;
                            // An empty or missing list on page 1 means there are no items. On
                            // later pages a missing list only marks the end, and an empty list
                            // adds nothing and marks the end because 0 is below 20.
                            if ((null == list || list.size() == 0) && mPage == 1) {
                                getView().showEmpty();
                            } else {
                                if(list==null){
                                    getView().getRecyclerView().showNoMore();
                                }else {
                                    getView().showContent();
                                    getView().getAdapter().setEdit(isEdit);
                                    getView().getAdapter().addAll(list);
                                    // 20 matches the page size requested, so a page of, for
                                    // example, 12 rows is treated as the last one.
                                    if (list.size()<20){
                                        getView().getRecyclerView().showNoMore();
                                    }
                                    if(getView().getRecyclerView().getSwipeRefreshLayout().isRefreshing()){
                                        getView().getRecyclerView().getSwipeRefreshLayout().setRefreshing(false);
                                    }
                                }
                            }
                        }else{
                            getView().showError();
                        }

                    }else{
                        getView().showError();

                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Undoing the increment makes a retry ask for the same page; for example, a
                    // failed page 4 sets mPage back to 3.
                    if (!isRefresh) {
                        mPage -= 1;
                    }
                    getView().showError();
                }
            });
        }
    }


    public void delList(List<ComprehensiveActicle> checkedList, int type) {
        StringBuffer buffer = new StringBuffer();
        String mIds="";

        if(checkedList.size()==0){
            mIds="";
        }else{
            // Joins the nId values with commas and no trailing comma: nIds 2, 6 and 11 give
            // "2,6,11", one item gives just its id, and an empty list gives an empty string.
            for (int i=0;i<checkedList.size();i++){

                if(checkedList.size()==1){
                    buffer.append(checkedList.get(i).nId);
                }else{
                    if(i==checkedList.size()-1){
                        buffer.append(checkedList.get(i).nId);
                    }else{
                        buffer.append(checkedList.get(i).nId+",");
                    }
                }
            }
            mIds=buffer.toString();
        }
        // type goes to the service as passed, without the remapping the collected-video presenter
        // applies.
        AccountModel.getInstance().deleteFavByNIdType( mIds, type ,new ServiceResponse<BaseSingleResult<Boolean>>(){
            @Override
            public void onNext(BaseSingleResult<Boolean> baseSingleResult) {
                super.onNext(baseSingleResult);
                // A success code reloads from page 1 so that deleted items leave the list. Other
                // codes and errors only show a toast.
                if(baseSingleResult.code==1){
                    Utils.Toast("操作成功！");
                    refreshData(true);
                }else{
                    Utils.Toast("对不起，操作失败！");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Utils.Toast("对不起，服务器出现异常！");
            }
        });
    }
}
