/*
 * One user who praised an item: ID, name and avatar; the sample shows name and avatar may be
 * empty.
 */
package com.valvivel.ltty.modle.bean;

import java.io.Serializable;

/**
 * 文件描述：谁赞过他
 */
public class PraiseModelsBean implements Serializable {


    /**
     * userHeadImg :
     * userId : 12
     * userName :
     */

    public String userHeadImg;
    public int userId;
    public String userName;

}
