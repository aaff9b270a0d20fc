/*
 * One team video: vid, title, address, cover image, length, comment count and creation time.
 */
package com.valvivel.ltty.modle.bean;

import java.io.Serializable;

/**
 * 文件描述：球队视频
 */
public class TeamVedio implements Serializable {

    public int videoTime;
    public String title;
    public long createDate;
    public int commentsCount;
    public String url;
    public int vid;
    public String appImage;
}
