/*
 * Holds app-wide settings: the API base address and the image base derived from it, page sizes,
 * request and result codes, margins and three ARGB colors. Most fields are static final constants
 * copied into callers at compile time, while VERSION and the Color fields are plain statics that
 * can be reassigned at run time.
 */
package com.valvivel.ltty.config;

public class Config {
    public static final String APP_ID = "com.valvivel.ltty";
    public static String VERSION = "2.0.6";

    public static final String BASE_URL= "http://203.0.113.1:8081/yys-api/";
    /**
     * BASE_URL already ends in a slash, so this yields the base followed by
     * uploadFiles/uploadImgs, with no trailing slash.
     */
    public static final String BASE_IMG_URL = BASE_URL+"uploadFiles/uploadImgs";


    public static final int NEWSPAGESIZES = 20;
    public static final int LOCALNEWSPAGESIZES = 20;

    public static final String CHECK_STATUS_FOR_GROUP_FRAGMENT = "check_status";
	
	//正常访问到服务器。
	public static final int REQUEST_SUCCESS=1;

    public static final String JAVA_COURSE_DETAIL = "JavaCourseDetail";

    public static final int REQUEST_CODE_MATCHTYPE = 0;
    public static final int RESULT_CODE_MATCHTYPE = 1;

    //将开始的边距、结尾的边距都设定为40
    public static final float startMargin = 40;
    public static final int endMargin = 40;

    /**
     * Inside Config the simple name Color means this nested class, not android.graphics.Color.
     */
    public static class Color{
        /**
         * With a full alpha byte, this value is opaque when used as an ARGB color, as are BLUE
         * and WHITE.
         */
        public static int RED = 0xfff42930;
        public static int BLUE = 0xff5677fc;
        public static int WHITE = 0xffffffff;
    }

    public static final String ACCOUNT = "Account";
}
