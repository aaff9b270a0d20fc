/*
 * Defines int codes for content kinds. News, video and advertisement are 1, 2 and 3 in each of the
 * plain, exclusive-info and banner groups, and advType repeats 3, so a value from one group equals
 * the same kind in the others. The NEWS_TYPE list runs 1 to 8 and reuses those same numbers for
 * other kinds.
 */
package com.valvivel.ltty.config;

public class TypeConfig {

    public static final int newsType = 1;
    public static final int vedioType = 2;

    public static final int exclusiveInfoNewsType = 1;
    public static final int exclusiveInfoVideoType = 2;
    public static final int exclusiveInfoAdvType = 3;

    public static final int bannersNewsType = 1;
    public static final int bannersVideoType = 2;
    public static final int bannersAdvType = 3;

    public static final int advType = 3;//广告
    public static final int NEWS_TYPE_BANNERS = 1;
    public static final int NEWS_TYPE_FLASH = 2;//快讯
    public static final int NEWS_TYPE_LIVE = 3;//直播
    public static final int NEWS_TYPE_NEW_RICHTEXT = 4;
    public static final int NEWS_TYPE_NEW_VIDEO = 5;
    public static final int NEWS_TYPE_NEW_IMGS = 6;
    public static final int NEWS_TYPE_NEW_ADV = 7;
    public static final int NEWS_TYPE_NEW_BIGRICHTEXT = 8;
}
