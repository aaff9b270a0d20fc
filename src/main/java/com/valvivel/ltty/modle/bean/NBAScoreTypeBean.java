/*
 * Names one score grouping with its numeric ID.
 */
package com.valvivel.ltty.modle.bean;

/**
 * 文件描述：NBAScoreTypeBean
 */

public class NBAScoreTypeBean {
    public String ScoreTypeName;
    public int ScoreTypeId;
    /** "ScoreTypeName":"西北","ScoreTypeId":11 */
}
