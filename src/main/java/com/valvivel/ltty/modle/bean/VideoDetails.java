/*
 * Holds a video together with a list of related videos and an advert, all read from one response.
 */
package com.valvivel.ltty.modle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 视频详情：视频本身、推荐视频和广告
 */
public class VideoDetails implements Serializable {
    public Video video;
    public List<Video> list;
    public LoopNews advert;

    public VideoDetails() {
    }

    /**
     * Only video is set; list and advert stay null.
     */
    public VideoDetails(Video video) {
        this.video = video;
    }
}
