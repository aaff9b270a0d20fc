/*
 * Shows the history articles stored locally for one tab, reading them 20 at a time from the
 * LitePal table by article type, and deletes chosen entries. onCreate reads the tab from the
 * "tab_history" argument and creates the database helper and DAO before the first load. mPage
 * drives the offset of each query: refresh restarts at page 1 and clears the adapter, and
 * load-more moves on one page and appends. Deletion removes rows through both the DAO and LitePal,
 * and drops each item from the adapter as it goes.
 */
package com.valvivel.ltty.presenter.slidemenu;

import android.util.Log;

import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.SPreferenceUtils;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.db.news.NewsDaoUtils;
import com.valvivel.ltty.db.news.NewsDatabaseHelper;
import com.valvivel.ltty.fragment.slidemenu.HistoryFragment;
import com.valvivel.ltty.modle.bean.Article;
import com.valvivel.ltty.utils.JLog;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 历史记录 Presenter
 */
public class HistoryPresent extends SuperPresenter<HistoryFragment> {

    /**
     * Page number behind the query offset; refresh sets it to 1.
     */
    private int mPage = 0;
    /**
     * Tab index, which getLocalData maps to an article type.
     */
    int pageIndex=0;
    private NewsDaoUtils userDao;
    private NewsDatabaseHelper helper;

    public HistoryPresent() {
    }

    public void setPageIndex(int pageIndex){
        this.pageIndex=pageIndex;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        pageIndex= getView().getArguments().getInt("tab_history",0);
        //创建数据库
        if (helper==null) {
            helper = new NewsDatabaseHelper(getView().getContext(), NewsDatabaseHelper.dbName, null, 3);
        }
        if (userDao==null) {
            userDao = new NewsDaoUtils(getView().getContext(), helper);
        }
        refreshData(false);
    }

    public void loadMore(){
        getData(false,true);
    }

    public void refreshData(boolean flag){
        getData(true,flag);
    }

    /**
     * Works only when flag is true. The database is read synchronously, so the view updates within
     * this call.
     */
    public void getData(boolean isRefresh,boolean flag){
        if(flag){
                if (isRefresh) {
                    mPage = 1;
                } else {
                    mPage += 1;
                }
                Boolean isEdit = (Boolean) SPreferenceUtils.get(getView().getContext(), "history_edit_pref", "isedit_pref");
                // Page 3 asks for offset 40, size 20; getLocalData returns at most that many
                // stored rows of the type from that offset.
                List<Article> localData = getLocalData((mPage-1)*20,20);
                if(isRefresh){
                    getView().getAdapter().clear();
                    getView().getRecyclerView().dismissSwipeRefresh();
                }
                if(localData.size()==0&&mPage==0){
                    getView().showEmpty();
                }
                getView().showContent();
                // The edit flag from the stored preference is applied before the rows are added.
                getView().getAdapter().setEdit(isEdit);
                getView().getAdapter().addAll(localData);
                // Fewer than 20 rows means the last page was reached, which ends paging.
                if(localData.size()<20){
                    getView().getRecyclerView().showNoMore();
                }
                // Stops the pull-to-refresh spinner if it is still showing after the load.
                if(getView().getRecyclerView().getSwipeRefreshLayout().isRefreshing()){
                    getView().getRecyclerView().getSwipeRefreshLayout().setRefreshing(false);
                }
        }
    }

    private List<Article> getLocalData(int startIndex,int pageSize){
        List<Article> localList;
        int i=1;
        // Tab 0 reads type 1, tab 1 reads type 2, tab 2 reads type 4, and any other tab reads type
        // 6.
        if (pageIndex==0){
             i=1;
        }else if(pageIndex==1){
             i=2;
        }else if(pageIndex==2){
             i=4;
        }else{
             i=6;
        }
        try {
            localList = new ArrayList<Article>();
            JLog.i("-----新闻数据列表类型---------"+i);
            List<Article> newsSummaries = DataSupport.where("aType = ?",""+i).offset(startIndex).limit(pageSize).find(Article.class);
            JLog.i("-----新闻数据列表---------"+newsSummaries.size());
            if(newsSummaries!=null&&newsSummaries.size()>0){
                localList.addAll(newsSummaries);
            }

        } catch (Exception e) {
            // Any query failure is logged and yields an empty list, so callers always get a
            // non-null list.
            e.printStackTrace();
            localList = new ArrayList<Article>();
            Log.e("DB_ERROR", "Get bean dao error cause by " + e.getMessage());
        }
        return localList;
    }

    public void delList(List<Article> checkedList) {
        try {
            // Builds the DAO from the current helper if onCreate has not created it yet.
            if (userDao==null) {
                userDao = new NewsDaoUtils(getView().getContext(), helper);
            }
            userDao.delectDatas(checkedList);
            for (int i = 0; i < checkedList.size(); i++) {
                // Each item is also deleted from the LitePal table by its aType and nId, then
                // removed from the adapter. If an exception stops the loop, items already handled
                // stay removed and a failure toast is shown.
                DataSupport.deleteAll(Article.class,"aType = ? and nId = ?",""+checkedList.get(i).aType, ""+checkedList.get(i).nId);
                    getView().getAdapter().remove(checkedList.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.Toast("对不起，操作失败！");

        }



    }
}
