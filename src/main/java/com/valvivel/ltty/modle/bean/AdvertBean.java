/*
 * Holds one ad: display and tap modes, titles, image and target addresses, showTime and id;
 * extending LitePal's DataSupport makes it storable in the local database.
 */
package com.valvivel.ltty.modle.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 文件描述：广告
 */
public class AdvertBean extends DataSupport implements Serializable {

    /**
     * showMode : 1
     * agitateMode : 1
     * mainTitle : yuyu
     * subTitle : 201801
     * sourceUrls : http://img.nycar.net/uploadfile/2017/1209/20171209055502656.jpg
     * targetUrl : http://img.nycar.net/uploadfile/2017/1209/20171209055502656.jpg
     * showTime : 3
     * id : 43
     */

    public Integer showMode;
    public Integer agitateMode;
    public String mainTitle;
    public String subTitle;
    public String sourceUrls;
    public String targetUrl;
    /**
     * Integer rather than int, so it stays null when the data leaves it out.
     */
    public Integer showTime;
    public Integer id;



}
