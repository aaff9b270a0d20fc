/*
 * Holds only the integer ID of one video entry.
 */
package com.valvivel.ltty.modle.bean;

/**
 * 文件描述：属于某个球员的视频
 */
public class AboutPlayerVedioBean {
    public int ID;
}
