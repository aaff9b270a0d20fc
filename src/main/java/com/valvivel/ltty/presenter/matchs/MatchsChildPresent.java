/*
 * Loads a paged list of matches for one competition and ball type into the fragment's adapter,
 * paging in two directions from page 0. Refreshes step to lower, negative page numbers and insert
 * results at the top, while load-more steps to higher numbers and appends at the bottom. The retry
 * button resets all counters and clears the list. All three entry points go through getData, whose
 * callback updates the adapter, scroll position and page counters, then stops both indicators.
 */
package com.valvivel.ltty.presenter.matchs;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.ToastUtils;
import com.valvivel.core.utils.sp.SharedPreferencesUtils;
import com.valvivel.core.utils.time.DateUtils;
import com.valvivel.ltty.fragment.match.MatchsChildFragment;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.BaseListResult;
import com.valvivel.ltty.modle.bean.Matchs;
import com.valvivel.ltty.utils.JLog;

import java.util.List;

public class MatchsChildPresent extends SuperPresenter<MatchsChildFragment> {

    /**
     * Page used by the retry path; it stays 0 until an empty load-more lowers it, and a nonzero
     * value changes the scroll after a refresh.
     */
    int pageNumber = 0;
    /**
     * Refresh counter, which only moves down: each refreshData decrements it first, so successive
     * pulls ask for pages -1, -2 and so on.
     */
    int pageReFreshNumber = 0;
    /**
     * Load-more counter, which moves up from 0; an empty page rolls it back by one.
     */
    int pageLoadNumber = 0;
    Integer competitionId;//比赛类型ID：全部：0
    String type;// 类型，默认篮球：basketball


    @Override
    public void onCreate() {
        // Defaults are competition 0 and basketball when the fragment was given no such arguments.
        competitionId = getView().getArguments().getInt("columnId", 0);
        type = getView().getArguments().getString("ballType", "basketball");
    }


    /***
     * 加载更多
     */
    public void loadMore() {
        ++pageLoadNumber;
        getData(pageLoadNumber, false, true, competitionId, type, false);
    }

    /***
     * 刷新数据
     */
    public void refreshData() {
        // Re-read before each refresh so the request always uses the fragment's current arguments.
        competitionId = getView().getArguments().getInt("columnId", 0);
        type = getView().getArguments().getString("ballType", "basketball");
        --pageReFreshNumber;
        getData(pageReFreshNumber, true, true, competitionId, type, false);
    }

    /***
     * 刷新重试加载数据
     */
    public void btnRefreshData() {
        JLog.i("----------刷新按钮加载数据----------");
        competitionId = getView().getArguments().getInt("columnId", 0);
        type = getView().getArguments().getString("ballType", "basketball");
        // Resetting all three counters restarts both directions: afterwards refresh asks for -1
        // and load-more for 1.
        pageNumber = 0;
        pageLoadNumber = 0;
        pageReFreshNumber = 0;
        getData(pageNumber, true, true, competitionId, type, true);
    }


    /***
     * 获取数据
     * */
    public void getData(int page, boolean isRefresh, final boolean lazyFinish, Integer competitionId, String type, boolean firstRefresh) {
        // When lazyFinish is false nothing is requested and the indicators are left running.
        if (lazyFinish) {
            JavaCourseModel.getInstance().getScoreMatchs(competitionId, type, page, new ServiceResponse<BaseListResult<Matchs>>() {


                @Override
                public void onNext(BaseListResult<Matchs> baseListResult) {
                    // Only the retry path clears the list; ordinary refreshes add to what is
                    // already shown.
                    if (isRefresh && firstRefresh) {
                        getView().getAdapter().clear();
                    }
                    if (baseListResult != null) {
                        getView().showContent();
                        // A response with no result counts as an error when refreshing but as an
                        // empty list when loading more.
                        if (baseListResult.result == null && isRefresh) {
                            getView().showError();
                        } else if (baseListResult.result == null) {
                            getView().showEmpty();
                        } else if (isRefresh) {
                            List<Matchs> mMatchsArrayList = gainNewMatchs(baseListResult.result.list);
                            if (mMatchsArrayList == null || mMatchsArrayList.size() <= 0) {
                                //当前页无数据时继续向前一页请求
                                if (baseListResult.code == 1) {
                                    if (!firstRefresh) {
                                        refreshData();
                                    } else {
                                        // These run before refreshData() sends its request, so it
                                        // steps back from this page and later refreshes continue
                                        // from there.
                                        pageReFreshNumber=page;
                                        pageLoadNumber=page;
                                        refreshData();
                                    }
                                    // On a first refresh, overrides the load counter set just above
                                    // with pageNumber.
                                    if (firstRefresh) {
                                        pageLoadNumber = pageNumber;
                                    }
                                } else {
                                    getView().showError();
                                }
                            } else {
                                // Server's current day, used to find the first match dated today.
                                String mtember = DateUtils.formatData(baseListResult.result.currentTime, "yyyy-MM-dd");//锁定当前条目天数
                                getView().getAdapter().addAll(0, mMatchsArrayList);

                                for (int i = 0; i < mMatchsArrayList.size(); i++) {
                                    // A match without a date is formatted with the device clock.
                                    String mDateTag = DateUtils.formatData(mMatchsArrayList.get(i).date == null ? System.currentTimeMillis() : mMatchsArrayList.get(i).date, "yyyy-MM-dd");
                                    //判断条目日期是否与服务器当前日期为同一天
                                    if (mDateTag.equals(mtember)) {
                                        // Only the first match dated today is scrolled to; with
                                        // none, this loop leaves the position alone.
                                        getView().getRecyclerView().scrollToPosition(i);
                                        break;
                                    }
                                }
                                // When pageNumber is nonzero this second scroll replaces the one
                                // above, moving to the first item that was in the list before the
                                // insert.
                                if (pageNumber != 0) {
                                    getView().getRecyclerView().scrollToPosition(mMatchsArrayList.size());
                                }
                            }

                        } else {
                            List<Matchs> mMatchsArrayList = gainNewMatchs(baseListResult.result.list);
                            if (mMatchsArrayList != null && mMatchsArrayList.size() > 0) {
                                getView().getAdapter().addAll(mMatchsArrayList);
                            } else {
                                ToastUtils.show(getView().getContext(), "暂无更多数据！");
                                // Rolling both counters back makes the next loadMore ask for the
                                // same page; e.g. pageLoadNumber 3 empty returns to 2, and the
                                // next call requests 3 again.
                                pageLoadNumber = pageLoadNumber-1;
                                pageNumber=pageNumber-1;
                            }
                        }
                    } else {
                        getView().showError();
                    }
                    // Both indicators stop whichever direction the request came from.
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // The page counters are not rolled back on failure.
                    getView().showError();
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();

                }
            });

        }
    }

    /**
     * Marks matches in place and returns the same list, or null for null input; the key is gameId
     * plus "yys" in "list_alarm_clock", and flags are only ever set to true here.
     */
    public List<Matchs> gainNewMatchs(List<Matchs> mData) {
        if (mData == null) {
            return null;
        }
        for (int i = 0; i < mData.size(); i++) {
            boolean isSetClock = (boolean) SharedPreferencesUtils.getParam(getView().getContext(), "list_alarm_clock", mData.get(i).gameId + "yys", false);
            if (isSetClock) {
                mData.get(i).isSetClock = true;
            }
        }
        return mData;
    }
}
