/*
 * Loads the grouped forum list into a fragment in one unpaged request. Data is fetched each time
 * the presenter resumes, after the loading view is shown. On a response getData clears the adapter
 * on refresh and shows the empty state for a null response or code 0. For code 1 it adds the list
 * and opens the groups, and then turns load-more off.
 */
package com.valvivel.ltty.presenter;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.ltty.fragment.forum.TabForumFragment;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.BaseListResult;
import com.valvivel.ltty.modle.bean.Forum;

public class TabForumPresent extends SuperPresenter<TabForumFragment> {

    @Override
    public void onCreate() {
        // Passing false as lazyFinish makes getData return at once, so no request is sent here;
        // the load on resume fetches the data.
        getData(true, false);
    }

    /**
     * isRefresh is passed as lazyFinish, so refreshData(false) sends nothing, while any request
     * that is sent clears the adapter.
     */
    public void refreshData(boolean isRefresh) {
        getData(true, isRefresh);

    }

    @Override
    public void onResume() {
        getView().showLoading();
        getData(true, true);
        super.onResume();

    }

    public void getData(final boolean isRefresh, boolean lazyFinish) {
        if (!lazyFinish)
            return;
        JavaCourseModel.getInstance().getForumsGroup(new ServiceResponse<BaseListResult<Forum>>() {
            @Override
            public void onNext(BaseListResult<Forum> javaForum) {
                getView().showContent();
                if (isRefresh) {
                    // If the fragment has no adapter yet, the response is dropped and stopRefresh
                    // is not reached.
                    if (getView().getAdapter() == null)
                        return;
                    getView().getAdapter().clear();
                }

                if (javaForum == null || javaForum.code == 0) {
                    getView().showEmpty();
                }
                if (javaForum != null && javaForum.code == 1) {
                    if (javaForum.result != null) {
                        if (javaForum.result.list != null && javaForum.result.list.size() > 0) {
                            getView().getAdapter().addAll(javaForum.result.list);
                            getView().openGroup();
                        }
                    }
                }
                // Load-more is turned off because the whole list arrives in a single response.
                getView().getRefreshLayout().setLoadMore(false);
                getView().stopRefresh();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The error path shows the error view but does not call stopRefresh.
                getView().showError();
            }
        });

    }
}
