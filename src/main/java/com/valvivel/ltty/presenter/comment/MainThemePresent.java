/*
 * Backs the forum topic page. It loads the topic's comments page by page, using a sort order and a
 * team id, and handles liking, commenting, replying and collecting for that topic. onCreate fixes
 * topicId and tId from the Intent, and setSorting can toggle the sort order. refreshData and
 * loadMore pass these fields into getData, which manages pageNumber. The write actions need a
 * logged-in account, or LoginActivity opens instead. Results reach the user through toasts, the
 * comment popup and the view's refresh layout.
 */
package com.valvivel.ltty.presenter.comment;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.ToastUtils;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.activity.forum.MainThemeContentActivity;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.BBSModel;
import com.valvivel.ltty.modle.bean.BBS;
import com.valvivel.ltty.modle.bean.BaseListResult;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.Teams;

public class MainThemePresent extends SuperPresenter<MainThemeContentActivity> {
    /**
     * topicId comes from the "BBSId" extra and is -1 if absent. sorting starts at 2, and
     * setSorting only alternates it between 1 and 2.
     */
    int topicId, sorting = 2;
    /**
     * pageSize stays at 20. pageNumber is 1-based and only getData changes it.
     */
    int pageSize = 20, pageNumber = 1;
    /**
     * Stays -1 unless the launching Intent carries a Teams object.
     */
    int tId = -1;
    Teams teamsHeader;

    @Override
    public void onCreate() {
        topicId = getView().getIntent().getIntExtra("BBSId", -1);
        teamsHeader = (Teams) getView().getIntent().getSerializableExtra("team");
        // Without the "team" extra tId stays -1.
        if (teamsHeader != null) {
            tId = teamsHeader.tId;
        }
        getData(true, topicId, sorting, tId);
    }


    /**
     * 全部回复的排序
     */
    public void setSorting() {
        // Only flips the stored value and does not reload. The new order takes effect on the next
        // refreshData or loadMore call.
        if (sorting == 1) {
            sorting = 2;
        } else if (sorting == 2) {
            sorting = 1;
        }
    }


    public void refreshData() {
        getData(true, topicId, sorting, tId);
    }

    public void loadMore() {
        getData(false, topicId, sorting, tId);
    }


    /**
     * @param topicId   帖子id
     * @param sorting   排序
     * @param tId       球队id
     */
    public void getData(final boolean isRefresh, int topicId, int sorting, int tId) {
        // The parameters shadow the fields of the same name, but pageNumber is the field itself. A
        // refresh sets it to 1, and each loadMore after that requests 2, 3 and so on.
        if (isRefresh) {
            pageNumber = 1;
        } else {
            pageNumber++;
        }
        Log.d(getClass().getSimpleName(),
                "topicId;" + topicId + ",sorting:" + sorting
                        + ",tId:" + tId);
        BBSModel.getInstance().getTopicComments(topicId, sorting, tId, pageSize, pageNumber, new ServiceResponse<BaseListResult<BBS>>() {
            @Override
            public void onNext(BaseListResult<BBS> bbsBaseListResult) {
                super.onNext(bbsBaseListResult);
                // The list and the load-more flag change only for a successful, non-null,
                // non-empty page. An empty or failed result leaves them as they were.
                if (bbsBaseListResult.code == 1
                        && bbsBaseListResult.result != null
                        && bbsBaseListResult.result.list != null
                        && bbsBaseListResult.result.list.size() > 0
                        ) {

                    // A short page turns load-more off, for example 7 items against 20. A full
                    // page of 20 turns it back on.
                    if (bbsBaseListResult.result.list.size() < pageSize) {
                        getView().getRefreshLayout().setLoadMore(false);
                    } else {
                        getView().getRefreshLayout().setLoadMore(true);
                    }
                    // A refresh hands the page to addAll and a load-more hands it to addMoreDatas,
                    // so each adapter call gets one kind of batch.
                    if (isRefresh) {
                        getView().getNewsCommentsAdapter().addAll(bbsBaseListResult.result.list);
                    } else {
                        getView().getNewsCommentsAdapter().addMoreDatas(bbsBaseListResult.result.list);
                    }
                }
                // This runs for every response, whatever its code, so the content view appears and
                // the refresh animation ends even when nothing was added.
                getView().showContent();
                getView().getRefreshLayout().finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().getRefreshLayout().finishRefresh();
            }
        });
    }


