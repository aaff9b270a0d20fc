/*
 * Serializable response for the forum home page with four lists, banners, hot projects, followed
 * projects and sports posts, each typed by a static nested bean. ForumForType.tranDatas reads
 * banner, userFollowProject and sportsPost to build the display rows, but not hotProject.
 */
package com.valvivel.ltty.modle.bean.forum;

import java.io.Serializable;
import java.util.List;

public class ForumTypeData implements Serializable{

    public static final long serialVersionUID = 8906378616511736435L;

    /**
     * Any of these lists may be null when absent; tranDatas checks each one it uses for null and
     * empty before reading it.
     */
    public List<BannerBean> banner;

    public List<UserFollowProjectBean> hotProject;

    public List<UserFollowProjectBean> userFollowProject;

    public List<SportsPostBean> sportsPost;

    /**
     * One banner; bannerType, bannerPosition and the two dates are boxed Long and may be null,
     * while the int fields default to 0.
     */
    public static class BannerBean {
        public int id;
        public int typeId;
        public Long bannerType;
        public int positionId;
        public Long bannerPosition;
        public String targetUrl;
        public String title;
        public String descText;
        public String imgUrl;
        public String author;
        public int contentId;
        public int agitateMode;
        public String url;
        public Long createDate;
        public Long modifyDate;
        public int sort;
    }

    /**
     * One project entry, the element type for both hotProject and userFollowProject; its counts
     * and flags are plain ints, so missing values read as 0.
     */
    public static class UserFollowProjectBean {
        public int id;
        public String teamIdAndType;
        public int teamId;
        public int teamType;
        public String projectName;
        public String projectIcon;
        public String desc;
        public int postNum;
        public int fansNum;
        public int flagHot;
        public String projectBackImg;
        public int flagFollow;
    }

    /**
     * One post as carried by a type-4 row; createTime is a primitive long and the counts and flags
     * are ints, so missing values read as 0.
     */
    public static class SportsPostBean {
        public int id;
        public String teamIdAndType;
        public String postName;
        public String postContent;
        public int createUser;
        public String createUserAvatar;
        public String createUserName;
        public int projectId;
        public String projectName;
        public String projectIcon;
        public int postNum;
        public long createTime;
        public int flagTop;
        public int flagRefined;
        public int flagPraise;
        public int readNum;
        public int commentNum;
        public int praiseNum;
        public int flagCollection;
        public String postImg;
    }


}
