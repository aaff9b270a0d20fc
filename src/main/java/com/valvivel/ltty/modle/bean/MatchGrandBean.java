/*
 * Filler news item: title, id, comment count, time, one image, a pictrues list and a moreImg flag.
 */
package com.valvivel.ltty.modle.bean;

import java.util.List;

/**
 * 文件描述：为首页混合新闻做个填充文件
 */

public class MatchGrandBean {
        public boolean moreImg;
        public String title;
        public int nid;
        public int comments;
        public long time;
        public List<String> pictrues;
        public String image;
}
