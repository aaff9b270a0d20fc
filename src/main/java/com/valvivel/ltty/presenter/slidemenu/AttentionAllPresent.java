/*
 * Loads the full list of forum groups for the edit page into the fragment's adapter and opens the
 * group view when any arrive. getData only sends a request when its lazyFinish argument is true.
 * Each response ends with content shown, load-more switched off and the refresh stopped.
 */
package com.valvivel.ltty.presenter.slidemenu;

import android.util.Log;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.ltty.fragment.slidemenu.AttentionAllFragment;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.BaseListResult;
import com.valvivel.ltty.modle.bean.Forum;

/**
 * 编辑页 全部小组
 */
public class AttentionAllPresent extends SuperPresenter<AttentionAllFragment> {

    @Override
    public void onCreate() {
        // Passes false for the lazyFinish gate, so creation alone sends no request.
        getData(true, false);
    }

    /**
     * The argument is forwarded as the lazyFinish gate, and isRefresh is always true here. Calling
     * refreshData(true) clears and reloads the list, while refreshData(false) does nothing.
     */
    public void refreshData(boolean isRefresh) {
        getData(true, isRefresh);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("cccc", "onResume！" + this);
    }

    /**
     * 获取数据
     */
    public void getData(final boolean isRefresh, boolean lazyFinish) {
        if (lazyFinish) {
            JavaCourseModel.getInstance().getForumsGroup(new ServiceResponse<BaseListResult<Forum>>() {
                @Override
                public void onNext(BaseListResult<Forum> javaForum) {
                    Log.d("cccc", "创建啦！" + this);
                    if (isRefresh) {
                        getView().getAdapter().clear();
                        getView().getRefreshLayout().setLoadMore(true);
                    }

                    // Both checks run: a null or code-0 response shows the empty view, but
                    // showContent below still runs afterwards in the same callback.
                    if (javaForum == null || javaForum.code == 0) {
                        getView().showEmpty();
                    }

                    if (javaForum != null && javaForum.code == 1) {
                        if (javaForum.result != null && javaForum.result.list != null && javaForum.result.list.size() > 0) {

                            getView().getAdapter().addAll(javaForum.result.list);
                            getView().openGroup();
                        }
                    }

                    getView().showContent();
                    // Load-more is enabled during the clear, then disabled again here, since the
                    // whole list arrives in one response.
                    getView().getRefreshLayout().setLoadMore(false);
                    getView().stopRefresh();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    getView().showError();
                }
            });
            // Runs right after the request is issued, independently of the stopRefresh in onNext.
            getView().stopRefresh();
        }
    }
}
