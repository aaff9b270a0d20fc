/*
 * Response wrapper whose result is one value of type T, such as the bare number in the sample
 * JSON.
 */
package com.valvivel.ltty.modle.bean;

import java.io.Serializable;

/**
 * 文件描述：返回单个<T>基类
 *
 * json格式为  {"code":200,"currTime":1511924644448,"msg":"插入成功!","result":3117,"token":"<token>"}
 */
public class BaseSingleResult<T> implements Serializable {
    private static final long serialVersionUID = -5664942161670125071L;

    public long currTime;
    public String token;
    public int code;
    public String msg;
    public T result;

}
