/*
 * Wraps the news-detail, comment, favourite and forum-post endpoints of the shared Retrofit
 * service. Each method fetches the service from RetrofitModel.getServiceAPI(), calls one endpoint
 * with its arguments unchanged, applies a new SchedulersTransformer through compose and subscribes
 * the given ServiceResponse. Results and any stream error therefore reach the caller only through
 * that subscriber. The methods share no state and need no particular call order.
 */
package com.valvivel.ltty.modle;

import com.valvivel.core.model.SuperModel;
import com.valvivel.core.net.SchedulersTransformer;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.News;
import com.valvivel.ltty.modle.bean.forum.ForumTypeData;
import com.valvivel.ltty.modle.net.RetrofitModel;

/**
 * 数据交互层代码
 */
public class NewsModel extends SuperModel {
    /**
     * 模式封装
     *
     * @return
     */
    public static NewsModel getInstance() {
        // Passes this subclass's class literal to the inherited SuperModel.getInstance(Class),
        // which decides creation and reuse.
        return NewsModel.getInstance(NewsModel.class);
    }

    /**
     * 获取旧资讯详情
     *
     * @param nId
     * @param subscriber
     */
    public void getOldNewsTextDetail(int nId, ServiceResponse<BaseSingleResult<News>> subscriber) {
        // Both older detail calls take only the id and deliver a News bean; the text and video
        // variants differ only in the endpoint they call.
        RetrofitModel.getServiceAPI()
                .getOldNewsTextDetail(nId)
                .compose(new SchedulersTransformer<BaseSingleResult<News>>())
                .subscribe(subscriber);
    }

    /**
     * 获取旧视屏详情
     *
     * @param nId
     * @param subscriber
     */
    public void getOldNewsVideoDetail(int nId, ServiceResponse<BaseSingleResult<News>> subscriber) {
        RetrofitModel.getServiceAPI()
                .getOldNewsVideoDetail(nId)
                .compose(new SchedulersTransformer<BaseSingleResult<News>>())
                .subscribe(subscriber);
    }


    /**
     * 获取图文新闻从List
     *
     * @param newsId
     * @param newType
     * @param subscriber
     */
    public void getNewsTextDetail(int newsId, int newType, ServiceResponse<BaseSingleResult<News>> subscriber) {
        // Unlike the id-only older detail calls, this one also sends newType alongside newsId.
        // Both are plain ints.
        RetrofitModel.getServiceAPI()
                .getNewsTextDetail(newsId, newType)
                .compose(new SchedulersTransformer<BaseSingleResult<News>>())
                .subscribe(subscriber);
    }

    /**
     * 发表评论
     *
     * @param newsId
     * @param content
     * @param subscriber
     */
    public void commentToNews(int newsId, String content, ServiceResponse<BaseSingleResult<String>> subscriber) {
        // The comment text goes out unchanged, and the reply is a String inside BaseSingleResult.
        RetrofitModel.getServiceAPI()
                .commentToNews(newsId, content)
                .compose(new SchedulersTransformer<BaseSingleResult<String>>())
                .subscribe(subscriber);
    }

    /**
     * 修改收藏状态
     *
     * @param newsId
     * @param type
     * @param subscriber
     */
    public void updateFavByNIdType(String newsId, String type, ServiceResponse<BaseSingleResult<Boolean>> subscriber) {
        // newsId and type are both Strings here, while getFavoStatusById takes type as an int, so
        // callers must convert between the two.
        RetrofitModel.getServiceAPI()
                .updateFavByNIdType(newsId, type)
                .compose(new SchedulersTransformer<BaseSingleResult<Boolean>>())
                .subscribe(subscriber);
    }

    /**
     * （论坛）根据收藏ID获取收藏信息
     *
     * @param type
     * @param contentId
     * @param response
     */
    public void getFavoStatusById(int type, String contentId, ServiceResponse<BaseSingleResult<Boolean>> response) {
        // contentId is a String even though collectFrum takes the post id as an int, so callers
        // must convert it before checking a post's status.
        RetrofitModel.getServiceAPI()
                .getFavoStatusById(type, contentId)
                .compose(new SchedulersTransformer<BaseSingleResult<Boolean>>())
                .subscribe(response);
    }

    /**
     * （论坛）收藏某个帖子
     *
     * @param postId         帖子ID
     * @param collectionUser
     * @param collectionType 收藏/取消收藏
     * @param response
     */
    public void collectFrum(int postId, int collectionUser, int collectionType,  ServiceResponse<BaseSingleResult<Boolean>> response) {
        // collectionUser is passed in by the caller rather than looked up here. All three values
        // are ints sent as given, and the reply is a Boolean.
        RetrofitModel.getServiceAPI()
                .collectFrum(postId, collectionUser, collectionType)
                .compose(new SchedulersTransformer<BaseSingleResult<Boolean>>())
                .subscribe(response);
    }

    /**
     *（论坛）获取帖子详情
     * @param bbsId 帖子ID
     * @param response
     */
    public void getLevelSportByPostId(int bbsId,  ServiceResponse<BaseSingleResult<ForumTypeData.SportsPostBean>> response) {
        // The endpoint has a different name, getLevelByPostId, and the post comes back as the
        // nested ForumTypeData.SportsPostBean type.
        RetrofitModel.getServiceAPI()
                .getLevelByPostId(bbsId)
                .compose(new SchedulersTransformer<BaseSingleResult<ForumTypeData.SportsPostBean>>())
                .subscribe(response);
    }
}
