/*
 * Declares the client's HTTP endpoints as a Retrofit service interface. The implementation comes
 * from `Retrofit.create`, and relative paths resolve against that Retrofit's base URL. Each method
 * returns an RxJava 1 `Observable` that wraps the decoded JSON in one of three wrapper types
 * (`BaseSingleResult`, `BaseListResult` or `BaseLisResult`), or in a dedicated bean. `@GET`
 * methods put their arguments in the query string, `@FormUrlEncoded` methods send them as form
 * fields, and `@Multipart` methods send file parts. Some paths are declared twice with different
 * return or parameter types, for example `schedule/getSeasons`, `common/favoModify` and
 * `team/type/attention`, so the response shape depends on which method a caller chooses.
 */
package com.valvivel.ltty.modle;

import com.valvivel.ltty.modle.bean.ADBean;
import com.valvivel.ltty.modle.bean.Account;
import com.valvivel.ltty.modle.bean.AdvertBean;
import com.valvivel.ltty.modle.bean.BBS;
import com.valvivel.ltty.modle.bean.BaseLisResult;
import com.valvivel.ltty.modle.bean.BaseListResult;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.Column;
import com.valvivel.ltty.modle.bean.ComprehensiveActicle;
import com.valvivel.ltty.modle.bean.FirstOpen;
import com.valvivel.ltty.modle.bean.Forum;
import com.valvivel.ltty.modle.bean.ForumHasChildPlateList;
import com.valvivel.ltty.modle.bean.Forumc;
import com.valvivel.ltty.modle.bean.Function;
import com.valvivel.ltty.modle.bean.Item;
import com.valvivel.ltty.modle.bean.LoopNews;
import com.valvivel.ltty.modle.bean.MatchGrandBean;
import com.valvivel.ltty.modle.bean.Matchs;
import com.valvivel.ltty.modle.bean.MyComments;
import com.valvivel.ltty.modle.bean.MyPostBean;
import com.valvivel.ltty.modle.bean.News;
import com.valvivel.ltty.modle.bean.OtherNews;
import com.valvivel.ltty.modle.bean.Perfect;
import com.valvivel.ltty.modle.bean.PraiseMeBean;
import com.valvivel.ltty.modle.bean.PraiseModelsBean;
import com.valvivel.ltty.modle.bean.RecommendTopicBean;
import com.valvivel.ltty.modle.bean.RongToken;
import com.valvivel.ltty.modle.bean.TVChannel;
import com.valvivel.ltty.modle.bean.TeamVedio;
import com.valvivel.ltty.modle.bean.Teams;
import com.valvivel.ltty.modle.bean.TypeObject;
import com.valvivel.ltty.modle.bean.Video;
import com.valvivel.ltty.modle.bean.VideoDetails;
import com.valvivel.ltty.modle.bean.apk.ApkInfo;
import com.valvivel.ltty.modle.bean.data.BallTeam;
import com.valvivel.ltty.modle.bean.data.LiveMethod;
import com.valvivel.ltty.modle.bean.data.Ranking;
import com.valvivel.ltty.modle.bean.data.Schedule;
import com.valvivel.ltty.modle.bean.data.ScheduleObject;
import com.valvivel.ltty.modle.bean.data.TeamPlayer;
import com.valvivel.ltty.modle.bean.forum.ForumPlate;
import com.valvivel.ltty.modle.bean.forum.ForumTypeData;
import com.valvivel.ltty.modle.bean.forum.MyReplyActicle;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 接口的地方，为了便于查找，全部统一的这里写好了
 */
public interface ServiceAPI {


    /**
     * 上传图片
     */
    @Multipart
    @POST("upload/images")
    Observable<BaseSingleResult<String>> uploadPictures(@Part MultipartBody.Part[] image);
    /**
     * 可以上传多图和富文本的上传控件
     */
    @Multipart
    @POST("上传多张图片路径(图文并传)")
    Observable<BaseSingleResult<String>> uploadRichText(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part file);


    /**
     * 获取推荐视频列表
     *
     * @param matchId
     * @param videoType
     * @return
     */
    @FormUrlEncoded
    @POST("videoMatch/getAppVideoInfo")
    Observable<BaseLisResult<Perfect>> getPerfect(@Field("matchId") Integer matchId, @Field("videoType") Integer videoType);

    /**
     * 获取视频详细
     *
     * @return
     */
    @GET("video/play_detail")
    Observable<BaseSingleResult<VideoDetails>> getPlayDetail(@Query("vid") Integer vid);

    /**
     * Sends `cId`, `pageSize` and `pageNum` as query parameters in that order. Because `cId` is a
     * boxed `Integer`, passing null makes Retrofit drop it from the URL. The two page values are
     * primitives, so they are always sent, even when zero. For example, `getVideoList(3, 20, 1)`
     * requests `video/getVideoList?cId=3&pageSize=20&pageNum=1`, and `getVideoList(null, 20, 1)`
     * requests `video/getVideoList?pageSize=20&pageNum=1`. The page key here is `pageNum`, while
     * most list endpoints in this interface use `pageNumber`. Callers that share paging code
     * between them must map the name themselves.
     */
    @GET("video/getVideoList")
    Observable<BaseListResult<Video>> getVideoList(@Query("cId") Integer cId, @Query("pageSize") int pageSize,
                                                   @Query("pageNum") int pageNum);

