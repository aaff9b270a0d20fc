package com.valvivel.ltty.modle.bean;

import java.io.Serializable;

/**
 * 文件描述：FirstOpen
 *
 */

public class FirstOpen implements Serializable {


    /**
     * result : 1
     * msg : 第一次打开app
     * code : 200
     * currTime : 1510213147527
     * token : <token>
     */

    public String result;
    public String msg;
    public Integer code;
    /**
     * currTime is a String here, while other envelopes use long.
     */
    public String currTime;
    public String token;

}
