/*
 * Shows a paged news list for a child news tab fragment, with a banner of hot stories above it.
 * onCreate reads the search keyword and tag from the fragment arguments. refreshData, loadMore and
 * team picks made through the TeamsNavigation row built in getHeaderData all call getNewData with
 * the presenter's current type, team, keyword and tag. getNewData fetches the banner stories only
 * while hotNews is empty, then requests one page by keyword and tag and writes it into the
 * fragment's adapter and refresh layout. pageNumber is shared state: it is reset to 1 on refresh,
 * advanced before a load-more and rolled back if that request fails.
 */
package com.valvivel.ltty.presenter.news;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.core.widget.banner.Banner;
import com.valvivel.core.widget.banner.loader.ImageLoader;
import com.valvivel.ltty.R;
import com.valvivel.ltty.fragment.news.TabNewChildFragment;
import com.valvivel.ltty.listener.CallBackSelect;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.BaseListResult;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.LoopNews;
import com.valvivel.ltty.modle.bean.News;
import com.valvivel.ltty.utils.StrUtils;
import com.valvivel.ltty.utils.TeamsNavigation;

import java.util.ArrayList;
import java.util.List;

public class NewsChildPresent extends SuperPresenter<TabNewChildFragment> {

    View headerView;
    Banner mHeaderBanner;
    /**
     * Sport category: getNewData maps 1 to basketball and 2 to football, and a team pick in the
     * header navigation overwrites this value along with teamId.
     */
    int typeId = 1;
    /**
     * Page size sent with each request; getNewData decides whether more pages exist by comparing
     * result sizes with the literal 20, not with this field.
     */
    int pageSize = 20;
    /**
     * One-based page index for the next list request.
     */
    int pageNumber = 1;
    int teamId = 385;
    //默认是全部，或者空字符串
    String tagString = "";
    String keyword = "Basketball";
    List<News> newsList = new ArrayList<>();
    /**
     * Banner stories; once this list is non-empty, later refreshes skip the banner request, so the
     * banner is filled only once per presenter.
     */
    private List<LoopNews> hotNews = new ArrayList<>();
    String saveFile = "";

    public List<LoopNews> getHotNews() {
        return hotNews;
    }

    @Override
    public void onCreate() {
        // Falls back to the defaults when the fragment arguments lack these keys; getArguments
        // must be non-null by the time onCreate runs.
        keyword = getView().getArguments().getString("keyword", "Basketball");
        tagString = getView().getArguments().getString("searchTag", "");

    }

    public void loadMore() {
        getNewData(false, true, typeId, teamId, keyword, tagString);
    }

    public void refreshData() {
        getNewData(true, true, typeId, teamId, keyword, tagString);
    }

    /**
     * Builds the team navigation row in the fragment's header for tabType. saveFile is only set
     * for tab types 1 and 2, so any other value keeps the previous file name.
     */
    public void getHeaderData(int tabType) {


        if (tabType == 1) {//NBA
            saveFile = "news_nba_checktype_pref";
        } else if (tabType == 2) {
            saveFile = "news_football_checktype_pref";
        }

        new TeamsNavigation(getView().getContext(), getView().getHeaderColumnView(), tabType, "news_checktype_pref", new CallBackSelect() {
            @Override
            public void selectForumPos(int teamCheckId, String tagName) {//球队点击

                typeId = tabType;
                teamId = teamCheckId;
                tagString = tagName;
                // The "全部" (all) choice is sent as an empty tag, the same as the tagString
                // default, so no tag filter is applied.
                if (tagName.equals("全部")) {
                    tagString = "";
                }

                // teamId is passed on, but getNewData only logs it; the list request uses keyword
                // and tags, so a team pick changes the results only through its tag name.
                getNewData(true, true, typeId, teamId, keyword, tagString);

            }
        });


    }