    /** 获取视频新闻列表 */
    @GET("video/appVideolistPage")
    Observable<BaseListResult<News>> getVideoNewsByTabTag(@Query("keyword") String keyword, @Query("tags") String tags,
                                                          @Query("tab") int tab, @Query("pageSize") int pageSize,
                                                          @Query("pageNumber") int pageNumber);

    /** 获取电视频道 */
    @GET("channel/getChannel")
    Observable<BaseListResult<TVChannel>> getTVChannel();

    /**
     * 获取直播的参数
     */
    @FormUrlEncoded
    @POST("playInfo/getPlayInfo")
    Observable<BaseLisResult<LiveMethod>> getLiveInfo(@Field("matchId") Integer matchId);


    /** 获取赛程数据列表 */
    @GET("schedule/schedules")
    Observable<BaseListResult<Matchs>> getScoreMatchs(@Query("competitionId") Integer competitionId, @Query("type") String type, @Query("pageNum") int pageNum);

    /** 获取赛程数据某场比赛的详细数据 */
    @GET("schedule/detail")
    Observable<BaseSingleResult<Matchs>> getScoreMatchsDetails(@Query("competitionId") Integer competitionId, @Query("type") String type, @Query("gameId") Integer gameId);

    /** 获取赛程的所有赛季*/
    @GET("schedule/getSeasons")
    Observable<BaseSingleResult<Matchs>> getScheduleSeasonsByBall1(@Query("competitionId") int competitionId, @Query("type") String type);

    /** 获取赛程的所有赛季*/
    @GET("schedule/getSeasons")
    Observable<BaseSingleResult<String[]>> getScheduleSeasonsByBall(@Query("competitionId") int competitionId, @Query("type") String type);


    /** 获取赛程 */
    @GET("schedule/getSchedules")
    Observable<BaseSingleResult<ScheduleObject>> getSchedulesByQuerys(@Query("competitionId") int competitionId, @Query("type") String type,
                                                                      @Query("season") String season, @Query("modeStage") String modeStage);

    /** 获取赛程的赛段 */
    @GET("schedule/getModeStage")
    Observable<BaseSingleResult<ScheduleObject>> getModeStage(@Query("competitionId") int competitionId, @Query("type") String type,
                                                              @Query("season") String season);

    /** 获取赛事说明 */
    @GET("competition/description")
    Observable<BaseSingleResult<String>> getDataExplain(@Query("season") String season, @Query("type") String type,
                                                        @Query("competitionId") Integer competitionId);

    /** 获取足球积分榜 */
    @GET("football/competition/standing")
    Observable<BaseSingleResult<List<Ranking>>> getTeamRankings(@Query("season") String season,
                                                                @Query("competitionId") Integer competitionId,
                                                                @Query("homeAway") Integer homeAway);

    /** 获取篮球积分榜 */
    @GET("basketball/teamStanding")
    Observable<BaseSingleResult<List<Ranking>>> getBasketBallTeamRankings(@Query("season") String season,
                                                                          @Query("competitionId") Integer competitionId,
                                                                          @Query("areaId") String areaId);

    /** 获取射手榜 */
    @GET("football/competition/shooter")
    Observable<BaseSingleResult<List<TeamPlayer>>> getShooters(@Query("season") String season,
                                                               @Query("competitionId") Integer competitionId);

    /** 获取得分榜 */
    @GET("score/getScoreList")
    Observable<BaseSingleResult<List<TeamPlayer>>> getScoreList(@Query("season") String season,
                                                                @Query("competitionId") String competitionId);

    /** 球员数据排行 */
    @FormUrlEncoded
    @POST("score/selectPlayerScore")
    Observable<BaseLisResult<TeamPlayer>> selectPlayerScore(@Field("competitionId") int competitionId,
                                                           @Field("matchMode") int matchMode,
                                                           @Field("season") String season,
                                                           @Field("dataType") int dataType);

    /** 球队数据排行 */
    @FormUrlEncoded
    @POST("score/selectTeamScore")
    Observable<BaseLisResult<Teams>> selectTeamScore(@Field("competitionId") int competitionId,
                                                     @Field("matchMode") int matchMode,
                                                     @Field("season") String season,
                                                     @Field("dataType") int dataType);

    /** 获取球队信息 */
    @GET("team/info")
    Observable<BaseSingleResult<BallTeam>> getBallTeamInfo(@Query("competitionId") Integer competitionId,
                                                           @Query("teamId") Integer teamId, @Query("type") String type);

