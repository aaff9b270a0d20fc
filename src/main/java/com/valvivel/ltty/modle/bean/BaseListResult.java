/*
 * Response wrapper whose result is a ResultListObject<T>, a paging object holding one page's item
 * list with page number, size and totals, as in the sample JSON.
 */
package com.valvivel.ltty.modle.bean;

import java.io.Serializable;

/**
 * 文件描述：返回Object基类
 *
 * json格式为 {"code":200,"currTime":1511849717910,"msg":"修改成功!","result":{"totalRow":0,"direction":0,"totalPage":0,"pageNumber":0,"list":[],"lastTimestamp":0,"entityOrField":false,"pageSize":0,"currentResult":0,"maxId":0},"token":"<token>"}
 */
public class BaseListResult<T> implements Serializable {
    private static final long serialVersionUID = -8387618576980564243L;

    public long currTime;
    public String token;
    public int code;
    public String msg;
    public ResultListObject<T> result;


}
