/*
 * Holds one basketball team choice: ID, name and a checked flag.
 */
package com.valvivel.ltty.modle.bean;

import java.io.Serializable;

/**
 * 篮球队伍
 */
public class BallTeam implements Serializable {
	public static final long serialVersionUID = 8400947846699921003L;
	/** 球队ID */
	public int tagid;
	/** 球队名字 */
	public String tagname;
	/** 是否选择 */
	public boolean isChecked;

	public BallTeam(int tagid, String tagname, boolean isChecked) {
		this.tagid = tagid;
		this.tagname = tagname;
		this.isChecked = isChecked;
	}

	/**
	 * Leaves tagid at its default 0, so a team built this way has no ID.
	 */
	public BallTeam(String tagname, boolean isChecked) {
		this.tagname = tagname;
		this.isChecked = isChecked;
	}
}