    /** 获取球队的球员 */
    @GET("team/teamPlayers")
    Observable<BaseSingleResult<List<TeamPlayer>>> getBallTeamPlayers(@Query("teamId") Integer teamId,
                                                                      @Query("type") String type);

    /** 获取球队的赛程 */
    @GET("team/schedules")
    Observable<BaseSingleResult<List<Schedule>>> getBallTeamSchedules(@Query("competitionId") Integer competitionId,
                                                                      @Query("teamId") Integer teamId,
                                                                      @Query("type") String type,
                                                                      @Query("season") String season);

    /** 获取球员信息 */
    @GET("team/player")
    Observable<BaseSingleResult<TeamPlayer>> getPlayerInfo(@Query("type") String type, @Query("isCoach") Boolean isCoach,
                                                           @Query("playerId") int playerId, @Query("teamId") int teamId);
    //    ==========================theNews  专题新闻=============================

    /**
     * 根据标签获取首页新闻
     *
     * @return
     */
    @FormUrlEncoded
    @POST("appLayout/getFirstPageNewsByTags")
    Observable<OtherNews> getOtherNewsDataByTags(@Field("pageNumber") int number,
                                                 @Field("tags") String tags);

    /**
     * 添加新闻评论
     *
     * @param newsId   新闻ID
     * @param content  评论的内容
     * @return
     */
    @FormUrlEncoded
    @POST("newsComment/newsComment")
    Observable<BaseSingleResult<String>> commentToNews(@Field("newsId") int newsId,
                                                       @Field("content") String content);
    /**
     * 点赞或者取消点赞
     *
     * @param commentId 评论的ID
     * @param typeId    操作类型
     * @return
     */
    @FormUrlEncoded
    @POST("newsComment/likeAndDisLike")
    Observable<BaseSingleResult<Boolean>> likeToComment(@Field("commentId") int commentId,
                                                        @Field("typeId") int typeId);

    /**
     * 回复新闻评论
     *
     * @param commentId    评论的id
     * @param toUserId     回复给谁的ID
     * @param replyContent 回复的内容
     * @param newsId       新闻的Id
     * @return
     */
    @FormUrlEncoded
    @POST("newsComment/newsReplyToComment")
    Observable<BaseSingleResult<Boolean>> newsReplyToComment(@Field("commentId") int commentId,
                                                             @Field("toUserId") String toUserId,
                                                             @Field("replyContent") String replyContent,
                                                             @Field("newsId") int newsId);
    //    ==========================News   热点新闻=============================

    /** 获取News页底下推荐的新闻列表 */
    @GET("news/newslistPage")
    Observable<BaseListResult<News>> getTabNewList(@Query("teamId") int teamId, @Query("deviceId") String deviceId, @Query("pageSize") int pageSize, @Query("pageNumber") int pageNumber);

    /**
     * 新闻的上头的跑马灯
     *
     * @param keyword
     * @return
     */
    @GET("new/appNewsCarouselList")
    Observable<BaseSingleResult<List<LoopNews>>> getTabNewsHotList(@Query("keyword") String keyword);

    /**
     * 根据条件查询新闻列表(关键字、类型查询)
     */
    @GET("new/appNewlistPage")
    Observable<BaseListResult<News>> getNewsByTabTag(@Query("keyword") String keyword, @Query("tags") String tags, @Query("pageSize") int pageSize, @Query("pageNumber") int pageNumber);

    /**
     * 热点-新闻
     * ---------------------------------------------------------------------------------
     */
    /**
     * 根据条件查询新闻列表 热点新闻
     */
    @GET("news/index")
    Observable<BaseSingleResult<List<News>>> getNewsByTypTabTagToGroup(@Query("typeId") int typeId, @Query("tabId") int subtabId, @Query("deviceId") String deviceId, @Query("pageSize") int pageSize, @Query("pageNumber") int pageNumber);
    /**
     * 根据条件查询新闻列表(type,teamId,tab查询)更多按钮跳转
     *
     * @param type
     * @param subtabId
     * @return
     */
    @GET("news/spTagsDetail")
    Observable<BaseListResult<News>> getNewsByTypeTabTag(@Query("type") int type,
                                                         @Query("tab") int subtabId,
                                                         @Query("teamId") String teamId,
                                                         @Query("deviceId") String deviceId,
                                                         @Query("pageSize") int pageSize,
                                                         @Query("pageNumber") int pageNumber);
    /**
     * 获取首页
     */
    @GET("index")
    Observable<ADBean> getMainAD();

    /** 获取广告信息 */
    @FormUrlEncoded
    @POST("adInfo/selectList")
    Observable<BaseSingleResult<AdvertBean>> adInfoSelectList(@Field("location") Integer location);

    /** 检查新版本 */
    @GET("apk_info/getNewV")
    Observable<BaseSingleResult<ApkInfo>> checkApkVersion(@Query("versionNum") String versionNum);

