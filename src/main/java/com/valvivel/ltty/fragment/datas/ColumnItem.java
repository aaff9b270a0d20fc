/*
 * Plain value object for one column row, whose fields map one-to-one onto SQLHelper's columns
 * through ColumnDao.addCache.
 */
package com.valvivel.ltty.fragment.datas;

/**
 * 栏目（频道）项，columnType："1" 数据，"2" 视频，"3" 比赛
 */
public class ColumnItem {
    /**
     * Not unique by itself; id together with columnType identifies a row.
     */
    public int id;
    public String name;
    public int orderId;
    //1 已选，0 未选
    public int selected;
    //1 篮球，2 足球
    public int ballType;
    //子栏目，逗号分隔
    public String childColumns;
    /**
     * Stored as TEXT and part of the table's uniqueness key.
     */
    public String columnType;

    public ColumnItem() {
    }

    public ColumnItem(int id, String name, int orderId, int selected, int ballType, String childColumns, String columnType) {
        this.id = id;
        this.name = name;
        this.orderId = orderId;
        this.selected = selected;
        this.ballType = ballType;
        this.childColumns = childColumns;
        this.columnType = columnType;
    }
}
