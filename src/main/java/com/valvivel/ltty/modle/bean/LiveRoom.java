package com.valvivel.ltty.modle.bean;

import android.net.Uri;

import java.io.Serializable;

/**
 * 文件描述：LiveRoom
 */

public class LiveRoom implements Serializable {

    public Integer state;//0开始，1：结束
    public String name;
    public String content;
    public String time;
    public String id;
    /**
     * Uri is not Serializable, so portraitUri is not kept when an instance is serialized.
     */
    public transient Uri portraitUri;
    public String stateName;//未开始，已结束

    public String footballStatus;//足球 有"上半场" ,"全" "90+2", "131Elements(1-3)","131Point(5-2)"，“半”，“?”

    public Integer leftNum;
    public Integer rightNum;
    /**
     * SentStatus is an int that defaults to 0.
     */
    public int SentStatus;


}