    /** 启动时调用首次开启应用接口 */
    @GET("userBasic/oneOpenApp")
    Observable<BaseLisResult<FirstOpen>> oneOpenApp(@Query("platform") String platform, @Query("os") String os,
                                                    @Query("token") String token, @Query("version") String version,
                                                    @Query("imei") String imei, @Query("uid") String uid,
                                                    @Query("channel") String channel, @Query("secretKey") String secretKey, @Query("registrationId") String registrationId);

    /**
     * 收藏新闻
     *
     * @param opt  操作类型
     * @param type 新闻的类型
     * @param hid  新闻 ID
     * @return
     */
    @FormUrlEncoded
    @POST("common/favo")
    Observable<BaseSingleResult<Boolean>> collectNewsOpt(@Field("opType") int opt,
                                                         @Field("type") int type,
                                                         @Field("contentId") int hid);

    /** 获取收藏状态 */
    @FormUrlEncoded
    @POST("common/favoStatus")
    Observable<BaseSingleResult<Boolean>> getFavoStatusById(@Field("type") int type, @Field("contentId") String contentId);

    /** 删除收藏 */
    @FormUrlEncoded
    @POST("common/favoDelete")
    Observable<BaseSingleResult<Boolean>> deleteFavByNIdType(@Field("contentIds") String contentIds, @Field("type") int type);

    /** 修改收藏 */
    @FormUrlEncoded
    @POST("common/favoModify")
    Observable<BaseSingleResult> favoModify(@Field("token") String token, @Field("type") Integer type,
                                            @Field("contentId") Integer contentId);

    /** 修改收藏 */
    @FormUrlEncoded
    @POST("common/favoModify")
    Observable<BaseSingleResult<Boolean>> updateFavByNIdType(@Field("contentId") String contentId, @Field("type") String type);

    /** 收藏列表 */
    @FormUrlEncoded
    @POST("common/favoList")
    Observable<BaseListResult<ComprehensiveActicle>> listFavByNIdType(@Field("type") int type, @Field("pageSize") int pageSize,
                                                                      @Field("pageNumber") int pageNumber);

    /** 获取更多新闻列表 */
    @GET("news/newslistPage")
    Observable<BaseListResult<News>> getTabIndexChildNewsByTypeTab(@Query("teamId") int teamId, @Query("deviceId") String deviceId,
                                                                   @Query("pageSize") int pageSize, @Query("pageNumber") int pageNumber);
    /** 根据新闻ID获取新闻详情 */
    @GET("news/newsDetails")
    Observable<BaseSingleResult<News>> getOldNewsTextDetail(@Query("nId") int hid);
    /**
     * 根据新闻ID获取新闻详情
     *
     * @return
     */
    @FormUrlEncoded
    @POST("appNews/getDetail")
    Observable<BaseSingleResult<News>> getNewsTextDetail(@Field("nId") int hid,
                                                         @Field("type") int type);

    /**
     * 根据新闻ID获取视频详情
     *
     * @return
     */
    @GET("news/videoDetails")
    Observable<BaseSingleResult<News>> getOldNewsVideoDetail(@Query("nId") int hid);

    /** 获取搜索标签展示的列表 */
    @GET("index/hotTag")
    Observable<BaseSingleResult<List<Item>>> gethotTags();

    /**
     * Both paging arguments are primitive ints, so every request carries them; `getHeadlines(10,
     * 2)` becomes `news/headLine?pageSize=10&pageNumber=2`. The result is a plain `List<News>`
     * inside `BaseSingleResult`, not the `BaseListResult` wrapper that `getTabNewList` and
     * `getNewsByTabTag` use for news pages. Code that consumes this call therefore reads the list
     * straight from the single-result payload instead of through a list wrapper. The server
     * decides whether numbering starts at zero or one, since nothing here constrains it.
     */
    @GET("news/headLine")
    Observable<BaseSingleResult<List<News>>> getHeadlines(@Query("pageSize") int pageSize, @Query("pageNumber") int pageNumber);
    /**
     * 搜索
     *
     * @param tag
     * @param pageSize
     * @param pageNumber
     * @return
     */
    @FormUrlEncoded
    @POST("index/search")
    Observable<BaseSingleResult<List<TypeObject>>> getSearchList(@Field("tags") String tag,
                                                                 @Field("pageSize") int pageSize,
                                                                 @Field("pageNumber") int pageNumber);

    /**
     * 根据类型查出对应的资讯
     *
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("index/getNewsInformation")
    Observable<BaseSingleResult<List<TypeObject>>> getNewsInformation(@Field("pageSize") int pageSize,
                                                                      @Field("pageNumber") int pageNumber,
                                                                      @Field("type") int type);
    /* 获取首页新闻栏的  一级栏目   */
    @FormUrlEncoded
    @POST("index/getFirstTitle")
    Observable<BaseSingleResult<List<TypeObject>>> getHeadLineType(@Field("pageSize") int pageSize, @Field("pageNumber") int pageNumber);

    /**
     * 获取首页栏目
     *
     * @param category 栏目类别
     */
    @FormUrlEncoded
    @POST("appLayout/getLayout")
    Observable<BaseLisResult<Column>> getColumn(@Field("category") Integer category );

