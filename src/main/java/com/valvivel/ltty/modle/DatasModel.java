/*
 * Wraps the sports-data endpoints of the shared Retrofit service as void calls: seasons, fixtures
 * and results, round-robin stages, team and player profiles, standings, scorer lists, team and
 * player statistics, live sources, data notes and match details. Every method follows one path:
 * fetch the service from RetrofitModel.getServiceAPI(), call the endpoint of the same name with
 * the arguments unchanged, pass the resulting observable through a new SchedulersTransformer with
 * compose, and subscribe the caller's ServiceResponse. No method returns a value or keeps a field,
 * so results and any error the stream emits reach the caller only through the subscriber it passed
 * in. The instance comes from getInstance, which defers to the inherited SuperModel lookup.
 */
package com.valvivel.ltty.modle;

import com.valvivel.core.model.SuperModel;
import com.valvivel.core.net.SchedulersTransformer;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.ltty.modle.bean.BaseLisResult;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.Matchs;
import com.valvivel.ltty.modle.bean.Teams;
import com.valvivel.ltty.modle.bean.data.BallTeam;
import com.valvivel.ltty.modle.bean.data.LiveMethod;
import com.valvivel.ltty.modle.bean.data.Ranking;
import com.valvivel.ltty.modle.bean.data.Schedule;
import com.valvivel.ltty.modle.bean.data.ScheduleObject;
import com.valvivel.ltty.modle.bean.data.TeamPlayer;
import com.valvivel.ltty.modle.net.RetrofitModel;

import java.util.List;

/**
 * 数据
 */
public class DatasModel extends SuperModel{

    public static DatasModel getInstance() {
        // Hands this subclass's class literal to the inherited SuperModel.getInstance(Class);
        // whether an instance is created or reused is decided there, not here.
        return DatasModel.getInstance(DatasModel.class);
    }

    /**
     * 获取赛季数组（排名）
     *
     * @param competitionId
     * @param sportContentId
     * @param subscriber
     */
    public void getScheduleSeasonsByBall(int competitionId, String sportContentId, ServiceResponse<BaseSingleResult<String[]>> subscriber) {
        // compose has to come before subscribe. subscribe is the terminal step, so a transformer
        // added after it would not touch the stream. The seasons arrive as a plain String[] inside
        // BaseSingleResult.
        RetrofitModel.getServiceAPI()
                .getScheduleSeasonsByBall(competitionId, sportContentId)
                .compose(new SchedulersTransformer<BaseSingleResult<String[]>>())
                .subscribe(subscriber);
    }

    /**
     * 获取赛季数组（赛程）
     *
     * @param competitionId
     * @param sportContentId
     * @param subscriber
     */
    public void getScheduleSeasonsByBall1(int competitionId, String sportContentId, ServiceResponse<BaseSingleResult<Matchs>> subscriber) {
        // Takes exactly the same two arguments as getScheduleSeasonsByBall but calls a different
        // endpoint and expects a Matchs object instead of a String[], so the two subscribers are
        // not interchangeable.
        RetrofitModel.getServiceAPI()
                .getScheduleSeasonsByBall1(competitionId, sportContentId)
                .compose(new SchedulersTransformer<BaseSingleResult<Matchs>>())
                .subscribe(subscriber);
    }

    /**
     * 获取赛程赛果详细信息
     * @param couponsCompetitionId
     * @param sportCategoryId
     * @param seasons
     * @param modeStage
     * @param subscriber
     */
    public void getSchedulesByQuerys(int couponsCompetitionId, String sportCategoryId, String seasons, String modeStage, ServiceResponse<BaseSingleResult<ScheduleObject>> subscriber) {
        // All four filters go into the request as given. seasons and modeStage are Strings and
        // nothing here checks them for null or empty values.
        RetrofitModel.getServiceAPI()
                .getSchedulesByQuerys(couponsCompetitionId, sportCategoryId, seasons, modeStage)
                .compose(new SchedulersTransformer<BaseSingleResult<ScheduleObject>>())
                .subscribe(subscriber);
    }

    /**
     * 获取循环赛阶段
     * @param couponsCompetitionId
     * @param sportCategoryId
     * @param seasons
     * @param subscriber
     */
    public void getModeStage(int couponsCompetitionId, String sportCategoryId,String seasons, ServiceResponse<BaseSingleResult<ScheduleObject>> subscriber) {
        // Same arguments as getSchedulesByQuerys minus modeStage, and the same
        // BaseSingleResult<ScheduleObject> payload, so one subscriber type can handle either call.
        RetrofitModel.getServiceAPI()
                .getModeStage(couponsCompetitionId, sportCategoryId, seasons)
                .compose(new SchedulersTransformer<BaseSingleResult<ScheduleObject>>())
                .subscribe(subscriber);
    }

