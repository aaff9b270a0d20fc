package com.valvivel.ltty.modle.bean;

import java.io.Serializable;

/**
 * 文件描述：banner
 */
public class Banner implements Serializable {


    /**
     * imageUrl : https://img.hm.baidu.com/sc?241f8539a8b457463ae5720b53aad7ee
     * id : 29
     * title :
     */

    public String imageUrl;
    /**
     * id is a primitive, so a missing value reads as 0.
     */
    public int id;
    public String title;
    /**
     *1.new/myteam.do的id,then["projectId", "projectType"]
     2.article.do的ID
     3.video.do的ID
     4.watch.do的ID
     5.other url
     6.springTetris.html（new/springTetris.html）
     7.explain.do（new/explain.do）(fromType:571逍遥生活圈, 572 最美教练)
     * */
    public String webUrl;

}