    /**
     * 赛事资讯
     *
     * @return
     */
    @FormUrlEncoded
    @POST("appNews/getNewsInfo")
    Observable<BaseLisResult<MatchGrandBean>> getNewsInfo(@Field("pageNum") Integer pageNum, @Field("gameId") Integer gameId, @Field("competitionId") Integer competitionId);
    /**
     * 获取球员或者球队的视频列表
     *
     * @param pageNum
     * @param playerId
     * @param teamId
     * @param competitionId
     * @return
     */
    @FormUrlEncoded
    @POST("video/getTeamOrPlayerVideoList ")
    Observable<BaseLisResult<TeamVedio>> getTeamOrPlayerVideoList(@Field("pageNum") Integer pageNum, @Field("playerId") Integer playerId
            , @Field("teamId") Integer teamId, @Field("competitionId") Integer competitionId);
    //    =========================推荐关注==============================
    /** 推荐关注*/
    @POST("recommendedAttention/bbssportsList")
    Observable<BaseLisResult<RecommendTopicBean>> getBbssportsList();

    /**
     * Takes no arguments, so every call sends the identical request line `GET team/type/list`. Any
     * per-user selection of the returned `Forum` list can only come from request data this
     * interface does not set, such as headers the underlying HTTP client adds. The `Forum` items
     * arrive as a `List` inside `BaseSingleResult`. `getForumsGroup` also returns `Forum`
     * elements, but through `BaseListResult` from `forum/forumDataList`, so the two cannot share
     * unwrapping code unchanged.
     */
    @GET("team/type/list")
    Observable<BaseSingleResult<List<Forum>>> attentionGetList();

    /**
     * All identities travel in the one `identitys` query string. How several values are joined
     * into it is agreed between caller and server, not enforced here. A null argument makes
     * Retrofit omit the parameter, leaving a bare `team/type/cancel` request. The payload is typed
     * as `Object`, so the JSON converter yields whatever generic structure it builds for that
     * field. Callers should rely only on the wrapper, not on a concrete payload type.
     * `attentionTeam(String, String)` can also cancel, through its `cancels` field in a POST form.
     */
    @GET("team/type/cancel")
    Observable<BaseSingleResult<Object>> cancelAttentionUpdateTeam(@Query("identitys") String identitys);


    /**
     * 关注或取消关注球队
     *
     * @param attentions 关注的
     * @param cancels    取消的
     * @return
     */
    @FormUrlEncoded
    @POST("team/type/attention")
    Observable<BaseSingleResult<Object>> attentionTeam(@Field("attentions") String attentions, @Field("cancels") String cancels);

    /**
     * 关注或取消关注球队
     *
     * @param attentions 关注的
     * @param cancels    取消的
     * @return
     */
    @FormUrlEncoded
    @POST("team/type/attention")
    Observable<BaseSingleResult<Boolean>> attention(@Field("attentions") String attentions, @Field("cancels") String cancels);
    /**
     * 保存用户和关注评论信息
     *
     * @param bbsIds
     * @return
     */
    @FormUrlEncoded
    @POST("recommendedAttention/saveUserandBbsId")
    Observable<BaseSingleResult<String>> saveUserandBbsId(@Field("bbsIds") String bbsIds); 
    /**
     * 添加小红心
     *
     * @param vId
     * @return
     */
    @FormUrlEncoded
    @POST("video/agree")
    Observable<BaseSingleResult> getAgree(@Field("vId") Integer vId, @Field("type") Integer type);




    //    =================================================
    /**
     * 注册
     *
     * @param userName
     * @param password
     * @param identifyingCode
     * @return
     */
    @FormUrlEncoded
    @POST("appUser/register")
    Observable<BaseSingleResult<String>> register(@Field("userName") String userName,
                                                  @Field("password") String password,
                                                  @Field("type") String type,
                                                  @Field("identifyingCode") String identifyingCode);

    /**
     * 注册(带邀请码)
     *
     * @param userName
     * @param password
     * @param identifyingCode
     * @param inviteCode
     * @return
     */
    @FormUrlEncoded
    @POST("appUser/registerUser")
    Observable<BaseSingleResult<Account>> register1(@Field("userName") String userName,
                                                    @Field("password") String password,
                                                    @Field("type") String type,
                                                    @Field("identifyingCode") String identifyingCode,
                                                    @Field("inviteCode") String inviteCode);
    /**
     * 发送验证码
     *
     * @param phoneNumbel
     * @return
     */
    @FormUrlEncoded
    @POST("appUser/sms")
    Observable<BaseSingleResult<String>> sendVerificationcode(@Field("userName") String phoneNumbel,
                                                              @Field("type") String type);

    /**
     * 验证码验证
     *
     * @param mobile
     * @param identifyingCode
     * @return
     */
    @FormUrlEncoded
    @POST("appUser/updateAffirm")
    Observable<BaseSingleResult<String>> checkVerificationcode(@Field("userName") String mobile,
                                                               @Field("identifyingCode") String identifyingCode);