    /**
     * 获取球队信息
     *
     * @param couponsCompetitionId
     * @param leshiTeamId
     * @param sportCategoryId
     * @param subscriber
     */
    public void getBallTeamInfo(Integer couponsCompetitionId, Integer leshiTeamId, String sportCategoryId, ServiceResponse<BaseSingleResult<BallTeam>> subscriber) {
        // The ids are boxed Integer values, so a caller may pass null; nothing in this method
        // checks them before they reach the service call.
        RetrofitModel.getServiceAPI()
                .getBallTeamInfo(couponsCompetitionId, leshiTeamId, sportCategoryId)
                .compose(new SchedulersTransformer<BaseSingleResult<BallTeam>>())
                .subscribe(subscriber);
    }

    /**
     * 获取球队球员
     *
     * @param leshiTeamId
     * @param sportCategoryId
     * @param subscriber
     */
    public void getBallTeamPlayers(Integer leshiTeamId, String sportCategoryId, ServiceResponse<BaseSingleResult<List<TeamPlayer>>> subscriber) {
        // Unlike getBallTeamInfo, this lookup sends no competition id, only the team id and the
        // sport category. The players arrive as a List inside BaseSingleResult.
        RetrofitModel.getServiceAPI()
                .getBallTeamPlayers(leshiTeamId, sportCategoryId)
                .compose(new SchedulersTransformer<BaseSingleResult<List<TeamPlayer>>>())
                .subscribe(subscriber);
    }

    /**
     * 获取球队近期赛程
     *
     * @param couponsCompetitionId
     * @param leshiTeamId
     * @param sportCategoryId
     * @param season
     * @param subscriber
     */

    public void getBallTeamSchedules(Integer couponsCompetitionId, Integer leshiTeamId, String sportCategoryId, String season, ServiceResponse<BaseSingleResult<List<Schedule>>> subscriber) {
        // season is the fourth filter on top of the three getBallTeamInfo sends, and it is
        // forwarded as a String without any check. The fixtures come back as List<Schedule>.
        RetrofitModel.getServiceAPI()
                .getBallTeamSchedules(couponsCompetitionId, leshiTeamId, sportCategoryId, season)
                .compose(new SchedulersTransformer<BaseSingleResult<List<Schedule>>>())
                .subscribe(subscriber);
    }

    /**
     * 获取球员/教练信息
     *
     * @param sportCategoryId
     * @param isCoach
     * @param playerId
     * @param leshiTeamId
     * @param subscriber
     */
    public void getPlayerInfo(String sportCategoryId, Boolean isCoach, int playerId, int leshiTeamId, ServiceResponse<BaseSingleResult<TeamPlayer>> subscriber) {
        // isCoach is a boxed Boolean passed straight through, and either kind of person is
        // delivered as a TeamPlayer. playerId and leshiTeamId are primitive int and so can never
        // be null.
        RetrofitModel.getServiceAPI()
                .getPlayerInfo(sportCategoryId, isCoach, playerId, leshiTeamId)
                .compose(new SchedulersTransformer<BaseSingleResult<TeamPlayer>>())
                .subscribe(subscriber);
    }

    /**
     * 足球积分排行
     * @param seasons
     * @param couponsCompetitionId
     * @param homeAway
     * @param subscriber
     */
    public void getTeamRankings(String seasons, Integer couponsCompetitionId, Integer homeAway, ServiceResponse<BaseSingleResult<List<Ranking>>> subscriber) {
        // The football standings filter on homeAway, an Integer, while the basketball variant
        // below filters on a String areaId. Both deliver List<Ranking>, so ranking views can share
        // one subscriber type.
        RetrofitModel.getServiceAPI()
                .getTeamRankings(seasons, couponsCompetitionId, homeAway)
                .compose(new SchedulersTransformer<BaseSingleResult<List<Ranking>>>())
                .subscribe(subscriber);
    }

    /**
     * 篮球积分排行
     * @param seasons
     * @param couponsCompetitionId
     * @param areaId
     * @param subscriber
     */
    public void getBasketBallTeamRankings(String seasons, Integer couponsCompetitionId, String areaId, ServiceResponse<BaseSingleResult<List<Ranking>>> subscriber) {
        // seasons and areaId are Strings, couponsCompetitionId a boxed Integer; all three are
        // forwarded without checks.
        RetrofitModel.getServiceAPI()
                .getBasketBallTeamRankings(seasons, couponsCompetitionId, areaId)
                .compose(new SchedulersTransformer<BaseSingleResult<List<Ranking>>>())
                .subscribe(subscriber);
    }

