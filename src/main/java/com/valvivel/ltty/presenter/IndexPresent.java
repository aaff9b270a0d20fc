/*
 * Drives the tutorial list screen without fetching anything. Each load only clears on refresh,
 * marks the list as having no more items and shows empty or content depending on the adapter.
 * refreshData, loadMore and onResume all end up in getData.
 */
package com.valvivel.ltty.presenter;

import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.ltty.fragment.IndexFragment;

/**
 * 图文教程列表；服务端没有教程接口（ServiceAPI 中没有），列表只有空页
 */
public class IndexPresent extends SuperPresenter<IndexFragment> {

    @Override
    public void onResume() {
        // 第一次显示时加载
        if (getView().getAdapter().getData().isEmpty()) {
            getData(true);
        }
    }

    public void refreshData() {
        getData(true);
    }

    public void loadMore() {
        getData(false);
    }

    public void getData(boolean isRefresh) {
        if (isRefresh) {
            // A refresh clears the rows and stops the pull-to-refresh indicator.
            getView().getAdapter().clear();
            getView().getRecyclerView().dismissSwipeRefresh();
        }
        // Always reports no more, since no page is ever requested.
        getView().getRecyclerView().showNoMore();
        if (getView().getAdapter().getData().isEmpty()) {
            getView().showEmpty();
        } else {
            getView().showContent();
        }
    }
}
