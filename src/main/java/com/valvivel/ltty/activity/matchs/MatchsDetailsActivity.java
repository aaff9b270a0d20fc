/*
 * Shows one football or basketball match: a header with team logos, names, scores and status, a
 * tabbed pager of match pages, and an inline video player. onCreate reads ids, sport type and an
 * optional Matchs from the intent extras. setMatchStatus then picks the tab titles, the match
 * phase (fragmentType) and the starting tab (choosePosition), and the pager adapter reads these
 * shared fields to build each page's fragment. Header updates all go through bundData: from the
 * network fetch in getData, and from CoreHandler messages sent at startup and by
 * getMatchDetailInfo. A bus event with code 54 starts video playback, and the play button asks the
 * server for live methods, shown in an action sheet.
 */
package com.valvivel.ltty.activity.matchs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Util;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.valvivel.core.activity.ToolbarActivity;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.eventbus.EventBusUtil;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.utils.StatusBarUtil;
import com.valvivel.core.utils.TimeTransform;
import com.valvivel.core.utils.ToastUtils;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.news.WebViewOtherActivity;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.config.WeakHandler;
import com.valvivel.ltty.fragment.common.WebViewCommonFragment;
import com.valvivel.ltty.fragment.match.MatchGrandFragment;
import com.valvivel.ltty.interfaces.CloseInter;
import com.valvivel.ltty.modle.DatasModel;
import com.valvivel.ltty.modle.bean.BaseLisResult;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.LiveRoom;
import com.valvivel.ltty.modle.bean.Matchs;
import com.valvivel.ltty.modle.bean.Perfect;
import com.valvivel.ltty.modle.bean.data.LiveMethod;
import com.valvivel.ltty.player.YYSMediaPlayer;
import com.valvivel.ltty.utils.JLog;
import com.valvivel.ltty.utils.StatusBarUtils;
import com.valvivel.ltty.utils.StrUtils;
import com.pili.pldroid.player.PLMediaPlayer;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 比赛详情
 */
public class MatchsDetailsActivity extends ToolbarActivity implements OnItemClickListener {
    /**
     * Tab strip of the pager. initView gives it a coloured bar and a colour-only text transition,
     * and IndicatorViewPager links it to viewPager.
     */
    @Bind(R.id.fragment_indicator)
    ScrollIndicatorView indicator;
    @Bind(R.id.view_pager_detail)
    SViewPager viewPager;

    //球队头部
    @Bind(R.id.iv_leftlogo)
    ImageView ivLeftlogo;
    @Bind(R.id.iv_rightlogo)
    ImageView ivRightlogo;
    @Bind(R.id.head_layout)
    LinearLayout headLayout;
    @Bind(R.id.ll_header)
    RelativeLayout llHeader;

    @Bind(R.id.tv_titlebar_back_icon)
    TextView ltMainTitleLeft;
    /**
     * Plain View, visible only while a video plays; playVideo shows it and closeVideo hides it.
     */
    @Bind(R.id.tv_close_video_icon)
    View closeVideo;
    @Bind(R.id.tv_titlebar_title)
    TextView ltMainTitle;
    @Bind(R.id.tv_titlebar_title_bill)
    TextView ltMainTitleRight;
    @Bind(R.id.iv_header_bg)
    ImageView ivHeaderBg;
    @Bind(R.id.tv_left_score)
    TextView tv_left_score;
    @Bind(R.id.tv_right_score)
    TextView tv_right_score;
    @Bind(R.id.top_toolbar)
    Toolbar topToolbar;
    @Bind(R.id.tv_left_name)
    TextView tv_left_name;
    @Bind(R.id.tv_right_name)
    TextView tv_right_name;
    @Bind(R.id.tv_match_status)
    TextView tv_match_status;
    @Bind(R.id.tv_match_status1)
    TextView tvMatchStatus1;

    private Context context;
    private Bundle bundle;
    /**
     * Match id used for the details fetch and the live-info request. onCreate reads it from the
     * "teamId" extra, which replaces this -1 with 0 when the key is absent.
     */
    private Integer gameId = -1;
    /**
     * Sport key. initView compares it case-insensitively. setMatchStatus and getFragmentForPage
     * switch only on the exact strings "basketball" and "football", so any other value keeps the
     * default tabs and gets empty fragments.
     */
    private String type = "football";
    private int competitionId = 0;
    private Toolbar mToolbar;

    /**
     * Default five titles, kept only when setMatchStatus leaves them alone: no match data, no
     * status, or an unmatched type. The adapter keeps whichever array it is given, so this must
     * hold its final value before the adapter is built.
     */
    private String[] tabTitles = {"直播间", "聊天室", "赛况", "盘路", "分析"};
    private BasketballPlayerIndicatorAdapter indicatorAdapter;
    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;

    private CoreHandler handler;
    /**
     * Message code that makes CoreHandler refresh the header from mdata through bundData.
     */
    private static final int IS_UDDATA_MATCH = 101;
    /**
     * Current match, first from the "homeaway" extra and then replaced by bundData. Fragment
     * builders that read its ids or team fields need it non-null.
     */
    public Matchs mdata;
    private Button lookVideo;
    private AlertView playAlertView;
    /**
     * Result of the last live-info request; onItemClick indexes it with the position tapped in the
     * action sheet.
     */
    List<LiveMethod> liveMethod;

    /**
     * Running byte total of video frames whose timestamp is at most 1000; see the frame listener
     * in playVideo.
     */
    private long videoFrameSize = 0;
    private YYSMediaPlayer mnViderPlayer;
    private String videoSize;

    /**
     * Static, so one value is shared by all instances. bundData rewrites it on every header
     * refresh, and tvMatchStatus1 displays it when both scores are present.
     */
    public static String statusStr = "未开始";
    private final String url2 = "http://bvideo.spriteapp.cn/video/2016/0704/577a4c29e1f14_wpd.mp4";

    /**
     * client for AppIndexing API
     */
    private GoogleApiClient client;