    /**
     * 获取数据 初始化列表
     */
    public void getNewData(boolean isRefresh, boolean lazyFinish, int tabId, int teamId, String keyword, String tags) {


        // Nothing is loaded unless lazyFinish is true; refreshData, loadMore and team picks all
        // pass true.
        if (lazyFinish) {

            // The header view and banner are taken from the fragment on each call, so the
            // callbacks below use the fragment's current views.
            headerView = getView().getHeaderLayout();
            mHeaderBanner = getView().getmHeaderBanner();
            if (isRefresh) {
                pageNumber = 1;
            } else {
                // Incremented before the request and taken back if the load-more fails.
                pageNumber++;
            }

            // If the hot request fails or returns an empty list, hotNews stays empty and the
            // banner is requested again on the next call.
            if (hotNews.size() == 0) {

                Log.i(NewsChildPresent.class.getSimpleName(), "ICQLazyFragment1111 :typeId：" + tabId + ",keyword:" + keyword);
                String newsType = "basketball";
                if (tabId == 1) {//nba分类
                    newsType = "basketball";
                } else if (tabId == 2) {
                    newsType = "football";
                }
                // Any tabId other than 1 or 2 keeps the basketball default.
                JavaCourseModel.getInstance().getTabNewsHotList(newsType, new ServiceResponse<BaseSingleResult<List<LoopNews>>>() {

                    @Override
                    public void onNext(BaseSingleResult<List<LoopNews>> baseListResult) {
                        getView().showContent();
                        if (baseListResult != null) {
                            List<LoopNews> result = baseListResult.result;
                            if (result != null && result.size() > 0) {

                                hotNews.addAll(result);

                                List<String> images = new ArrayList<>();
                                List<String> titles = new ArrayList<>();
                                // Images and titles are collected at the same index, so the banner
                                // pairs each picture with its own title.
                                for (int i = 0; i < result.size(); i++) {
                                    images.add(result.get(i).imgUrl);
                                    titles.add(result.get(i).title);
                                }
                                mHeaderBanner.setImages(images)
                                        .setBannerTitles(titles)
                                        .setBannerStyle(5)
                                        .setImageLoader(new ImageLoader() {
                                            @Override
                                            public void displayImage(Context context, Object path, ImageView imageView) {

                                                ShowImageUtils.showImageView(context, R.drawable.ic_news_item_default, R.drawable.ic_error_item_header, StrUtils.getTrueHttp(path + "", "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs"), imageView);
                                            }
                                        })
                                        .start();
                                mHeaderBanner.setVisibility(View.VISIBLE);
                            } else {

                                mHeaderBanner.setVisibility(View.GONE);

                            }

                            // The header view is added whenever a response arrives, even when the
                            // banner is hidden because there were no stories.
                            getView().getAdapter().addHeaderView(headerView);
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
            }


            Log.i(NewsChildPresent.class.getSimpleName(), "ICQLazyFragment1111 : getData查询失败typeId：" + tabId + ",teamId:" + teamId + ",keyword:" + keyword +
                    ",tags:" + tags + ",pageSize:" + pageSize + ",pageNumber:" + pageNumber + ",isRefresh:" + isRefresh);

            // The page request is sent right after the banner request without waiting for it, so
            // the two callbacks can finish in either order.
            JavaCourseModel.getInstance().getNewsByTabTag(keyword, tags, pageSize, pageNumber, new ServiceResponse<BaseListResult<News>>() {

                @Override
                public void onNext(BaseListResult<News> baseListResult) {
                    super.onNext(baseListResult);

                    // On refresh the adapter is cleared first, so old items never stay in front of
                    // page 1.
                    if (isRefresh) {
                        getView().getAdapter().clear();
                    }

                    getView().showContent();
                    if (baseListResult != null) {
                        if (baseListResult.result != null) {
                            if (baseListResult.result.list != null && baseListResult.result.list.size() != 0) {

                                // Example: a page of 12 items is shorter than 20, so load-more is
                                // switched off as the last page. A page of exactly 20 keeps
                                // load-more on, since another page may follow.
                                if (baseListResult.result.list.size() > 0 && baseListResult.result.list.size() < 20) {
                                    getView().getRefreshLayout().setEnableLoadmore(false);
                                    newsList = new ArrayList<>();
                                    newsList.addAll(baseListResult.result.list);
                                    if (isRefresh) {
                                        getView().getAdapter().replaceAll(newsList);
                                    } else {
                                        getView().getAdapter().addAll(newsList);
                                    }
                                } else if (baseListResult.result.list.size() == 20) {
                                    getView().getRefreshLayout().setEnableLoadmore(true);
                                    newsList = new ArrayList<>();
                                    newsList.addAll(baseListResult.result.list);
                                    if (isRefresh) {
                                        getView().getAdapter().replaceAll(newsList);
                                    } else {
                                        getView().getAdapter().addAll(newsList);
                                    }
                                }
                            } else {
                                // Empty page: a refresh shows the empty state, while a load-more
                                // adds nothing. Either way load-more is switched off.
                                newsList = new ArrayList<>();
                                if (isRefresh) {
                                    getView().getAdapter().removeAll(newsList);
                                    getView().showEmpty();
                                } else
                                    getView().getAdapter().addAll(newsList);
                                getView().getRefreshLayout().setEnableLoadmore(false);
                            }

                        } else {
                            // A response with no result body is shown as an error, the same as a
                            // null response.
                            getView().showError();
                        }
                    } else {
                        getView().showError();
                    }
                    // Both finish calls run on every response, so whichever spinner started this
                    // request stops.
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (!isRefresh) {
                        // Example: a load-more that advanced pageNumber from 2 to 3 and then
                        // failed sets it back to 2, so the next load-more asks for page 3 again. A
                        // failed refresh leaves it at 1.
                        pageNumber -= 1;
                    }
                    getView().showError();
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                }
            });

        }
    }
}
