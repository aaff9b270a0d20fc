/*
 * Plain holder for a result code, token, error message and user id as public fields.
 */
package com.valvivel.ltty.modle.bean.forum;

import java.io.Serializable;

public class FirstLogin implements Serializable {
    public Integer code;
    public String token;
    public String errorMessage;
    public String userId;
}
