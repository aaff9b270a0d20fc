/*
 * Loads paged news lists for a header-style news fragment and feeds them into its adapter and
 * refresh layout. onCreate reads the tab, keyword and search tag from the fragment's arguments.
 * getNewData then requests one page through JavaCourseModel and tracks the page in pageNumber,
 * which both the request and its callbacks update. The callback picks the content, empty or error
 * state and turns load-more on or off according to how many items came back.
 */
package com.valvivel.ltty.presenter.common;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.ltty.fragment.common.NewsHadHeaderFragment;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.BaseListResult;
import com.valvivel.ltty.modle.bean.News;

import java.util.ArrayList;
import java.util.List;

public class NewsHeaderPresent extends SuperPresenter<NewsHadHeaderFragment> {
  private String TAG = NewsHeaderPresent.class.getSimpleName();
  /**
   * Page size sent with each request; onNext treats a page of exactly 20 items as a full page.
   */
  int pageSize = 20;
  /**
   * 1-based page counter shared by getNewData and its callbacks; onError rolls back a failed
   * load-more increment.
   */
  int pageNumber = 1;
  int tab = 1;
  List<News> newsList = new ArrayList<>();
  String keyword = "";
  String tags;

  @Override
  public void onCreate() {
    super.onCreate();
    // Each argument has a default when absent: tab 1, an empty keyword and an empty tag.
    tab = getView().getArguments().getInt("tabSelected", 1);
    keyword = getView().getArguments().getString("keyword", "");
    tags = getView().getArguments().getString("searchTag", "");
  }

  public void getNewData(boolean isRefresh, boolean lazyFinish, int tab, String keyword, String tags) {
    // Nothing is requested until lazyFinish is true. A refresh restarts at page 1, and a load-more
    // advances first, so after pages 1 and 2 the next load-more asks for page 3.
    if (lazyFinish) {
      if (isRefresh) {
        pageNumber = 1;
      } else {
        pageNumber++;
      }
      JavaCourseModel.getInstance()
          .getVideoNewsByTabTag(keyword, this.tags, tab, pageSize, pageNumber, new ServiceResponse<BaseListResult<News>>() {
            @Override
            public void onNext(BaseListResult<News> newsBaseListResult) {
              super.onNext(newsBaseListResult);
              // On refresh the old items are cleared before the new page is applied.
              if (isRefresh) {
                getView().getAdapter().clear();
              }
              getView().showContent();
              if (newsBaseListResult != null) {
                if (newsBaseListResult.result != null) {
                  if (newsBaseListResult.result.list != null && newsBaseListResult.result.list.size() != 0) {
                    // A short page of 1 to 19 items is the last one, so load-more is disabled. For
                    // example, a load-more that returns 7 items appends them and stops paging.
                    if (newsBaseListResult.result.list.size() > 0 && newsBaseListResult.result.list.size() < 20) {
                      getView().getRefreshLayout().setEnableLoadmore(false);
                      newsList = new ArrayList<>();
                      newsList.addAll(newsBaseListResult.result.list);
                      if (isRefresh) {
                        getView().getAdapter().replaceAll(newsList);
                      } else {
                        getView().getAdapter().addAll(newsList);
                      }
                    } else if (newsBaseListResult.result.list.size() == 20) {
                      getView().getRefreshLayout().setEnableLoadmore(true);
                      newsList = new ArrayList<>();
                      newsList.addAll(newsBaseListResult.result.list);
                      if (isRefresh) {
                        getView().getAdapter().replaceAll(newsList);
                      } else {
                        getView().getAdapter().addAll(newsList);
                      }
                    }
                  } else {
                    newsList = new ArrayList<>();
                    // An empty first page shows the empty state, while an empty later page leaves
                    // the list as it is; paging stops in both cases.
                    if (isRefresh) {
                      getView().getAdapter().removeAll(newsList);
                      getView().showEmpty();
                    } else {
                      getView().getAdapter().addAll(newsList);
                    }
                    getView().getRefreshLayout().setEnableLoadmore(false);
                  }
                } else {
                  getView().showError();
                }
              } else {
                getView().showError();
              }
              // Both finish calls run on every onNext path so the refresh layout stops its
              // indicator. onError makes the same calls.
              getView().getRefreshLayout().finishRefresh();
              getView().getRefreshLayout().finishLoadmore();
            }

            @Override
            public void onError(Throwable ex) {
              super.onError(ex);
              // Undo the increment made for this load-more so a retry asks for the same page
              // again.
              if (!isRefresh) {
                pageNumber--;
              }
              getView().showError();
              getView().getRefreshLayout().finishRefresh();
              getView().getRefreshLayout().finishLoadmore();
            }
          });
    }
  }
}
