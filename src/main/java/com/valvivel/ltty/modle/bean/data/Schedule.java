/*
 * Serializable record of one scheduled match, holding times as boxed Long values, home and away
 * team ids, names, logos and scores, and a parallel left and right set of the same kinds of
 * fields.
 */
package com.valvivel.ltty.modle.bean.data;

import java.io.Serializable;

public class Schedule implements Serializable {
    private static final long serialVersionUID = -6854948972572911675L;
    public String groupName;
    public Long   date;
    public String type;
    public Long   startTime;
    public String homeTeamName;
    public String homeTeamLogo;
    public Integer homeTeamId;
    public Integer awayTeamId;
    public String  awayTeamName;
    public String  awayTeamLogo;
    public Integer leftId;
    public String  leftName;
    public String  leftLogo;
    public Integer rightId;
    public String  rightName;
    public String  rightLogo;
    /**
     * competitionId is a primitive int, so it defaults to 0 rather than null when absent, unlike
     * the boxed team ids.
     */
    public int    competitionId;
    public String competitionName;
    public String homeScore;
    public String awayScore;
    public String leftScore;
    public String rightScore;
    public String resultData;

}
