package com.valvivel.ltty.modle.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：Other新闻
 */

public class OtherNews implements Serializable {

    /**
     * code : 1
     * msg : success
     * result : [{"url":"http://finance.jrj.com.cn/2017/08/23131423243835.shtml","comments":0,
     * "pictures":[]
     * "tags":[],"title":"银监局原副局级巡视员刘光荣涉赌落马 曾任员工转正现象专项整治办副组长",
     * "label3":"","appImage":"","createDate":1503429072000,
     * "label2":"","isMoreImg":false,"label1":"ad","showTime":"45"}]
     */

    public int code;
    public String msg;
    public List<ResultBean> result;

    /**
     * A single result item. This class is Serializable.
     */
    public static class ResultBean implements Serializable {
        /**
         * url : http://finance.jrj.com.cn/2017/08/23131423243835.shtml
         * comments : 0
         * tags : []
         * title : 银监局原副局级巡视员刘光荣涉赌落马 曾任员工转正现象专项整治办副组长
         * label3 :
         * appImage :
         * createDate : 1503429072000
         * label2 :
         * isMoreImg : false
         * label1 : ad
         * showTime : 45
         */

        public String url;
        /**
         * comments is a primitive that reads as 0 when it is missing.
         */
        public int comments;
        public int nId;
        public List<String> tags;
        public String appImage;
        public long createDate;
        public boolean isMoreImg;
        public String label3;
        public String title;
        public String label2;
        public String label1;
        public String showTime;
        /**
         * Starts empty, not null.
         */
        public List<Picture> pictures = new ArrayList<>();
    }
}
