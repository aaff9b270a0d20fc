/*
 * Holds one post summary: title, project name, author and avatar, creation time as java.sql.Date,
 * comment and like counts, and praiseModels, a list of Froms entries each with a user ID, avatar
 * and name.
 */
package com.valvivel.ltty.modle.bean;

import java.io.Serializable;
import java.sql.Date;
import java.util.List;

/**
 *
 *文件描述：Elite
 */

public class Forumc implements Serializable{

    public static final long serialVersionUID = 7709661250034491935L;

    public String title;
    public String ProjectName;
    public String createUserName;
    public Date createTime;
    public Integer commentNum;
    public Integer id;
    public Integer dianzan;
    public List<Froms> praiseModels;

    public String userHeadImg;

    /**
     * Serializable, so a non-null praiseModels list is serialized with the enclosing object.
     */
    public static class Froms implements Serializable {
        public Integer userId;
        public String userHeadImg;
        public String userName;
    }


}
