/*
 * Wraps news, topic, follow, favourite, match-list, column, token, video and advert endpoints of
 * the shared Retrofit service as void calls that report through a caller-supplied ServiceResponse.
 * Each method fetches the service from RetrofitModel.getServiceAPI(), invokes one endpoint with
 * its arguments unchanged, applies a new SchedulersTransformer through compose and subscribes the
 * given ServiceResponse; nothing is returned and no field is kept between calls. Results come in
 * three wrappers, BaseListResult, BaseLisResult and BaseSingleResult, while getOtherNewsDataByTags
 * and getAD receive their bean unwrapped, so each subscriber must be typed to match its method.
 * Paging values are passed as given, with no bounds check here.
 */
package com.valvivel.ltty.modle;

import com.valvivel.core.model.SuperModel;
import com.valvivel.core.net.SchedulersTransformer;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.ltty.modle.bean.ADBean;
import com.valvivel.ltty.modle.bean.AdvertBean;
import com.valvivel.ltty.modle.bean.BaseLisResult;
import com.valvivel.ltty.modle.bean.BaseListResult;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.Column;
import com.valvivel.ltty.modle.bean.Forum;
import com.valvivel.ltty.modle.bean.Item;
import com.valvivel.ltty.modle.bean.LoopNews;
import com.valvivel.ltty.modle.bean.MatchGrandBean;
import com.valvivel.ltty.modle.bean.Matchs;
import com.valvivel.ltty.modle.bean.News;
import com.valvivel.ltty.modle.bean.OtherNews;
import com.valvivel.ltty.modle.bean.Perfect;
import com.valvivel.ltty.modle.bean.RecommendTopicBean;
import com.valvivel.ltty.modle.bean.RongToken;
import com.valvivel.ltty.modle.bean.TVChannel;
import com.valvivel.ltty.modle.bean.TeamVedio;
import com.valvivel.ltty.modle.bean.TypeObject;
import com.valvivel.ltty.modle.bean.apk.ApkInfo;
import com.valvivel.ltty.modle.net.RetrofitModel;

import java.util.List;

import retrofit2.http.Field;

/**
 * 数据交互层代码
 */
public class JavaCourseModel extends SuperModel {
    /**
     * 模式封装
     *
     * @return
     */
    public static JavaCourseModel getInstance() {
        // Passes this subclass's class literal to the inherited SuperModel.getInstance(Class);
        // whether an instance is built or reused is decided there.
        return JavaCourseModel.getInstance(JavaCourseModel.class);
    }

    /**
     * 热门话题
     * @param subscriber
     */
    public void getForumsGroup(ServiceResponse<BaseListResult<Forum>> subscriber) {
        // Sends no arguments. The topics are delivered as BaseListResult<Forum>, whereas
        // attentionGetList delivers its forums as BaseSingleResult<List<Forum>>.
        RetrofitModel.getServiceAPI()
                .getForumsGroup()
                .compose(new SchedulersTransformer<BaseListResult<Forum>>())
                .subscribe(subscriber);
    }

    /**
     * 新闻Tab页
     * @param tabId
     * @param deviceId
     * @param pageSize
     * @param pageNumber
     * @param subscriber
     */
    public void getTabNewList(int tabId, String deviceId, int pageSize, int pageNumber, ServiceResponse<BaseListResult<News>> subscriber) {
        // pageSize and pageNumber are forwarded unchanged, so a call with 20 and 2 is sent exactly
        // as 20 and 2. The numbering base of pages is whatever the service expects, since nothing
        // here adjusts it.
        RetrofitModel.getServiceAPI()
                .getTabNewList(tabId, deviceId, pageSize, pageNumber)
                .compose(new SchedulersTransformer<BaseListResult<News>>())
                .subscribe(subscriber);
    }

