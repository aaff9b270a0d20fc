/*
 * Loads the hot-forum tab list page by page, 20 entries per request, into the fragment's adapter.
 * refreshData resets mPage to 1 and rebuilds the list, while loadMore asks for the next page and
 * appends it. getData sends a request only when lazyFinish is true, so the onCreate call, which
 * passes false, fetches nothing. ForumForType.tranDatas turns each response into list items, and
 * the refresh layout's load-more switch follows whether that produced any items.
 */
package com.valvivel.ltty.presenter.forum;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.fragment.forum.TabForumTestFragment;
import com.valvivel.ltty.modle.BBSModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.forum.ForumForType;
import com.valvivel.ltty.modle.bean.forum.ForumTypeData;
import com.valvivel.ltty.modle.bean.forum.ForumsType;

import java.util.List;

/**
 * 论坛主fragment:tab-热点论坛
 */
public class TabForumsPresent extends SuperPresenter<TabForumTestFragment> {
    /**
     * Number of the last page asked for, starting at 1 and shared by refresh and load-more calls.
     */
    private int mPage=1;
    @Override
    public void onCreate() {
        getData(true,false);
    }

    public void loadMore(){
        getData(false,true);
    }

    public void refreshData(){
        getData(true, true);
    }

    public void getData(final boolean isRefresh,boolean lazyFinish){
        if(lazyFinish) {
            if(isRefresh){
                mPage = 1;
            }else{
                // The page is incremented before the request and taken back if it fails.
                mPage++;
            }
            BBSModel.getInstance().getForumIndexs(20,mPage, new ServiceResponse<BaseSingleResult<ForumTypeData>>() {
                @Override
                public void onNext(BaseSingleResult<ForumTypeData> bbsBaseListResult) {
                    super.onNext(bbsBaseListResult);
                    // On refresh the adapter is cleared before the response is checked, so a
                    // refresh whose result is null leaves the list empty behind the empty view.
                    if (isRefresh) {
                        //刷新BBS类型集合
                        getView().getAdapter().clear();
                    }
                    if (bbsBaseListResult != null) {
                        if (bbsBaseListResult.result == null) {
                            if (isRefresh) {
                                getView().showEmpty();
                            } else {
                                Utils.Toast("没有更多数据");
                            }
                        } else {
                            getView().showContent();
                            if (bbsBaseListResult.result == null) {
                                if (isRefresh) {
                                    getView().showEmpty();
                                } else {
                                    Utils.Toast("没有更多数据");
                                }
                                getView().getRefreshLayout().setEnableLoadmore(false);
                            } else {
                                // The raw ForumTypeData is converted into the adapter's item type;
                                // a null or empty conversion turns load-more off, and any item
                                // turns it back on.
                                List<ForumsType> dts = ForumForType.tranDatas(bbsBaseListResult.result, isRefresh);
                                //显示没有更多数据
                                if (dts == null || dts.isEmpty()) {
                                    Utils.Toast("没有更多数据");
                                    getView().getRefreshLayout().setEnableLoadmore(false);
                                }else {
                                    if (dts.size() > 0) {
                                        getView().getRefreshLayout().setEnableLoadmore(true);
                                    } else {
                                        getView().getRefreshLayout().setEnableLoadmore(false);
                                    }
                                }
                                // A refresh scrolls back to the top after adding the items, while
                                // a load-more appends only when the conversion yielded items.
                                if (isRefresh) {
                                    getView().getAdapter().addAll(dts);
                                    getView().getRecyclerView().smoothScrollToPosition(0);
                                }else if (dts != null && !dts.isEmpty()) {
                                    getView().getAdapter().addAll(dts);
                                }
                            }
                        }
                    }
                    // Both indicators are finished whatever the outcome, since the same callback
                    // serves refresh and load-more.
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                }
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (!isRefresh) {
                        // Undoes the earlier increment: if loading page 4 fails, mPage goes back
                        // to 3 and the next loadMore asks for page 4 again; a refresh stays on
                        // page 1.
                        mPage -= 1;
                    }
                    getView().showError();
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                }
            });
        }

    }
}
