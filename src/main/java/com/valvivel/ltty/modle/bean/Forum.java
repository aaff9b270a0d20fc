/*
 * Holds one forum or group node: level and parentId tie it to its parent, with display and order
 * values, group logo and name, and two Teams lists.
 */
package com.valvivel.ltty.modle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 文件描述：Forum
 */

public class Forum implements Serializable {
    public static final long serialVersionUID = 4944885063465582477L;
/*
{"id":1,
"level":1,
"name":"足球",
"sign":"001",
"parentId":0,
"isDisplay":true}
* */
    public int id;
    public int level;
    public String name;
    public int parentId;
    public int isDisplay;
    public int orderNum;
    public int isConstant;
    public String groupLogo;
    public String groupName;
    public List<Teams> teamTotals;
    public List<Teams>  teams;
    public int gId;


    public int teamCount;


}
