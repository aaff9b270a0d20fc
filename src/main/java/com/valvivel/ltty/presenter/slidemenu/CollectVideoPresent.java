/*
 * Loads the user's collected items page by page from the account service into the fragment's list,
 * and deletes selected items and then reloads. The tab index in type picks the news type sent with
 * each request. mPage holds the current page and is shared by refresh, load-more and the error
 * rollback. A refresh resets to page 1 and clears the adapter when the response arrives, while
 * load-more moves to the next page and appends. The fragment's arguments must hold the tab before
 * onCreate runs, because onCreate reads it and overwrites any value set earlier through setType.
 */
package com.valvivel.ltty.presenter.slidemenu;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.SPreferenceUtils;
import com.valvivel.core.utils.StringUtils;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.fragment.slidemenu.CollectVideoFragment;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.bean.BaseListResult;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.ComprehensiveActicle;

import java.util.List;

/**
 * 收藏的视频展示presenter
 */
public class CollectVideoPresent extends SuperPresenter<CollectVideoFragment>{

    /**
     * Current page number; it is 0 until the first refresh, which sets it to 1.
     */
    private int mPage = 0;
    int type=0;

    public CollectVideoPresent() {
    }

    public void setType(int type){
        this.type=type;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        type= getView().getArguments().getInt("tab_collect",0);
        // With flag false, getData skips the whole load, so this call sends no request.
        refreshData(false);
    }

    public void loadMore(){
        getData(false,true);
    }

    public void refreshData(boolean flag){
        getData(true,flag);
    }

    /**
     * Runs only when flag is true. isRefresh chooses between restarting at page 1 and moving to
     * the next page, and each request asks for 20 items.
     */
    public void getData(boolean isRefresh,boolean flag){
        if(flag){
            if (isRefresh) {
                mPage = 1;
            } else {
                mPage++;
            }
            int newsType =1;
            // Tab to news type: 0 gives 1, 1 gives 2, 2 gives 4, and any other tab keeps the
            // default 1.
            if (type==0) {
                newsType = 1;
            }else if(type==1){
                newsType = 2;
            }else if(type==2){
                newsType = 4;
            }

            Boolean isEdit = (Boolean) SPreferenceUtils.get(getView().getContext(), "collect_edit_pref", "isedit_pref");

            AccountModel.getInstance().getMyCollectByNewsType(newsType,20,mPage,new ServiceResponse<BaseListResult<ComprehensiveActicle>>(){
                @Override
                public void onNext(BaseListResult<ComprehensiveActicle> comprehensiveActicleBaseListResult) {
                    super.onNext(comprehensiveActicleBaseListResult);
                    if(isRefresh){
                        getView().getAdapter().clear();
                        getView().getRecyclerView().dismissSwipeRefresh();
                    }
                    // A non-success code marks the end of the list, shows the server message if it
                    // has text, and adds nothing.
                    if(comprehensiveActicleBaseListResult!=null&&comprehensiveActicleBaseListResult.code!=1){
                        getView().getRecyclerView().showNoMore();
                        if(StringUtils.isNotBlank(comprehensiveActicleBaseListResult.msg)){
                            Utils.Toast(comprehensiveActicleBaseListResult.msg);
                        }
                        return;
                    }
                    // A non-empty page is appended. An empty page shows the empty view only if the
                    // adapter holds nothing yet; otherwise it marks the end. A short non-empty
                    // page does not mark the end, so the end is shown when a later load-more gets
                    // an empty page.
                    if(comprehensiveActicleBaseListResult.result!=null&&comprehensiveActicleBaseListResult.result.list.size()>0){
                        getView().showContent();
                        getView().getAdapter().addAll(comprehensiveActicleBaseListResult.result.list);
                    }else if (getView().getAdapter().getData()==null||getView().getAdapter().getData().size()==0){
                        getView().showEmpty();
                    }else{
                        getView().getRecyclerView().showNoMore();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Undoing the increment makes the next load-more ask for the same page again;
                    // for example, a failed page 3 sets mPage back to 2.
                    if (!isRefresh) {
                        mPage -= 1;
                    }
                    getView().showError();
                }
            });
        }
    }

    public void delList(List<ComprehensiveActicle> checkedList, int types) {
        StringBuffer buffer = new StringBuffer();
        String mIds="";

        if(checkedList.size()==0){
            mIds="";
        }else{
            // Joins the nId values with commas and no trailing comma: nIds 5, 7 and 9 give
            // "5,7,9", one item gives "5", and an empty list gives an empty string.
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
        // Uses the same tab-to-type mapping as getData; any other value passes through unchanged.
        if (types==0) {
            types = 1;
        }else if(types==1){
            types = 2;
        }else if(types==2){
            types = 4;
        }
        AccountModel.getInstance().deleteFavByNIdType( mIds, types ,new ServiceResponse<BaseSingleResult<Boolean>>(){
            @Override
            public void onNext(BaseSingleResult<Boolean> baseSingleResult) {
                super.onNext(baseSingleResult);
                // On success the list reloads from page 1, so deleted items drop out of the view.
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
