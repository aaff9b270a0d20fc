/*
 * Presenter for a news text detail screen. It loads one news item by id from one of two endpoints,
 * renders it into the activity and records it locally as a visited article. It also sends
 * comments, replies, likes and collect toggles for that news. onCreate reads the id and the API
 * flag from the launching intent, and refreshData, sendComment, replyOtherComment and
 * collectNewById reuse the stored id. Each successful load passes through setData, which picks the
 * content, empty or error view and finishes the refresh layout. Write actions first check the
 * login state and open the login screen instead of calling the server when signed out.
 */
package com.valvivel.ltty.presenter.news;

import android.content.Intent;
import android.view.View;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.news.NewsTextDetailActivity;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.db.news.NewsDaoUtils;
import com.valvivel.ltty.db.news.NewsDatabaseHelper;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.BBSModel;
import com.valvivel.ltty.modle.NewsModel;
import com.valvivel.ltty.modle.bean.Article;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.News;

import java.util.List;

public class NewsTextDetailPresent extends SuperPresenter<NewsTextDetailActivity> {
    /**
     * Holds -1 when the intent carries no "nId"; that value is then sent to the server unchanged.
     */
    int nId; //新闻ID
    /**
     * Created lazily with database version 3; onCreate and insertData build it the same way,
     * whichever runs first.
     */
    private NewsDatabaseHelper helper;
    private NewsDaoUtils userDao;
    /**
     * Boxed flag; getData treats null the same as false and uses the old endpoint.
     */
    private Boolean isNewApi = false; //新API标识

