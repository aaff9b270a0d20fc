/*
 * Drives a search screen. On creation it fetches hot search tags for the view, and getData pages
 * through search results for a query string, twenty items per request. The query is kept in tags
 * so loadMore can ask for the next page of the same search. pageNumber is reset to 1 on refresh,
 * raised by one on load-more, and stepped back if a load-more request fails. Each response either
 * replaces or appends the adapter contents, switches load-more on or off, and ends both the
 * refresh and load-more animations.
 */
package com.valvivel.ltty.presenter;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.activity.SearchActivity;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.Item;
import com.valvivel.ltty.modle.bean.TypeObject;
import com.valvivel.ltty.utils.JLog;

import java.util.List;

public class SearchPresent extends SuperPresenter<SearchActivity> {

    /**
     * Page size sent with every search request.
     */
    int pageSize = 20;
    /**
     * 1-based index of the page last requested.
     */
    int pageNumber = 1;
    /**
     * Last query given to getData or setTags; loadMore searches with it again.
     */
    String tags;

    @Override
    public void onCreate() {
        super.onCreate();
        getHotSearch();
    }


    public void loadMore() {
        getData(tags, false, true);
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * When lazyFinish is false the call does nothing: no request is sent and pageNumber is left
     * alone. For example, a refresh followed by two loadMore calls requests pages 1, 2 and 3.
     */
    public void getData(final String searchStr, final boolean isRefresh, boolean lazyFinish) {
        if (!lazyFinish)
            return;

        if (isRefresh)
            pageNumber = 1; //加载第一页
        else pageNumber++;//加载下一页
        // Stored before the request is sent, so a later loadMore continues this same query.
        tags = searchStr;
        JLog.i("搜索的标志" + searchStr);
        JavaCourseModel.getInstance().getSearchList(searchStr, pageSize, pageNumber, new ServiceResponse<BaseSingleResult<List<TypeObject>>>() {
            @Override
            public void onNext(BaseSingleResult<List<TypeObject>> baseListResult) {
                // The adapter is cleared on every refresh response, even a null or empty one, so
                // results from an earlier query do not stay visible.
                if (isRefresh)
                    getView().getAdapter().clear();
                if (baseListResult != null) {
                    if (baseListResult.result == null) {
                        if (isRefresh)
                            getView().showEmpty();
                        else Utils.Toast("没有更多数据");
                    } else {
                        getView().showContent();
                        if (baseListResult.result == null || baseListResult.result.size() == 0) {
                            if (isRefresh)
                                getView().showEmpty();
                            else Utils.Toast("没有更多数据");
                            getView().getRefreshLayout().setEnableLoadmore(false);
                        } else {
                            // A full page of 20 or more items means more may follow, so load-more
                            // stays enabled; a short page, say 7 items, turns it off.
                            if (baseListResult.result.size() > 20 || baseListResult.result.size() == 20) {
                                getView().getRefreshLayout().setEnableLoadmore(true);
                            } else {
                                getView().getRefreshLayout().setEnableLoadmore(false);
                            }
                            if (isRefresh) {
                                // New results replace the old ones, and the list scrolls back so
                                // they start at the first item.
                                getView().getAdapter().replaceAll(baseListResult.result);
                                getView().getRecyclerView().smoothScrollToPosition(0);
                            } else {
                                getView().getAdapter().addAll(baseListResult.result);
                            }
                        }
                    }
                }
                // Both finish calls run whichever gesture started the request, so neither
                // indicator is left spinning.
                getView().getRefreshLayout().finishRefresh();
                getView().getRefreshLayout().finishLoadmore();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // This undoes the increment made before the request, so the next loadMore retries
                // the same page; a failed load of page 3 leaves pageNumber at 2.
                if (!isRefresh)
                    pageNumber--;
                getView().showError();
                getView().getRefreshLayout().finishRefresh();
                getView().getRefreshLayout().finishLoadmore();
            }
        });
    }

    /**
     * 获取关键字
     */
    public void getHotSearch() {
        JavaCourseModel.getInstance().gethotTags(new ServiceResponse<BaseSingleResult<List<Item>>>() {
            @Override
            public void onNext(BaseSingleResult<List<Item>> baseListResult) {
                // Hot tags reach the view only as a non-empty list; otherwise, and on error, the
                // view is left as it was.
                if (baseListResult != null && baseListResult.result != null && baseListResult.result.size() != 0)
                    getView().setHotList(baseListResult.result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

}
