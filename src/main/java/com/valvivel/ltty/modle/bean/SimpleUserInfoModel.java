/*
 * Minimal user profile: nullable user ID, user name and avatar address.
 */
package com.valvivel.ltty.modle.bean;

import java.io.Serializable;

/**
 * 文件描述：业主信息
 */
public class SimpleUserInfoModel implements Serializable {

    public Integer userId;
    public String userName;
    public String avatar;

}
