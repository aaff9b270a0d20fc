/*
 * Describes one topic post: text, author, counters, Boolean state flags, and picture addresses
 * held together in the images String. getPictures turns images into a list through
 * StrUtils.getObject with a comma separator and stores that list back in pictures, so pictures
 * reflects images only after the getter has run.
 */
package com.valvivel.ltty.modle.bean;

import com.valvivel.ltty.utils.StrUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件描述：话题讨论
 */

public class BBS implements Serializable{
    private static final long serialVersionUID = -2889148455707667352L;


    /**
     * commentId : 25
     * nickName : 话题
     * title :
     * content : 让所有人欣赏你的华丽,也是一种满足。当你独自坐在桌前,美好的日子就浮现在你的眼前,拿着笔做记录,那一刻...
     * source : 腾讯
     * likeTotal : 0
     * dislikeTotal : 0
     * comment : 0
     * shareTotal : 0
     * cId : 1
     * nId : 490
     * appUserId : null
     * isFine : false
     * replyTotal : 0
     * topicId : 0
     * topicTime : null
     * isTop : false
     * createDate : 1520164576000
     * userName :
     * userId : null
     * tId : 2291
     * oImages : null
     */

    public Integer commentId;
    public String nickName;
    public String title;
    public String content;
    public String source;
    public String images;
    public Integer likeTotal;
    public Integer dislikeTotal;
    public Integer comment;
    public Integer shareTotal;
    public Integer userId;
    public Integer tId;

    public Integer topicId;
    public Boolean hasFavorite;

    public Boolean isCollected;

    public Boolean isAdv;
    public Integer replyTotal;
    public Long topicTime;
    public Boolean isTop;
    public Boolean isFine;
    public String userAvatar;
    public String userName;
    public String oImages;
    public Boolean isUnLiked;
    public Boolean recommend;
    //{"isUnLiked":false,"recommend":true}
    public Boolean isLiked = false;

    public Long createDate;
    /**
     * Starts as an empty ArrayList, but getPictures replaces it with a list from Arrays.asList,
     * which is fixed-size, so add or remove on it afterwards throws UnsupportedOperationException.
     */
    public List<String> pictures=new ArrayList<>();

    /**
     * Rebuilds the list on every call, discarding anything placed in pictures directly.
     */
    public List<String> getPictures() {
         pictures = Arrays.asList(StrUtils.getObject(images, ","));
        return pictures;
    }

}