    /**
     * 检查apk
     * @param versionNum
     * @param subscriber
     */
    public void checkApkVersion(String versionNum, ServiceResponse<BaseSingleResult<ApkInfo>> subscriber) {
        // versionNum is sent as a String, and this method compares nothing itself; any decision
        // based on the returned ApkInfo is left to the subscriber.
        RetrofitModel.getServiceAPI()
                .checkApkVersion(versionNum)
                .compose(new SchedulersTransformer<BaseSingleResult<ApkInfo>>())
                .subscribe(subscriber);
    }
    /**
     * 新闻Tab的二级标签
     * @param type
     * @param tabId
     * @param deviceId
     * @param pageSize
     * @param pageNumber
     * @param subscriber
     */
    public void getNewsByTypTabTagToGroup(int type, int tabId, String deviceId, int pageSize, int pageNumber, ServiceResponse<BaseSingleResult<List<News>>> subscriber) {
        // Adds type to the tab and paging arguments of getTabNewList, and delivers a plain
        // List<News> inside BaseSingleResult rather than a BaseListResult.
        RetrofitModel.getServiceAPI()
                .getNewsByTypTabTagToGroup(type, tabId, deviceId, pageSize, pageNumber)
                .compose(new SchedulersTransformer<BaseSingleResult<List<News>>>())
                .subscribe(subscriber);
    }
    /**
     * 获取专题和图集类型新闻
     * @param tabId
     * @param deviceId
     * @param pageSize
     * @param pageNumber
     * @param subscriber
     */
    public void getTabIndexChildNewsByTypeTab(int tabId, String deviceId, int pageSize, int pageNumber, ServiceResponse<BaseListResult<News>> subscriber) {
        // Takes the same arguments as getTabNewList and delivers the same BaseListResult<News>,
        // but calls a different endpoint; a subscriber written for one fits the other.
        RetrofitModel.getServiceAPI()
                .getTabIndexChildNewsByTypeTab(tabId, deviceId, pageSize, pageNumber)
                .compose(new SchedulersTransformer<BaseListResult<News>>())
                .subscribe(subscriber);
    }
    /**
     * 获取最新列表
     * @param pageSize
     * @param pageNumber
     * @param subscriber
     */
    public void getHeadlines(int pageSize, int pageNumber, ServiceResponse<BaseSingleResult<List<News>>> subscriber) {
        // Only paging values are sent. The news comes back as List<News> inside BaseSingleResult.
        RetrofitModel.getServiceAPI()
                .getHeadlines(pageSize, pageNumber)
                .compose(new SchedulersTransformer<BaseSingleResult<List<News>>>())
                .subscribe(subscriber);
    }

    /**
     * 关注话题
     * @param topicId
     * @param subscriber
     */
    public void attentionTopic(int topicId, ServiceResponse<BaseSingleResult<Boolean>> subscriber) {
        // topicId is the only argument. The Boolean in the result is whatever the service reports
        // for the request.
        RetrofitModel.getServiceAPI()
                .attentionTopic(topicId)
                .compose(new SchedulersTransformer<BaseSingleResult<Boolean>>())
                .subscribe(subscriber);
    }

    /**
     * 关注球队
     * @param tId
     * @param subscriber
     */
    public void attentionTeam(int tId, ServiceResponse<BaseSingleResult<Boolean>> subscriber) {
        // Overloaded. This int form sends one team id and yields a Boolean, while the two-String
        // form below sends follow and cancel lists together and yields an untyped Object.
        RetrofitModel.getServiceAPI()
                .attentionTeam(tId)
                .compose(new SchedulersTransformer<BaseSingleResult<Boolean>>())
                .subscribe(subscriber);
    }
    /**
     * 获取电视台
     * @param subscriber
     */
    public void getTVChannel(ServiceResponse<BaseListResult<TVChannel>> subscriber) {
        RetrofitModel.getServiceAPI()
                .getTVChannel()
                .compose(new SchedulersTransformer<BaseListResult<TVChannel>>())
                .subscribe(subscriber);
    }
    /**
     * 新闻的分类
     * @param pageSize
     * @param pageNumber
     * @param subscriber
     */
    public void getHeadLineType(int pageSize, int pageNumber, ServiceResponse<BaseSingleResult<List<TypeObject>>> subscriber) {
        // The categories are paged like the news lists and come back as List<TypeObject>.
        RetrofitModel.getServiceAPI()
                .getHeadLineType(pageSize, pageNumber)
                .compose(new SchedulersTransformer<BaseSingleResult<List<TypeObject>>>())
                .subscribe(subscriber);
    }
    /**
     * 获取热门标签
     * @param subscriber
     */
    public void gethotTags(ServiceResponse<BaseSingleResult<List<Item>>> subscriber) {
        RetrofitModel.getServiceAPI()
                .gethotTags()
                .compose(new SchedulersTransformer<BaseSingleResult<List<Item>>>())
                .subscribe(subscriber);
    }

