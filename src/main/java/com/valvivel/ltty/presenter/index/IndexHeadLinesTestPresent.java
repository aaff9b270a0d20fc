/*
 * Loads the paged headline list for IndexHeadLinesTestFragment and also holds helpers for match
 * schedules, a banner header and alarm flags. getData is reached through refreshData and loadMore.
 * It steps pageNumber, fetches a page, then replaces or appends adapter items and turns load-more
 * on or off depending on whether the page is full. onCreate calls getData with lazyFinish false,
 * so it returns at once. getMatchsData, getHotNewsApi and gainNewMatchs do not touch the paging
 * state.
 */
package com.valvivel.ltty.presenter.index;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.Utils;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.core.utils.sp.SharedPreferencesUtils;
import com.valvivel.core.widget.banner.Banner;
import com.valvivel.core.widget.banner.loader.ImageLoader;
import com.valvivel.ltty.R;
import com.valvivel.ltty.fragment.index.IndexHeadLinesTestFragment;
import com.valvivel.ltty.modle.DatasModel;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.LoopNews;
import com.valvivel.ltty.modle.bean.Matchs;
import com.valvivel.ltty.modle.bean.TypeObject;
import com.valvivel.ltty.utils.JLog;
import com.valvivel.ltty.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class IndexHeadLinesTestPresent extends SuperPresenter<IndexHeadLinesTestFragment> {
    /**
     * Header view and banner, both taken from the fragment in getHotNewsApi.
     */
    View headerView;
    Banner mHeaderBanner;

    @Override
    public void onCreate() {
        getData(true, false);
    }

    /**
     * pageNumber starts at 1, is reset on refresh and is stepped before each load-more request.
     */
    int pageSize = 20;
    int pageNumber = 1;

    public void loadMore() {
        getData(false, true);
    }

    public void refreshData() {
        getData(true, true);
    }

    /**
     * Returns without a request unless lazyFinish is true. Refresh sets page 1; load-more moves,
     * for example, from 1 to 2 before getHeadLineType is called.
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
        Log.d(getView().getContext().getPackageName(), "pageNumber为：" + pageNumber);

        JavaCourseModel.getInstance().getHeadLineType(pageSize, pageNumber, new ServiceResponse<BaseSingleResult<List<TypeObject>>>() {
            @Override
            public void onNext(BaseSingleResult<List<TypeObject>> baseListResult) {

                // The adapter is cleared before the result is checked, so a refresh with nothing
                // usable ends with an empty adapter.
                if (isRefresh) {
                    getView().getAdapter().clear();
                }

                if (baseListResult != null) {
                    // Null result: refresh shows the empty state and load-more only shows a toast.
                    if (baseListResult.result == null) {
                        if (isRefresh) {
                            getView().showEmpty();
                        } else {
                            Utils.Toast("没有更多数据");
                        }
                    } else {
                        getView().showContent();

                        // An empty list disables load-more, and on refresh it also shows the empty
                        // state.
                        if (baseListResult.result == null || baseListResult.result.size() == 0) {
                            // 没有更多数据时不再允许加载更多
                            if (isRefresh) {
                                getView().showEmpty();
                            } else {
                                Utils.Toast("没有更多数据");
                            }
                            getView().getRefreshLayout().setEnableLoadmore(false);
                        } else {
                            // A full page (20 of 20) enables load-more; a short page, say 7 items,
                            // disables it.
                            if (baseListResult.result.size() > pageSize || baseListResult.result.size() == pageSize) {
                                getView().getRefreshLayout().setEnableLoadmore(true);
                            } else {
                                getView().getRefreshLayout().setEnableLoadmore(false);
                            }
                            if (isRefresh) {
                                getView().getAdapter().replaceAll(baseListResult.result);
                                getView().getRecyclerView().smoothScrollToPosition(0);
                            } else {
                                getView().getAdapter().addAll(baseListResult.result);
                            }
                        }

                    }
                }
                // Both spinners are finished on every response, whichever gesture started the
                // request.
                getView().getRefreshLayout().finishRefresh();
                getView().getRefreshLayout().finishLoadmore();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (!isRefresh) {
                    // Roll back the load-more step so the failed page is requested again; page 4
                    // goes back to 3.
                    pageNumber -= 1;
                }
                getView().showError();
                getView().getRefreshLayout().finishRefresh();
                getView().getRefreshLayout().finishLoadmore();
            }
        });
    }

    private Matchs matchs = new Matchs();

    /**
     * The callback replaces matchs only when the response code is 1. The method returns whatever
     * matchs holds at the moment it returns, which starts as a default-constructed Matchs.
     */
    public Matchs getMatchsData(int competitionId, String ballType) {
        DatasModel.getInstance().getScheduleSeasonsByBall1(competitionId, ballType, new ServiceResponse<BaseSingleResult<Matchs>>() {
            @Override
            public void onNext(BaseSingleResult<Matchs> baseSingleResult) {
                super.onNext(baseSingleResult);
                if (baseSingleResult.code == 1) {
                    matchs = baseSingleResult.result;
                    JLog.i("===========chatRoomId:" + matchs.chatRoomId);
                    JLog.i("===========liveRoomId:" + matchs.liveRoomId);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
        return matchs;
    }

    /**
     * Exposed through getHotNews; getHotNewsApi only clears this list.
     */
    private List<LoopNews> hotNews = new ArrayList<>();

    public List<LoopNews> getHotNews() {
        return hotNews;
    }

    /**
     * Reads the header and banner from the view, gives the banner style 5 and an image loader,
     * starts it, then empties hotNews. The fragment must already provide its header banner.
     */
    private void getHotNewsApi() {
        headerView = getView().getHeaderLayout();
        mHeaderBanner = getView().getHeaderBanner();
        mHeaderBanner.setBannerStyle(5)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // Paths arrive as Object and are turned into strings. getTrueHttp combines
                        // each one with the upload base address, and the two drawables serve as
                        // the placeholder and the error image.
                        String pictureUrl = path + "";

                        ShowImageUtils.showImageView(context, R.drawable.ic_news_item_default, R.drawable.ic_error_item_header,
                                StrUtils.getTrueHttp(pictureUrl, "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs"), imageView);
                    }
                })
                .start();
        hotNews.clear();
    }

    /**
     * Marks in place each match that has an alarm saved in the list_alarm_clock preferences, keyed
     * by gameId plus the literal suffix yys. The default of false leaves unset matches unchanged,
     * and the method returns the same list it was given.
     */
    public List<Matchs> gainNewMatchs(List<Matchs> matchs) {
        for (int i = 0; i < matchs.size(); i++) {
            // 判断是否设置过闹钟提醒
            Object aBoolean = SharedPreferencesUtils.getParam(getView().getContext(), "list_alarm_clock", matchs.get(i).gameId + "yys", false);
            if ((Boolean) aBoolean) {
                matchs.get(i).isSetClock = true;
            }
        }
        return matchs;
    }
}
