/*
 * Loads pages of TypeObject items for one tab type through JavaCourseModel.getNewsInformation and
 * feeds them to the fragment's adapter and refresh layout. The tab type comes from the fragment
 * arguments in onCreate, and refreshData and loadMore then reuse it. pageNumber is the shared
 * paging state: a refresh sets it to 1, a load more raises it before sending the request, and an
 * error on a load more lowers it again. Each callback path ends by stopping both the refresh and
 * the load-more indicators.
 */
package com.valvivel.ltty.presenter.index;

import android.util.Log;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.fragment.index.IndexMoreViewFragment;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.TypeObject;

import java.util.List;

public class IndexMoreViewPresent extends SuperPresenter<IndexMoreViewFragment> {
    int pageSize = 20;
    int pageNumber = 1;
    int tabType = 1;

    @Override
    public void onCreate() {
        tabType =  getView().getArguments().getInt("indexFragmentSelectedType", 1);
        // Because lazyFinish is false here, getData returns without a request, so nothing loads
        // until refreshData or loadMore is called.
        getData(true,false,tabType);
    }

    public void loadMore() {
        getData(false,true,tabType);
    }

    public void refreshData() {
        getData(true,true,tabType);
    }


    /**
     * Nothing happens unless lazyFinish is true. A refresh resets to page 1 and a load more
     * advances the page before the request, and a failed load more moves it back again.
     */
    public void getData(boolean isRefresh, boolean lazyFinish,final int type) {
        if (lazyFinish) {
            if(isRefresh){
                pageNumber = 1;
            }else{
                pageNumber ++;
            }
            // Saved so that later loadMore and refreshData calls ask for the same type.
            tabType = type;
            Log.i(getView().getContext().getPackageName(), "getData关注、重要、全部、完赛接口---------+type："+tabType +",pageSize:" + pageSize+",pageNumber:"+pageNumber);
            JavaCourseModel.getInstance().getNewsInformation(pageSize,pageNumber,type, new ServiceResponse<BaseSingleResult<List<TypeObject>>>(){
                @Override
                public void onNext(BaseSingleResult<List<TypeObject>> baseListResult) {
                    if(isRefresh){
                        // The adapter is cleared before the result is checked, so a refresh that
                        // brings back nothing leaves an empty list.
                        getView().getAdapter().clear();
                    }
                    // A null response changes no content, but the indicators are still stopped
                    // below.
                    if (baseListResult != null) {
                        if(baseListResult.result==null){
                            if(isRefresh){
                                getView().showEmpty();
                            }else{
                                Utils.Toast("没有更多数据");
                            }
                        }else{
                            getView().showContent();
                            if(baseListResult.result!=null){
                                if(baseListResult.result.size()==0){
                                    if(isRefresh){
                                        getView().showEmpty();
                                    }else{
                                        Utils.Toast("没有更多数据");
                                    }
                                    getView().getRefreshLayout().setEnableLoadmore(false);
                                }else{
                                    // This condition amounts to size < 20. For example, 15 items
                                    // turn load more off, while exactly 20 items turn it on. The
                                    // constant is written here directly rather than read from
                                    // pageSize.
                                    if(baseListResult.result.size()<=20 && baseListResult.result.size()!=20){
                                        getView().getRefreshLayout().setEnableLoadmore(false);
                                    }else{
                                        getView().getRefreshLayout().setEnableLoadmore(true);
                                    }
                                    if(isRefresh){
                                        getView().getAdapter().replaceAll(baseListResult.result);
                                        // After a refresh the list scrolls back to the first item.
                                        getView().getRecyclerView().smoothScrollToPosition(0);
                                    }else{
                                        getView().getAdapter().addAll(baseListResult.result);
                                    }
                                }
                            }
                        }
                    }
                    // This runs at the end of every onNext path, so the pull-to-refresh and
                    // load-more spinners always stop.
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                }
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if(!isRefresh){
                        // This undoes the increment from getData. For example, if page 3 fails,
                        // pageNumber drops back to 2, and the next loadMore asks for page 3 again.
                        pageNumber --;
                    }
                    getView().showError();
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                }
            });
        }
    }
}