    /**
     * 修改密码
     *
     * @param userName
     * @param password
     * @param identifyingCode
     * @return
     */
    @FormUrlEncoded
    @POST("appUser/update")
    Observable<BaseSingleResult<String>> updatePassword(@Field("userName") String userName,
                                                        @Field("password") String password,
                                                        @Field("identifyingCode") String identifyingCode);

    /**
     * 登录
     *
     * @param mobile
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("appUser/login")
    Observable<BaseSingleResult<Account>> login(@Field("userName") String mobile,
                                                @Field("password") String password);

    /**
     * 获取个人钱币
     * @return
     */
    @POST("guess/selectByUserIdCurrencyInfo")
    Observable<BaseSingleResult<Account>> getPersonMoney();

    /**
     * 获取个人信息
     *
     * @return
     */
    @GET("appUser/getInfo")
    Observable<BaseSingleResult<Account>> getInfo();

    /**
     * 修改个人资料
     *
     * @param cid
     * @param nickName
     * @param gender
     * @param birthday
     * @param headPic
     * @return
     */
    @FormUrlEncoded
    @POST("appUser/updateMyInfo")
    Observable<BaseSingleResult<Boolean>> updatePersonInfo(@Field("nickName") String nickName,
                                                           @Field("gender") Integer gender,
                                                           @Field("cId") Integer cid,
                                                           @Field("birthday") Long birthday,
                                                           @Field("headerPic") String headPic);

    /**
     * 上传我的头像
     *
     * @param headerImage
     * @return
     */
    @Multipart
    @POST("appUser/uploadMyHeader")
    Observable<BaseSingleResult<String>> uploadMyHeader(@Part MultipartBody.Part headerImage);

    /**
     * 获取用于修改的个人资料
     *
     * @return
     */
    @GET("appUser/getMyInfo")
    Observable<BaseSingleResult<Account>> getEditPersonInfo();

    /**
     * 退出去登录
     *
     * @return
     */
    @POST("appUser/loginOut")
    Observable<BaseSingleResult<Boolean>> loginOut();

    /** 被评论的内容 */
    @GET("appUser/getMyBeComment")
    Observable<BaseListResult<ComprehensiveActicle>> getMyBeComment(@Query("pageSize") int pageSize,
                                                                    @Query("pageNumber") int pageNumber);

    /** 被点赞的内容 */
    @GET("appUser/getMyBeLike")
    Observable<BaseListResult<ComprehensiveActicle>> getMyBeLike(@Query("pageSize") int pageSize,
                                                                 @Query("pageNumber") int pageNumber);

    /** 我的收藏 */
    @GET("appUser/getMyCollect")
    Observable<BaseListResult<ComprehensiveActicle>> getMyCollect(@Query("pageSize") int pageSize,
                                                                  @Query("pageNumber") int pageNumber);

    /** 我的评论 */
    @GET("appUser/getMyComment")
    Observable<BaseListResult<ComprehensiveActicle>> getMyComment(@Query("pageSize") int pageSize,
                                                                  @Query("pageNumber") int pageNumber);

    /** 我的主贴 */
    @GET("appUser/getMyPopic")
    Observable<BaseListResult<ComprehensiveActicle>> getMyPopic(@Query("pageSize") int pageSize,
                                                                @Query("pageNumber") int pageNumber);


    /**
     * 赛程获取数据
     * ----------------------------------------------------------------------------------------
     */
    /** 比赛列表 */
    @GET("index/match")
    Observable<BaseListResult<Matchs>> getIndexMatchs(@Query("pageNumber") int pageNumber);





    /**
     * 查询评论的点赞
     *
     * @param commentId 评论id
     * @return
     */
    @FormUrlEncoded
    @POST("appUser/selectByPraise")
    Observable<BaseLisResult<PraiseModelsBean>> selectByPraise(@Field("commentId") int commentId);

        /*******************************************************
         *                    圈子首页
         ****************************************************/
    /** 圈子首页详情 获取各个项目下的圈子列表 */
    @FormUrlEncoded
    @POST("bbs/homeList")
    Observable<BaseSingleResult<ForumTypeData>> getForumIndexs(@Field("pageSize") int pageSize, @Field("pageNumber") int pageNumber);

    /** 获取圈子板块 */
    @FormUrlEncoded
    @POST("bbscollocation/getCollocation")
    Observable<ForumPlate> getForumPlate(@Field("pageSize") int pageSize);


    /**************************************************************************
     *                    获取大俱乐部的圈子
     *************************************************************************
     */
    /** 获取俱乐部分组 */
    @GET("forum/forumDataList")
    Observable<BaseListResult<Forum>> getForumsGroup();


    /**************************************************************************
     *                    获取大俱乐部的圈子end
     *************************************************************************
     */
    /** 根据项目id和页码获取项目下的帖子的列表 */
    @FormUrlEncoded
    @POST("bbs/selectSportsPostList")
    Observable<BaseSingleResult<List<ForumTypeData.SportsPostBean>>> getDatasByPage(@Field("id") int id, @Field("pageNumber") int pageNumber);

