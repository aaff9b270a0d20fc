/*
 * Describes one discussion-area article; LitePal's DataSupport makes it storable locally, and
 * aType picks the display mode per its comment.
 */
package com.valvivel.ltty.modle.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 讨论区 item
 */
public class Article extends DataSupport implements Serializable {
	private static final long serialVersionUID = 9002296069821229362L;

	/** 文章ID */
	public int id;
	public int nId;
	/** 标题 */
	public String title;
	/** 文章类型：1：图文模式 2: 视频展示,3：专题讨论 */
	public int aType;
	/** 图片地址（文章头像） */
	public String headerPic;
	/** 这里为创建的那场比赛 */
	public String foumName;
	/** 评论数 */
	public int comment;
	/** 视频时长 */
	public Integer duration;
	/** 用户创建时间 */
	public long time;
	/**
	 * Starts false, so a new article is unselected until something sets it.
	 */
	public boolean checked=false;
	/** 文章创建者 */
	public String createUserName;
}
