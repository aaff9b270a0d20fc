/*
 * Holds one carousel banner: title, image and target addresses, long timestamps, position and sort
 * values, and agitateMode, whose codes pick what a tap does.
 */
package com.valvivel.ltty.modle.bean;

/**
 * 文件描述：轮播广告类
 */
public class LoopNews {
	/*
	 * {"bannerPosition":1,"bannerType":3,"title":"龙族争霸赛"
	 * ,"modifyDate":1500867529000,"createDate":1500867530459,"id":5}
	 */
	public int id;
	public String title;
	public String url;
	public String imgUrl;
	public long createDate;
	public long modifyDate;
	public int bannerType;
	public int bannerPosition;

	public int positionId;
	public String author;
	public int sort;
	public int agitateMode;// 1.点击无响应 2.跳转外部链接 3.跳转内部新闻 4.跳转视频
	public Integer typeId;
	public Integer contentId;
	/** 目标连接 */
	public String targetUrl;

	
}
