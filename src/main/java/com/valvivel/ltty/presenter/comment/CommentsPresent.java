/*
 * Drives the news comment screen. It reads a news id and an optional News object from the
 * launching Intent, loads that news item's comments twenty at a time into the view's adapter, and
 * sets the bottom collect icon. The paging state is kept in mPage: getData resets it on refresh,
 * advances it on load-more and rolls it back when a load-more request fails. Sending, replying,
 * liking and collecting each check login first and open LoginActivity if the user is logged out.
 * Otherwise they call a model singleton and report the outcome through toasts and the view's
 * comment popup.
 */
package com.valvivel.ltty.presenter.comment;

import android.content.Intent;

import com.valvivel.core.eventbus.Event;
import com.valvivel.core.eventbus.EventBusUtil;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.comment.NewsCommentsActivity;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.BBSModel;
import com.valvivel.ltty.modle.NewsModel;
import com.valvivel.ltty.modle.bean.BBS;
import com.valvivel.ltty.modle.bean.BaseListResult;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.News;

import java.util.ArrayList;
import java.util.List;

public class CommentsPresent extends SuperPresenter<NewsCommentsActivity> {
    /**
     * The 1-based page number. getData changes it before each request, so at request time it holds
     * the page being fetched.
     */
    private int mPage = 1;
    /**
     * Is -1 when the "nId" extra is absent. getData treats that as nothing to load and shows the
     * empty state.
     */
    private int newsId;
    /**
     * News object passed in by the caller. Only its isCollected flag is read here, to pick the
     * first icon.
     */
    private News newsDetail = null;

