/*
 * Loads the headline tab's typed list through JavaCourseModel, pageSize entries per request, into
 * the fragment's adapter, and also keeps match data, hot news and a header banner. refreshData
 * resets pageNumber to 1 and replaces the adapter content; loadMore increments it and appends,
 * stepping back on error. getData sends no request when lazyFinish is false, which is what
 * onCreate passes. getMatchsData, getHotNewsApi and gainNewMatchs each work on separate state: the
 * matchs field, the banner with hotNews, and a list the caller passes in.
 */
package com.valvivel.ltty.presenter.headline;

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
import com.valvivel.ltty.fragment.headline.IndexHeadLinesTestFragment;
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
    View headerView;
    Banner mHeaderBanner;
    int pageSize=20;
    /**
     * Last page asked for; it moves before each request and goes back by one when a load-more
     * fails.
     */
    int pageNumber=1;
    //赛程
    private Matchs matchs = new Matchs();
    private List<LoopNews> hotNews = new ArrayList<>();

    @Override
    public void onCreate() {
        getData(true, false);
    }

    public void loadMore(){
        getData(false,true);
    }

    public void refreshData(){
        getData(true, true);
    }


    public void getData(final boolean isRefresh,boolean lazyFinish){
        if(lazyFinish) {
            if (isRefresh) {
                pageNumber = 1;
            } else {
                pageNumber++;
            }
            Log.d(getView().getContext().getPackageName(), "pageNumber为：" + pageNumber);
            JavaCourseModel.getInstance().getHeadLineType(pageSize,pageNumber, new ServiceResponse<BaseSingleResult<List<TypeObject>>>() {
                @Override
                public void onNext(BaseSingleResult<List<TypeObject>> baseListResult) {
                    // The adapter is cleared on refresh before the response is examined, so a null
                    // response or result during a refresh leaves an empty list.
                    if (isRefresh) {
                        //刷新BBS类型集合
                        getView().getAdapter().clear();
                    }
                    if (baseListResult != null) {
                        if (baseListResult.result == null) {
                            if (isRefresh) {
                                getView().showEmpty();
                            } else {
                                Utils.Toast("没有更多数据");
                            }
                        } else {
                            getView().showContent();
                            if (baseListResult.result == null || baseListResult.result.size() == 0) {
                                if (isRefresh) {
                                    getView().showEmpty();
                                } else {
                                    Utils.Toast("没有更多数据");
                                }
                                getView().getRefreshLayout().setEnableLoadmore(false);
                            } else {
                                // Load-more stays on only after a full page: 20 or more items
                                // enable it, while 7 items, for example, switch it off as the last
                                // page.
                                if (baseListResult.result.size() > 20 || baseListResult.result.size() == 20) {
                                    getView().getRefreshLayout().setEnableLoadmore(true);
                                } else {
                                    getView().getRefreshLayout().setEnableLoadmore(false);
                                }
                                // Refresh swaps in the new items with replaceAll and scrolls back
                                // to the first position, whereas a later page is appended after
                                // the existing items.
                                if (isRefresh) {
                                    getView().getAdapter().replaceAll(baseListResult.result);
                                    getView().getRecyclerView().smoothScrollToPosition(0);
                                } else {
                                    getView().getAdapter().addAll(baseListResult.result);
                                }

                            }
                        }
                    }
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (!isRefresh) {
                        // A failed page 2 request puts pageNumber back to 1, so the next loadMore
                        // asks for page 2 again.
                        pageNumber -= 1;
                    }
                    getView().showError();
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                }
            });
        }

    }


    /**
     * 获取最新的赛程数据
     */
    public Matchs getMatchsData(int gameid, String ballId) {
        // Asks for the schedule of the given game and ball id; a code 1 result replaces the matchs
        // field, and its chat and live room ids are logged.
        DatasModel.getInstance().getScheduleSeasonsByBall1(gameid, ballId, new ServiceResponse<BaseSingleResult<Matchs>>() {
            @Override
            public void onNext(BaseSingleResult<Matchs> baseSingleResult) {
                super.onNext(baseSingleResult);
                if( baseSingleResult.code == 1){
                    matchs = baseSingleResult.result;
                    JLog.i("===========chatRoomId:"+matchs.chatRoomId);
                    JLog.i("===========liveRoomId:"+matchs.liveRoomId);
                }

            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        });
        // Returns the field as it stands when this line runs; if the callback has not run yet,
        // that is the earlier value, which starts as an empty Matchs.
        return matchs;
    }

    /***
     * @return 热点新闻
     */
    public List<LoopNews> getHotNews() {
        return hotNews;
    }

    //初始化头部轮播图并清空热点新闻
    private void getHotNewsApi(){
        headerView = getView().getHeaderLayout();
        mHeaderBanner = getView().getHeaderBanner();
        // The banner's loader shows each path through ShowImageUtils with two fallback drawables,
        // passing the path and a fixed upload-path base to StrUtils.getTrueHttp to build the
        // address.
        mHeaderBanner.setBannerStyle(5)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        ShowImageUtils.showImageView(context,R.drawable.ic_news_item_default,R.drawable.ic_error_item_header,
                                StrUtils.getTrueHttp(""+path,"http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs"),imageView);
                    }
                })
                .start();
        hotNews.clear();
    }

    /**
     * 按本地保存的提醒设置标记赛程
     */
    public List<Matchs> gainNewMatchs(List<Matchs> originalList){
        for(int i=0;i<originalList.size();i++){
            // Each match's flag is read from the list_alarm_clock preferences under its gameId
            // followed by yys, with false as the default; for gameId 42 the key is 42yys.
            boolean isSetClock = (Boolean) SharedPreferencesUtils.getParam(getView().getContext(),"list_alarm_clock", originalList.get(i).gameId+"yys",false);//设置提醒
            // Only ever sets the flag, so a match already marked true stays true even when the
            // stored value is false. The list is changed in place, and the same object is
            // returned.
            if(isSetClock)originalList.get(i).isSetClock=true;
        }
        return originalList;
    }

}