    /**
     * 搜索
     * @param tags
     * @param pageSize
     * @param pageNumber
     * @param subscriber
     */
    public void getSearchList(String tags, int pageSize, int pageNumber, ServiceResponse<BaseSingleResult<List<TypeObject>>> subscriber) {
        // tags is a single String; how several tags are joined into it is up to the caller and the
        // service. Results share the List<TypeObject> payload with getHeadLineType,
        // getNewsInformation and getAttentionNews.
        RetrofitModel.getServiceAPI()
                .getSearchList(tags, pageSize, pageNumber)
                .compose(new SchedulersTransformer<BaseSingleResult<List<TypeObject>>>())
                .subscribe(subscriber);
    }
    /**
     * 资讯新闻列表
     * @param pageSize
     * @param pageNumber
     * @param sportCategoryId
     * @param subscriber
     */
    public void getNewsInformation(int pageSize, int pageNumber, int sportCategoryId, ServiceResponse<BaseSingleResult<List<TypeObject>>> subscriber) {
        // sportCategoryId is an int here, while other calls in this document take the category id
        // as a String, so callers must convert it.
        RetrofitModel.getServiceAPI()
                .getNewsInformation(pageSize, pageNumber, sportCategoryId)
                .compose(new SchedulersTransformer<BaseSingleResult<List<TypeObject>>>())
                .subscribe(subscriber);
    }
    /**
     * 相关新闻和热点推荐
     * @param pageNumber
     * @param tags
     * @param subscriber
     */
    public void getOtherNewsDataByTags(int pageNumber, String tags, ServiceResponse<OtherNews> subscriber) {
        // The subscriber is typed with OtherNews directly, without a BaseSingleResult or
        // BaseListResult wrapper, so the transformer is parameterised with that bean type as well.
        RetrofitModel.getServiceAPI()
                .getOtherNewsDataByTags(pageNumber, tags)
                .compose(new SchedulersTransformer<OtherNews>())
                .subscribe(subscriber);
    }
    /**
     * 关注标题接口
     * @param subscriber
     */
    public void attentionGetList(ServiceResponse<BaseSingleResult<List<Forum>>> subscriber) {
        // Sends no arguments. The forums come back inside BaseSingleResult, unlike getForumsGroup,
        // which uses BaseListResult.
        RetrofitModel.getServiceAPI()
                .attentionGetList()
                .compose(new SchedulersTransformer<BaseSingleResult<List<Forum>>>())
                .subscribe(subscriber);
    }
    /**
     *关注球队
     * @param attentions
     * @param cancels
     * @param subscriber
     */
    public void attentionTeam(String attentions, String cancels, ServiceResponse<BaseSingleResult<Object>> subscriber) {
        // Both lists travel as single Strings in one request, so following some teams and
        // unfollowing others takes a single call. The payload type is Object, so the subscriber
        // gets no typed data.
        RetrofitModel.getServiceAPI()
                .attentionTeam(attentions, cancels)
                .compose(new SchedulersTransformer<BaseSingleResult<Object>>())
                .subscribe(subscriber);
    }
    /**
     * 关注球队的更新接口
     * @param teamIds
     * @param subscriber
     */
    public void cancelAttentionUpdateTeam(String teamIds, ServiceResponse<BaseSingleResult<Object>> subscriber) {
        // teamIds is one String forwarded unchanged. The reply is an untyped Object, as in the
        // two-list attentionTeam.
        RetrofitModel.getServiceAPI()
                .cancelAttentionUpdateTeam(teamIds)
                .compose(new SchedulersTransformer<BaseSingleResult<Object>>())
                .subscribe(subscriber);
    }
    /**
     * 获取关注球队接口
     * @param pageSize
     * @param pageNumber
     * @param tag
     * @param subscriber
     */
    public void getAttentionNews(int pageSize, int pageNumber, String tag, ServiceResponse<BaseSingleResult<List<TypeObject>>> subscriber) {
        // tag is forwarded after the paging values. The news shares the List<TypeObject> payload
        // with the search call.
        RetrofitModel.getServiceAPI()
                .getAttentionNews(pageSize, pageNumber, tag)
                .compose(new SchedulersTransformer<BaseSingleResult<List<TypeObject>>>())
                .subscribe(subscriber);
    }
    /**
     * 获取资讯新闻列表接口信息
     * @param keyword
     * @param tags
     * @param pageSize
     * @param pageNumber
     * @param subscriber
     */
    public void getNewsByTabTag(String keyword, String tags, int pageSize, int pageNumber, ServiceResponse<BaseListResult<News>> subscriber) {
        // keyword and tags travel as separate Strings, and the paging values come last, whereas
        // getTabNewList puts its tab id first.
        RetrofitModel.getServiceAPI()
                .getNewsByTabTag(keyword, tags, pageSize, pageNumber)
                .compose(new SchedulersTransformer<BaseListResult<News>>())
                .subscribe(subscriber);
    }