    /** 根据帖子id获取帖子 */
    @FormUrlEncoded
    @POST("bbs/selectByPostId")
    Observable<BaseSingleResult<ForumTypeData.SportsPostBean>> getLevelByPostId(@Field("postId") int postId);

    /**
     * 根据id获取项目信息
     */
    @FormUrlEncoded
    @POST("bbs/selectByTeamIdAndTypeInfoList")
    Observable<BaseSingleResult<ForumTypeData.UserFollowProjectBean>> getForumDetailByIdType(@Field("id") int id);

    /**
     * 发布帖子传 基本信息
     *
     * @param userId     用户id
     * @param projectId  项目id
     * @param postName   帖子名称
     * @param postContent 帖子简要内容
     * @param postImg    帖子图片地址
     * */
    @FormUrlEncoded
    @POST("bbs/insertSportsPost")
    Observable<BaseSingleResult<String>> publishBBS(@Field("userId") Long userId, @Field("projectId") int projectId, @Field("postName") String postName,
                                                    @Field("postContent") String postContent, @Field("postImg") String postImg);

    /**
     * 收藏帖子
     *
     * @param postId         帖子id
     * @param collectionUser 收藏的用户
     * @param collectionType 收藏类型
     */
    @FormUrlEncoded
    @POST("bbs/insertUserCollection")
    Observable<BaseSingleResult<Boolean>> collectFrum(@Field("postId") int postId, @Field("collectionUser") int collectionUser,
                                                      @Field("collectionType") int collectionType);

    /**
     * 获取我的帖子评论列表
     *
     * @param pageNumber 页面索引下表
     * */
    @FormUrlEncoded
    @POST("appUser/getMyPostComment")
    Observable<BaseLisResult<Forumc>> getFrumList(@Field("pageNumber") int pageNumber);
    /**
     * 评论点赞
     *
     * @param typeId 操作类型
     * @param commentId 评论id
     */
    @FormUrlEncoded
    @POST("forum/likeAndDisLike")
    Observable<BaseSingleResult<Boolean>> likeAndDisLike(@Field("typeId") int typeId, @Field("commentId") int commentId);
    /** 我的总评论 */
    @FormUrlEncoded
    @POST("appUser/userMyComment")
    Observable<BaseLisResult<MyComments>> getUserMyComment(@Field("pageNumber") int pageNumber);


    /** 获取所有分类 */
    @FormUrlEncoded
    @POST("sportType/getBbsSportType")
    Observable<ForumHasChildPlateList> getForumChildList(@Field("id") int id);
    /**
     * 俱乐部关注
     *
     * @param tId 俱乐部的id
     * @return
     */
    @FormUrlEncoded
    @POST("forum/attentionTeam")
    Observable<BaseSingleResult<Boolean>> attentionTeam(@Field("tId") int tId);

    /**
     * 话题关注
     *
     * @param topicId 话题id
     * @return
     */
    @FormUrlEncoded
    @POST("forum/attentionTopic")
    Observable<BaseSingleResult<Boolean>> attentionTopic(@Field("topicId") int topicId);
    /**
     * 观点对话 点赞
     *
     * @param topicId 话题id
     * @return
     */
    @FormUrlEncoded
    @POST("forum/like")
    Observable<BaseSingleResult<Boolean>> likeBBSOpt(@Field("topicId") int topicId);
    /**
     * 观点主贴 收藏
     *
     * @param contentId 主贴id
     * @param type 主贴类型
     * @return
     */
    @FormUrlEncoded
    @POST("common/favoModify")
    Observable<BaseSingleResult<Boolean>> collectContent(@Field("contentId") int contentId, @Field("type") int type);

    /** 获取圈子俱乐部数据 头部 */
    @GET("forum/topicHead")
    Observable<BaseSingleResult<Teams>> getBBSTeamDetail(@Query("tId") int tId);

    /** 获取俱乐部的话题列表 */
    @GET("forum/topicList")
    Observable<BaseListResult<BBS>> getBBSesByTeamId(@Query("tId") int tId, @Query("pageSize") int pageSize,
                                                     @Query("pageNumber") int pageNumber);

    /**获取评论列表 */
    @GET("newsComment/newsCommentList")
    Observable<BaseListResult<BBS>> getCommentsByNid(@Query("newsId") int newsId, @Query("pageSize") int pageSize, @Query("pageNumber") int pageNumber);


    /**
     * 我的评论 帖子
     */
    @FormUrlEncoded
    @POST("appUser/getMyPostComment")
    Observable<BaseLisResult<MyPostBean>> getMyPostComment(@Field("pageNumber") int pageNumber);

    /** 评论我的帖子 */
    @FormUrlEncoded
    @POST("appUser/replyMyComment")
    Observable<BaseLisResult<MyReplyActicle>> getMyReply(@Field("pageNumber") int pageNumber);

