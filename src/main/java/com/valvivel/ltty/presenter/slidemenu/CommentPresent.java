/*
 * Pages through the account service's collection request by type for the comment list, and deletes
 * selected items by id. mPage is shared by refresh, load-more and the error rollback. type is read
 * from the fragment's "tab_collect" argument in onCreate and sets the news type of each request.
 * The success callback only calls its parent, while a failure shows the error view.
 */
package com.valvivel.ltty.presenter.slidemenu;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.SPreferenceUtils;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.fragment.slidemenu.CommentFragment;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.bean.BaseListResult;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.ComprehensiveActicle;

import java.util.List;

/**
 * 评论
 */
public class CommentPresent extends SuperPresenter<CommentFragment>{

    /**
     * Page counter; refresh sets it to 1 and load-more advances it.
     */
    private int mPage = 0;
    int type=0;

    public CommentPresent() {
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
     * Does nothing unless flag is true; otherwise it requests 20 items for page mPage.
     */
    public void getData(boolean isRefresh,boolean flag){
        if(flag){
            if (isRefresh) {
                mPage = 1;
            } else {
                mPage++;
            }
            int newsType = 0;
            // Tabs 0, 1 and 2 map to news types 0, 1 and 2, and any other tab sends 0.
            if (type==0) {
                newsType = 0;
            }else if(type==1){
                newsType = 1;
            }else if(type==2){
                newsType = 2;
            }

            Boolean isEdit = (Boolean) SPreferenceUtils.get(getView().getContext(), "collect_edit_pref", "isedit_pref");

            AccountModel.getInstance().getMyCollectByNewsType(newsType,20,mPage,new ServiceResponse<BaseListResult<ComprehensiveActicle>>(){
                @Override
                public void onNext(BaseListResult<ComprehensiveActicle> comprehensiveActicleBaseListResult) {
                    super.onNext(comprehensiveActicleBaseListResult);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Rolls back the load-more increment so that a retry requests the same page
                    // again.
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
            // Builds a comma-separated id list with no trailing comma: nIds 3 and 8 give "3,8",
            // and an empty list gives an empty string.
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
                // A success code reloads from page 1. Other codes and errors only show a toast.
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
