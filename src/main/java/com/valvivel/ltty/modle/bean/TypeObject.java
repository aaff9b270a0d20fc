/*
 * One row of a mixed list: indexType picks the layout, and every content field starts null, so
 * only those a producer sets are present.
 */
package com.valvivel.ltty.modle.bean;

import java.util.List;

/**
 * 文件描述：需要展示不同UI的实体
 */
public class TypeObject {

    public List<LoopNews> banners = null;
    public List<Teams> attDatas = null;
    public List<Teams> hotForumDatas = null;
    public BBS forumBBS = null;
    public News news = null;
    public Matchs appMatch = null;
    public List<LoopNews> exclusiveInfo = null;
    public int indexType;


}
