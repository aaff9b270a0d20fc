/*
 * Represents one scheduled game: both teams' IDs, names, logos and scores, competition, start date
 * and time, chat and live room details, an attached content ad, and alarm flags. Extending
 * LitePal's DataSupport makes it storable in the local database.
 */
package com.valvivel.ltty.modle.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 文件描述：比赛
 */
public class Matchs extends DataSupport implements Serializable {

    /**
     * Values for matchStatus: 0 started, 1 finished, -1 not started, as in the sample where a game
     * with empty scores has matchStatus -1.
     */
    public static final int MATCH_STATUS_STARTED = 0;
    public static final int MATCH_STATUS_FINISHED = 1;
    public static final int MATCH_STATUS_NOSTART = -1;
    private static final long serialVersionUID = 2976753388138643156L;

    /**
     * {"gameId":637937,"leftTeamId":1415,"rightTeamName":"[10]科斯马斯",
     * "matchName":"芬超","leftTeamScore":"","status":-1,"startDate":"2017-12-17",
     * "leftTeamName":"[6]马利",
     * "matchStatus":-1,"competionId":1275,
     * "rightTeamScore":"","startTime":"01:00","rightTeamId":1165}
     */

    public Integer gameId;
    public Integer leftTeamId;
    public Integer rightTeamId;
    /**
     * Scores are Strings; the sample shows them empty before the game starts, so they may be blank
     * rather than numeric.
     */
    public String leftTeamScore;
    public String rightTeamScore;
    public String leftTeamName;
    public String rightTeamName;
    public String leftTeamLogo;
    public String rightTeamLogo;
    public String matchName;
    public Integer matchStatus;
    public String startDate;
    public Integer competionId;//比赛类型
    public String startTime;
    public String chatRoomId;
    public String chatRoomName;
    public String liveRoomId;
    public String liveChannel;
    public String liveRoomName;
    public AdInfoModel adInfoModel;
    public Boolean isAddAlarm;
    public boolean isSetClock = false;//是否设置闹钟标志  本地
    public String type;
    public String infoType;
    public Long date;//begin time
}