    /**
     * 获取话题评论列表
     * @param topicId
     * @param sorting
     * @param tId
     * @param pageSize
     * @param pageNumber
     * @return
     */
    @GET("forum/commentDetails")
    Observable<BaseListResult<BBS>> getTopicComments(@Query("topicId") int topicId, @Query("sorting") int sorting, @Query("tId") int tId, @Query("pageSize") int pageSize,  @Query("pageNumber") int pageNumber);

    /**
     *新闻详情，评论详情
     * @param commentId
     * @param newsId
     * @return
     */
    @GET("newsComment/newsReplyCommentlist")
    Observable<BaseListResult<BBS>> newsReplyCommentlist(@Query("commentId") int commentId, @Query("newsId") int newsId , @Query("pageSize") int pageSize, @Query("pageNumber") int pageNumber);

    /**
     * 发布评论或回复
     * @param postId 帖子id
     * @param content 评论内容
     * @param commentUser 评论的用户
     * @param commentType 评论类型
     * @param commentOrReply 评论还是回复
     * @param commentId 被回复的评论id
     * @param byReplyUser 被回复的用户
     */
    @FormUrlEncoded
    @POST("bbs/insertCommentsOrReply")
    Observable<BaseSingleResult<String>> insertCommentsOrRepl(@Field("postId") int postId,
                                                              @Field("content") String content,
                                                              @Field("commentUser") int commentUser,
                                                              @Field("commentType") int commentType,
                                                              @Field("commentOrReply") int commentOrReply,
                                                              @Field("commentId") int commentId,
                                                              @Field("byReplyUser") int byReplyUser);

    /** 发布评论或回复 */
    @FormUrlEncoded
    @POST("bbs/insertCommentsOrReply")
    Observable<BaseSingleResult> insertCommentsOrReply(@Field("postId") Integer postId,
                                                       @Field("commentId") Integer commentId,
                                                       @Field("content") String content,
                                                       @Field("commentUser") Integer commentUser,
                                                       @Field("byReplyUser") Integer replyUser,
                                                       @Field("commentType") Integer commentType,
                                                       @Field("commentOrReply") Integer commentOrReply);

    /**
     * The Java parameter names differ from the wire names: `bbsid` is sent as `topicId` and `rid`
     * as `parentId`, so renaming a parameter changes nothing on the wire, but editing an
     * annotation does. The three ints are always sent. `content` and `images` are dropped from the
     * form when null. For example, `replyToComment(12, 34, 5, "hi", null)` posts
     * `topicId=12&parentId=34&tId=5&content=hi`. `images` is a single string, so several images
     * must be packed into it by the caller. `replyToTopicTeam` posts the same fields without
     * `parentId`.
     */
    @FormUrlEncoded
    @POST("forum/replyToComment")
    Observable<BaseSingleResult<Boolean>> replyToComment(@Field("topicId") int bbsid,
                                                         @Field("parentId") int rid,
                                                         @Field("tId") int tId,
                                                         @Field("content") String content,
                                                         @Field("images") String images);

    /**
     * 回复楼主
     *
     * @param topicId 主帖的id
     * @param tId     俱乐部的id
     * @param content 回复内容
     * @param images  图片
     * @return
     */
    @FormUrlEncoded
    @POST("forum/replyToLandlord")
    Observable<BaseSingleResult<Object>> replyToTopicTeam(@Field("topicId") int topicId,
                                                          @Field("tId") int tId,
                                                          @Field("content") String content,
                                                          @Field("images") String images);

    /** 举报 */
    @FormUrlEncoded
    @POST("report/report")
    Observable<BaseSingleResult<Object>> report(@Field("commentId") int commentId, @Field("type") int type,
                                                @Field("reportReason") String reportReason,
                                                @Field("reportTypeId") int reportTypeId);

    /** 被点赞列表 */
    @FormUrlEncoded
    @POST("appUser/getMyCommentLikeMe")
    Observable<BaseLisResult<PraiseMeBean>> getMyCommentLikeMe(@Field("pageNumber") int pageNumber);

    /** 是否关注话题 */
    @FormUrlEncoded
    @POST("sportType/isConcern")
    Observable<BaseSingleResult<Integer>> getForumFocus(@Field("id") int id, @Field("type") int type);

    /**
     * 获取关注的新闻
     *
     * @param pageSize
     * @param pageNumber
     * @param identify
     * @return
     */
    @GET("index/attentionNews")
    Observable<BaseSingleResult<List<TypeObject>>> getAttentionNews(@Query("pageSize") int pageSize, @Query("pageNumber") int pageNumber, @Query("identify") String identify);
    @POST("appIcons/getAppIconList")
    Observable<BaseLisResult<Function>> getFunctionList();

    /** 获取聊天用的token */
    @GET("live/getToken")
    Observable<BaseSingleResult<RongToken>> getToken(@Query("userId") String id, @Query("userName") String name, @Query("portraitUri") String img);





}
