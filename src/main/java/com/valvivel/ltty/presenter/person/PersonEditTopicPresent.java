/*
 * Pages topic articles from AccountModel.getMyPopic into PersonEditTopicFragment, passing 20 as
 * the first argument. refreshData starts again at page 1 and replaces the list, loadMore appends
 * the next page, and getData runs only when lazyFinish is true. The response carries its items in
 * result.list. The callback treats an empty first page as the empty state and a page shorter than
 * 20 as the end of the list.
 */
package com.valvivel.ltty.presenter.person;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.ltty.fragment.person.PersonEditTopicFragment;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.bean.BaseListResult;
import com.valvivel.ltty.modle.bean.ComprehensiveActicle;

import java.util.ArrayList;
import java.util.List;

public class PersonEditTopicPresent extends SuperPresenter<PersonEditTopicFragment> {

    /**
     * Page last requested: 0 at start, 1 after a refresh, one higher per load-more, one lower
     * after a failed load-more.
     */
    private int mPage = 0;
    int type = 1;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onCreate() {
        super.onCreate();
            type = getView().getArguments().getInt("tab_collect", 1);
            // refreshData(false) reaches getData with lazyFinish false, which does nothing, so no
            // request starts here.
            refreshData(false);


    }
    public void loadMore() {
        getData(false, true);
    }

    public void refreshData(boolean lazyFinish) {
        getData(true, lazyFinish);
    }


    public void getData(final boolean isRefresh, boolean lazyFinish) {
        if(lazyFinish){
            if (isRefresh) {
                mPage = 1;
            } else {
                mPage++;
            }

            // The 20 here is also the short-page threshold checked below, so the two must change
            // together.
            AccountModel.getInstance().getMyPopic(20, mPage, new ServiceResponse<BaseListResult<ComprehensiveActicle>>() {


                @Override
                public void onNext(BaseListResult<ComprehensiveActicle> comprehensiveActicleBaseListResult) {
                    super.onNext(comprehensiveActicleBaseListResult);
                    if (isRefresh) {
                        // A refresh drops the old rows before the response code is checked.
                        getView().getAdapter().clear();
                        getView().getRecyclerView().dismissSwipeRefresh();

                    }
                    List<ComprehensiveActicle> acticles=new ArrayList<>();
                    if(comprehensiveActicleBaseListResult.code== 1){
                        if (comprehensiveActicleBaseListResult.result!=null&&comprehensiveActicleBaseListResult.result.list!=null){
                            acticles.addAll(comprehensiveActicleBaseListResult.result.list);
                        }
                        getView().showContent();
                        if (comprehensiveActicleBaseListResult.result!=null){
                            List<ComprehensiveActicle> list=  comprehensiveActicleBaseListResult.result.list;
                            // An empty or missing list gives the empty state only on page 1; for
                            // example, a refresh returning [] shows empty and returns before
                            // anything is added.
                            if( (list==null||list.size()==0)&&mPage==1){
                                getView().showEmpty();
                                return;
                            }
                            // On a later page, a null list shows the footer. An empty list goes to
                            // the else branch instead, adds nothing and, with 0 < 20, also shows
                            // the footer.
                            if (list==null){
                                getView().getRecyclerView().showNoMore();
                            }else {
                                getView().showContent();
                                getView().getAdapter().addAll(list);
                                // a short page means there is nothing more to load
                                if (list.size()<20){
                                     getView().getRecyclerView().showNoMore();
                                }
                                // Turns off a swipe-refresh spinner still running when the page
                                // arrives; on a refresh it was already dismissed at the top of the
                                // callback.
                                if ( getView().getRecyclerView().getSwipeRefreshLayout().isRefreshing()){
                                    getView().getRecyclerView().getSwipeRefreshLayout().setRefreshing(false);
                                }

                            }
                        }else {
                            // A success code with no result object is shown as an error rather
                            // than an empty list.
                            getView().showError();
                        }
                    }else {
                        getView().showError();
                    }
                }


                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Only a thrown error rolls the page back; a response with another code or a
                    // null result shows the error state but keeps the advanced page number.
                    if (!isRefresh) {
                        mPage -= 1;
                    }
                    getView().showError();
                }

            });

        }
    }
}
