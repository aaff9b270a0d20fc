// Stand-in for the SmartRefreshLayout library: a header view told when refreshing starts/ends.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
    void onRefreshStateChanged(boolean refreshing);
}
