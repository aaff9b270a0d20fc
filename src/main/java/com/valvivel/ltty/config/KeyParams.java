/*
 * Collects string keys for bundles and stored preferences, plus int codes for news types, tabs and
 * ball types. Several differently named constants hold the same string, so they address the same
 * entry wherever they are used. Being static final, each value is copied into calling code at
 * compile time, so changing one needs its callers recompiled.
 */
package com.valvivel.ltty.config;

/**
 * 类名称：KeyParams <br>
 */
public class KeyParams {
    /**
     * These news type codes run 1 to 7 and form a separate set from TypeConfig's NEWS_TYPE codes,
     * where the same names carry other numbers: NEWS_TYPE_LIVE is 7 here and 3 there.
     */
    public static final int NEWS_TYPE_HOT = 1;//热点消息
    public static final int NEWS_TYPE_REMIND = 2;//球队动态
    public static final int NEWS_TYPE_HISTORY = 3;//浏览历史
    public static final int NEWS_TYPE_IMG= 4;//图文新闻
    public static final int NEWS_TYPE_VIDEOS= 5;//视频新闻
    public static final int NEWS_TYPE_RICHTEXT= 6;//图文新闻分两种大小
    public static final int NEWS_TYPE_LIVE = 7;

    public static final String NEWS_TYPE="type";
    public static final int ARTICLE_CODE = 3;

    /**
     * 首页入口信息
     */
    public static final String TAB_INDEX_NEW_TYPE = "TAB_INDEX_TYPE";

    public static final String TAB_OTHER_NEWS_TAG = "otherNewTag";

    /**
     * Under this key VideoChildIndicatorAdapter stores either TAB_NEWS_TAB_SELECTED_RECOMMENED (1)
     * or TypeConfig.exclusiveInfoVideoType (2), so a reader of the value meets numbers from both
     * sets.
     */
    public static final String TAB_NEWS_TAB_SELECTED = "tabSelected";
    public static final int TAB_NEWS_TAB_SELECTED_RECOMMENED = 1;//推荐
    public static final int TAB_NEWS_TAB_SELECTED_HOT = 2;//热点
    public static final int TAB_NEWS_TAB_SELECTED_VIDEO = 3;//视频

    public static final String TAB_NEWS_ATTEN_TYPE = "typeId";
    /**
     * VideoIndicatorAdapter and VideoChildIndicatorAdapter write the literal "ballId", which
     * matches this key, and the NBA and football codes below match the ball ids 1 and 2 they
     * store.
     */
    public static final String TAB_NEWS_BALL_TYPE = "ballId";
    public static final int TAB_NEWS_BALL_TYPE_NBA = 1;//nba
    public static final int TAB_NEWS_BALL_TYPE_FOOTBALL = 2;//足球
    public static final int TAB_VIDEO_ATTENTION = 3;//video

    /**
     * These tab codes reuse 1 and 2 with the same ball meaning as the ball type codes above, and
     * add 3 for the forum tab.
     */
    public static final int TAB_NEWS_TAB_NBA = 1;//nba
    public static final int TAB_NEWS_TAB_FOOTBALL = 2;//足球
    public static final int TAB_NEWS_TAB_FORUN = 3;//论坛

    /**
     * VideoChildIndicatorAdapter stores the int 385 under this key for both of its pages.
     */
    public static final String TAB_NEWS_TEAM_SELECTED = "teamSelectedId";
    /**
     * Matches VideoIndicatorAdapter's literal "keyword"; a value stored under it may hold several
     * keywords joined by commas.
     */
    public static final String KEY_TAB_NEWS_KEYWORD = "keyword";
    public static final String TAB_NEWS_NID = "newType";//新闻id

    public static final String TAB_NEWS_MORETYPE_SELECTED = "indexFragmentSelectedType";

    public static final String TAB_HISTORY = "tab_history";
    public static final String TAB_COLLECT_TYPE = "tab_collect";
    /**
     * TAB_NOTIFY holds the same value as TAB_HISTORY, so the two name one and the same key.
     */
    public static final String TAB_NOTIFY = "tab_history";


    public static final String SHAREDPREFERENCES_INDEX_TYPEFILE = "index_checktype_pref";

