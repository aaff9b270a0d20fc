/*
 * Response wrapper whose result is a plain List<T>, beside code, msg, token and currTime.
 */
package com.valvivel.ltty.modle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 文件描述：返回List基类
 */
public class BaseLisResult<T> implements Serializable {


    public long currTime;
    public String token;
    public int code;
    public String msg;
    public List<T> result;

}
