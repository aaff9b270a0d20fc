package com.valvivel.ltty.presenter;

import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.ltty.fragment.IndexFragment;

/**
 * 图文教程列表；服务端没有教程接口（ServiceAPI 中没有），列表只有空页
 */
public class IndexPresent extends SuperPresenter<IndexFragment> {

    public void refreshData() {
        getData(true);
    }

    public void loadMore() {
        getData(false);
    }

    public void getData(boolean isRefresh) {
        if (isRefresh) {
            getView().getAdapter().clear();
            getView().getRecyclerView().dismissSwipeRefresh();
        }
        getView().getRecyclerView().showNoMore();
        if (getView().getAdapter().getData().isEmpty()) {
            getView().showEmpty();
        } else {
            getView().showContent();
        }
    }
}
