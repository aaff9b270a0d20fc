// Stand-in for the cjj MaterialRefreshLayout library: refresh / load-more callbacks.
package com.cjj;

public abstract class MaterialRefreshListener {

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }

    /** Called when the refresh or load-more is finished. */
    public void onfinish() {
    }
}
