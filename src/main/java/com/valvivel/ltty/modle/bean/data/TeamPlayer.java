/*
 * Serializable player record that gathers several field groups in one class: profile data,
 * per-season data, current-club data, standings data and two counts. Every field is public and
 * either boxed or a string, so any value that was never set stays null rather than defaulting to
 * zero or false.
 */
package com.valvivel.ltty.modle.bean.data;

import java.io.Serializable;

public class TeamPlayer implements Serializable {

    public static final long serialVersionUID = -5480812850500298470L;


    public  Integer id;
    public  Integer tId;
    public  Integer competitionId;
    public  String  name;
    public  String  enName;
    public  String  position;
    public  String  summary;
    public  String  height;
    public  String  weight;
    public  String  club;
    public  String  national;
    public  String  shortName;
    public  String  birthday;
    public  String  headPic;
    public  String  joinDate;
    public  String  season;


    /** 球员该赛季数据 **/
    public Integer pId;
    public String photo;     //球员照片
    public String pName;     //球员名
    public String teamName;  //球队名
    public String data;      //赛季球员数据
    public Integer ranking;

    //当前效力球队
    public String  clubShirtNo;
    public String  onceClub;
    public String  formerClub;
    public String  honours;
    public Integer playerId;
    public String  playerName;
    public String  playerPhoto;
    public String  teamPhoto;
    //积分排名
    public Integer teamId;
    public String  teamLogo;
    public Integer rank;
    public String  score;
    /**
     * isCoach is a boxed Boolean, so it has three states: true, false, or null when not set.
     */
    public Boolean isCoach;

    //点球
    public Integer penalty;
    //射门
    public Integer shoot;

}