    @Override
    public void onCreate() {
        newsId = getView().getIntent().getIntExtra("nId",-1);
        newsDetail = (News)getView().getIntent().getSerializableExtra("newsDetail");
        getData(true);
        // The checked icon is used only when newsDetail exists and isCollected is true. A missing
        // object, a null flag or false all fall back to the default icon.
        if (newsDetail != null){
            if (newsDetail.isCollected != null){
                if (newsDetail.isCollected){
                    getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_content_collect_checked));
                }else {
                    getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_news_collect_default));
                }
            }else {
                getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_news_collect_default));
            }
        }else {
            getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_news_collect_default));
        }
    }

    public void loadMore() {
        getData(false);
    }

    public void refreshData() {
        getData(true);
    }
    /**
     * With isRefresh true, getData starts again at page 1 and clears the adapter when the reply
     * arrives. With false, it asks for the next page and appends it. Example: after a refresh
     * mPage is 1, and two loadMore calls ask for pages 2 and 3. If page 3 fails, mPage drops back
     * to 2, so the next loadMore asks for page 3 again.
     */
    public void getData(final boolean isRefresh) {
        if (isRefresh) {
            mPage = 1;
        } else {
            mPage++;
        }
        final int pagesize = 20;
        // With no news id no request is made. The counter is pinned back to 1, undoing any
        // load-more increment above.
        if (newsId == -1){
            mPage = 1;
            getView().showEmpty();
        }else {
            BBSModel.getInstance().getCommentsByNid(newsId, pagesize, mPage , new ServiceResponse<BaseListResult<BBS>>() {
                @Override
                public void onNext(BaseListResult<BBS> bbsBaseListResult) {
                    super.onNext(bbsBaseListResult);
                    if (isRefresh) {
                        // The clear happens in the callback rather than before the request, so the
                        // old list stays visible until fresh data arrives.
                        getView().getAdapter().clear();
                        getView().getRecyclerView().dismissSwipeRefresh();
                    }
                    List<BBS> rlist = new ArrayList<>();
                    // Code 1 is the success value checked by every callback in this file. Only
                    // then is the response's list read.
                    if (bbsBaseListResult.code == 1){
                        rlist = bbsBaseListResult.result.list;
                        getView().showContent();
                        getView().getAdapter().addAll(rlist);
                        // A page shorter than pagesize is taken as the last one. For example, 13
                        // items against 20 shows the no-more footer. A full page of exactly 20
                        // leaves loading enabled.
                        if (rlist.size() < pagesize){
                            getView().getRecyclerView().showNoMore();
                        }
                        // Stops the pull-to-refresh spinner if it is still running after a
                        // successful page.
                        if (getView().getRecyclerView().getSwipeRefreshLayout().isRefreshing()){
                            getView().getRecyclerView().getSwipeRefreshLayout().setRefreshing(false);
                        }
                    }else if (isRefresh) {
                        // A failed code on refresh shows the empty state. On load-more it only
                        // ends paging and keeps the items already loaded.
                        getView().showEmpty();
                    }else {
                        getView().getRecyclerView().showNoMore();
                    }
                }
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (isRefresh) {
                        getView().showError();
                    } else {
                        // Undoes the increment from the top of getData so that a retry asks for
                        // the same page.
                        mPage--;
                        Utils.Toast("对不起，网络异常！");
                        // ends the footer's loading state, so the page is asked for again
                        getView().getAdapter().addAll(new ArrayList<BBS>());
                    }
                }
            });
        }
    }


    /**
     * Posts the comment text against newsId. On success it toasts the server's msg and closes the
     * comment popup. On a failed code or a network error the popup stays open.
     */
    public void sendComment(String content) {
        if (!AccountModel.getInstance().isLogin()) {
            getView().startActivity(new Intent(getView(), LoginActivity.class));
        } else {
            NewsModel.getInstance().commentToNews(newsId, content, new ServiceResponse<BaseSingleResult<String>>() {

                @Override
                public void onNext(BaseSingleResult<String> stringBaseSingleResult) {
                    if (stringBaseSingleResult.code == 1) {
                        String result = stringBaseSingleResult.result;
                        Utils.Toast("" + stringBaseSingleResult.msg);
                        getView().getCommentPopWin().dismissPop();
                    } else {
                        Utils.Toast("评论失败！");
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

    /**
     * Sends a reply to comment commentId addressed to toUserId. The current newsId is passed
     * along, and success handling matches sendComment.
     */
    public void replyOtherComment(int commentId,String toUserId, String replyContent){
        if (!AccountModel.getInstance().isLogin()) {
            getView().startActivity(new Intent(getView(), LoginActivity.class));
        } else {
            BBSModel.getInstance().newsReplyToComment(commentId,toUserId,replyContent,newsId,new ServiceResponse<BaseSingleResult<Boolean>>() {

                @Override
                public void onNext(BaseSingleResult<Boolean> stringBaseSingleResult) {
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

    /**
     * Passes actionType through to likeToComment unchanged. Apart from a toast, no view state
     * changes on any outcome.
     */
    public void replyToLike(int commentId,int actionType){
        if (!AccountModel.getInstance().isLogin()) {
            getView().startActivity(new Intent(getView(), LoginActivity.class));
        } else {

            BBSModel.getInstance().likeToComment(commentId,actionType,new ServiceResponse<BaseSingleResult<Boolean>>() {

                @Override
                public void onNext(BaseSingleResult<Boolean> stringBaseSingleResult) {
                    if (stringBaseSingleResult.code == 1) {
                        Utils.Toast("" + stringBaseSingleResult.msg);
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

    /**
     * Collects this news item using type argument 1 in collectContent. On success it closes the
     * popup, toasts, updates the icon from the server's result and then posts an Event with code
     * 42 through EventBusUtil.
     */
    public void collectNewById(){
        if (!AccountModel.getInstance().isLogin()) {
            getView().startActivity(new Intent(getView(), LoginActivity.class));
        } else {
            BBSModel.getInstance().collectContent(newsId,1,new ServiceResponse<BaseSingleResult<Boolean>>() {

                @Override
                public void onNext(BaseSingleResult<Boolean> stringBaseSingleResult) {
                    if (stringBaseSingleResult.code == 1) {
                        getView().getCommentPopWin().dismissPop();
                        Utils.Toast("" + stringBaseSingleResult.msg);
                        // The icon follows the Boolean state returned by the server rather than
                        // being flipped locally, so it matches what the server reports.
                        if (stringBaseSingleResult.result){
                            getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_content_collect_checked));
                        }else {
                            getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_news_collect_default));
                        }
                        EventBusUtil.sendEvent(new Event<>(42));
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
