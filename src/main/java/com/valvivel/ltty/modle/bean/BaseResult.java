/*
 * Response wrapper with only code, msg, token and currTime; any result key in the JSON has no
 * field here and is not kept.
 */
package com.valvivel.ltty.modle.bean;

import java.io.Serializable;

/**
 * 文件描述：返回null基类
 *
 * json格式为 {"code":200,"currTime":1511849717910,"msg":"修改成功!","result":{"totalRow":0,"direction":0,"totalPage":0,"pageNumber":0,"list":[],"lastTimestamp":0,"entityOrField":false,"pageSize":0,"currentResult":0,"maxId":0},"token":"<token>"}
 */
public class BaseResult implements Serializable {

    private static final long serialVersionUID = -8387618576980564243L;
    public long currTime;
    public String token;
    public int code;
    public String msg;

}
