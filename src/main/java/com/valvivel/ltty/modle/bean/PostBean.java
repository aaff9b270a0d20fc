package com.valvivel.ltty.modle.bean;

import java.io.Serializable;

/**
 * 文件描述：新闻直播的状态
 */

public class PostBean implements Serializable{


    /**
     * time : 03:52
     * state : 1
     * stateName : 进球！
     * content : 卡洛斯-贝特兰右路转移的传中球准确而有力，趁对方后卫队形有些混乱之机，罗纳尔多冲入禁区抹射球破门。
     * footballStatus : 0
     * rightNum : 0
     * leftNum : 1
     */

    public String time;
    /**
     * state selects the event label listed below. 1 is the default.
     */
    public Integer state;
    public String stateName;
    public String content;
    /**
     * footballStatus is a String that can hold values such as "90+2".
     */
    public String footballStatus;//赛事状态 （上半场”，“全”，“90+2”，“半”，“比分”，“?”，“伤”，“补”，“球队c异常”，“取消”，“推迟”）
    public Integer rightNum;
    public Integer leftNum;
    /**
     * state
     0	“进球！”
     1	缺省值
     2	“点球！”
     3	“点球破门！”
     4	“点球未进！”
     5	“开球！”
     6	“第二回合开球！”
     7	“换人！”
     8	“红牌！”
     9	“黄牌！”
     10	“两黄一红”
     11	“点球扳平比分！”
     12	“扳回一分！”
     13	“扩大优势！”
     14	“松口气，好险！”
     15	“半场结束！”
     16	“劲爆开场！”
     17	“上半场”，
     18	“全”，
     19	“90+2”，
     20	“半”，
     21	“比赛开始！”
     22	“比赛结束！”
     23	“比赛延迟至下一天”
     24	“比赛被推迟！”
     25	“球队撤退！”
     26	“比赛被接管！”
     27	“比赛(非假日)延迟！”
     28	“比赛被暂停(全国休息日)!”
     29	“比赛被取消!”
     30	“比赛重赛！”
     31	“脚踩界外！”
     32	“升天！”
     33	“射定乾坤！”
     34	“任意球转交！”
     35	“进球视频回放”
     36	“头球啊！”
     37	“任意球！”
     38	“乌龙球！”
     39	“越位！”

     * */
}
