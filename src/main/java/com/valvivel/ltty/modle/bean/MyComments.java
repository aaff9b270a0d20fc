/*
 * One comment entry: content, author, praise count and time, plus a TypeViewModelsBean with id,
 * title, images and url, and praiseModels listing users who praised it.
 */
package com.valvivel.ltty.modle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 文件描述：MyComments
 */

public class MyComments implements Serializable{

    public int id;
    public int postId;
    public int commentUser;
    public String commentContent;
    public int praiseNum;
    public long createTime;
    public int commentType;
    public String userHeadImg;
    public String userName;
    public TypeViewModelsBean typeViewModels;
    public List<PraiseModelsBean> praiseModels;

}
