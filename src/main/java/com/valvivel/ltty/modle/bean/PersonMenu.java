/*
 * Holds one menu row: an int icon ID, a title and an optional tag; the two-argument constructor
 * leaves tag null.
 */
package com.valvivel.ltty.modle.bean;

public class PersonMenu {
	/** 图片id */
	public int icon_id;
	/** 标题 */
	public String title;
	public String tag;

	public PersonMenu(int icon_id, String title, String tag) {
		this.icon_id = icon_id;
		this.title = title;
		this.tag = tag;

	}
	
	public PersonMenu(int icon_id, String title) {
		this.icon_id = icon_id;
		this.title = title;

	}

}
