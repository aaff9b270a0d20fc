package com.valvivel.ltty.modle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 文件描述：ForumHasChildPlateList
 */

public class ForumHasChildPlateList implements Serializable {

    /**
     * code : 1
     * msg : 查询成功
     * result : [{"sort":1,"classifyName":"活动","listBbsCollocationObject":[{"id":48,"projectName":"发社区","classifyName":"活动","sort":1,"desc":"test:流程控制共有（）类控制","type":1,"fansNum":1,"postNum":0},{"id":47,"projectName":"代码测试接口","classifyName":"活动","sort":24,"desc":"test:流程控制共有（）类控制","type":1,"fansNum":24,"postNum":0}]}]
     */

    public int code;
    /**
     * Top-level code and result group the sample response by classification.
     */
    public String msg;
    public List<ResultBean> result;

    /**
     * One classification group with its sort order and its entries.
     */
    public static class ResultBean implements Serializable {
        /**
         * sort : 1
         * classifyName : 活动
         * listBbsCollocationObject : [{"id":48,"projectName":"发社区","classifyName":"活动","sort":1,"desc":"test:流程控制共有（）类控制","type":1,"fansNum":1,"postNum":0},{"id":47,"projectName":"代码测试接口","classifyName":"活动","sort":24,"desc":"test:流程控制共有（）类控制","type":1,"fansNum":24,"postNum":0}]
         */

        public int sort;
        public String classifyName;
        public List<ListBbsCollocationObjectBean> listBbsCollocationObject;

        /**
         * An entry inside a group. This nested class is Serializable, as are ResultBean and
         * ForumHasChildPlateList.result's element type.
         */
        public static class ListBbsCollocationObjectBean implements Serializable{
            /**
             * id : 48
             * projectName : 发社区
             * classifyName : 活动
             * sort : 1
             * desc : test:流程控制共有（）类控制
             * type : 1
             * fansNum : 1
             * postNum : 0
             */

            public int id;
            public String projectName;
            public String classifyName;
            public int sort;
            public String desc;
            /**
             * projectIcon does not appear in the sample response.
             */
            public String projectIcon;
            public int type;
            public int fansNum;
            public int postNum;
        }
    }
}
