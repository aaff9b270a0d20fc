/*
 * Flattens a ForumTypeData response into a list of ForumsType rows for a mixed list: on the first
 * load a banner row of type 1 and an event row of type 2 come first, then one type-4 row per
 * sports post follows.
 */
package com.valvivel.ltty.modle.bean.forum;

import java.util.ArrayList;
import java.util.List;

public class ForumForType {

    /**
     * datas must not be null. Example: a first load with 3 banners, no followed projects and 2
     * posts yields 4 rows: one banner row, one event row with an empty list, and two post rows; a
     * later load of the same data yields only the 2 post rows.
     */
    public static List<ForumsType> tranDatas(ForumTypeData datas, boolean isFirstLoadTopData) {
        List<ForumsType> list = new ArrayList<>();
        //轮播
        if (isFirstLoadTopData && datas.banner != null && datas.banner.size() > 0) {
            ForumsType forumsType = new ForumsType();
            forumsType.indexType = 1;
            forumsType.BannerList = datas.banner;
            list.add(forumsType);
        }

        //赛事
        if (isFirstLoadTopData) {
            // The event row is added on every first load even with no followed projects, in which
            // case it keeps its default empty list.
            ForumsType forumsType = new ForumsType();
            forumsType.indexType = 2;
            //虚拟一条新的数据
            if (datas.userFollowProject != null && datas.userFollowProject.size() > 0) {
                forumsType.userFollowProjectList = datas.userFollowProject;
            }
            list.add(forumsType);
        }

        if (datas.sportsPost != null && datas.sportsPost.size() > 0) {
            for (int i = 0; i < datas.sportsPost.size(); i++) {
                ForumsType forumsType = new ForumsType();
                forumsType.indexType = 4;
                forumsType.sportsPost = datas.sportsPost.get(i);
                list.add(forumsType);
            }
        }
        return list;
    }

}
