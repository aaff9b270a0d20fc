/*
 * Loads the followed-teams news list for IndexAttenFragment page by page and drives its refresh
 * layout. onCreate reads the checked teams saved under "attentionInfo"/"attentionChecked", makes
 * the first team's identify the query tag and marks that team selected. It then calls getData with
 * lazyFinish false, so getData returns without a request. Requests are sent from refreshData and
 * loadMore, which reuse the stored tag. getData shares pageNumber and tag across calls, and its
 * callbacks update the adapter, the header and the empty-state views, and undo the page step when
 * a load-more fails.
 */
package com.valvivel.ltty.presenter.index;

import android.util.Log;
import android.view.View;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.SPreferenceUtils;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.fragment.index.IndexAttenFragment;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.DatasModel;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.Matchs;
import com.valvivel.ltty.modle.bean.Teams;
import com.valvivel.ltty.modle.bean.TypeObject;
import com.valvivel.ltty.utils.JLog;

import java.util.ArrayList;
import java.util.List;

public class AttenNewsPresent extends SuperPresenter<IndexAttenFragment> {

    /**
     * Exposed through isLazyFinish/setLazyFinish for callers to record; getData decides from its
     * own lazyFinish parameter instead.
     */
    private boolean lazyFinish = false;

    public boolean isLazyFinish() {
        return lazyFinish;
    }

    public void setLazyFinish(boolean lazyFinish) {
        this.lazyFinish = lazyFinish;
    }

    /**
     * pageSize is sent with each request and is also the threshold for enabling load-more;
     * pageNumber is 1-based and goes back to 1 on refresh.
     */
    int pageSize = 20;
    int pageNumber = 1;

    /**
     * Team identifier used as the query filter, empty when no team is checked; shared by onCreate,
     * loadMore and refreshData.
     */
    String tag = "";
    private ArrayList<Teams> teamsChecked = new ArrayList<>();

    @Override
    public void onCreate() {
        // 关注的球队
        teamsChecked = (ArrayList<Teams>) SPreferenceUtils.get(getView().getContext(),
                "attentionInfo", "attentionChecked");

        getView().getArguments();
        // With no saved teams the tag stays empty. Otherwise the first checked team becomes the
        // filter, and its grid item is redrawn so the selection shows, but only if the grid
        // adapter already exists.
        if (teamsChecked == null || teamsChecked.size() == 0) {
            tag = "";
        } else {
            tag = teamsChecked.get(0).identify;
            teamsChecked.get(0).isChected = true;
            if (null != getView().getBbsGridAdapter()) {
                getView().getBbsGridAdapter().notifyItemChanged(0);
            }
        }
        // lazyFinish is false here, so getData returns at once and the first request waits for
        // refreshData.
        getData(true, false, tag);
    }

    public void loadMore() {
        getData(false, true, tag);
    }

    public void refreshData() {
        getData(true, true, tag);
    }

    /**
     * A false lazyFinish makes the whole call a no-op. Refresh resets pageNumber to 1 and
     * load-more steps it, for example from 1 to 2, before the request, so the callbacks work with
     * the page being loaded.
     */
    public void getData(final boolean isRefresh, boolean lazyFinish, String tag) {
        // 关注、重要、全部、完赛
        if (!lazyFinish) {
            return;
        }

        if (isRefresh) {
            pageNumber = 1;
        } else {
            pageNumber += 1;
        }

        // The tag is stored so later loadMore calls keep the same filter; the team list is read
        // again so the null-result branch sees the current follow state.
        this.tag = tag;

        // 查询球队List
        teamsChecked = (ArrayList<Teams>) SPreferenceUtils.get(getView().getContext(),
                "attentionInfo", "attentionChecked");

        Log.i(getView().getContext().getPackageName(), "getData关注、重要、全部、完赛接口---------+type：" + tag + ",pageSize:" + pageSize + ",pageNumber:" + pageNumber);

        JavaCourseModel.getInstance().getAttentionNews(pageSize, pageNumber, tag, new ServiceResponse<BaseSingleResult<List<TypeObject>>>() {
            @Override
            public void onNext(BaseSingleResult<List<TypeObject>> baseListResult) {

                // The adapter is cleared before the result is inspected, so a refresh that returns
                // nothing leaves the list empty.
                if (isRefresh) {
                    getView().getAdapter().clear();
                }

                // 登录状态下消除可能存在的未登录提示
                if (AccountModel.getInstance().isLogin()) {
                    getView().getmLl_contain().setVisibility(View.GONE);
                }
                getView().showContent();
                getView().getmLl_attenheader().setVisibility(View.VISIBLE);
                if (baseListResult != null) {
                    // Null result: on refresh with no followed teams, the header is swapped for
                    // the prompt to add teams; on load-more the user is told there is no more.
                    if (baseListResult.result == null) {
                        if (isRefresh) {
                            if (teamsChecked == null || teamsChecked.size() == 0) {
                                getView().getmLl_contain().setVisibility(View.VISIBLE);
                                getView().getmLl_attenheader().setVisibility(View.GONE);
                                getView().getShowCount().setText("你还没有添加关注的球队哦，赶紧添加吧");
                            }
                            getView().showContent();
                        } else {
                            Utils.Toast("没有更多数据");
                        }
                    } else if (baseListResult.result == null || baseListResult.result.size() == 0) {
                        // 没有更多数据时不再允许加载更多
                        if (!isRefresh) {
                            Utils.Toast("没有更多数据");
                        }
                        // An empty list switches load-more off after both refresh and load-more.
                        getView().getRefreshLayout().setEnableLoadmore(false);
                    } else {
                        // A full page suggests more may follow: with pageSize 20, a page of 20
                        // items enables load-more and a page of 13 disables it.
                        if (baseListResult.result.size() > pageSize || baseListResult.result.size() == pageSize) {
                            getView().getRefreshLayout().setEnableLoadmore(true);
                        } else {
                            getView().getRefreshLayout().setEnableLoadmore(false);
                        }
                        if (isRefresh) {
                            // Refresh replaces the items and scrolls back to the top; load-more
                            // appends to the end.
                            getView().getAdapter().replaceAll(baseListResult.result);
                            getView().getRecyclerView().smoothScrollToPosition(0);
                        } else {
                            getView().getAdapter().addAll(baseListResult.result);
                        }
                    }

                }
                // Both finish calls run on every response, so neither spinner stays running
                // whichever gesture started the request.
                getView().getRefreshLayout().finishRefresh();
                getView().getRefreshLayout().finishLoadmore();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (!isRefresh) {
                    // Undo the step taken before the request so the next loadMore asks for the
                    // same page again; a failure on page 3 sets it back to 2.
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

}
