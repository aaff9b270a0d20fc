/*
 * Holds one user's profile and session values: token, IDs, registration type, device details,
 * names, Long dates and time values, sign and city, and fan, ranking and currency counts.
 */
package com.valvivel.ltty.modle.bean;

import java.io.Serializable;

/**
 * 文件描述：用户信息
 */
public class Account implements Serializable {
    /**
     * A fixed serialVersionUID keeps already serialized accounts readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = -835580507047385443L;
    public String token;

    /**
     * uId (Long) and uid (String) are separate fields whose names differ only in case, so each is
     * filled from its own key.
     */
    public Long uId;
    public Integer cId;

    public String uid;

    /**
     * 注册类型 1:手机 2:微信 3:qq 4:新浪微博
     */
    public Integer type;
    public String channel;

    public String version;
    public String os;
    public String imei;
    public String platform;
    public String headerPic;
    public String userName;
    public String password;

    public String nickName;
    public Long birthday;
    public Long gender;
    public Long createDate;
    public Long modifyDate;
    public Long lastActiveTime;
    public String registrationId;

    public Long identifyingCode;
    public String secretKey;

    public Long fans; //粉丝数
    public Long ranking; //排名
    public Integer gold; //金币数
    public Integer comments;

    public Long currTime;

    public String sign;
    public Integer firstCurrency; //第一货币 金币
    public Integer secondCurrency; //第二货币 钻石
    public String cityName;
    public Integer appUserId;

    public Integer forum;

}
