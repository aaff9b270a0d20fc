package com.valvivel.ltty.modle.bean;

import java.io.Serializable;

/**
 * 文件描述：内容广告
 */

public class AdInfoModel implements Serializable{

    /**
     * infoType : 8
     * showMode : 8
     * agitateMode : 8
     * mainTitle : 内容广告测试
     * subTitle : 内容广告描述
     * sourceUrls : ["https://pic2.zhimg.com/v2-2f9b245d528cb39565caf99591f7b1f6_im.jpg"]
     * targetUrl : https://github.com/kymjs/RxVolley
     * showTime : 3000
     */

    public Integer infoType = 8;
    /**
     * Only infoType has a default (8). Every other field stays null unless the server sends it.
     */
    public Integer showMode;
    public Integer agitateMode;
    public String mainTitle;
    public String subTitle;
    public String targetUrl;
    public Integer showTime;
    /**
     * sourceUrls is a single String, although the sample shows a JSON array for it.
     */
    public String sourceUrls;
}
