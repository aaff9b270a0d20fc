/*
 * Presenter for a news video detail screen. It reads the item id, an API flag, a comment key and a
 * title from the launching Intent, loads the detail from one of two NewsModel calls, and feeds the
 * result to the view's content, recommendation list, comment list and collect icon. Each item
 * loaded is saved once to a local database as a recently viewed entry. Comment posting and the
 * comment count go through the Cyan SDK, keyed by nVid; posting uses topicId, which getTopicId
 * fills in asynchronously from onCreate. Likes, replies, favorite updates and collecting go
 * through the app's models, and users who are not logged in are sent to LoginActivity first.
 */
package com.valvivel.ltty.presenter.news;

import android.content.Intent;
import android.view.View;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.news.NewsVideoDetailActivity;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.db.news.NewsDaoUtils;
import com.valvivel.ltty.db.news.NewsDatabaseHelper;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.BBSModel;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.NewsModel;
import com.valvivel.ltty.modle.bean.Article;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.News;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.List;

public class NewsVideoDetailPresent extends SuperPresenter<NewsVideoDetailActivity> {
    /**
     * Id of the shown item; it is -1 when the Intent has no "nId" extra, and it is used for
     * reloads, replies and collecting.
     */
    int nId;
    private Boolean isNewApi = false;
    /**
     * Sent to collectOpt together with type; neither value is changed anywhere in this class.
     */
    int opType = 2;
    private NewsDatabaseHelper helper;
    private NewsDaoUtils userDao;
    int type = 2;
    private String title;
    /**
     * Cyan topic id, set only when loadTopic succeeds; until then it holds the long default of 0,
     * and sendComment submits whatever value it holds at that moment.
     */
    private long topicId;
    /**
     * String key from the "cNId" extra, used as the Cyan source id for loading the topic and the
     * comment count.
     */
    private String nVid;

    @Override
    public void onCreate() {
        nId = getView().getIntent().getIntExtra("nId", -1);
        isNewApi = getView().getIntent().getBooleanExtra("isNewsDetailApi", false);
        nVid = getView().getIntent().getStringExtra("cNId");
        title = getView().getIntent().getStringExtra("nTitle");
        if (helper == null) {
            // The helper must exist before userDao, because the DAO is built on top of it.
            helper = new NewsDatabaseHelper(getView(),
                    NewsDatabaseHelper.dbName, null, 3);
        }
        if (userDao == null)
            userDao = new NewsDaoUtils(getView(), helper);
        // The detail request and the topic lookup run in parallel, and either may finish first.
        getData(nId);
        getTopicId();
    }

    public void refreshData() {
        getData(nId);
    }

    //    视频的详情
    public void getData(int nId) {
        // The null check keeps the Boolean from being unboxed when it is null. Both branches hand
        // their result to setData, so the two endpoints must return the same
        // BaseSingleResult<News> shape.
        if (isNewApi != null && isNewApi) {
            NewsModel.getInstance().getNewsTextDetail(nId, 2, new ServiceResponse<BaseSingleResult<News>>() {

                @Override
                public void onNext(BaseSingleResult<News> newsBaseSingleResult) {
                    setData(newsBaseSingleResult);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // On a network error the error state is shown and the pull-to-refresh
                    // indicator is stopped, because setData, which normally stops it, is never
                    // reached.
                    getView().showError();
                    getView().getRefreshLayout().finishRefresh();
                }
            });
        } else {
            NewsModel.getInstance().getOldNewsVideoDetail(nId, new ServiceResponse<BaseSingleResult<News>>() {

                @Override
                public void onNext(BaseSingleResult<News> newsBaseSingleResult) {
                    setData(newsBaseSingleResult);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    getView().showError();
                    getView().getRefreshLayout().finishRefresh();
                }
            });
        }
    }


