/*
 * Describes one entry in a match news group: display type, title and header image, and for match
 * entries both sides' names, logos, IDs and scores with start time, status and alarm flag.
 */
package com.valvivel.ltty.modle.bean;

import java.io.Serializable;

/**
 * 文件描述：MatchNewGroup
 */

public class MatchNewGroup implements Serializable{

    public static final long serialVersionUID = 3719088014281991878L;
    public int type;//1：图文模式 2,3,4 视频展示,5：图片模式 6：选择赛事专题  7:topics。do 专题讨论
    /**
     * nId is a String here, while News keeps nId as an int.
     */
    public String nId;
    public String title;
    public String subtitle;
    public String headerPic;
    public boolean isNew;//新
    public String status;
    public boolean isFinish;
    public String groupName;
    public String explain;
    public String leftName;
    public String rightName;
    public String leftLogo;
    public String rightLogo;
    public String leftId;
    public String rightId;
    public int leftScore;
    public int rightScore;
    public int startTime;
    public boolean isAdver;
    public boolean haveList;
    public boolean haveVideo;
    public boolean isAddAlarm;//是否添加到闹钟

}
