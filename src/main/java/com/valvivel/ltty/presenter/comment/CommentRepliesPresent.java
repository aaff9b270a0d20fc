/*
 * Shows every reply under one comment of a news item, twenty per page, and posts new replies to
 * comments. onCreate reads the news and comment ids from the launching intent; a news id of -1
 * means it was missing, and every load then shows the empty state. mPage is reset on refresh,
 * raised on load-more and stepped back when a load-more fails. Results go into the activity's
 * adapter and recycler view. replyOtherComment needs a login and closes the comment popup after a
 * successful post.
 */
package com.valvivel.ltty.presenter.comment;

import android.content.Intent;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.activity.comment.CommentRepliesActivity;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.BBSModel;
import com.valvivel.ltty.modle.bean.BBS;
import com.valvivel.ltty.modle.bean.BaseListResult;
import com.valvivel.ltty.modle.bean.BaseSingleResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部回复
 */
public class CommentRepliesPresent extends SuperPresenter<CommentRepliesActivity> {

    /**
     * 1-based index of the page last requested.
     */
    private int mPage = 1;
    /**
     * Holds -1 when the intent had no "nId"; no request is sent then.
     */
    private int newsId;
    /**
     * Parent comment id from the "BBSId" extra; it also defaults to -1, but only newsId is
     * checked.
     */
    private int commentId;

    @Override
    public void onCreate() {
        // Both ids are read before the first load because getData sends them with every request.
        newsId = getView().getIntent().getIntExtra("nId", -1);
        commentId = getView().getIntent().getIntExtra("BBSId", -1);
        getData(true);
    }

    public void loadMore() {
        getData(false);
    }

    public void refreshData() {
        getData(true);
    }

    public void getData(final boolean isRefresh) {
        if (isRefresh)
            mPage = 1; //加载第一页
        else mPage++;//加载下一页
        // With no news id the page is put back to 1, so repeated loadMore calls do not keep
        // raising it.
        if (newsId == -1) {
            mPage = 1;
            getView().showEmpty();
        } else {
            BBSModel.getInstance().newsReplyCommentlist(commentId,newsId, 20, mPage, new ServiceResponse<BaseListResult<BBS>>() {
                @Override
                public void onNext(BaseListResult<BBS> bbsBaseListResult) {
                    super.onNext(bbsBaseListResult);
                    // On refresh the old replies are cleared and the swipe spinner dismissed
                    // before the new page is added.
                    if (isRefresh) {
                        getView().getAdapter().clear();
                        getView().getRecyclerView().dismissSwipeRefresh();
                    }
                    List<BBS> list = new ArrayList<>();
                    if (bbsBaseListResult.code == 1) {
                        list = bbsBaseListResult.result.list;
                        getView().showContent();
                        getView().getAdapter().addAll(list);
                        // A page shorter than 20, for example 13 replies, marks the end, so the
                        // list shows its no-more footer.
                        if (list.size() < 20)
                            getView().getRecyclerView().showNoMore();
                        // Stops a pull-to-refresh spinner that is still running once the page has
                        // loaded.
                        if (getView().getRecyclerView().getSwipeRefreshLayout().isRefreshing())
                            getView().getRecyclerView().getSwipeRefreshLayout().setRefreshing(false);
                    } else {
                        // Any code other than 1 shows the empty state on a refresh; on a load-more
                        // the replies already loaded stay and no more are offered.
                        if (isRefresh)
                            getView().showEmpty();
                        else
                            getView().getRecyclerView().showNoMore();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (isRefresh) {
                        getView().showError();
                    } else {
                        // This undoes the increment, so the next loadMore retries the same page; a
                        // failed page 2 leaves mPage at 1.
                        mPage--;
                        Utils.Toast("对不起，网络异常！");
                        getView().getAdapter().addAll(new ArrayList<BBS>());
                    }
                }
            });
        }
    }

    /**
     * 对某条评论回复
     */
    public void replyOtherComment(int commentId, String toUserId, String replyContent) {
        // Without a login LoginActivity opens and the reply is not sent.
        if (!AccountModel.getInstance().isLogin()) {
            getView().startActivity(new Intent(getView(), LoginActivity.class));
        } else {
            // commentId here is the parameter for the comment being answered, which hides the
            // field read from the intent; newsId is the field.
            BBSModel.getInstance().newsReplyToComment(commentId, toUserId, replyContent, newsId, new ServiceResponse<BaseSingleResult<Boolean>>() {
                @Override
                public void onNext(BaseSingleResult<Boolean> stringBaseSingleResult) {
                    // Only code 1 toasts the server message and closes the popup; any other code
                    // shows a failure toast and leaves the popup open.
                    if (stringBaseSingleResult.code == 1) {
                        Utils.Toast("" + stringBaseSingleResult.msg);
                        getView().getCommentPopWin().dismissPop();
                    } else {
                        Utils.Toast("回复失败！");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Utils.Toast("对不起，网络异常！");
                }
            });
        }
    }

}
