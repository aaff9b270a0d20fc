/*
 * Holds a token reply: code, error message, token and user ID.
 */
package com.valvivel.ltty.modle.bean;

import java.io.Serializable;

/**
 * 文件描述：RongToken 融云
 */

public class RongToken implements Serializable{


    public Integer code;
    public String errorMessage;
    public String token;
    public String userId;

}
