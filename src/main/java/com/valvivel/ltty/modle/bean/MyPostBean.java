/*
 * One entry in the user's post or topic list: counts, creation time, author, project name, title
 * and praiseModels; the sample shows title may arrive null.
 */
package com.valvivel.ltty.modle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 文件描述：我的帖子 ,话题List
 */
public class MyPostBean implements Serializable {

    /**
     * commentNum : 0
     * createTime : 1520483374000
     * id : 63
     * praiseModels : [{"userHeadImg":"","userId":12,"userName":""}]
     * praiseNum : 1
     * projectName : 测试圈子
     * title : null
     */

    public int commentNum;
    public long createTime;
    public String createUserName;
    public int id;
    public int praiseNum;
    public String projectName;
    public String title;
    public String userHeadImg;
    public List<PraiseModelsBean> praiseModels;

}
