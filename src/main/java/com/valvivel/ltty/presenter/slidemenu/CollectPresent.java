/*
 * Pages through the user's saved collection items for the tab picked in the fragment arguments and
 * deletes selected ones by id. getData maps the tab index to a news type, resets or advances
 * mPage, requests 10 items, then clears or appends in the callback. delList sends the joined ids
 * with the type it is given and reloads from page 1 on success.
 */
package com.valvivel.ltty.presenter.slidemenu;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.StringUtils;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.fragment.slidemenu.CollectFragment;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.bean.BaseListResult;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.ComprehensiveActicle;

import java.util.List;

/**
 * 编辑页我的收藏
 */
public class CollectPresent extends SuperPresenter<CollectFragment> {

    /**
     * Starts at 0, but each gated request sets it to 1 on refresh or increments it on load-more,
     * so the first page requested is 1.
     */
    private int mPage = 0;
    int type = 0;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The tab index comes from the fragment arguments. refreshData(false) keeps the gate
        // closed, so creation sends no request.
        type = getView().getArguments().getInt("tab_collect", 0);
        refreshData(false);
    }

    public void loadMore() {
        getData(false, true);
    }

    /**
     * The argument is the lazyFinish gate. Only refreshData(true) actually fetches.
     */
    public void refreshData(boolean lazyFinish) {
        getData(true, lazyFinish);
    }


    /**
     * 获取数据   myCollect
     */
    public void getData(final boolean isRefresh, boolean lazyFinish) {
        // With the gate closed, mPage is left unchanged and no request is sent.
        if (lazyFinish) {
            if (isRefresh) {
                mPage = 1;
            } else {
                mPage++;
            }
            // Tab index to news type: 0 becomes 1, 1 becomes 2, and 2 becomes 4. Any other tab
            // falls back to 1.
            int mType = 1;
            if (type == 0) {
                mType = 1;
            } else if (type == 1) {
                mType = 2;
            } else if (type == 2) {
                mType = 4;
            }
            AccountModel.getInstance().getMyCollectByNewsType(mType, 10, mPage, new ServiceResponse<BaseListResult<ComprehensiveActicle>>() {
                @Override
                public void onNext(BaseListResult<ComprehensiveActicle> comprehensiveActicleBaseListResult) {
                    super.onNext(comprehensiveActicleBaseListResult);
                    if (isRefresh) {
                        getView().getAdapter().clear();
                        getView().getRecyclerView().dismissSwipeRefresh();
                    }

                    // A non-1 code shows no-more plus any message. Otherwise, items are appended.
                    // An empty page shows no-more when the adapter already has items, and the
                    // empty view when it has none.
                    if (comprehensiveActicleBaseListResult != null && comprehensiveActicleBaseListResult.code != 1) {
                        getView().getRecyclerView().showNoMore();
                        if (StringUtils.isNotBlank(comprehensiveActicleBaseListResult.msg)) {
                            Utils.Toast(comprehensiveActicleBaseListResult.msg);
                        }
                    } else if (comprehensiveActicleBaseListResult.result != null && comprehensiveActicleBaseListResult.result.list.size() > 0) {
                        getView().showContent();
                        getView().getAdapter().addAll(comprehensiveActicleBaseListResult.result.list);
                    } else if (getView().getAdapter().getData() != null && getView().getAdapter().getData().size() != 0) {
                        getView().getRecyclerView().showNoMore();
                    } else {
                        getView().showEmpty();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Only a failed load-more undoes the increment, so retrying requests the same
                    // page.
                    if (!isRefresh) {
                        mPage -= 1;
                    }
                    getView().showError();
                }
            });
        }
    }

    /**
     * 删除一个集合
     */
    public void delList(final List<ComprehensiveActicle> checkedList, int types) {
        // Joins the ids with commas, e.g. ids a and b give "a,b". An empty selection sends an
        // empty string.
        StringBuffer buffer = new StringBuffer();
        String s = "";
        // 传入要删除的收藏id，以逗号分隔
        if (checkedList.size() == 0) {
            // 此时值为空
        } else {
            for (int i = 0; i < checkedList.size(); i++) {
                if (checkedList.size() == 1 || i == checkedList.size() - 1) {
                    buffer.append(checkedList.get(i).nId);
                } else {
                    buffer.append(checkedList.get(i).nId + ",");
                }
            }
            s = buffer.toString();
        }
        // The types argument is passed through as given, so callers must supply the server's type
        // value.
        AccountModel.getInstance().deleteFavByNIdType(s, types, new ServiceResponse<BaseSingleResult<Boolean>>() {
            @Override
            public void onNext(BaseSingleResult<Boolean> baseSingleResult) {
                super.onNext(baseSingleResult);
                if (baseSingleResult.code == 1) {
                    Utils.Toast("操作成功！");

                    // A successful delete reloads from page 1 with the gate open, so the removed
                    // items disappear.
                    refreshData(true);
                } else {
                    Utils.Toast("对不起，操作失败！");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Utils.Toast("对不起，服务器出现异常！");
            }
        });

    }
}
