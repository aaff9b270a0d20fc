/*
 * Holds an ad response's code, message, status and image address; extending LitePal's DataSupport
 * lets instances be saved in the local database, and Serializable lets them be passed whole.
 */
package com.valvivel.ltty.modle.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * The sample JSON also has token and currTime, but no field here holds them, so they are not kept.
 */
public class ADBean extends DataSupport implements Serializable {

    /**
     * {\"code\":200,\"msg\":\"Query success\",\"token\":\"<token>\",\"status\":0,\"url\":\"https://pic2.zhimg.com/v2-17ad0e568eb4929fc9e5f1a6216997bd_im.jpg\",\"currTime\":1520480548400}
     * code : 200
     * msg : Query success
     * token : <token>
     * status : 0
     * url : https://pic2.zhimg.com/v2-17ad0e568eb4929fc9e5f1a6216997bd_im.jpg
     * currTime : 1520480548400
     */

    public Integer code;
    public String msg;
    public Integer status;
    public String url;

}
