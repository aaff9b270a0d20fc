/*
 * Loads a paged list for one match into MatchGrandFragment's adapter and refresh layout. onCreate
 * reads the competition and match ids from the fragment arguments and loads page 1; refreshData
 * reloads page 1 and loadMore requests the next page. getData keeps pageNumber in step with what
 * has been loaded and turns load-more on or off based on the size of each page.
 */
package com.valvivel.ltty.presenter.matchs;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.fragment.match.MatchGrandFragment;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.BaseLisResult;
import com.valvivel.ltty.modle.bean.MatchGrandBean;

public class MatchGrandPresent extends SuperPresenter<MatchGrandFragment> {

    private Integer competitionId;
    private Integer gameId;
    /**
     * Used only to decide whether another page may exist; it is not sent with the request.
     */
    private int pageSize = 20;
    private int pageNumber = 1;

    @Override
    public void onCreate() {
        // Missing arguments default to 0, and those zeros are still sent in the request.
        competitionId = getView().getArguments().getInt("competition_id", 0);
        gameId = getView().getArguments().getInt("match_id", 0);
        getData(true, false);
    }

    public void loadMore() {
        getData(false, true);
    }

    public void refreshData() {
        getData(true, true);

    }


    /**
     * isRefresh chooses between resetting to page 1 and replacing the list, or advancing the page
     * and appending to it.
     */
    public void getData(final boolean isRefresh, boolean lazyFinish) {
        if (isRefresh) {
            pageNumber = 1;
        } else {
            // The page number goes up before the request and is rolled back if a load-more fails.
            ++pageNumber;
        }
        JavaCourseModel.getInstance().getNewsInfo(pageNumber, gameId, competitionId, new ServiceResponse<BaseLisResult<MatchGrandBean>>() {

            @Override
            public void onNext(BaseLisResult<MatchGrandBean> beanBaseLisResult) {
                if (isRefresh) {
                    // A refresh clears the adapter before the result is checked, so even an empty
                    // refresh leaves no old rows.
                    getView().getAdapter().clear();
                }
                if (beanBaseLisResult != null) {
                    // A null result shows the empty state on refresh or a toast on load-more, and
                    // leaves the load-more setting unchanged.
                    if (beanBaseLisResult.result == null) {
                        if (isRefresh) {
                            getView().showEmpty();
                        } else {
                            Utils.Toast("没有更多数据");
                        }
                    } else {
                        getView().showContent();
                        if (beanBaseLisResult.result != null && beanBaseLisResult.result.size() != 0) {
                            // This reduces to size less than pageSize: 20 rows keep load-more on,
                            // while 13 rows turn it off.
                            if (beanBaseLisResult.result.size() <= pageSize && beanBaseLisResult.result.size() != pageSize) {
                                getView().getRefreshLayout().setEnableLoadmore(false);
                            } else {
                                getView().getRefreshLayout().setEnableLoadmore(true);
                            }
                            if (isRefresh) {
                                getView().getAdapter().replaceAll(beanBaseLisResult.result);
                                getView().getRecyclerView().smoothScrollToPosition(0);
                            } else {
                                getView().getAdapter().addAll(beanBaseLisResult.result);
                            }
                        } else {
                            if (isRefresh) {
                                getView().showEmpty();
                            } else {
                                Utils.Toast("没有更多数据");
                            }
                            getView().getRefreshLayout().setEnableLoadmore(false);
                        }

                    }
                }
                // Both spinners are stopped on every non-error response. onError stops them as
                // well.
                getView().getRefreshLayout().finishRefresh();
                getView().getRefreshLayout().finishLoadmore();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (!isRefresh) {
                    // Undoes the increment so that a retry requests the same page.
                    pageNumber -= 1;
                }
                getView().showError();
                getView().getRefreshLayout().finishRefresh();
                getView().getRefreshLayout().finishLoadmore();
            }
        });
    }

}