    /**
     * 射手榜
     * @param seasons
     * @param couponsCompetitionId
     * @param subscriber
     */
    public void getShooters(String seasons, Integer couponsCompetitionId, ServiceResponse<BaseSingleResult<List<TeamPlayer>>>  subscriber) {
        // couponsCompetitionId is an Integer here but a String in getScoreList, so callers must
        // convert it for the basketball list. Both scorer lists come back as List<TeamPlayer>.
        RetrofitModel.getServiceAPI()
                .getShooters(seasons, couponsCompetitionId)
                .compose(new SchedulersTransformer<BaseSingleResult<List<TeamPlayer>>>())
                .subscribe(subscriber);
    }

    /**
     * 得分榜篮球
     * @param seasons
     * @param couponsCompetitionId
     * @param subscriber
     */
    public void getScoreList(String seasons, String couponsCompetitionId, ServiceResponse<BaseSingleResult<List<TeamPlayer>>> subscriber) {
        RetrofitModel.getServiceAPI()
                .getScoreList(seasons, couponsCompetitionId)
                .compose(new SchedulersTransformer<BaseSingleResult<List<TeamPlayer>>>())
                .subscribe(subscriber);
    }

    /**
     * 足球球队数据
     * @param competitionId
     * @param matchMode
     * @param seasons
     * @param dataType
     * @param subscriber
     */
    public void selectTeamScore(int competitionId, int matchMode, String seasons, int dataType, ServiceResponse<BaseLisResult<Teams>> subscriber) {
        // The team and player statistics use the BaseLisResult wrapper rather than
        // BaseSingleResult, so their subscribers are typed differently from the other list calls
        // in this class. matchMode and dataType are plain ints forwarded unchanged.
        RetrofitModel.getServiceAPI()
                .selectTeamScore(competitionId, matchMode, seasons, dataType)
                .compose(new SchedulersTransformer<BaseLisResult<Teams>>())
                .subscribe(subscriber);
    }

    /**
     * 足球球员数据
     * @param competitionId
     * @param matchMode
     * @param seasons
     * @param dataType
     * @param subscriber
     */
    public void selectPlayerScore(int competitionId, int matchMode, String seasons, int dataType,ServiceResponse<BaseLisResult<TeamPlayer>> subscriber) {
        // Sends the same four arguments as selectTeamScore and delivers TeamPlayer rows instead of
        // Teams.
        RetrofitModel.getServiceAPI()
                .selectPlayerScore(competitionId, matchMode, seasons, dataType)
                .compose(new SchedulersTransformer<BaseLisResult<TeamPlayer>>())
                .subscribe(subscriber);
    }

    /**
     * 获取关于比赛直播
     * @param couponsMatchId
     * @param subscriber
     */
    public void getLiveInfo(int couponsMatchId, ServiceResponse<BaseLisResult<LiveMethod>> subscriber) {
        // Live sources are keyed only by the match id and come back as LiveMethod entries in a
        // BaseLisResult.
        RetrofitModel.getServiceAPI()
                .getLiveInfo(couponsMatchId)
                .compose(new SchedulersTransformer<BaseLisResult<LiveMethod>>())
                .subscribe(subscriber);
    }

    /**
     * 获取数据说明
     * @param season
     * @param sportCategoryId
     * @param couponsCompetitionId
     * @param subscriber
     */
    public void getDataExplain(String season, String sportCategoryId, Integer couponsCompetitionId, ServiceResponse<BaseSingleResult<String>> subscriber) {
        // The explanation is delivered as a single String inside BaseSingleResult.
        RetrofitModel.getServiceAPI()
                .getDataExplain(season, sportCategoryId, couponsCompetitionId)
                .compose(new SchedulersTransformer<BaseSingleResult<String>>())
                .subscribe(subscriber);
    }

    /**
     * 获取比赛的详细信息
     * @param competitionId
     * @param sportCategoryId
     * @param gameId
     * @param subscriber
     */
    public void getScoreMatchsDetails(Integer competitionId, String sportCategoryId, Integer gameId, ServiceResponse<BaseSingleResult<Matchs>> subscriber){
        // Delivers the same BaseSingleResult<Matchs> shape as getScheduleSeasonsByBall1, so a
        // subscriber written for that call fits here too.
        RetrofitModel.getServiceAPI()
                .getScoreMatchsDetails(competitionId, sportCategoryId, gameId)
                .compose(new SchedulersTransformer<BaseSingleResult<Matchs>>())
                .subscribe(subscriber);
    }

}
