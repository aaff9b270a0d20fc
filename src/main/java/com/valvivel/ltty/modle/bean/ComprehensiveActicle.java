package com.valvivel.ltty.modle.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 文件描述：综合新闻
 */
public class ComprehensiveActicle implements Serializable {
    /**
     * Keep this UID fixed so that serialized instances stay compatible.
     */
    public static final long serialVersionUID = -5208062963135560872L;
    public Integer nId;
    public Integer aId;
    public String title;
    public String content;
    public String image;
    public String headerPic;
    public String createUserName;
    public String teamName;
    public String projectName;
    /**
     * 1:单图新闻 2:多图新闻 3:专题 4:视频新闻  6：赛事直播（CCTV） 7：球星球队（几种小新闻）
     * <p>
     * 6：赛事直播（CCTV）关联tId,teamName 跳：状态值为1定位4:视频新闻tab,值为2时跳1：新闻进一步的页面
     * (relatedTeam关联球队视频列表)
     * <p>
     * 7：球星球队（几种小新闻）article.do  类型值为变况的记录列表
     */
    public Integer type;
    /** 1足球2篮球3综合 */
    public Integer cType;
    /** 新闻或视频默认是显示时间，广告新闻是日期 */
    public Long dateTime;
    public Long createDate;
    public Integer tId;
    public String othersName;
    public Boolean isRead;
    /**
     * isMoreImg is a primitive and defaults to false. isRead is a wrapper and can be null.
     */
    public boolean isMoreImg;
    /**
     * Local selection flag that starts false.
     */
    public Boolean checked = false;
    public Integer cId;
    public Integer likeTotal;
    public Integer duration;
    public Integer comment;

    /** 视频 */
    public String videoUrl;
    /** 多图新闻图片数组 */
    public ArrayList<Picture> pictures;


    /**
     * Serializable so that a non-null pictures list is serialized with the article.
     */
    public static class Picture implements Serializable {
        public String imgUrl;
        public Integer id;
        public String desc;

    }

}