    /**
     * 获取相关新闻热搜词接口
     * @param keyword
     * @param subscriber
     */
    public void getTabNewsHotList(String keyword, ServiceResponse<BaseSingleResult<List<LoopNews>>> subscriber) {
        // keyword alone is sent. The hot items arrive as List<LoopNews> inside BaseSingleResult.
        RetrofitModel.getServiceAPI()
                .getTabNewsHotList(keyword)
                .compose(new SchedulersTransformer<BaseSingleResult<List<LoopNews>>>())
                .subscribe(subscriber);
    }
    /**
     * 获取最新视频接口
     * @param keyword
     * @param tags
     * @param typeTab
     * @param pageSize
     * @param pageNumber
     * @param subscriber
     */
    public void getVideoNewsByTabTag(String keyword, String tags, int typeTab, int pageSize, int pageNumber, ServiceResponse<BaseListResult<News>> subscriber) {
        // Adds the int typeTab to the arguments of getNewsByTabTag and keeps its
        // BaseListResult<News> result type.
        RetrofitModel.getServiceAPI()
                .getVideoNewsByTabTag(keyword, tags, typeTab, pageSize, pageNumber)
                .compose(new SchedulersTransformer<BaseListResult<News>>())
                .subscribe(subscriber);
    }

    public void getIndexMatchs(int pageNumber, ServiceResponse<BaseListResult<Matchs>> subscriber) {
        // Only the page number is sent, and no page size. The matches arrive in
        // BaseListResult<Matchs>, the same shape getScoreMatchs delivers.
        RetrofitModel.getServiceAPI()
                .getIndexMatchs(pageNumber)
                .compose(new SchedulersTransformer<BaseListResult<Matchs>>())
                .subscribe(subscriber);
    }

    /**
     * 操作资讯收藏
     */
    public void collectOpt(@Field("opType") int opType, @Field("type") int type,@Field("contentId") int contentId,ServiceResponse<BaseSingleResult<Boolean>> response){
        // The endpoint has a different name, collectNewsOpt, and receives opType, type and
        // contentId in that order. The subscriber parameter is called response here but is used
        // like subscriber elsewhere.
        RetrofitModel.getServiceAPI()
                .collectNewsOpt(opType,type,contentId)
                .compose(new SchedulersTransformer<BaseSingleResult<Boolean>>())
                .subscribe(response);
    }

