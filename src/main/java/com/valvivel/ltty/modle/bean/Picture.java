/*
 * Holds one picture's IDs, description, two address fields and pixel size for the watermark.
 */
package com.valvivel.ltty.modle.bean;

import java.io.Serializable;

/**
 * 图片
 */
public class Picture implements Serializable {

	private static final long serialVersionUID = -364457935838900017L;

	public int id;
	public int pId;
	public String desc;
	public String url;


	public String imgUrl;// 图片地址

	/*****新闻图片水印需要 *****/
	//  "data": [{"height": 360, "width": 640}],

	public int height;
	public int width;
	/**
	 * The id argument is stored in pId; the id field stays 0.
	 */
	public Picture(int id, String url, String desc) {
		pId = id;
		this.url = url;
		this.desc = desc;
	}

}
