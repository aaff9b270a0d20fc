package com.valvivel.ltty.config;

/**
 * 分享的默认内容
 */
public class Defaultcontent {
    //分享卡片打开的链接
    public static String url = Config.BASE_URL;
}