    /**
     * Stores the news as a local article only when no row with its nId exists yet. For example,
     * opening news 42 twice queries id 42 both times, but only the first visit adds a row.
     * Exceptions from the query or the insert are caught and printed, so a database failure does
     * not stop setData from rendering the rest.
     */
    private void insertData(News newsObject){
        if(newsObject != null){

            if(helper == null){
                helper = new NewsDatabaseHelper(getView(),NewsDatabaseHelper.dbName,null,3);
            }
            try {
                if (userDao == null) {
                    userDao = new NewsDaoUtils(getView(), helper);
                }

                AccountModel.getInstance().getAccount();
                List<Article> articles = userDao.queryById(newsObject.nId);
                // A null or empty query result both count as not yet recorded.
                if (articles == null || articles.size() == 0) { //尚未记录过则插入
                    Article article = new Article();
                    article.title = newsObject.title;
                    article.nId = newsObject.nId;
                    article.comment = newsObject.comment;

                    article.headerPic = newsObject.headerPic;
                    // Every article stored here starts unchecked, with aType fixed to 6.
                    article.checked = false;
                    article.aType = 6;
                    // The stored time is copied from the news dateTime field.
                    article.time = newsObject.dateTime;
                    userDao.addArticle(article);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate() {
        nId = getView().getIntent().getIntExtra("nId",-1);
        // Missing extra defaults to false, which selects the old endpoint in getData.
        isNewApi = getView().getIntent().getBooleanExtra("isNewsDetailApi", false);
        if(helper == null){
            helper = new NewsDatabaseHelper(getView(),NewsDatabaseHelper.dbName,null,3);
        }
        // Loading starts right away, using the id and flag read just above.
        getData(nId);
    }

    //刷新数据
    public void refreshData(){
        // Reloads with the id captured in onCreate; sendComment calls this after a successful post
        // so the new comment shows up.
        getData(nId);
    }

    /**
     * 获取新闻文本详情
     */
    public void getData(int nId){
        // Only the new endpoint takes the extra argument 1; both branches hand their result to
        // setData.
        if(isNewApi != null && isNewApi){ //调用新API
            NewsModel.getInstance().getNewsTextDetail(nId, 1, new ServiceResponse<BaseSingleResult<News>>() {
                @Override
                public void onNext(BaseSingleResult<News> newsBaseSingleResult) {
                    setData(newsBaseSingleResult);
                }

                // Network failures show the error view and finish the refresh layout, like
                // setData.
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    getView().showError();
                    getView().getRefreshLayout().finishRefresh();
                }
            });
        }else { //老API
            // The old endpoint takes only the id; its error handling matches the new branch.
            NewsModel.getInstance().getOldNewsTextDetail(nId, new ServiceResponse<BaseSingleResult<News>>() {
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

    /**
     * Code 1 means success: a non-null result is rendered and a null result shows the empty view.
     * Any other code shows the error view. The refresh layout is finished at the end in all three
     * cases.
     */
    private void setData(BaseSingleResult<News> newsBaseSingleResult){
        if(newsBaseSingleResult.code == 1){
            News result = newsBaseSingleResult.result;
            if(result != null){
                getView().setDataOnView(result);
                //加入足迹
                insertData(result);

                // A null isCollected gets the same default icon as false.
                if(result.isCollected != null){  //是否收藏
                    if(result.isCollected){
                        getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_content_collect_checked));
                    }else{
                        getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_news_collect_default));
                    }
                }else{
                    getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_news_collect_default));
                }

                // Recommendations and comments replace what the adapters hold, so a refresh through
                // refreshData does not add the same items again.
                getView().getNewsRecommendAdapter().clear();
                getView().getNewsCommentsAdapter().clear();
                // A null or empty list adds nothing, so the adapter stays empty after the clear
                // above.
                if(result.recommend != null && result.recommend.size() > 0){
                    getView().getNewsRecommendAdapter().addAll(result.recommend);
                }

                if(result.comments != null && result.comments.size() > 0){
                    getView().getNewsCommentsAdapter().addAll(result.comments);
                }

                // With no comments, the footer invites the first comment. Tapping it forwards a
                // click on the tv_tocomment view to the activity's own onClick, so it follows the
                // same path as the comment button. This branch does not change the footer's
                // visibility.
                if(result.comments == null || result.comments.size() == 0){  //没有任何评论
                    getView().getNoMoreView().setText("没有任何评论，赶紧来抢沙发吧~");
                    getView().getNoMoreView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getView().onClick(getView().findViewById(R.id.tv_tocomment));
                        }
                    });
                }else{
                    // Only this branch makes the footer visible.
                    getView().getNoMoreView().setText("查看更多评论~");
                    getView().getNoMoreView().setVisibility(View.VISIBLE);
                }
                getView().showContent();
            }else{
                getView().showEmpty();
            }
        }else{
            getView().showError();
        }
        getView().getRefreshLayout().finishRefresh();
    }

    /**
     * 评论给新闻
     * @param content 评论的内容
     */
    public void sendComment(String content){
        // When signed out, the login screen opens and the typed content is dropped, not queued for
        // later.
        if(!AccountModel.getInstance().isLogin()){
            getView().startActivity(new Intent(getView(), LoginActivity.class));
        }else {
            NewsModel.getInstance().commentToNews(nId, content, new ServiceResponse<BaseSingleResult<String>>() {
                @Override
                public void onNext(BaseSingleResult<String> stringBaseSingleResult) {
                    // On success, the server's msg is shown; appending "" turns a null msg into
                    // the text "null". The popup is then closed and the whole detail is reloaded.
                    if (stringBaseSingleResult.code == 1) {
                        String result = stringBaseSingleResult.result;
                        Utils.Toast(stringBaseSingleResult.msg + "");

                        getView().getCommentPopWin().dismissPop();
                        refreshData();
                    } else {
                        Utils.Toast("评论失败！");
                    }
                    // The refresh layout is finished for both response codes. onError shows only a
                    // toast, so the popup stays open after a network failure.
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
     * 回复给其他人的评论
     * @param commentId 评论ID
     * @param toUserId 被回复的用户ID
     * @param replyContent 回复的内容
     */
    public void replyOtherComment(int commentId, String toUserId, String replyContent){
        if(!AccountModel.getInstance().isLogin()){
            getView().startActivity(new Intent(getView(), LoginActivity.class));
        }else {
            // The news id is sent along with the comment and target user. Unlike sendComment, this
            // does not reload the detail, so the reply appears only after the next refresh.
            BBSModel.getInstance().newsReplyToComment(commentId, toUserId, replyContent, nId, new ServiceResponse<BaseSingleResult<Boolean>>() {
                @Override
                public void onNext(BaseSingleResult<Boolean> stringBaseSingleResult) {
                    if (stringBaseSingleResult.code == 1) {
                        Utils.Toast(stringBaseSingleResult.msg + "");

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

    /**
     * 点赞给评论
     * @param commentId 评论ID
     * @param typeId 操作类型
     */
    public void replyToLike(int commentId, int typeId){
        if(!AccountModel.getInstance().isLogin()){
            getView().startActivity(new Intent(getView(), LoginActivity.class));
        }else {
            // typeId is forwarded as given. No reload happens and no popup is closed.
            BBSModel.getInstance().likeToComment(commentId, typeId, new ServiceResponse<BaseSingleResult<Boolean>>() {
                @Override
                public void onNext(BaseSingleResult<Boolean> stringBaseSingleResult) {
                    if (stringBaseSingleResult.code == 1) {
                        Utils.Toast(stringBaseSingleResult.msg + "");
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

    /**
     * 收藏相应的新闻
     */
    public void collectNewById(){
        if(!AccountModel.getInstance().isLogin()){
            getView().startActivity(new Intent(getView(), LoginActivity.class));
        }else {
            // The second argument is the constant 1, and the call sends no collect state of its
            // own.
            BBSModel.getInstance().collectContent(nId, 1, new ServiceResponse<BaseSingleResult<Boolean>>() {
                @Override
                public void onNext(BaseSingleResult<Boolean> stringBaseSingleResult) {
                    if (stringBaseSingleResult.code == 1) {
                        // On success, the comment popup is closed before the toast is shown.
                        getView().getCommentPopWin().dismissPop();
                        Utils.Toast(stringBaseSingleResult.msg + "");
                        // The icon follows the state the server returns, not any local flag. A
                        // true result shows the checked icon and false shows the default one.
                        if (stringBaseSingleResult.result) {//是否已收藏
                            getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_content_collect_checked));
                        } else {
                            getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_news_collect_default));
                        }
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
