package com.valvivel.ltty.modle.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 文件描述：栏目
 */

public class Column implements Serializable {

    /**
     * name : 国内足球
     * img : https://img.hm.baidu.com/sc?241f8539a8b457463ae5720b53aad7ee
     * id : 4
     * type : 5
     * firstPageType : 11
     * tags : 长枪,短枪
     */

    public String name;
    public String img;
    @SerializedName("id")
    public int mId;
    public String type;
    public int firstPageType;
    public String tags;
}
