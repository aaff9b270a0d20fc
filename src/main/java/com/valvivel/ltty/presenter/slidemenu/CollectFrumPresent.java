/*
 * Pages through the user's saved collection items for the forum tab and deletes selected ones by
 * id. getData resets or advances mPage and requests 20 items of news type 4, then clears or
 * appends in the callback. delList joins the ids, maps the tab index to a server type and, on
 * success, reloads the list from page 1.
 */
package com.valvivel.ltty.presenter.slidemenu;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.SPreferenceUtils;
import com.valvivel.core.utils.StringUtils;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.fragment.slidemenu.CollectFrumFragment;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.bean.BaseListResult;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.ComprehensiveActicle;

import java.util.List;

/**
 * 编辑页我的收藏 frum
 */
public class CollectFrumPresent extends SuperPresenter<CollectFrumFragment> {

    /**
     * Starts at 0, but every gated request first sets it to 1 on refresh or increments it on
     * load-more, so the first page sent is 1.
     */
    private int mPage = 0;
    int type = 0;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Reads the tab index from the fragment arguments, then calls refreshData(false), which is
        // gated off, so no request is sent on creation.
        type = getView().getArguments().getInt("tab_collect", 0);
        refreshData(false);
    }

    public void loadMore() {
        getData(false, true);
    }

    /**
     * The argument is the lazyFinish gate, not a refresh flag. Only refreshData(true) sends a
     * request.
     */
    public void refreshData(boolean lazyFinish) {
        getData(true, lazyFinish);
    }

    /**
     * 获取数据
     * myCollect
     */
    public void getData(final boolean isRefresh, boolean lazyFinish) {
        if (lazyFinish) {
            if (isRefresh) {
                mPage = 1;
            } else {
                mPage++;
            }
            final Boolean isEdit = (Boolean) SPreferenceUtils.get(getView().getContext(), "collect_edit_pref", "isedit_pref");
            int type1 = type;
            // News type 4 and page size 20 are fixed here, regardless of the type field.
            AccountModel.getInstance().getMyCollectByNewsType(4, 20, mPage, new ServiceResponse<BaseListResult<ComprehensiveActicle>>() {
                @Override
                public void onNext(BaseListResult<ComprehensiveActicle> comprehensiveActicleBaseListResult) {
                    super.onNext(comprehensiveActicleBaseListResult);
                    if (isRefresh) {
                        getView().getAdapter().clear();
                        getView().getRecyclerView().dismissSwipeRefresh();
                    }

                    // Branch order matters. A non-1 code shows no-more plus any message.
                    // Otherwise, items are appended. An empty page shows no-more if the adapter
                    // already holds items, and the empty view if it does not.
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
                    // A failed load-more rolls mPage back so the next attempt asks for the same
                    // page. A failed refresh keeps 1.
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
        // Builds a comma-separated id list: ids a, b and c give "a,b,c". An empty list sends an
        // empty string.
        StringBuffer buffer = new StringBuffer();
        String s = "";
        // 传入要删除的收藏id，以逗号分隔
        if (checkedList.size() == 0) {
            // 此时值为空
        } else {
            for (int i = 0; i < checkedList.size(); i++) {
                // The last id, or the only one, is appended without a trailing comma.
                if (checkedList.size() == 1 || i == checkedList.size() - 1) {
                    buffer.append(checkedList.get(i).nId);
                } else {
                    buffer.append(checkedList.get(i).nId + ",");
                }
            }
            s = buffer.toString();
        }
        // Tab index to server type: 0 becomes 1, 1 becomes 2, and 2 becomes 4. Any other value is
        // sent unchanged.
        if (types == 0) {
            types = 1;
        } else if (types == 1) {
            types = 2;
        } else if (types == 2) {
            types = 4;
        }
        AccountModel.getInstance().deleteFavByNIdType(s, types, new ServiceResponse<BaseSingleResult<Boolean>>() {
            @Override
            public void onNext(BaseSingleResult<Boolean> baseSingleResult) {
                super.onNext(baseSingleResult);
                if (baseSingleResult.code == 1) {
                    Utils.Toast("操作成功！");

                    // Reloads from page 1 with the gate open, so the list drops the deleted items.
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
