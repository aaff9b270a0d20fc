/*
 * Serializable video record of public fields for display data such as title, url, duration, size,
 * counts, cover image and tags, plus two booleans for whether the video is favorited and liked; it
 * has no behavior.
 */
package com.valvivel.ltty.modle.bean;

import java.io.Serializable;

public class Video implements Serializable {
    private static final long serialVersionUID = -4633764811792275355L;
    public String title;
    public String url;
    public Integer videoTime;
    public String videoSize;
    public Integer commentsCount;
    public Integer clickTotals;
    public Integer hits;
    public String appImage;
    public String createTime;
    public String tags;
    public Integer vid;
    //是否喜欢视频
    public boolean flagFavorite;
    //是否点赞
    public boolean like;

}
