/*
 * One praise record: a user's ID, name and avatar, praise count, time, comment type and content.
 */
package com.valvivel.ltty.modle.bean;

/**
 * 文件描述：PraiseMeBean
 */

public class PraiseMeBean {

    public int id;
    public int uId;
    public String uName;
    public int praiseNum;
    public long createTime;
    public int commentType;
    public String userHeadImg;
    public String commentContent;
}
