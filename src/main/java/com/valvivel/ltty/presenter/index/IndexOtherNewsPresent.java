/*
 * Pages through "other news" for one tag taken from the fragment arguments, using
 * JavaCourseModel.getOtherNewsDataByTags. Results are appended to the view's adapter. A refresh
 * first sets pageNumber to 1 and clears the list, a load more raises the page, and a failed load
 * more lowers it again.
 */
package com.valvivel.ltty.presenter.index;

import android.util.Log;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.ltty.fragment.index.IndexOtherNewsFragment;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.OtherNews;

public class IndexOtherNewsPresent extends SuperPresenter<IndexOtherNewsFragment> {
    int pageSize = 20;
    int pageNumber = 1;
    private String otherNewTag;

    @Override
    public void onCreate() {
           // The tag may be null when the argument is missing. No request is made here, so the
           // first data arrives only through refreshData or loadMore.
           otherNewTag = getView().getArguments().getString("otherNewTag", null);
    }

    public void loadMore() {
        getOtherNewsData(false,true,otherNewTag);
    }

    public void refreshData() {
        getOtherNewsData(true,true,otherNewTag);
    }


    public void getOtherNewsData(boolean isRefresh, boolean lazyFinish,String tags) {
        if (lazyFinish) {
            if(isRefresh){
                pageNumber = 1;
            }else{
                pageNumber ++;
            }
            Log.i(getView().getContext().getPackageName(),"其他新闻数据接口---------+tags："+tags +",pageSize:" + pageSize+",pageNumber:"+pageNumber);
            // Only the page number and the tag are sent. pageSize appears only in the log line.
            JavaCourseModel.getInstance().getOtherNewsDataByTags(pageNumber,tags, new ServiceResponse<OtherNews>(){
                @Override
                public void onNext(OtherNews otherNews) {
                    if(isRefresh){
                        getView().getAdapter().clear();
                    }
                    // The indicators are stopped before the response is checked, so the early
                    // return below still leaves them stopped.
                    getView().showContent();
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                    // A success needs a non-null body with code 1. Any other code shows the error
                    // view, even though the HTTP call succeeded.
                    if (otherNews != null && otherNews.code==1) {
                        if(otherNews.result == null || otherNews.result.size()==0){
                            // An empty page shows the empty view only when the adapter holds
                            // nothing, as after a refresh. On a load more, the rows already shown
                            // stay visible.
                            if(getView().getAdapter().isEmpty()){
                                getView().showEmpty();
                            }
                            return;
                        }
                        getView().getAdapter().addAll(otherNews.result);
                    }else{
                        getView().showError();
                    }
                }
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (!isRefresh) {
                        // This rolls back the increment so that the failed page is requested again
                        // on the next load more.
                        pageNumber -= 1;
                    }
                    getView().showError();
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                }
            });
        }
    }
}
