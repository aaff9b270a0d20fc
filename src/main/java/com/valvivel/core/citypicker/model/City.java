/*
 * Plain row value for the city table, filled by DBManager from the id, name and pinyin columns.
 */
package com.valvivel.core.citypicker.model;

/**
 * 城市：id 为城市编号，pinyin 用于排序和搜索
 */
public class City {
    public int id;
    public String name;
    public String pinyin;

    public City(int id, String name, String pinyin) {
        this.id = id;
        this.name = name;
        this.pinyin = pinyin;
    }
}
