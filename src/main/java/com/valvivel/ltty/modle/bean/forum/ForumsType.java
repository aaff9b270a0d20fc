/*
 * One row of the forum home list: indexType selects which field holds its data, matching the
 * constants 1, 2 and 4 that ForumForType.tranDatas assigns.
 */
package com.valvivel.ltty.modle.bean.forum;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区首页数据
 */

public class ForumsType {
    /**
     * 赛事  类型
     */
    public static final int userFollowProjectType = 2;
    /**
     * 帖子  类型
     */
    public static final int sportsPostType      = 4;
    /**
     * 图片轮播  类型
     */
    public static final int BannerType      = 1;
    /**
     * 类型
     */
    public int indexType = 0;
    /**
     * Both lists start empty rather than null, so a row keeps an empty list when nothing was
     * assigned; sportsPost has no default and stays null outside post rows.
     */
    public List<ForumTypeData.BannerBean> BannerList = new ArrayList<>();
    public List<ForumTypeData.UserFollowProjectBean> userFollowProjectList = new ArrayList<>();
    public ForumTypeData.SportsPostBean sportsPost;

}
