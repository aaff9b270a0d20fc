/*
 * Fetches the forum groups for IndexForumFragment, fills its adapter and expands the groups.
 * onCreate and refreshData both go through getData, which does nothing unless lazyFinish is true.
 * onCreate passes false, so the first load comes from refreshData(true).
 */
package com.valvivel.ltty.presenter.index;

import android.util.Log;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.ltty.fragment.index.IndexForumFragment;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.BaseListResult;
import com.valvivel.ltty.modle.bean.Forum;

public class IndexForumPresent extends SuperPresenter<IndexForumFragment> {

    @Override
    public void onCreate() {
        getData(true, false);
    }

    public void refreshData(boolean lazyFinish) {
        getData(true, lazyFinish);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("cccc", "onResume！"+this);
    }

    public void getData(final boolean isRefresh, boolean lazyFinish) {
        if (!lazyFinish) {
            return;
        }
        JavaCourseModel.getInstance().getForumsGroup(new ServiceResponse<BaseListResult<Forum>>() {
            @Override
            public void onNext(BaseListResult<Forum> javaForum) {
                Log.d("cccc", "创建啦！"+this);
                // If the fragment has no adapter yet, the response is dropped here and this
                // callback does not stop the refresh spinner.
                if (isRefresh) {
                    //下拉刷新清空，有两种情况，一种是下拉刷新，别一种是刚进入，默认刷新
                    if (getView().getAdapter() == null) {
                        return;
                    }
                    getView().getAdapter().clear();
                }
                // Items are added only when code is 1 and the list is non-empty, and only then
                // does openGroup expand them.
                if (javaForum != null && javaForum.code == 1) {
                    if (javaForum.result != null) {
                        if (javaForum.result.list != null && javaForum.result.list.size() > 0) {
                            getView().getAdapter().addAll(javaForum.result.list);
                            getView().openGroup();
                        }
                    }
                }
                // Load-more is turned off after every response.
                getView().getRefreshLayout().setLoadMore(false);
                getView().stopRefresh();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
        // stopRefresh also runs right after the request is issued, before any response arrives.
        getView().stopRefresh();
    }
}
