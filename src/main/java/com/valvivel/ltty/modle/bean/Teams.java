/*
 * Describes one team with score, colour, IDs, type, names, images, reply count and follow flags;
 * its only constructor takes an ID, name and follow flag.
 */
package com.valvivel.ltty.modle.bean;

import java.io.Serializable;

/**
 * 文件描述：球队对象
 */

public class Teams implements Serializable{

    public static final long serialVersionUID = 7709661250034491935L;
    public Float score;

    /**
     * Starts false, so a new team is unselected until something sets it.
     */
    public boolean isChected = false;

    //数据库保存关键字段
    public int selectedColor;
    public Integer attenCount;
    public Integer teamId;
    public int tId;
    public Integer typeId;
    public Integer theme;
    public String teamName;
    public String bgImg;
    public String teamPhoto;
    public Integer replies;
    public String identify;
    public String teamLogo;
    public Integer teamType;


    /** 是否关注 1:已关注,0:未关注 */
    public Boolean attention;
    public Boolean hasFavorite;
    public Boolean isAttention;


    /**
     * The teamId argument goes into tId, leaving the teamId field null; attention and isAttention
     * get the same flag, so either can be read.
     */
    public Teams(int teamId, String teamName, boolean attention) {
        this.tId = teamId;
        this.teamName = teamName;
        this.attention = attention;
        this.isAttention = attention;
    }

   }
