package com.valvivel.ltty;

/**
 * Event codes passed between screens; each value must stay distinct, since receivers switch on the
 * number.
 */
public class EventCode {

    public static final class EventValue {

        /**
         * Codes 1 to 60 run without gaps; new ones must not reuse any value already taken below.
         */
        public static final int attAllToAtted = 1;               //event  关注列表更新为关注赛事
        public static final int attedToAttAll = 2;               //event  赛事关注列表更新为关注列表
        public static final int attedChecked = 3;                //event  赛事图标变更为已选
        public static final int attedNoticeAttenNews = 4;        //event  赛事被关注刷新关注新闻列表
        public static final int editLive = 5;                    //event  直播关注编辑通知刷新首页直播tab列表
        public static final int editVideo = 6;                   //event  视频关注编辑通知刷新首页视频tab列表
        public static final int editNews = 7;                    //event  视频关注编辑通知刷新首页资讯tab列表
        public static final int editLiveNotice = 8;              //event  直播列表更新后变更指定收藏赛事列表顺序
        public static final int editVideoNotice = 9;             //event  点播列表更新后变更指定视频列表顺序
        public static final int editNewsNotice = 10;             //event  资讯列表更新后变更指定资讯列表顺序（趣闻、专栏、NBA和其他体育）
        /**
         * Paired with unEditNotice: one tells the list it may flip, the other that it may not.
         */
        public static final int editNotice = 11;                 //用于通知列表需要翻转
        public static final int unEditNotice = 12;               //用于通知列表不需要翻转
        public static final int editCollectLive = 13;            //event  直播编辑通知收藏列表修改直播id
        public static final int editCollectVideo = 14;           //event  点播编辑通知收藏列表修改点播id
        public static final int editCollectNews = 15;            //event  资讯编辑通知收藏列表修改资讯id
        public static final int editCollectLiveNotice = 16;      //event  指定直播列表中的内容修改顺序与收藏所选相同
        public static final int editCollectVideoNotice = 17;
        public static final int editCollectNewsNotice = 18;      //event  指定资讯列表中的内容修改顺序与收藏所选相同
        /**
         * Paired with unEditCollectNotice for the collection list flip state.
         */
        public static final int editCollectNotice = 19;          //通知可以翻转数据
        public static final int unEditCollectNotice = 20;        //通知不可以翻转数据
        /**
         * Codes from here to tab_mine drive switching and filtering of the home tabs.
         */
        public static final int tab_index = 21;                  //event  切换首页tab
        public static final int tab_index_headline = 22;         //event  首页资讯tab推送咨询更新
        public static final int tab_index_news = 23;             //event  首页资讯tab推送咨询更新
        public static final int tab_index_att = 24;              //event  首页滑动到关注tab
        public static final int tab_index_main = 25;             //event  首页滑动到主页tab
        public static final int tab_index_all = 26;              //event  首页tab全部赛事
        public static final int tab_index_history = 27;
        public static final int tab_video = 28;                  //event  首页视频tab赛事筛选按钮
        public static final int tab_match = 29;
        public static final int tab_video_nba_new = 30;          //event  首页视频tab NBA最新筛选按钮
        public static final int tab_video_nba_history = 31;      //event  首页视频tab NBA历史筛选按钮
        public static final int tab_video_att = 32;              //event  首页视频tab刷新关注视频数据
        public static final int tab_video_football_recommend = 33; //event  首页视频tab 精彩推荐按钮
        public static final int tab_video_football_new = 34;     //event  首页视频tab football最新按钮
        public static final int tab_video_football_history = 35; //event  首页视频tab football历史按钮
        public static final int tab_news = 36;                   //event  首页新闻tab赛事筛选按钮
        public static final int tab_data_top = 37;               //event  首页新闻tab刷新数据榜
        public static final int tab_news_att = 38;               //event  首页新闻tab新闻点击关注按钮
        public static final int tab_news_football = 39;          //event  首页新闻tab新闻点击关关注回调页面
        public static final int tab_forum_list = 40;             //event  首页推送历史跳转到论坛cell
        public static final int tab_data = 41;                   //event  首页数据筛选按钮
        public static final int comment_notice_collect = 42;     //event  详情页内评论收藏资讯列表更新数据
        public static final int notice_att_isedit = 43;          //event  关注列表更新后如果监听到有关注编辑按钮需要显示编辑child状态
        public static final int notice_att_toindexpage = 44;     //event  首页指定关注tab
        public static final int seasonNotice = 45;               //event  赛事通知显示指定季度赛事
        public static final int changeColumnNotice = 46;
        public static final int jumpToColumnNotice = 47;
        public static final int bunldCheckedTeamNotice = 48;     //event  绑定时通知关注赛事选中球队
        public static final int attedNoticeAttenAll = 49;        //event  赛事选中时通知移动关注赛事
        public static final int AddResult = 50;                  //event  关注球队成功后刷新关注列表
        public static final int refresh = 51;                    //event  更新数据
        public static final int changeMatchData = 52;
        public static final int matchType = 53;
        public static final int playVideo = 54;                  //event  播放视频
        public static final int logOut = 55;                     //event  退出登录
        public static final int deleteColum = 56;                //event  深度阅读之指定赛事登录失败删除关注列表cell
        public static final int canNotChat = 57;                 //event  赛事不可以聊天直接跳转到论坛
        public static final int canChat = 58;                    //event  赛事可以聊天直接跳转到聊天
        public static final int guessMatchType = 59;
        public static final int chooseMatchList = 60;            //event  点击右上角时替换当前的关注赛事sortString
        /**
         * Kept at 451, outside the sequential run, so it cannot collide with codes up to 76.
         */
        public static final int basketballSeasonNotice = 451;    //event  点击当前的赛季按钮切换列表
        /**
         * Codes from 70 to 76 start a new block; 61 to 69 and 75 are free.
         */
        public static final int CHANGE_PAGE_TO_FORUM = 70;       //event  转换到论坛
        public static final int refresDate = 71;                 //event  刷新数据
        public static final int raceColor = 72;                  //event  首页关注赛事选择颜色后解绑
        public static final int finishView = 73;                 //event  关闭View
        public static final int loginSuccess = 74;               //event  登录成功
        public static final int tab_mine = 76;                   //event  首页资讯切换到用户中心
    }

}
