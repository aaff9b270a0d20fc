/*
 * Holds one named item: type, hit count kept as a String, id, and Long creation and modification
 * times.
 */
package com.valvivel.ltty.modle.bean;

/**
 * 文件描述：Item
 *
 */
public class Item {
    public Integer type;
    /*
    * {"createDate":"2017-10-17","hits":229,"id":33,
    * "modifyDate":1508216524000,"name":"足球游艺馆","type":1}
    * */
    public String name;
    public String hits;
    public Long modifyDate;
    public Long createDate;
    public Integer id;

}