    private void setData(BaseSingleResult<News> newsBaseSingleResult) {
        // Code 1 counts as success. A success with a null result shows the empty state, and any
        // other code shows the error state. finishRefresh runs after all three branches.
        if (newsBaseSingleResult.code == 1) {
            News result = newsBaseSingleResult.result;
            if (result != null) {
                getView().setDataOnView(result);
                insertData(result);
                // A null isCollected gets the same default icon as false.
                if (result.isCollected != null) {
                    if (result.isCollected)
                        getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_content_collect_checked));
                    else
                        getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_news_collect_default));
                } else {
                    getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_news_collect_default));
                }
                //加载推荐数据
                List<News> videoContent = result.videoContent;
                // An empty or null recommendation list leaves the adapter's current items in
                // place. Only a non-empty list replaces them.
                if (videoContent != null) {
                    try {
                        if (videoContent.size() > 0) {
                            // Recommendations replace what the adapter already holds, so a
                            // refreshData call does not add the list again.
                            getView().getNewsRecommendAdapter().clear();
                            getView().getNewsRecommendAdapter().addAll(videoContent);
                            getView().getNewsRecommendAdapter().notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        // Adapter failures are printed and swallowed, so the comments below still
                        // load.
                        e.printStackTrace();
                    }
                }
                // 加载评论数据
                getView().getNewsCommentsAdapter().clear();
                // The comment adapter is cleared on every successful load, even when the new list
                // is empty, so stale comments never remain.
                if (result.comments != null && result.comments.size() > 0) {
                    // Comments also replace the previous ones, so a refresh does not add them
                    // twice.
                    getView().getNewsCommentsAdapter().addAll(result.comments);
                }
                if ((result.comments == null || result.comments.size() == 0)) {
                    // With no comments, a tap on the "no more" view acts like a tap on the
                    // tv_tocomment view, which opens commenting. That view's text and visibility
                    // are left as they are.
                    getView().getNoMoreView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getView().onClick(getView().findViewById(R.id.tv_tocomment));
                        }
                    });

                } else {
                    getView().getNoMoreView().setText("查看更多评论~");
                    getView().getNoMoreView().setVisibility(View.VISIBLE);
                }
                getView().showContent();
            } else {
                //数据为空
                getView().showEmpty();
            }
        } else {
            getView().showError();
        }
        getView().getRefreshLayout().finishRefresh();
    }

    /**
     * Records a viewed item at most once per nId. Database errors are printed and swallowed, so
     * they never affect what is displayed.
     */
    private void insertData(News newsObject) {//保存最近浏览记录
        if (newsObject != null) {
            if (helper == null) {
                helper = new NewsDatabaseHelper(getView(),
                        NewsDatabaseHelper.dbName, null, 3);
            }
            try {
                // The helper and userDao are created again here only if they are still null.
                // onCreate normally builds both, so these checks matter only if insertData runs
                // without them.
                if (helper == null) {
                    helper = new NewsDatabaseHelper(getView(),
                            NewsDatabaseHelper.dbName, null, 3);
                }
                if (userDao == null)
                    userDao = new NewsDaoUtils(getView(), helper);
                List<Article> list = userDao.queryById(newsObject.nId);
                // A row is inserted only when none exists for this nId, so refreshes and repeat
                // visits add no duplicates.
                if ((list == null || list.size() == 0)) {
                    Article article = new Article();
                    article.nId = newsObject.nId;
                    article.title = newsObject.title;
                    article.checked = false;
                    article.aType = 5;
                    article.time = newsObject.dateTime;
                    userDao.addArticle(article);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //    发布评论
    public void sendComment(String content) {
        // Users who are not logged in go to LoginActivity, and nothing is submitted.
        if (!AccountModel.getInstance().isLogin()) {//如果未登录
            getView().startActivity(new Intent(getView(), LoginActivity.class));
        } else {
            try {
                CyanRequestListener<SubmitResp> mCmtListener = new CyanRequestListener<SubmitResp>() {
                    @Override
                    public void onRequestSucceeded(SubmitResp data) {
                        Utils.Toast("发表成功");
                        // After a successful post the popup is closed and only the comment count
                        // is refetched; the comment list itself is not reloaded.
                        getView().getCommentPopWin().dismissPop();
                        getComments();
                    }

                    @Override
                    public void onRequestFailed(CyanException e) {
                        Utils.Toast("" + e.error_msg);
                    }
                };
                // submitComment can throw CyanException at call time as well as report a failure
                // through the listener. Both paths show the SDK's error_msg.
                CyanSdk.getInstance(getView().getApplicationContext()).submitComment(topicId, content, 0L, null, 42, 0.0F, "metadata", mCmtListener);
            } catch (CyanException e) {
                Utils.Toast("" + e.error_msg);
            }
        }
    }

    private void getComments() {
        // Refreshes the title bar's comment count for nVid. A failed request changes nothing.
        CyanSdk.getInstance(getView().getApplicationContext()).getCommentCount(nVid, null, 0L, new CyanRequestListener<TopicCountResp>() {
            @Override
            public void onRequestSucceeded(TopicCountResp data) {
                getView().getTitleBar().setTv_right(String.valueOf(data.count) + "条评论");
                // A count of 0 hides the tv_title_bill view, and any other count shows it.
                if (data.count == 0) {
                    getView().getTitleBar().getTv_title_bill().setVisibility(View.GONE);
                } else {
                    getView().getTitleBar().getTv_title_bill().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onRequestFailed(CyanException e) {

            }
        });
    }

    private void getTopicId() {
        // Loads the Cyan topic for nVid and title so that sendComment has a topic_id to post to.
        // Failures are ignored, so topicId keeps its previous value.
        CyanSdk.getInstance(getView().getApplicationContext()).loadTopic(nVid, null, title, "", 30, 1, "", "", 30, 5,
                new CyanRequestListener<TopicLoadResp>() {
                    @Override
                    public void onRequestSucceeded(TopicLoadResp topicLoadResp) {
                        topicId = topicLoadResp.topic_id;
                    }

                    @Override
                    public void onRequestFailed(CyanException e) {

                    }
                });
    }

    //    评论文章
    public void updateFavByNIdType(String nId) {
        if (!AccountModel.getInstance().isLogin()) {//如果未登录
            getView().startActivity(new Intent(getView(), LoginActivity.class));
        } else {
            // The nId parameter is a String that hides the int field of the same name. The type
            // argument is the string "2", built by concatenation.
            NewsModel.getInstance().updateFavByNIdType(nId, 2 + "", new ServiceResponse<BaseSingleResult<Boolean>>() {
                @Override
                public void onNext(BaseSingleResult<Boolean> stringBaseSingleResult) {
                    if (stringBaseSingleResult.code == 1) {
                        Boolean isSuccess = stringBaseSingleResult.result;
                        Utils.Toast("" + stringBaseSingleResult.msg);
                        getView().getCommentPopWin().dismissPop();
                    } else {
                        Utils.Toast("评论失败！");
                    }
                    // The detail is reloaded after every server reply, success or not; a network
                    // error only shows a toast.
                    refreshData();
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

    //    回复他人评论
    public void replyOtherComment(int commentId, String toUserId, String replyContent) {
        if (!AccountModel.getInstance().isLogin()) {//如果未登录
            getView().startActivity(new Intent(getView(), LoginActivity.class));
        } else {
            // The field nId, not a parameter, identifies the item the reply belongs to. Unlike
            // updateFavByNIdType, a successful reply does not reload the detail.
            BBSModel.getInstance().newsReplyToComment(commentId, toUserId, replyContent, nId, new ServiceResponse<BaseSingleResult<Boolean>>() {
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

    public void replyToLike(int commentId, int typeId) {
        if (!AccountModel.getInstance().isLogin()) {//如果未登录
            getView().startActivity(new Intent(getView(), LoginActivity.class));
        } else {
            // This call closes no popup on success and reloads nothing; only a toast and
            // finishRefresh follow the reply.
            BBSModel.getInstance().likeToComment(commentId, typeId, new ServiceResponse<BaseSingleResult<Boolean>>() {
                @Override
                public void onNext(BaseSingleResult<Boolean> stringBaseSingleResult) {
                    if (stringBaseSingleResult.code == 1) {
                        Utils.Toast("" + stringBaseSingleResult.msg);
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
    //    收藏文章-课程等
    public void collectNewById() {
        if (!AccountModel.getInstance().isLogin()) {//如果未登录
            getView().startActivity(new Intent(getView(), LoginActivity.class));
        } else {
            // Sends the fixed opType and type values with the field nId.
            JavaCourseModel.getInstance().collectOpt(opType, type, nId, new ServiceResponse<BaseSingleResult<Boolean>>() {

                @Override
                public void onNext(BaseSingleResult<Boolean> stringBaseSingleResult) {
                    if (stringBaseSingleResult.code == 1) {
                        getView().getCommentPopWin().dismissPop();
                        Utils.Toast("" + stringBaseSingleResult.msg);
                        // The returned Boolean sets the bottom icon: true shows the checked
                        // collect icon and false the default one, matching the state setData shows
                        // after a load.
                        if (stringBaseSingleResult.result)
                            getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_content_collect_checked));
                        else
                            getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_news_collect_default));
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
