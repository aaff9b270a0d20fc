/*
 * Holds a single view type value that starts at -1 until assigned.
 */
package com.valvivel.ltty.modle.bean;

public class ViewTypeBean {

    public int viewType = -1;
}
