/*
 * Response wrapper with the same five fields as BaseLisResult: code, msg, token, currTime and a
 * List<T> result.
 */
package com.valvivel.ltty.modle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 文件描述：InnerList
 *
 */
public class InnerList<T> implements Serializable {
    private static final long serialVersionUID = -5728629218834332071L;

    public long currTime;
    public String token;
    public int code;
    public String msg;
    public List<T> result;

}
