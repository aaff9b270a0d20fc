/*
 * Small summary of a linked item: id, title, images string and url; the sample shows images and
 * url empty.
 */
package com.valvivel.ltty.modle.bean;

import java.io.Serializable;

/**
 * 文件描述：TypeViewModelsBean
 */

public class TypeViewModelsBean implements Serializable{


    /**
     * id : 55
     * images :
     * title : 这是标题！！！！
     * url :
     */

    public int id;
    public String images;
    public String title;
    public String url;

}
