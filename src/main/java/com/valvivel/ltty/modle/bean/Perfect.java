package com.valvivel.ltty.modle.bean;

import java.io.Serializable;

/**
 * 文件描述：完美体育接口
 */

public class Perfect implements Serializable {



    /**
     * title : 精彩点球扣人心弦
     * linkType : 1:内置链接 2:普通链接
     * sort : 1
     */

    public String imageUrl;
    public String videoLink;
    public String title;
    /**
     * linkType 1 means a built-in link and 2 means an ordinary link.
     */
    public String linkType;
    public Integer sort;

}
