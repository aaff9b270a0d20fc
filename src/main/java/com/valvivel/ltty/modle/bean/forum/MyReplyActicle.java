/*
 * Serializable record of one reply or comment, with post, comment and user ids, content text, a
 * creation time and a reply type.
 */
package com.valvivel.ltty.modle.bean.forum;

import java.io.Serializable;

public class MyReplyActicle  implements Serializable {

	public static final long serialVersionUID = -520806296313556082L;
	public Integer   replyId;
	public String    headerImg;
	public String    replyContent;
	public String    commentContent;
	public String    postTitle;
	public Integer   postId;
	public Integer   commentId;
	public String    userName;
	public long      createTime;
	public Integer   userId;
	public Integer   replyType;//评论类型 0评论 1评论回复

	/**
	 * Only delegates to Object.toString, giving the class name and hash code rather than any field
	 * values.
	 */
	@Override
	public String toString() {
		return super.toString();
	}
}