    /**
     * 获取赛事
     * @param competitionId
     * @param type
     * @param pageNum
     * @param subscriber
     */
    public void getScoreMatchs(Integer competitionId,  String type, int pageNum, ServiceResponse<BaseListResult<Matchs>> subscriber){
        // competitionId is a boxed Integer that may be null, and type is a String. Both are
        // forwarded together with pageNum as they are.
        RetrofitModel.getServiceAPI()
                .getScoreMatchs(competitionId, type, pageNum)
                .compose(new SchedulersTransformer<BaseListResult<Matchs>>())
                .subscribe(subscriber);
    }
    /**
     * 专栏
     */
    public void getColumn(Integer category, ServiceResponse<BaseLisResult<Column>> response){
        // category is a boxed Integer forwarded unchanged. Columns come back in the BaseLisResult
        // wrapper.
        RetrofitModel.getServiceAPI()
                .getColumn(category)
                .compose(new SchedulersTransformer<BaseLisResult<Column>>())
                .subscribe(response);
    }

    /**
     * 圈子
     */
    public void getToken(String userId, String name, String portraitUri,  ServiceResponse<BaseSingleResult<RongToken>> response){
        // userId, name and portraitUri go to the service unchanged. Nothing here stores the
        // returned token, so each call subscribes to the endpoint again.
        RetrofitModel.getServiceAPI()
                .getToken(userId, name, portraitUri)
                .compose(new SchedulersTransformer<BaseSingleResult<RongToken>>())
                .subscribe(response);
    }

    public void getPerfect(Integer matchId, Integer videoType, ServiceResponse<BaseLisResult<Perfect>> subscriber){
        // matchId and videoType are boxed Integer values forwarded without checks. The results use
        // BaseLisResult<Perfect>.
        RetrofitModel.getServiceAPI()
                .getPerfect(matchId, videoType)
                .compose(new SchedulersTransformer<BaseLisResult<Perfect>>())
                .subscribe(subscriber);
    }

    public void getNewsInfo(Integer pageNum, Integer gameId, Integer competitionId, ServiceResponse<BaseLisResult<MatchGrandBean>> subscriber){
        // The page number comes first here, before gameId and competitionId, while getScoreMatchs
        // takes its page number last.
        RetrofitModel.getServiceAPI()
                .getNewsInfo(pageNum, gameId, competitionId)
                .compose(new SchedulersTransformer<BaseLisResult<MatchGrandBean>>())
                .subscribe(subscriber);
    }

    public void getTeamOrPlayerVideoList(Integer pageNum, Integer playerId, Integer tid, Integer cid, ServiceResponse<BaseLisResult<TeamVedio>> subscriber){
        // playerId, tid and cid are all boxed and forwarded as given. Which of them the service
        // acts on is not decided in this method.
        RetrofitModel.getServiceAPI()
                .getTeamOrPlayerVideoList(pageNum, playerId, tid, cid)
                .compose(new SchedulersTransformer<BaseLisResult<TeamVedio>>())
                .subscribe(subscriber);
    }

    public void getBbssportsList(ServiceResponse<BaseLisResult<RecommendTopicBean>> subscriber){
        // Sends no arguments. The recommended topics come back as
        // BaseLisResult<RecommendTopicBean>.
        RetrofitModel.getServiceAPI()
                .getBbssportsList()
                .compose(new SchedulersTransformer<BaseLisResult<RecommendTopicBean>>())
                .subscribe(subscriber);
    }

    public void saveUserandBbsId(String ids, ServiceResponse<BaseSingleResult<String>> subscriber){
        // ids is one String, so the caller does any joining of several ids before calling.
        RetrofitModel.getServiceAPI()
                .saveUserandBbsId(ids)
                .compose(new SchedulersTransformer<BaseSingleResult<String>>())
                .subscribe(subscriber);
    }

    public void adInfoSelectList(Integer location, ServiceResponse<BaseSingleResult<AdvertBean>> subscriber){
        // location is a boxed Integer. Unlike getAD, the advert here comes wrapped in
        // BaseSingleResult<AdvertBean>.
        RetrofitModel.getServiceAPI()
                .adInfoSelectList(location)
                .compose(new SchedulersTransformer<BaseSingleResult<AdvertBean>>())
                .subscribe(subscriber);
    }

    public void getAD(ServiceResponse<ADBean> subscriber){
        // The endpoint has a different name, getMainAD, and the ADBean reaches the subscriber
        // without any result wrapper.
        RetrofitModel.getServiceAPI()
                .getMainAD()
                .compose(new SchedulersTransformer<ADBean>())
                .subscribe(subscriber);
    }

}