    /**
     * Tab to build. setMatchStatus presets it for the first page, and every later
     * getFragmentForPage call overwrites it with the requested position.
     */
    private int choosePosition = 0;
    /**
     * Match phase that selects the fragment builder: 0 before the match, 1 during, 2 after.
     */
    private int fragmentType = 0;
    /**
     * True until the first getFragmentForPage call, which therefore keeps the preset
     * choosePosition instead of adopting the requested position.
     */
    private boolean firstEntrty = true;
    private String footballStatus;
    /**
     * Read from the "weather_guess" extra. When true, setMatchStatus starts on a later tab (3, 4
     * or 5, depending on sport and status) instead of the default tab.
     */
    private boolean weatherGuess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow();
        // requestWindowFeature must run before any content is set. The fullscreen flag is also
        // applied before super.onCreate, so the window starts without a title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // The intent must carry extras: getExtras returns null when there are none, and the next
        // getInt would then throw. The match id comes from the "teamId" key and the competition id
        // from the "columnId" key.
        bundle = getIntent().getExtras();
        gameId = bundle.getInt("teamId", 0);
        type = bundle.getString("ballType", "football");
        competitionId = bundle.getInt("columnId", 0);
        // May be null. When present, initView already fills the header from it instead of waiting
        // for getData's response.
        mdata = (Matchs) bundle.getSerializable("homeaway");
        weatherGuess = getIntent().getExtras().getBoolean("weather_guess", false);

        StatusBarUtils.with(this).init();
        useStatusPages(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_matchs_details);
        // Binding must follow setContentView, because the binder looks up each view in the
        // inflated layout and fails on a missing id.
        ButterKnife.bind(this);

        // Lets the layout extend under the translucent status bar set on the next line.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // initView must run before the listeners below: it builds the pager from setMatchStatus
        // and assigns lookVideo, which the play-button listener dereferences.
        initView();
        initBar();

        // The player is found by id rather than bound; it gets the activity toolbar and turns on
        // battery and network-change listening.
        mnViderPlayer = (YYSMediaPlayer) findViewById(R.id.yysplayer);
        mnViderPlayer.setVideoSize(videoSize);
        mnViderPlayer.setToolBar(mToolbar);
        mnViderPlayer.setIsNeedBatteryListen(true);
        mnViderPlayer.setIsNeedNetChangeListen(true);
        // Fetches fresh match details. A successful response goes to bundData and replaces mdata.
        getData(competitionId, type, gameId);

        ltMainTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchsDetailsActivity.this.finish();
            }
        });

        closeVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeVideo();
            }
        });

        // Play button: asks the server for live methods and lists them in an action sheet; see
        // getLiveInfo.
        lookVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLiveInfo();
            }
        });

        // App Indexing client; onStart connects it and onStop disconnects it.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * 是否可以使用事件总线
     *
     * @return true 表示可以使用
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        // Only code 52 is handled, and it is only logged; every other code is ignored here.
        switch (event.getCode()) {
            case 52:
                JLog.i("=========changeMatchData==============");
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Player playback follows the activity lifecycle: it pauses when the screen leaves the
        // foreground and resumes on return.
        mnViderPlayer.pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        mnViderPlayer.resumeVideo();
    }

    @Override
    public void onBackPressed() {
        // In full screen, Back returns the player to portrait instead of leaving the screen; a
        // second Back then closes it.
        if (mnViderPlayer.isFullScreen()) {
            mnViderPlayer.setOrientationPortrait();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard limits pausing Glide to calls on the main thread and to a destroy where the
        // activity is not finishing, such as a recreation.
        if (Util.isOnMainThread() && !MatchsDetailsActivity.this.isFinishing()) {
            Glide.with(MatchsDetailsActivity.this).pauseRequests();
        }
        // Releases the player's resources once the activity is gone.
        if (mnViderPlayer != null) {
            mnViderPlayer.destroyVideo();
        }
    }

    public Matchs getMatchData() {
        return mdata;
    }

    /**
     * Requests the live methods for gameId and shows their names as action-sheet items, so for
     * names without commas item i matches liveMethod entry i. A response code other than 1 shows
     * the server message as a toast, and a null response shows nothing.
     */
    private void getLiveInfo() {
        DatasModel.getInstance().getLiveInfo(gameId, new ServiceResponse<BaseLisResult<LiveMethod>>() {
            @Override
            public void onNext(BaseLisResult<LiveMethod> baseSingleResult) {
                super.onNext(baseSingleResult);
                if (baseSingleResult != null) {
                    if (baseSingleResult.code == 1) {
                        liveMethod = baseSingleResult.result;
                        // An empty or null list gives a single item saying no method exists.
                        // Tapping it reaches onItemClick with position 0, which is not below the
                        // list size, so nothing opens.
                        if (liveMethod != null && liveMethod.size() >= 1) {
                            StringBuffer buffer = new StringBuffer("");
                            for (int i = 0; i < liveMethod.size(); i++) {

                                // A comma follows every name except the last; for example names A,
                                // B and C give "A,B,C", which split turns back into three items.
                                if (i != liveMethod.size() - 1) {
                                    buffer.append(liveMethod.get(i).playName + ",");
                                } else {
                                    buffer.append(liveMethod.get(i).playName);
                                }
                            }
                            // This activity is passed both as context and as the item listener, so
                            // a tap comes back to onItemClick with playAlertView as its alert
                            // object.
                            playAlertView = new AlertView("请选择直播方式", null, "取消", null,
                                    buffer.toString().split(","), MatchsDetailsActivity.this, AlertView.Style.ActionSheet, MatchsDetailsActivity.this);
                        } else {
                            playAlertView = new AlertView(null, null, "取消", null,
                                    new String[]{"无直播方式"}, MatchsDetailsActivity.this, AlertView.Style.ActionSheet, MatchsDetailsActivity.this);
                        }
                        playAlertView.show();
                    } else
                        ToastUtils.show(MatchsDetailsActivity.this, baseSingleResult.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 初始化ToolBar
     */
    private void initBar() {
        // Turns off the up arrow, logo and title of the support action bar, so only the layout's
        // own title views show.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setLogo(null);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }


    private void initView() {
        context = this;
        // The handler must exist before the message sent at the end of this method;
        // getMatchDetailInfo posts through it too.
        handler = new CoreHandler(this);

        // Same view as the bound topToolbar, kept in mToolbar and handed to the player in
        // onCreate.
        mToolbar = (Toolbar) findViewById(R.id.top_toolbar);
        mToolbar.setNavigationIcon(null);
        tv_match_status.setSelected(false);

        //viewPager
        int unSelectColor = getResources().getColor(R.color.text_bg_columns_checked);
        // The two colours are passed to the transition listener below as unselected, then
        // selected.
        int selectColor = getResources().getColor(R.color.text_bg_columns_text_default);
        // Bar in the primary colour with size 5, drawn under the current tab.
        indicator.setScrollBar(new ColorBar(this, getResources().getColor(R.color.colorPrimary), 5));
        float unSelectSize = 16;
        // Both states use size 16, so selecting a tab changes only its colour.
        float selectSize = unSelectSize;
        indicator.setSplitAuto(true);
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(unSelectColor, selectColor).setSize(unSelectSize, selectSize));
        viewPager.setOffscreenPageLimit(0);

        // Must run before the adapter is created, because the adapter keeps the tabTitles array it
        // receives; titles set later would not appear.
        setMatchStatus();
        inflate = LayoutInflater.from(this);
        indicatorAdapter = new MatchsDetailsActivity.BasketballPlayerIndicatorAdapter(getSupportFragmentManager(), tabTitles, inflate);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setAdapter(indicatorAdapter);

        // lookVideo is the same view as tv_match_status, cast to Button. showBlueBg and hintBlueBg
        // enable or disable it and swap its background.
        lookVideo = (Button) findViewById(R.id.tv_match_status);

        if (mdata != null) {
            // The back-button text becomes the match date as yyyy-MM-dd, a space, then matchName;
            // without a date the layout's own text stays.
            if (mdata.date != null) {
                ltMainTitleLeft.setText(TimeTransform.getFormatTime(mdata.date,
                        "yyyy-MM-dd") + " " + mdata.matchName);
            }
        }
        // Header background: "basketball" in any letter case gets the basketball drawable, and
        // football or any other type gets the football one.
        int locaId = -1;
        if (type.equalsIgnoreCase("football")) {
            locaId = R.drawable.bg_football;
        } else if (type.equalsIgnoreCase("basketball")) {
            locaId = R.drawable.bg_basketball;
        } else
            locaId = R.drawable.bg_football;
        Glide.with(this).load(locaId).crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT).into(ivHeaderBg);
        // Opens the pager on the tab chosen by setMatchStatus.
        indicatorViewPager.setCurrentItem(choosePosition, true);
        // With match data from the intent, this posts a message so CoreHandler runs bundData and
        // fills the header without waiting for the network response.
        if (mdata != null && handler != null) {
            handler.sendEmptyMessage(IS_UDDATA_MATCH);
        }
    }

    /**
     * Sets fragmentType, choosePosition and tabTitles from type, mdata.matchStatus and
     * weatherGuess. Nothing changes when mdata or its status is null, or when type is not exactly
     * "basketball" or "football". Example: basketball status 5 gives fragmentType 1 and tab 0, or
     * tab 3 when weatherGuess is set. Football status 4 gives fragmentType 2 and tab 0, or tab 4.
     */
    private void setMatchStatus() {
        if (null != mdata && null != mdata.matchStatus){
        switch (type) {
            case "basketball": {
                final int statusId = mdata.matchStatus;
                // Statuses 0 and 12 to 16 go to the outer else, which uses the before-match tabs.
                // Of the remaining codes, 1 to 8 and 10 are live and 9 and 11 are finished; any
                // other code also ends in the before-match branch.
                if (statusId != 0 && statusId != 12 && statusId != 13 && statusId != 14 && statusId != 15 && statusId != 16) {
                    if (statusId == 1 || statusId == 2 || statusId == 3 || statusId == 4 || statusId == 5
                            || statusId == 6 || statusId == 7 || statusId == 8 || statusId == 10) {
                        fragmentType = 1;
                        if (weatherGuess) {
                            choosePosition = 3;
                        } else {
                            choosePosition = 0;
                        }
                        // Seven live titles; basketBallLiveFragment maps positions 0 to 6 in this
                        // order, so tab 3 with weatherGuess is the showWay page.
                        tabTitles = new String[]{"直播间", " 数据 ", "聊天室 ", " 盘路 ", " 分析 ", "集锦", "录像"};

                    } else if (statusId == 9 || statusId == 11) {
                        fragmentType = 2;
                        if (weatherGuess) {
                            choosePosition = 4;
                        } else {
                            choosePosition = 0;
                        }

                        // The finished order puts the report first. basketBallShowGrandFragment
                        // follows these positions, so tab 4 with weatherGuess is the showWay page.
                        tabTitles = new String[]{"战报", "集锦", " 数据 ", "录像", " 盘路 ", "聊天室 ", "直播间",};
                    } else {
                        fragmentType = 0;
                        if (weatherGuess) {
                            choosePosition = 4;
                        } else {
                            choosePosition = 2;
                        }
                        // Before-match tabs keep the live order; the default tab 2 is the chat
                        // room and tab 4 is the showAnalysis page.
                        tabTitles = new String[]{"直播间", " 数据 ", "聊天室 ", " 盘路 ", " 分析 ", "集锦", "录像"};
                    }
                } else {
                    fragmentType = 0;
                    if (weatherGuess) {
                        choosePosition = 4;
                    } else {
                        choosePosition = 2;
                    }

                    tabTitles = new String[]{"直播间", " 数据 ", "聊天室 ", " 盘路 ", " 分析 ", "集锦", "录像"};
                }
            }
            break;
            case "football": {
                final int statusId = mdata.matchStatus;
                // Football codes 17, 13, 5, 6, 14 and 15 use the before-match tabs, starting on
                // tab 3 (chat room), or on tab 5 (showFootballFenxi) with weatherGuess.
                if (statusId == 17 || statusId == 13 || statusId == 5 || statusId == 6 || statusId == 14 || statusId == 15) {
                    fragmentType = 0;
                    if (weatherGuess) {
                        choosePosition = 5;
                    } else {
                        choosePosition = 3;
                    }

                    tabTitles = new String[]{"直播间", " 统计 ", "阵容", "聊天室 ", " 盘路 ", " 分析 ", "集锦", "录像"};
                } else if (statusId == 1 || statusId == 2 || statusId == 3 || statusId == 7 || statusId == 8 || statusId == 9 || statusId == 11 || statusId == 16) {
                    fragmentType = 1;
                    if (weatherGuess) {
                        choosePosition = 5;
                    } else {
                        choosePosition = 0;
                    }
                    tabTitles = new String[]{"直播间", " 统计 ", "阵容", "聊天室 ", " 盘路 ", " 分析 ", "集锦", "录像"};
                } else if (statusId == 4 || statusId == 10 || statusId == 12) {
                    fragmentType = 2;
                    if (weatherGuess) {
                        choosePosition = 4;
                    } else {
                        choosePosition = 0;
                    }
                    // Seven titles; FootballShowGrandFragmentShow maps positions 0 to 6 in this
                    // order.
                    tabTitles = new String[]{"战报", "统计", "集锦", "录像", " 盘路 ", "聊天室 ", "直播间",};
                } else {
                    // Any other code, including 0, uses the same before-match layout as the first
                    // branch.
                    fragmentType = 0;
                    if (weatherGuess) {
                        choosePosition = 5;
                    } else {
                        choosePosition = 3;
                    }
                    tabTitles = new String[]{"直播间", " 统计 ", "阵容", "聊天室 ", " 盘路 ", " 分析 ", "集锦", "录像"};
                }
            }
            break;
        }
    }
    }

    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            case 54:
                Perfect p = (Perfect) event.getData();
                if (p != null) {
                    playVideo(p);
                }
                break;
        }
    }

    /**
     * 播放视频
     */
    private void playVideo(final Perfect p) {
        // Swaps the header and titles for the player and its close button; closeVideo reverses
        // these same five visibility changes.
        llHeader.setVisibility(View.GONE);
        mnViderPlayer.setVisibility(View.VISIBLE);
        closeVideo.setVisibility(View.VISIBLE);
        ltMainTitleLeft.setVisibility(View.GONE);
        ltMainTitle.setVisibility(View.GONE);

        // The player's own close callback finishes the whole activity, whereas the close button
        // only stops playback and restores the header.
        mnViderPlayer.getCloseInter(new CloseInter() {
            @Override
            public void finis() {
                MatchsDetailsActivity.this.finish();
            }
        });

        // On mobile data the player shows its no-Wi-Fi view, and on Wi-Fi it hides it again;
        // losing the network leaves the view as it is.
        mnViderPlayer.setOnNetChangeListener(new YYSMediaPlayer.OnNetChangeListener() {
            @Override
            public void onWifi(PLMediaPlayer player) {
                mnViderPlayer.showNoWifiView(false);
            }

            @Override
            public void onMobile(PLMediaPlayer player) {
                mnViderPlayer.showNoWifiView(true);
            }

            @Override
            public void onNoAvailable(PLMediaPlayer player) {

            }
        });

        mnViderPlayer.setOnCompletionListener(new YYSMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(PLMediaPlayer player) {

            }
        });
        try {
            // Any exception while starting playback is printed and then swallowed. The frame
            // listener below is then never attached, and the player stays visible.
            mnViderPlayer.playVideo(p.videoLink, p.title);
            mnViderPlayer.setYYSOnVideoFrameListener(new YYSMediaPlayer.YYSOnVideoFrameListener() {
                @Override
                public void onVideoFrameAvailable(byte[] data, int size, int width, int height, int format, long ts) {
                    // Only frames with ts at most 1000 count. For example, 4096-byte frames at ts
                    // 0, 500 and 1200 add 8192 to the total.
                    if (ts <= 1000) {
                        int len = data.length;
                        videoFrameSize += len;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 关闭视频
     */
    private void closeVideo() {
        // The player becomes INVISIBLE rather than GONE, so it keeps its layout space while
        // hidden.
        mnViderPlayer.stopVideo();
        closeVideo.setVisibility(View.GONE);
        mnViderPlayer.setVisibility(View.INVISIBLE);
        ltMainTitleLeft.setVisibility(View.VISIBLE);
        llHeader.setVisibility(View.VISIBLE);
        ltMainTitle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black), 0);
    }

    @Override
    public void onItemClick(Object alertObject, int position) {
        // Only taps on the live-method sheet are handled. Position -1 and positions at or past the
        // list size are skipped. Only playType 1 opens WebViewOtherActivity with the method's name
        // and link; other types do nothing.
        if (alertObject == playAlertView) {
            if (position != -1 && liveMethod != null && position < liveMethod.size()) {
                if (liveMethod.get(position).playType == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("playName", liveMethod.get(position).playName);
                    intent.putExtra("URL", liveMethod.get(position).playLink);
                    intent.setClass(this, WebViewOtherActivity.class);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Extends WeakHandler, which hands the activity to handleMessage. The header refresh reads the
     * activity's mdata when the message is handled, not when it was sent, so several quick updates
     * all show the latest data.
     */
    private static class CoreHandler extends WeakHandler<MatchsDetailsActivity> {

        CoreHandler(MatchsDetailsActivity t) {
            super(t);
        }

        @Override
        public void handleMessage(MatchsDetailsActivity activity, Message msg) {
            switch (msg.what) {
                case IS_UDDATA_MATCH:
                    activity.bundData(activity.mdata);
                    break;
            }
        }
    }

    /**
     * Builds tab views from titles, which is fixed when the adapter is constructed. Page fragments
     * depend on the activity's type, fragmentType and choosePosition at the moment each page is
     * requested.
     */
    public class BasketballPlayerIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private String[] titles;
        private LayoutInflater inflate;

        public BasketballPlayerIndicatorAdapter(FragmentManager fragmentManager, String[] tabTitles, LayoutInflater inflate) {
            super(fragmentManager);
            this.titles = tabTitles;
            this.inflate = inflate;
        }

        @Override
        public int getCount() {
            // Tab count is the title array's length: five by default, seven for basketball or
            // finished football, eight for other football.
            return titles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A recycled tab view is reused. The tab_top layout's root must be a TextView for the
            // cast below.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            // The modulo keeps the index inside the array; for any position below the length it is
            // the position itself.
            textView.setText(titles[position % titles.length]);
            int padding = dp2px(10);
            textView.setPadding(padding, 0, padding, 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // The first call keeps the preset choosePosition, so the first page built is the tab
            // setMatchStatus chose. Each later call records and uses the requested position.
            if (firstEntrty) {
                firstEntrty = false;
            } else {
                choosePosition = position;
            }
            // A plain empty Fragment is returned for an unknown type or fragmentType, or for a
            // position no builder handles.
            Fragment fragment = new Fragment();
            switch (type) {
                case "basketball":
                    if (fragmentType == 0) {
                        //赛前
                        JLog.i("===================>> 进入篮球比赛未开始");
                        fragment = basketBallNoStartFragment(choosePosition, titles);
                    } else if (fragmentType == 1) {
                        //赛中
                        fragment = basketBallLiveFragment(choosePosition, titles);
                    } else if (fragmentType == 2) {
                        //赛后
                        fragment = basketBallShowGrandFragment(choosePosition, titles);
                    }
                    break;
                case "football":
                    if (fragmentType == 0) {
                        //赛前
                        fragment = FootballNoStartFragmentShow(choosePosition, titles);
                    } else if (fragmentType == 1) {
                        //赛中
                        fragment = FootballLiveFragmentShow(choosePosition, titles);
                    } else if (fragmentType == 2) {
                        //赛后
                        fragment = FootballShowGrandFragmentShow(choosePosition, titles);
                    }
                    break;
            }
            return fragment;
        }
    }


    //足球赛后需要看的fragment
    private Fragment FootballShowGrandFragmentShow(int choosePosition, String titles[]) {
        // Arguments carry match_id and competition_id from mdata, so mdata must be non-null here.
        // Only the MatchGrandFragment, PerfectFragment and VideoRecordFragment pages receive them.
        Fragment fragment = new Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("match_id", mdata.gameId);
        bundle.putInt("competition_id", mdata.competionId);
        if (choosePosition == 0) {
            fragment = new MatchGrandFragment();
            fragment.setArguments(bundle);
        } else if (choosePosition == 1) {
            fragment = showFootballCondition(fragment);
        } else if (choosePosition == 2) {
            fragment = new PerfectFragment();
            fragment.setArguments(bundle);

        } else if (choosePosition == 3) {
            fragment = new VideoRecordFragment();
            fragment.setArguments(bundle);
        } else if (choosePosition == 4) {
            fragment = showFootballOdds(fragment);
        } else if (choosePosition == 5) {
            fragment = new ChatRoomFragment();
        } else if (choosePosition == 6) {
            fragment = new LiveRoomFragment();
        }
        return fragment;
    }

    //足球赛中需要看的fragment
    private Fragment FootballLiveFragmentShow(int choosePosition, String titles[]) {
        // Positions follow the eight football titles: 0 live room, 1 stats, 2 lineup, 3 chat room,
        // 4 odds, 5 analysis, 6 PerfectFragment, 7 VideoRecordFragment. Positions 1, 2, 4 and 5
        // build web pages from mdata.
        Fragment fragment = new Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("match_id", mdata.gameId);
        bundle.putInt("competition_id", mdata.competionId);
        if (choosePosition == 0) {
            fragment = new LiveRoomFragment();
        } else if (choosePosition == 1) {
            fragment = showFootballCondition(fragment);

        } else if (choosePosition == 2) {
            fragment = showFootballbattle(fragment);

        } else if (choosePosition == 3) {
            fragment = new ChatRoomFragment();


        } else if (choosePosition == 4) {
            fragment = showFootballOdds(fragment);


        } else if (choosePosition == 5) {
            fragment = showFootballFenxi(fragment);

        } else if (choosePosition == 6) {
            fragment = new PerfectFragment();
            fragment.setArguments(bundle);

        } else if (choosePosition == 7) {
            fragment = new VideoRecordFragment();
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    //足球赛前需要看的fragment
    private Fragment FootballNoStartFragmentShow(int choosePosition, String titles[]) {
        // Same position map as FootballLiveFragmentShow, but PerfectFragment and
        // VideoRecordFragment receive a bundle without the match ids here.
        Fragment fragment = new Fragment();
        Bundle bundle = new Bundle();
        if (choosePosition == 0) {
            fragment = new LiveRoomFragment();
        } else if (choosePosition == 1) {
            fragment = showFootballCondition(fragment);

        } else if (choosePosition == 2) {
            fragment = showFootballbattle(fragment);

        } else if (choosePosition == 3) {
            fragment = new ChatRoomFragment();


        } else if (choosePosition == 4) {
            //盘路
            fragment = showFootballOdds(fragment);

        } else if (choosePosition == 5) {
            fragment = showFootballFenxi(fragment);

        } else if (choosePosition == 6) {
            fragment = new PerfectFragment();
            fragment.setArguments(bundle);

        } else if (choosePosition == 7) {
            //视频录像
            fragment = new VideoRecordFragment();
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    //篮球赛后需要看的fragment
    private Fragment basketBallShowGrandFragment(int choosePosition, String titles[]) {
        // Positions follow the seven finished-match titles: 0 MatchGrandFragment, 1
        // PerfectFragment, 2 showNBAcondition, 3 VideoRecordFragment, 4 showWay, 5 chat room, 6
        // live room. The ids go only to the three fragments given the bundle.
        Fragment fragment = new Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("match_id", mdata.gameId);
        bundle.putInt("competition_id", mdata.competionId);
        if (choosePosition == 0) {
            fragment = new MatchGrandFragment();
            fragment.setArguments(bundle);
        } else if (choosePosition == 1) {
            fragment = new PerfectFragment();
            fragment.setArguments(bundle);
        } else if (choosePosition == 2) {
            fragment = showNBAcondition(fragment);
        } else if (choosePosition == 3) {
            fragment = new VideoRecordFragment();
            fragment.setArguments(bundle);
        } else if (choosePosition == 4) {
            fragment = showWay(fragment);
        } else if (choosePosition == 5) {
            fragment = new ChatRoomFragment();
        } else if (choosePosition == 6) {
            fragment = new LiveRoomFragment();
        }
        return fragment;

    }

    //篮球赛中需要看的fragment
    private Fragment basketBallLiveFragment(int choosePosition, String titles[]) {
        // Order matches the live titles: 0 live room, 1 showNBAcondition, 2 chat room, 3 showWay,
        // 4 showAnalysis, 5 PerfectFragment, 6 VideoRecordFragment. The last two get a bundle
        // without ids.
        Fragment fragment = new Fragment();
        Bundle bundle = new Bundle();
        if (choosePosition == 0) {
            fragment = new LiveRoomFragment();
        } else if (choosePosition == 1) {
            fragment = showNBAcondition(fragment);
        } else if (choosePosition == 2) {
            fragment = new ChatRoomFragment();
        } else if (choosePosition == 3) {
            fragment = showWay(fragment);
        } else if (choosePosition == 4) {
            fragment = showAnalysis(fragment);
        } else if (choosePosition == 5) {
            fragment = new PerfectFragment();
            fragment.setArguments(bundle);
        } else if (choosePosition == 6) {
            fragment = new VideoRecordFragment();
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    //篮球赛前需要看的fragment
    private Fragment basketBallNoStartFragment(int choosePosition, String titles[]) {
        // Same map as basketBallLiveFragment; fragmentType 0 differs from the live phase only in
        // the starting tab set by setMatchStatus.
        Fragment fragment = new Fragment();
        Bundle bundle = new Bundle();
        if (choosePosition == 0) {
            fragment = new LiveRoomFragment();
        } else if (choosePosition == 1) {
            fragment = showNBAcondition(fragment);
        } else if (choosePosition == 2) {
            fragment = new ChatRoomFragment();
        } else if (choosePosition == 3) {
            fragment = showWay(fragment);
        } else if (choosePosition == 4) {
            fragment = showAnalysis(fragment);
        } else if (choosePosition == 5) {
            fragment = new PerfectFragment();
            fragment.setArguments(bundle);
        } else if (choosePosition == 6) {
            fragment = new VideoRecordFragment();
            fragment.setArguments(bundle);
        }
        return fragment;
    }


    //入场后的fragment
    private Fragment beforeFragmentShow(int choosePosition, String titles[]) {
        // Four fixed positions come first, then the choice goes by title count. With seven titles,
        // positions 4 to 6 are football web pages; with eight, positions 4 to 7 are basketball
        // ones. PerfectFragment and VideoRecordFragment receive the activity's bundle field, which
        // holds the intent extras.
        Fragment fragment = new Fragment();
        if (choosePosition == 0) {
            fragment = new LiveRoomFragment();
        } else if (choosePosition == 1) {
            fragment = new ChatRoomFragment();
        } else if (choosePosition == 2) {
            fragment = new PerfectFragment();
            fragment.setArguments(bundle);
        } else if (choosePosition == 3) {
            fragment = new VideoRecordFragment();
            fragment.setArguments(bundle);
        } else if (titles.length == 7) {
            switch (choosePosition) {
                case 4:
                    fragment = showFootballCondition(fragment);
                    break;
                case 5:
                    fragment = showFootballFenxi(fragment);
                    break;
                case 6:
                    fragment = showFootballOdds(fragment);
                    break;
            }
        } else if (titles.length == 8) {
            switch (choosePosition) {
                case 4:
                    fragment = showNBAcondition(fragment);
                    break;
                case 5:
                    fragment = showWay(fragment);
                    break;
                case 6:
                    fragment = showAnalysis(fragment);
                    break;
                case 7:
                    fragment = showOdds(fragment);
                    break;
            }
        }
        return fragment;
    }

    /**
     * Replaces the passed fragment with a WebViewCommonFragment whose "url" argument is the stats
     * page plus query values from mdata. Team names are encoded twice, so "A B" becomes "A+B" and
     * then "A%2BB". Names must be non-null, since URLEncoder.encode rejects null. currentTimes
     * adds the time in milliseconds, so the URL differs on every call. The bare page address would
     * remain only if UTF-8 were unsupported, which Java does not allow.
     */
    private Fragment showFootballCondition(Fragment fragment) { //数据统计
        Bundle bundle = new Bundle();
        fragment = new WebViewCommonFragment();
        String url = "http://203.0.113.10:8081/yys-api/static/condition.html";
        try {
            url = "http://203.0.113.10:8081/yys-api/static/condition.html?homeId=" +
                    mdata.leftTeamId + "&gameId=" +
                    mdata.gameId + "&awayId=" +
                    mdata.rightTeamId + "&homeName=" +
                    URLEncoder.encode(URLEncoder.encode(mdata.leftTeamName, "UTF-8"), "UTF-8") + "&awayName="
                    + URLEncoder.encode(URLEncoder.encode(mdata.rightTeamName, "UTF-8"), "UTF-8") + "&homePic=" + mdata.leftTeamLogo
                    + "&awayPic=" + mdata.rightTeamLogo + "&currentTimes=" + System.currentTimeMillis();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same pattern as showFootballCondition, but it also sends competitionId and has no
     * currentTimes value, so repeated calls for one match give the same URL.
     */
    private Fragment showFootballOdds(Fragment fragment) { //欧赔指数
        Bundle bundle = new Bundle();
        fragment = new WebViewCommonFragment();
        String url = "http://203.0.113.10:8081/yys-api/static/ZQway.html";
        try {
            url = "http://203.0.113.10:8081/yys-api/static/ZQway.html?gameId=" +
                    mdata.gameId + "&homeId=" +
                    mdata.leftTeamId + "&awayId=" +
                    mdata.rightTeamId + "&competitionId=" +
                    mdata.competionId + "&homeName=" +
                    URLEncoder.encode(URLEncoder.encode(mdata.leftTeamName, "UTF-8"), "UTF-8") + "&awayName=" +
                    URLEncoder.encode(URLEncoder.encode(mdata.rightTeamName, "UTF-8"), "UTF-8") + "&homePic=" + mdata.leftTeamLogo +
                    "&awayPic=" + mdata.rightTeamLogo;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Lineup page with the same values as the stats page: gameId, team ids, double-encoded names,
     * logos and currentTimes.
     */
    private Fragment showFootballbattle(Fragment fragment) {
        Bundle bundle = new Bundle();
        fragment = new WebViewCommonFragment();
        String url = "http://203.0.113.10:8081/yys-api/static/battle.html";
        try {
            url = "http://203.0.113.10:8081/yys-api/static/battle.html?gameId=" +
                    mdata.gameId + "&homeId=" +
                    mdata.leftTeamId + "&awayId=" +
                    mdata.rightTeamId + "&homeName=" +
                    URLEncoder.encode(URLEncoder.encode(mdata.leftTeamName, "UTF-8"), "UTF-8") + "&awayName="
                    + URLEncoder.encode(URLEncoder.encode(mdata.rightTeamName, "UTF-8"), "UTF-8") + "&homePic=" + mdata.leftTeamLogo
                    + "&awayPic=" + mdata.rightTeamLogo + "&currentTimes=" + System.currentTimeMillis();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Football analysis page: sends team ids, names and logos, but no gameId.
     */
    private Fragment showFootballFenxi(Fragment fragment) { //分析
        Bundle bundle = new Bundle();
        fragment = new WebViewCommonFragment();
        String url = "http://203.0.113.10:8081/yys-api/static/fenxi.html";
        try {
            url = "http://203.0.113.10:8081/yys-api/static/fenxi.html?homeId=" +
                    mdata.leftTeamId + "&awayId=" +
                    mdata.rightTeamId + "&homeName=" +
                    URLEncoder.encode(URLEncoder.encode(mdata.leftTeamName, "UTF-8"), "UTF-8") + "&awayName="
                    + URLEncoder.encode(URLEncoder.encode(mdata.rightTeamName, "UTF-8"), "UTF-8") + "&homePic=" + mdata.leftTeamLogo
                    + "&awayPic=" + mdata.rightTeamLogo + "&currentTimes=" + System.currentTimeMillis();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // Retry from the error view fetches again with the ids taken from the intent.
        getData(competitionId, type, gameId);
    }

    /**
     * Fetches match details. Code 1 with a result refreshes the header. Code 1 with a null result
     * shows a data-error toast. Code 403 finishes this screen and opens LoginActivity. Any other
     * code does nothing, and a network error shows a server-error toast.
     */
    private void getData(Integer competitionId, String type, Integer gameId) {
        JLog.i("======>BasketballTeamDetailsActivitycompetitionId:" + competitionId + ",gameId;" + gameId + ",type:" + type);
        DatasModel.getInstance().getScoreMatchsDetails(competitionId, type, gameId, new ServiceResponse<BaseSingleResult<Matchs>>() {
            @Override
            public void onNext(BaseSingleResult<Matchs> baseSingleResult) {
                super.onNext(baseSingleResult);
                if (baseSingleResult.code == 1) {
                    if (baseSingleResult.result != null) {
                        bundData(baseSingleResult.result);
                        mdata = baseSingleResult.result;
                    } else
                        ToastUtils.show(MatchsDetailsActivity.this, "数据出现错误！");
                } else if (baseSingleResult.code == 403) {
                    MatchsDetailsActivity.this.finish();
                    MatchsDetailsActivity.this.startActivity(LoginActivity.class);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.show(MatchsDetailsActivity.this, "服务器错误！");
            }
        });
    }

    /**
     * 更新比分
     *
     * @param response
     */
    public void getMatchDetailInfo(LiveRoom response) {
        // Copies the live state and scores into mdata, turning scores into strings; for example
        // leftNum 2 gives "2". mdata must already be set. The header is redrawn later, when
        // CoreHandler handles the message.
        mdata.matchStatus = response.state;
        mdata.leftTeamScore = "" + response.leftNum;
        mdata.rightTeamScore = "" + response.rightNum;
        footballStatus = response.footballStatus;
        if (handler != null)
            handler.sendEmptyMessage(IS_UDDATA_MATCH);
    }

    /**
     * Refreshes the header. It loads both logos as circles with ic_toolbar_head as placeholder and
     * error image, and shows the names with null as empty text. Scores, title, status text and the
     * play button are updated only when both scores are present.
     */
    public void bundData(Matchs schedule) {
        mdata = schedule;
        // The logo value and the upload base path go through StrUtils.getTrueHttp to produce the
        // address that is loaded.
        String leftTrue = StrUtils.getTrueHttp(schedule.leftTeamLogo, "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
        ShowImageUtils.showImageViewToCircle(this.getApplicationContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, leftTrue, ivLeftlogo);
        String rightTrue = StrUtils.getTrueHttp(schedule.rightTeamLogo, "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
        ShowImageUtils.showImageViewToCircle(this.getApplicationContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, rightTrue, ivRightlogo);
        tv_left_name.setText(schedule.leftTeamName == null ? "" : schedule.leftTeamName);
        tv_right_name.setText(schedule.rightTeamName == null ? "" : schedule.rightTeamName);
        // Reset to the app name. If matchStatus is null, no switch below runs and this text is
        // what tvMatchStatus1 shows.
        statusStr = getResources().getString(R.string.app_name);
        // A score equal to the text "null", which Java produces when a null reference is
        // concatenated into a string, counts as missing.
        if (schedule.leftTeamScore != null && !"null".equals(schedule.leftTeamScore) && schedule.rightTeamScore != null && !schedule.rightTeamScore.equals("null")) {
            tv_left_score.setText(schedule.leftTeamScore);
            tv_right_score.setText(schedule.rightTeamScore);

            ltMainTitleLeft.setText(TimeTransform.getFormatTime(schedule.date,
                    "yyyy-MM-dd") + " " + schedule.matchName);

            // Uses the sport stored on the match, not the activity's type, so schedule.type must
            // be non-null; anything but "basketball" uses the football table. Live phases call
            // showBlueBg, the rest hintBlueBg.
            if (schedule.type.equals("basketball")) {
                if (schedule.matchStatus != null) {
                    switch (schedule.matchStatus) {
                        case 0:
                            statusStr = "未开始";
                            hintBlueBg();
                            break;
                        case 1:
                            statusStr = "第一节";
                            showBlueBg();
                            break;
                        case 2:
                            statusStr = "第一节完";
                            showBlueBg();
                            break;
                        case 3:
                            statusStr = "第二节";
                            showBlueBg();
                            break;
                        case 4:
                            statusStr = "第二节完";
                            showBlueBg();
                            break;
                        case 5:
                            statusStr = "第三节";
                            showBlueBg();
                            break;
                        case 6:
                            statusStr = "第三节完";
                            showBlueBg();
                            break;
                        case 7:
                            statusStr = "第四节";
                            showBlueBg();
                            break;
                        case 8:
                            statusStr = "第四节完";
                            showBlueBg();
                            break;
                        case 9:
                            statusStr = "完场";
                            hintBlueBg();
                            break;
                        case 10:
                            statusStr = "加时";
                            showBlueBg();
                            break;
                        case 11:
                            statusStr = "完场";
                            hintBlueBg();
                            break;
                        case 12:
                            statusStr = "中断";
                            hintBlueBg();
                            break;
                        case 13:
                            statusStr = "取消";

                            hintBlueBg();
                            break;
                        case 14:
                            statusStr = "延期";

                            hintBlueBg();
                            break;
                        case 15:
                            statusStr = "腰斩";
                            hintBlueBg();
                            break;
                        case 16:
                            statusStr = "待定";
                            hintBlueBg();
                            break;
                        default:
                            statusStr = "未开始";
                            hintBlueBg();
                            break;
                    }
                }
            } else {
                if (schedule.matchStatus != null) {
                    // Example: football status 2 sets its text and calls showBlueBg, status 12
                    // calls hintBlueBg, and any code above 33 falls to the default not-started
                    // text.
                    switch (schedule.matchStatus) {
                        case 0:
                        case 17:
                            statusStr = "未开始";
                            hintBlueBg();
                            break;
                        case 1:
                            statusStr = "上半场";
                            showBlueBg();
                            break;
                        case 2:
                            statusStr = "中场";
                            showBlueBg();
                            break;
                        case 3:
                            statusStr = "下半场";
                            showBlueBg();
                            break;
                        case 4:
                        case 10:
                            statusStr = "完场";
                            hintBlueBg();
                            break;
                        case 5:
                            statusStr = "中断";
                            hintBlueBg();
                            break;
                        case 6:
                            statusStr = "取消";

                            hintBlueBg();
                            break;
                        case 7:
                        case 8:
                        case 9:
                            statusStr = "加时";
                            showBlueBg();
                            break;
                        case 11:
                            statusStr = "点球大战";
                            showBlueBg();
                            break;
                        case 12:
                            statusStr = "全场结束";
                            hintBlueBg();
                            break;
                        case 13:
                            statusStr = "延期";
                            hintBlueBg();
                            break;
                        case 14:
                            statusStr = "腰斩";
                            hintBlueBg();
                            break;
                        case 15:
                            statusStr = "待定";
                            hintBlueBg();
                            break;
                        case 16:
                            statusStr = "金球";
                            hintBlueBg();
                            break;
                        case 18:
                            statusStr = "未开赛";
                            hintBlueBg();
                            break;
                        case 19:
                            statusStr = "上半场";
                            showBlueBg();
                            break;
                        case 20:
                            statusStr = "中场休息";
                            hintBlueBg();
                            break;
                        case 21:
                            statusStr = "下半场";
                            showBlueBg();
                            break;
                        case 22:
                            statusStr = "(点球)完场,";
                            hintBlueBg();
                            break;
                        case 23:
                            statusStr = "加时准备";
                            hintBlueBg();
                            break;
                        case 24:
                            statusStr = "加时上";
                            showBlueBg();
                            break;
                        case 25:
                            statusStr = "加时场休息";
                            showBlueBg();
                            break;
                        case 26:
                            statusStr = "加时下";
                            showBlueBg();
                            break;
                        case 27:
                            statusStr = "点球大战";
                            showBlueBg();
                            break;
                        case 28:
                            statusStr = "点球中";
                            showBlueBg();
                            break;
                        case 29:
                            statusStr = "(点球)完场";
                            hintBlueBg();
                            break;
                        case 30:
                            statusStr = "比赛结果";
                            hintBlueBg();
                            break;
                        case 31:
                            statusStr = "完场";
                            hintBlueBg();
                            break;
                        case 32:
                            statusStr = "暂停";
                            showBlueBg();
                            break;
                        case 33:
                            statusStr = "比赛中断";
                            showBlueBg();
                            break;
                        default:
                            statusStr = "未开始";
                            hintBlueBg();
                            break;
                    }
                }
            }
            // Status text is white whatever the phase.
            tvMatchStatus1.setText(statusStr);
            tvMatchStatus1.setTextColor(Color.WHITE);
        } else {
            // Without both scores the status text is reset but not displayed, and the play button
            // keeps its previous state.
            statusStr = "未开始";
        }
    }

    /**
     * Shows the status label, enables the play button and broadcasts event 58. hintBlueBg never
     * hides the label again.
     */
    private void showBlueBg() {
        tvMatchStatus1.setVisibility(View.VISIBLE);
        lookVideo.setEnabled(true);
        lookVideo.setBackground(getResources().getDrawable(R.drawable.ic_play_video));
        EventBusUtil.sendEvent(new Event<Integer>(58));
    }

    /**
     * Disables the play button, swaps in the no-play drawable and broadcasts event 57.
     */
    private void hintBlueBg() {
        lookVideo.setEnabled(false);
        lookVideo.setBackground(getResources().getDrawable(R.drawable.ic_no_play_video));
        EventBusUtil.sendEvent(new Event<Integer>(57));
    }

    /**
     * Basketball data page with gameId, team ids, double-encoded names, logos and currentTimes,
     * built the same way as showFootballCondition.
     */
    private Fragment showNBAcondition(Fragment fragment) { //数据
        Bundle bundle = new Bundle();
        fragment = new WebViewCommonFragment();
        String url = "http://203.0.113.10:8081/yys-api/static/NBAcondition.html";
        try {
            url = "http://203.0.113.10:8081/yys-api/static/NBAcondition.html?gameId=" +
                    mdata.gameId + "&homeId=" +
                    mdata.leftTeamId + "&awayId=" +
                    mdata.rightTeamId + "&homeName=" +
                    URLEncoder.encode(URLEncoder.encode(mdata.leftTeamName, "UTF-8"), "UTF-8") + "&awayName="
                    + URLEncoder.encode(URLEncoder.encode(mdata.rightTeamName, "UTF-8"), "UTF-8") + "&homePic=" + mdata.leftTeamLogo
                    + "&awayPic=" + mdata.rightTeamLogo + "&currentTimes=" + System.currentTimeMillis();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Basketball way page with the same values as showNBAcondition.
     */
    private Fragment showWay(Fragment fragment) { //盘路
        Bundle bundle = new Bundle();
        fragment = new WebViewCommonFragment();
        String url = "http://203.0.113.10:8081/yys-api/static/way.html";
        try {
            url = "http://203.0.113.10:8081/yys-api/static/way.html?gameId=" +
                    mdata.gameId + "&homeId=" +
                    mdata.leftTeamId + "&awayId=" +
                    mdata.rightTeamId + "&homeName=" +
                    URLEncoder.encode(URLEncoder.encode(mdata.leftTeamName, "UTF-8"), "UTF-8") + "&awayName="
                    + URLEncoder.encode(URLEncoder.encode(mdata.rightTeamName, "UTF-8"), "UTF-8") + "&homePic=" + mdata.leftTeamLogo
                    + "&awayPic=" + mdata.rightTeamLogo + "&currentTimes=" + System.currentTimeMillis();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Basketball analysis page: like showFootballFenxi, it sends no gameId.
     */
    private Fragment showAnalysis(Fragment fragment) { //分析
        Bundle bundle = new Bundle();
        fragment = new WebViewCommonFragment();
        String url = "http://203.0.113.10:8081/yys-api/static/fenxi-nba.html";
        try {
            url = "http://203.0.113.10:8081/yys-api/static/fenxi-nba.html?homeId=" +
                    mdata.leftTeamId + "&awayId=" +
                    mdata.rightTeamId + "&homeName=" +
                    URLEncoder.encode(URLEncoder.encode(mdata.leftTeamName, "UTF-8"), "UTF-8") + "&awayName="
                    + URLEncoder.encode(URLEncoder.encode(mdata.rightTeamName, "UTF-8"), "UTF-8") + "&homePic=" + mdata.leftTeamLogo
                    + "&awayPic=" + mdata.rightTeamLogo + "&currentTimes=" + System.currentTimeMillis();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same values as showNBAcondition; only beforeFragmentShow's eight-title branch calls it.
     */
    private Fragment showOdds(Fragment fragment) {
        Bundle bundle = new Bundle();
        fragment = new WebViewCommonFragment();
        String url = "http://203.0.113.10:8081/yys-api/static/NBAodds.html";
        try {
            url = "http://203.0.113.10:8081/yys-api/static/NBAodds.html?gameId=" +
                    mdata.gameId + "&homeId=" +
                    mdata.leftTeamId + "&awayId=" +
                    mdata.rightTeamId + "&homeName=" +
                    URLEncoder.encode(URLEncoder.encode(mdata.leftTeamName, "UTF-8"), "UTF-8") + "&awayName="
                    + URLEncoder.encode(URLEncoder.encode(mdata.rightTeamName, "UTF-8"), "UTF-8") + "&homePic=" + mdata.leftTeamLogo
                    + "&awayPic=" + mdata.rightTeamLogo + "&currentTimes=" + System.currentTimeMillis();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Action describing this page for the App Indexing API.
     */
    public Action getIndexApiAction() {
        // Builds a view action for this page with status completed; onStart and onStop each build
        // a new one.
        Thing object = new Thing.Builder()
                .setName("MatchsDetails Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        // start runs after connect and end before disconnect, so both indexing calls are made
        // inside the client's connected span.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }
}
