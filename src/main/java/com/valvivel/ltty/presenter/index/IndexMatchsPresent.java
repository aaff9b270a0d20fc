/*
 * Loads the paged match list for IndexMatchsFragment. refreshData and loadMore call getData, which
 * steps pageNumber and requests that page. On refresh the new list replaces the adapter, and the
 * view scrolls to the first match that falls on the server's current day. A failed or empty
 * load-more rolls pageNumber back so the same page is requested again. onCreate starts nothing, so
 * loading waits until refreshData is called.
 */
package com.valvivel.ltty.presenter.index;

import android.util.Log;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.ToastUtils;
import com.valvivel.core.utils.time.DateUtils;
import com.valvivel.ltty.fragment.index.IndexMatchsFragment;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.BaseListResult;
import com.valvivel.ltty.modle.bean.Matchs;

import java.util.List;

public class IndexMatchsPresent extends SuperPresenter<IndexMatchsFragment> {

    @Override
    public void onCreate() {

    }

    public void loadMore() {
        getData(false, true);
    }

    public void refreshData() {
        getData(true, true);
    }

    /**
     * pageSize only appears in the log; the request sends pageNumber alone.
     */
    int pageSize = 20;
    int pageNumber = 1;

    /**
     * Nothing happens unless lazyFinish is true. The page is reset to 1 on refresh or stepped by
     * one on load-more before the call.
     */
    public void getData(final boolean isRefresh, boolean lazyFinish) {
        if (!lazyFinish) {
            return;
        }

        if (isRefresh) {
            pageNumber = 1;
        } else {
            pageNumber += 1;
        }
        Log.i(getView().getContext().getPackageName(), "赛事getData关注、重要、全部、完赛接口---------pageSize:" + pageSize + ",pageNumber:" + pageNumber);

        JavaCourseModel.getInstance().getIndexMatchs(pageNumber, new ServiceResponse<BaseListResult<Matchs>>() {
            @Override
            public void onNext(BaseListResult<Matchs> baseListResult) {

                if (isRefresh) {
                    getView().getAdapter().clear();
                }

                getView().showContent();

                if (baseListResult != null) {
                    // A null result counts as a failure: refresh shows the error view, and
                    // load-more shows a toast and steps the page back.
                    if (baseListResult.result == null) {
                        if (isRefresh) {
                            getView().showError();
                        } else {
                            ToastUtils.show(getView().getContext(), "获取数据失败！");
                            // 恢复
                            pageNumber = pageNumber - 1;
                        }
                    } else {
                        getView().showContent();
                        if (isRefresh) {
                            List<Matchs> matchs = baseListResult.result.list;
                            if (matchs != null && matchs.size() > 0) {

                                // The server time is reduced to a yyyy-MM-dd day string for
                                // comparison with each match's date.
                                String date = DateUtils.formatData(baseListResult.result.currentTime, "yyyy-MM-dd");

                                getView().getAdapter().replaceAll(matchs);

                                // 将此返回时间置于顶部
                                for (int i = 0; i < matchs.size(); i++) {
                                    // Dates are millisecond values, and a null date falls back to
                                    // the current time. If items 0 to 4 are from the day before
                                    // and item 5 is on the server day, the list scrolls to
                                    // position 5 and the loop stops there.
                                    String str = matchs.get(i).date == null ? System.currentTimeMillis() + "" : matchs.get(i).date + "";
                                    String date1 = DateUtils.formatData(Long.valueOf(str), "yyyy-MM-dd");
                                    if (date1.equals(date)) {
                                        getView().getRecyclerView().scrollToPosition(i);
                                        break;
                                    }
                                }
                            } else {
                                // 提示错误
                                getView().showError();
                            }
                        } else {
                            List<Matchs> matchs = baseListResult.result.list;
                            // An empty load-more page is treated as a failure and undone, so the
                            // next loadMore retries the same page.
                            if (matchs != null && matchs.size() > 0) {
                                getView().getAdapter().addAll(matchs);
                            } else {
                                ToastUtils.show(getView().getContext(), "获取数据失败！");
                                // 恢复
                                pageNumber = pageNumber - 1;
                            }
                        }

                    }

                } else {
                    // A null response shows the error view on both refresh and load-more.
                    getView().showError();
                }
                // Both spinners are finished after every response so neither stays running.
                getView().getRefreshLayout().finishRefresh();
                getView().getRefreshLayout().finishLoadmore();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // For example, a load-more failure on page 4 sets pageNumber back to 3.
                if (!isRefresh) {
                    // 恢复
                    pageNumber = pageNumber - 1;
                }
                getView().showError();
                getView().getRefreshLayout().finishRefresh();
                getView().getRefreshLayout().finishLoadmore();
            }
        });
    }
}