    /**
     * Toggles the like on topicId. The server's Boolean result goes to setLikeView together with
     * true.
     */
    public void likeOpt() {
        if (!AccountModel.getInstance().isLogin()) {
            getView().startActivity(new Intent(getView(), LoginActivity.class));
        } else {
            BBSModel.getInstance().likeBBSOpt(topicId, new ServiceResponse<BaseSingleResult<Boolean>>() {
                @Override
                public void onNext(BaseSingleResult<Boolean> booleanBaseSingleResult) {
                    super.onNext(booleanBaseSingleResult);
                    // The null check on result keeps a missing Boolean from reaching setLikeView.
                    if (booleanBaseSingleResult.code == 1 && booleanBaseSingleResult.result != null) {
                        getView().setLikeView(booleanBaseSingleResult.result, true);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    ToastUtils.show((Context) getView(), "操作异常！");
                }
            });
        }
    }


    /**
     * @param tId   球队id
     * @param msgs  内容
     * @param image 图片
     */
    public void sendComment(int tId, String msgs, String image) {
        if (!AccountModel.getInstance().isLogin()) {
            getView().startActivity(new Intent(getView(), LoginActivity.class));
        } else {
            // The comment goes to the topicId field, while the team comes from the tId argument
            // rather than the field.
            BBSModel.getInstance().replyToTopicTeam(topicId, tId, msgs, image, new ServiceResponse<BaseSingleResult<Object>>() {

                @Override
                public void onNext(BaseSingleResult<Object> stringBaseSingleResult) {
                    if (stringBaseSingleResult.code == 1) {
                        Utils.Toast("" + stringBaseSingleResult.msg);
                        getView().getCommentPopWin().dismissPop();
                    } else {
                        Utils.Toast("评论失败！");
                    }
                    // finishRefresh runs after both a success and a failed code, but not in
                    // onError.
                    getView().getRefreshLayout().finishRefresh();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Utils.Toast("对不起，网络异常！");
                }
            });
        }
    }


    /**
     * 回复单条评论
     *
     * @param tId      球队id
     * @param parentId 评论parentId
     * @param content  评论内容
     * @param images   评论图片
     */
    public void replyComment(int tId, int parentId, String content, String images) {
        if (!AccountModel.getInstance().isLogin()) {
            getView().startActivity(new Intent(getView(), LoginActivity.class));
        } else {
            // Sends a reply under the comment parentId within topicId. It reports results like
            // sendComment, including finishing the refresh layout.
            BBSModel.getInstance().replyToComment(topicId, parentId, tId, content, images, new ServiceResponse<BaseSingleResult<Boolean>>() {
                @Override
                public void onNext(BaseSingleResult<Boolean> stringBaseSingleResult) {
                    if (stringBaseSingleResult.code == 1) {
                        Utils.Toast("" + stringBaseSingleResult.msg);
                        getView().getCommentPopWin().dismissPop();
                    } else {
                        Utils.Toast("回复失败！");
                    }
                    getView().getRefreshLayout().finishRefresh();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Utils.Toast("对不起，网络异常！");
                }
            });
        }
    }

    public void collectTopic() {
        if (!AccountModel.getInstance().isLogin()) {
            getView().startActivity(new Intent(getView(), LoginActivity.class));
        } else {
            // Uses the same collectContent call as the news screen but with type argument 2. Here
            // no icon changes, only a toast and the popup dismissal on success.
            BBSModel.getInstance().collectContent(topicId, 2, new ServiceResponse<BaseSingleResult<Boolean>>() {

                @Override
                public void onNext(BaseSingleResult<Boolean> stringBaseSingleResult) {
                    if (stringBaseSingleResult.code == 1) {
                        Utils.Toast("" + stringBaseSingleResult.msg);
                        getView().getCommentPopWin().dismissPop();
                    } else {
                        Utils.Toast("操作失败！");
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
