/*
 * One TV channel: integer ID, stream source, image and logo strings, name, and parentId linking it
 * to a parent.
 */
package com.valvivel.ltty.modle.bean;

import java.io.Serializable;

/**
 * 文件描述：电视频道
 */

public class TVChannel implements Serializable{
    private static final long serialVersionUID = -898329655713657076L;
    public int tId;
    public String sourceUrl;
    public String imgBitmap;
    public String channelName;
    public String logoUrl;
    public int parentId;

}