    public static final String SHAREDPREFERENCES_INDEX_TOPBALLTYPE = "index_balltype_pref";
    public static final String SHAREDPREFERENCES_NEWS_TYPEFILE = "news_checktype_pref";
    public static final String SHAREDPREFERENCES_VEDIO_NBA_TYPEFILE = "vedio_nba_checktype_pref";
    public static final String SHAREDPREFERENCES_VEDIO_FOOTBALL_TYPEFILE = "vedio_football_checktype_pref";
    public static final String SHAREDPREFERENCES_NEWS_NBA_TYPEFILE = "news_nba_checktype_pref";
    public static final String SHAREDPREFERENCES_NEWS_FOOTBALL_TYPEFILE = "news_football_checktype_pref";

    public static final String SHAREDPREFERENCES_HISTORY = "history_edit_pref";
    public static final String SHAREDPREFERENCES_HISTORY_EDIT = "isedit_pref";

    /**
     * The notify pair repeats the history file name and entry key exactly, so wherever both pairs
     * are used they address the same stored value.
     */
    public static final String SHAREDPREFERENCES_NOTIFY = "history_edit_pref";
    public static final String SHAREDPREFERENCES_NOTIFY_EDIT = "isedit_pref";

    public static final String SHAREDPREFERENCES_LIST_CLOCK = "list_alarm_clock";

    public static final String SHAREDPREFERENCES_COLLECT = "collect_edit_pref";
    /**
     * The collect entry key equals the history one but is paired with a different file name, so
     * the two stay apart when each is read from its own file.
     */
    public static final String SHAREDPREFERENCES_COLLECT_EDIT = "isedit_pref";

    public static final String SHAREDPREFERENCES_GUIDENAME = "first_pref";
    public static final String FIRST_RUN = "isFirstIn";

    /**
     * Season ids come as a file name and an entry key, one pair for football and one for
     * basketball.
     */
    public static final String SHAREDPREFERENCES_FOOTBALLSEASON_ID = "football_season_pref";
    public static final String SP_KEY_FOOTBALLSEASON_ID = "football_season_value";
    public static final String SHAREDPREFERENCES_BASKETBALLSEASON_ID = "basketball_season_pref";
    public static final String SP_KEY_BASKETBALLSEASON_ID = "basketball_season_value";

    public static final String SP_KEY_INDEXBALLTYPE = "index_balltype_id";
    /**
     * The default 0 equals TOP_TYPE_ALL below.
     */
    public static final int SP_KEY_INDEXBALLTYPE_DEFAULT = 0;
    /*〖球 类 型〗0综合1篮球2足球*/
    public static final int TOP_TYPE_ALL = 0;
    public static final int TOP_TYPE_BASKETBALL = 1;
    public static final int TOP_TYPE_FOOTBALL = 2;
    /**
     * TOP_TYPE_NBA, 3, lies outside the 0 to 2 range listed in the comment above.
     */
    public static final int TOP_TYPE_NBA = 3;

    /**
     * These strings are separate from the int TOP_TYPE codes above; the four names line up with
     * the four codes by name only.
     */
    public static final String INDEX_TYPE_BALL_ALL = "index_type_all";
    public static final String INDEX_TYPE_BALL_BASKETBALL = "index_type_basketball";
    public static final String INDEX_TYPE_BALL_NBA = "index_type_nba";
    public static final String INDEX_TYPE_BALL_FOOTBALL = "index_type_football";
    public static final String INDEX_TYPE_BALL_TYPE = "index_type_id";

    /**
     * 新闻界面用户关注
     */
    public static final String SHAREDPREFERENCES_ATTENTIONCHECKED = "attentionInfo";
    /**
     * 全部
     */
    public static final String SP_ATTENTIONCHECKED_ALL = "attentionAll";
    /**
     * 选中用户的
     */
    public static final String SP_ATTENTIONCHECKED_CHECKED = "attentionChecked";

    /**
     * 详情key
     */
    public static final String KEY_DATA_DELETE_COLUM = "delete_colum";
    /**
     * 新闻 图片链接或者链接
     */
    public static final String URL="url";
    public static final String KEY_POST_URL = "KEY_POST_URL";//发帖地址

    public static final String VIDEO_ID="video_id";
    public static final String VIDEO_TITLE="video_title";
    public static final String VIDEO_DURATION="video_duration";
    public static final String VIDEO_SIZE="video_size";
    public static final String VIDEO_TYPE="video_type";
    public static final String VIDEO_COVER="video_cover";
    public static final String VIDEO_COMMENTS="video_commentsCount";
    public static final String VIDEO_URI="video_uri";

    /**
     * 新闻 id
     */
    public static final String NEWS_ID = "nId";
    public static final String NEWS_CYAID = "cNId";
    public static final String NEWS_NEWSID = "n";
    public static final String NEWS_VIDEOID = "v";
    public static final String NEWS_TITLE="nTitle";
    public static final String NEWS_PICTURE="pictrue";
    public static final String NEWS_CREATE_USER="create_user";
    public static final String PUBLISH_IMG_TEMP = "000000";

