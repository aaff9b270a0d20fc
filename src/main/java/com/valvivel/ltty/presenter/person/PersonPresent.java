/*
 * Loads a paged news list for one tab of the person page and pushes it into the fragment's
 * adapter, refresh layout and a title item decoration. getData maps the stored ball type to a
 * request type and advances or resets pageNumber. It then requests the page and, in the callback,
 * either replaces or appends the items. Nothing happens unless the lazyFinish flag passed in is
 * true, so the fragment must call setLazyFinish(true) before loadMore or refreshData can fetch
 * anything.
 */
package com.valvivel.ltty.presenter.person;

import android.util.Log;
import android.view.View;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.SPreferenceUtils;
import com.valvivel.core.utils.Utils;
import com.valvivel.core.utils.sp.SharedPreferencesUtils;
import com.valvivel.ltty.fragment.person.PersonFragment;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.News;
import com.valvivel.ltty.modle.bean.Teams;
import com.valvivel.ltty.utils.decoration.TitleItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级页面 话题
 */
public class PersonPresent extends SuperPresenter<PersonFragment> {

    /**
     * Gate read by loadMore and refreshData. While false, getData returns without touching
     * pageNumber or issuing a request.
     */
    private boolean lazyFinish = false;         // 懒加载是否完成

    int typeId = 2;
    /**
     * Fixed page size sent with every request. pageNumber is 1-based: a refresh sets it to 1 and
     * each load-more adds one before the request is sent.
     */
    int pageSize = 20;
    int pageNumber = 1;
    /**
     * Tab sent with the request by loadMore and refreshData. Callers of getData may pass a
     * different tab, which shadows this field.
     */
    int tabId = 1;

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int id) {
        this.tabId = id;
    }

    public boolean isLazyFinish() {
        return lazyFinish;
    }

    public void setLazyFinish(boolean lazyFinish) {
        this.lazyFinish = lazyFinish;
    }

    /**
     * Reloaded from preferences on every gated getData call. It is read only when a response
     * carries a null result, to decide whether the empty-state container is shown.
     */
    private ArrayList<Teams> teamsChecked = new ArrayList<>();

    /**
     * Created on the first refresh that returns items, then reused. Refreshes replace its data and
     * load-mores append to it, keeping it in step with the adapter.
     */
    TitleItemDecoration titleItemDecoration = null;

    @Override
    public void onCreate() {
    }

    /**
     * Appends the next page: isRefresh is false, so pageNumber goes up by one, e.g. from 3 to 4.
     */
    public void loadMore() {
        getData(false, false, tabId, lazyFinish);
    }

    /**
     * Reloads from page 1. isFirstRes is false here, so this path never attaches the decoration to
     * the RecyclerView.
     */
    public void refreshData() {
        getData(false, true, tabId, lazyFinish);
    }

    /**
     * 获取数据
     */
    public void getData(final boolean isFirstRes, final boolean isRefresh, final int tabId, final boolean lazyFinish) {
        // Defaults to 0 when nothing is stored, which maps to request type 4 below.
        int ballTypeId = SharedPreferencesUtils.getInt(getView().getContext(), "index_balltype_pref", "index_balltype_id", 0);
        int typeId = 2;
        // Mapping: 0 gives 4, 1 or 3 gives 3, 2 gives 2, and any other stored value is sent
        // unchanged, e.g. 7 gives 7.
        if (ballTypeId == 0) {
            typeId = 4;
        } else if (ballTypeId == 1 || ballTypeId == 3) {
            typeId = 3;
        } else if (ballTypeId == 2) {
            typeId = 2;
        } else {
            typeId = ballTypeId;
        }


        if (lazyFinish) {
            if (isRefresh) {
                pageNumber = 1;
            } else {
                pageNumber++;
            }
            // The cast assumes the stored attention value is an ArrayList of Teams. A null result
            // is allowed and is handled in onNext.
            teamsChecked = (ArrayList<Teams>) SPreferenceUtils.get(getView().getContext(), "attentionInfo", "attentionChecked");
            Log.i(getView().getContext().getPackageName(), "getData关注、重要、全部、完赛接口---------+typeId：" + typeId + ",tabId:" + tabId + ",pageSize:" + pageSize + ",pageNumber:" + pageNumber);
            // The request uses the local typeId computed above from the stored ball type.
            JavaCourseModel.getInstance().getNewsByTypTabTagToGroup(typeId, tabId, Utils.getDeviceIMEI(getView().getContext()), pageSize, pageNumber,
                    new ServiceResponse<BaseSingleResult<List<News>>>() {
                        @Override
                        public void onNext(BaseSingleResult<List<News>> baseListResult) {
                            // Clearing first on refresh means the replaceAll below starts from an
                            // empty adapter, and an empty refresh leaves the list blank.
                            if (isRefresh) {
                                getView().getAdapter().clear();
                            }
                            // The container is hidden on every response and shown again only in
                            // the null-result branch when no teams are checked.
                            getView().getmLl_contain().setVisibility(View.GONE);
                            getView().getRefreshLayout().finishRefresh();
                            getView().getRefreshLayout().finishRefreshLoadMore();
                            getView().showContent();
                            if (baseListResult != null) {
                                // With a null result, the empty-state container appears only if
                                // the stored attention list is null or empty.
                                if (baseListResult.result == null) {
                                    //空数据
                                    if (teamsChecked == null || teamsChecked.size() == 0) {
                                        getView().getmLl_contain().setVisibility(View.VISIBLE);
                                    } else {
                                        getView().getmLl_contain().setVisibility(View.GONE);
                                    }
                                    getView().showContent();
                                } else {
                                    getView().showContent();
                                    if (baseListResult.result == null || baseListResult.result.size() == 0) {
                                        getView().showContent();
                                    } else {
                                        // Refresh replaces both the adapter and the decoration
                                        // data, so section titles match the new items.
                                        if (isRefresh) {
                                            getView().showContent();
                                            if (titleItemDecoration != null) {
                                                titleItemDecoration.replaceAll(baseListResult.result);
                                            } else {
                                                titleItemDecoration = new TitleItemDecoration(getView().getContext(), baseListResult.result);
                                            }
                                            getView().getAdapter().replaceAll(baseListResult.result);
                                            // The decoration is added to the RecyclerView only
                                            // when a caller passes isFirstRes true. Adding it on
                                            // every refresh would stack duplicate decorations.
                                            if (isFirstRes) {
                                                getView().getRecyclerView().addItemDecoration(titleItemDecoration);
                                            }
                                        } else {
                                            getView().showContent();
                                            // On load-more the decoration is extended only if an
                                            // earlier refresh created it. Otherwise only the
                                            // adapter grows.
                                            if (titleItemDecoration != null) {
                                                titleItemDecoration.addAll(baseListResult.result);
                                            }
                                            getView().getAdapter().addAll(baseListResult.result);
                                        }
                                    }
                                }
                            } else {
                                //错误数据
                                getView().showError();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Both refresh indicators are stopped so the pull-to-refresh and
                            // load-more spinners don't stay active after a failure.
                            getView().showError();
                            getView().getRefreshLayout().finishRefresh();
                            getView().getRefreshLayout().finishRefreshLoadMore();
                        }
                    });
        }
    }
}