    /**
     * 大新闻详情，直播详情
     */
    public static final String KEY_H5_TYPE="newsDetail_type";
    public static final String KEY_H5_POSTPARAME="urlParameter";
    public static final String NEWS_ISNEWAPI = "isNewsDetailApi";

    public static final String SELECT_PRAISE = "selectByPraise";
    public static final String COMMENT_ID = "commentId";
    public static final String PRAISE_BEAN = "praise_bean";

    public static final String NEWS_COMMENT = "comment";

    public static final String USER_ID = "user_id";

    /**
     * 直播 新闻
     */
    public static final String BY_REPLY_USER ="byReplyUser";
    public static final String KEY_COLUMN_TYPE = "ballType";
    public static final String KEY_COLUMN_SELECTTYPE = "columnType";
    public static final String KEY_COLUMN_CHILECOLUMN = "columnChild";
    public static final String KEY_COLUMN_ID = "columnId";
    public static final String KEY_COLUMN_TILE = "columnName";
    public static final String KEY_GAME_TYPE = "game_type";
    public static final String KEY_MATCH_ID = "match_id";
    public static final String KEY_COMPETITION_ID = "competition_id";
    public static final String KEY_PERFECT_TYPE = "perfectType";
    public static final String WEATHER_GUESS = "weather_guess";
    public static final String TAB_NEWS_TID = "teamId";

    public static final String TVCHANNEL = "tvChannel";
    /**
     * 视频edit
     */
    public static final String VIDEO = "video";
    public static final String SHAREDPREFERENCES_USERLOGININFO = "userInfo";

    /**
     * 球员or教练
     */
    public static final String KEY_TEAM_PLAYER = "player";
    public static final String KEY_TEAM_PLAYER_ID = "playerId";
    public static final String KEY_BALL_PLAYER_TYPE = "isCoach";

    public static final String FORUM_TEAM = "team";
    public static final String FORUM_TEAM_ID = "teamId";
    public static final String FORUM_TEAM_TYPEID = "teamTypeId";
    public static final String FORUM_TEAM_TYPE = "teamType";
    public static final String FORUM_TEAM_NAME = "teamName";
    public static final String COMMENT_USER_NAME = "commentUserName";

    public static final String PICTURES = "pictures";
    public static final String PICTURES_POSITION = "pictures_position";
    public static final String IS_COMMENT = "is_comment";
    public static final String IS_FOCUUS = "isFocus";
    /**
     * KEY_BALL_TEAM_ID repeats "teamId", the value also held by TAB_NEWS_TID and FORUM_TEAM_ID, so
     * all three name one key.
     */
    public static final String KEY_BALL_TEAM_ID = "teamId";
    public static final String KEY_BALL_HOMEAWAY = "homeaway";
    public static final String KEY_SEARCH_TAG = "searchTag";
    public static final String KEY_PICKED_CITY_ID = "picked_city_id";
    public static final String KEY_PICKED_CITY_NAME = "picked_city_name";
    public static final String APP_FIRST_STARTUP = "app_first_start_up";
    public static final String APP_FIRST_FILE = "app_first_file";
    public static final String COMPETECOLOR_ID = "competecolor_id";
    public static final String SAVE_USER_UID = "save_user_uid";
    public static final String NEWS_VIDEO_LINK = "link";
    public static final String VIDEO_BALL_BASKETBALL_NEW = "video_ball_basketball_new";
    public static final String VIDEO_BALL_BASKETBALL_RECOMMEND = "video_ball_basketball_recommend";
    public static final String VIDEO_BALL_BASKETBALL_VIDEOS = "video_ball_basketball_videos";
    public static final String VIDEO_BALL_FOOTBALL_NEW = "video_ball_football_new";
    public static final String VIDEO_BALL_FOOTBALL_RECOMMEND = "video_ball_football_recommend";
    public static final String VIDEO_BALL_FOOTBALL_VIDEOS= "video_ball_football_videos";
    public static final String SHAREDPREFERENCES_APPIGNORE = "appignore";
    public static final String SP_INFO = "appupdateinfo";
    public static final String BBS_ID = "BBSId";
    public static final String FORUM_ID = "Id";

    public static final String SP_ALL_SELECTED_TEAM_TYPE = "all_selected_team_type";
    public static final String BBS = "BBS";
    public static final String NEWS = "newsDetail";
}
