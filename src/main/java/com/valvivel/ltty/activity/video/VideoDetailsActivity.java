/*
 * Plays one video and shows its title, like and play counts, favorite state, a strip of
 * recommended videos, a header ad and a web-based comment list on one screen. onCreate reads the
 * video's data from Intent extras and inflates and binds the header once. It then wires the
 * player, comment page and buttons, and either fills the screen from the extras or records a
 * history row. setViewData pushes a VideoDetails into the views and listeners. Page scripts call
 * back through Js2JavaInterface, which hands reply requests to mHandler. Ad data from a network
 * callback is applied through CoreHandler.
 */
package com.valvivel.ltty.activity.video;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvivel.core.activity.ToolbarActivity;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.superadapter.OnItemClickListener;
import com.valvivel.core.utils.LogUtils;
import com.valvivel.core.utils.StatusBarUtil;
import com.valvivel.core.utils.ToastUtils;
import com.valvivel.core.utils.Utils;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.news.PhotoBrowserActivity;
import com.valvivel.ltty.activity.news.WebViewNewsDetailActivity;
import com.valvivel.ltty.activity.news.WebViewOtherActivity;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.adapter.video.VideoChildAdapter;
import com.valvivel.ltty.adapter.video.VideoDetailsHeaderAdapter;
import com.valvivel.ltty.config.WeakHandler;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.Account;
import com.valvivel.ltty.modle.bean.AdvertBean;
import com.valvivel.ltty.modle.bean.Article;
import com.valvivel.ltty.modle.bean.BaseListResult;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.LoopNews;
import com.valvivel.ltty.modle.bean.News;
import com.valvivel.ltty.modle.bean.Video;
import com.valvivel.ltty.modle.bean.VideoDetails;
import com.valvivel.ltty.player.YYSMediaPlayer;
import com.valvivel.ltty.presenter.video.VideoDetailsPresent;
import com.valvivel.ltty.utils.JLog;
import com.valvivel.ltty.utils.LocalFileUtils;
import com.valvivel.ltty.utils.StrUtils;
import com.valvivel.ltty.utils.StringUtil;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;
import com.valvivel.ltty.widget.CommentPopWin;
import com.valvivel.ltty.widget.DSBrage.DWebView;
import com.pili.pldroid.player.PLMediaPlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 视频详情页
 */
@RequirePresenter(VideoDetailsPresent.class)
public class VideoDetailsActivity extends ToolbarActivity<VideoDetailsPresent> implements CommentPopWin.CallBackOpt {

    /**
     * --------------------------------------主布局控件-----------------------------------------------------
     */
    TextView tv_comment;
    YYSMediaPlayer mnViderPlayer;
    /**
     * Hosts the comment page; clearWebViewResource destroys it and sets this field to null, so it
     * is unusable after onDestroy.
     */
    private DWebView mWebView;
    RecyclerView mRecyclerView;
    private ImageView iv_share;
    private TextView iv_comment_size;
    private ImageView iv_collect;
    /**
     * Bottom bar with comment, share and favorite controls; onConfigurationChanged shows it in
     * portrait and hides it in landscape.
     */
    private View ll_bottom;

    /**
     * --------------------------------------以下是头部布局控件-----------------------------------------------------
     */
    Toolbar mToolbar;
    TextView mToolbarBack;
    TextView mToolbarMenu;
    RelativeLayout mRlHeaderLayout;
    TextView header_title;
    TextView header_likecount;
    TextView header_playcount;
    RecyclerView mHeaderRecyclerView;
    RelativeLayout mRlHeaderAdv;
    ImageView mIvHeaderAdv_pic;
    TextView mTvHeaderAdv_title;
    TextView mTvHeaderAdv_isadv;


    VideoChildAdapter videoChildAdapter;
    VideoDetailsHeaderAdapter mVideoRecommendAdapter;
    /**
     * Reassigned wholesale by getLocalData, which runs before initView builds the adapter over
     * this list.
     */
    List<News> newsList = new ArrayList<News>();
    private VideoDetails videoDetails;
    /**
     * Running total of frame byte lengths for frames whose timestamp is at most 1000; handed to
     * showVideoSize once that timestamp is reached.
     */
    private long videoFrameSize = 0;
    /**
     * Size estimate computed once by showVideoSize and logged in MB.
     */
    private double totalSize = 0;
    /**
     * Set by getFocus when the page asks to reply to a comment; commentContent then routes the
     * next submission to replayContent, whose callbacks clear it again.
     */
    private boolean isReplay = false;
    /**
     * Captured in initViews only when an account with a token exists; otherwise stays empty, and
     * uid stays 0, and linkUrl puts those values into its URL.
     */
    private String token = "";
    private int uid;
    /**
     * Written from page data by getFocus and linkUrl, then passed to replayContent as the target
     * of a reply.
     */
    private int commentId;
    private int byReplyUser;
    private CommentPopWin commentPopWin;
    //视频分享相关
    private ShareAction mShareAction;
    private CustomShareListener mShareListener;
    String video_title;
    String video_url;
    private String appImage;
    String url;
    List<Video> recommendVideos = new ArrayList<>();
    /**
     * Local like counter seeded from clickTotals in setViewData and adjusted by setLike without
     * refetching.
     */
    int videoLikeNumber = 0;
    /**
     * Guards showVideoSize so the estimate is computed only on the first call.
     */
    boolean isShow = false;
    private int videoTimes;
    private Context context;
    private int videoId;
    private String videoUrl;
    private String title;
    private String appImag;
    private int commentsCount;
    private long videoTime;
    private String videoSize;
    /**
     * Name of the comment being replied to; mHandler puts it in the popup's prefilled text.
     */
    private String commentUserName;
    /**
     * Stays null until getAdvInfor gets a result with code 1; updateAd and the ad image click both
     * read it.
     */
    private AdvertBean advertBean;
    /**
     * Created in onCreate before getAdvInfor, so the ad callback can post message 101 to it.
     */
    private CoreHandler handler;


    public VideoChildAdapter getAdapter() {
        return videoChildAdapter;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useStatusPages(false);
        // -1 when the extra is missing; the recommendation click compares each item's vid with
        // this value.
        videoId = getIntent().getIntExtra("video_id", -1);
        videoUrl = getIntent().getStringExtra("video_uri");
        appImag = getIntent().getStringExtra("video_cover");
        commentsCount = getIntent().getIntExtra("video_commentsCount", 0);
        // The duration travels as an int extra and is widened to long here; 0 when absent.
        videoTime = getIntent().getIntExtra("video_duration", 0);// 返回第二个参数 为没找到的值
        title = getIntent().getStringExtra("video_title");
        videoSize = getIntent().getStringExtra("video_size");
        setContentView(R.layout.activity_video_details);
        context = this;
        handler = new CoreHandler(this);
        // Must run before initView, because the list adapter is constructed over newsList.
        getLocalData();
        initView();
        // getHeaderLayout inflates lazily and caches, so the views bound here and the header added
        // to the list are the same instance.
        initHeaderLayout(getHeaderLayout());
        // initHeaderLayout must precede this call, since the ad callback ends in updateAd, which
        // uses the header's ad views.
        getAdvInfor();
        videoChildAdapter.addHeaderView(getHeaderLayout());
        // Binds the player, comment WebView and bottom buttons; setViewData below depends on them
        // being set.
        initViews();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        );
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // When a video_type extra is present, the screen is filled at once from the extras.
        // Otherwise only a history row is written here.
        if (getIntent().getStringExtra("video_type") != null) {
            Video v = new Video();
            v.title = title;
            v.appImage = appImag;
            v.url = videoUrl;
            v.commentsCount = commentsCount;
            setViewData(new VideoDetails(v));
        } else {
            // Type 2 marks the row as a video. who and forum are passed as empty strings.
            addLocationData(2, videoId, appImag, commentsCount, title, videoTime, "", "");
        }
    }

    /**
     * 状态栏设置为黑色
     */
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black), 0);
    }

    private void addLocationData(int type, int id, String headPic, int comment, String title, long duration, String who, String forum) {
        // LitePal query for rows whose nId equals the video id. A row is saved only when none
        // exists, so opening the same video again adds no duplicate.
        List<Article> articleList = DataSupport.where("nId = ?", "" + id).find(Article.class);
        if (articleList.size() <= 0) {
            Article article = new Article();
            JLog.i("------视频数据是不存在---------" + id);
            JLog.i("-----视频id---------" + who);
            article.nId = id;
            article.aType = type;
            article.title = title;
            article.headerPic = headPic;
            article.comment = comment;
            article.foumName = who;
            // Stores the duration from the Intent extra (0 when absent) in the time column.
            article.time = duration;
            article.save();
            JLog.i("-----历史类型---------" + article.headerPic);
        }
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.top_toolbar);
        mToolbar.setNavigationIcon(null);
        mToolbarBack = (TextView) findViewById(R.id.tv_titlebar_back_icon);
        mToolbarMenu = (TextView) findViewById(R.id.tv_titlebar_title_bill);
        ll_bottom = findViewById(R.id.ll_bottom);
        mToolbarBack.setVisibility(View.VISIBLE);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider)
                , 1, 1, 40, 40));
        // The adapter shows newsList, which getLocalData has already replaced with the asset data,
        // using the small video item layout.
        videoChildAdapter = new VideoChildAdapter(this, newsList, R.layout.item_video_small);
        mRecyclerView.setAdapter(videoChildAdapter);
        mRecyclerView.setItemViewCacheSize(10);
        videoChildAdapter.clear();

    }


    private void initViews() {
        mnViderPlayer = (YYSMediaPlayer) findViewById(R.id.yysplayer);
        mWebView = (DWebView) findViewById(R.id.web_date);
        tv_comment = (TextView) findViewById(R.id.tv_tocomment);
        iv_comment_size = (TextView) findViewById(R.id.iv_bottom_comments);
        iv_collect = (ImageView) findViewById(R.id.iv_bottom_more);
        iv_share = (ImageView) findViewById(R.id.iv_bottom_share);
        Account account = AccountModel.getInstance().getAccount();
        if (account != null && account.token != null) {
            // A logged-in user's id and token go into the comment page's query, and uid and token
            // are also kept for linkUrl. A guest gets empty uid and token parameters instead.
            url = StrUtils.toServerUrl("http://203.0.113.10:8081/yys-api/static/reply.html?pid=") + videoId + "&uid=" + account.uId + "&token=" + account.token;
            uid = account.uId.intValue();
            token = account.token;
        } else {
            url = StrUtils.toServerUrl("http://203.0.113.10:8081/yys-api/static/reply.html?pid=") + videoId + "&uid=&token=";
        }
        // Both branches end with the same comment type and platform parameters.
        url = url + "&commentType=3&platform=1";
        // Registered before loadUrl, so scripts on the first load can reach the bridge under the
        // name android.
        mWebView.addJavascriptInterface(new Js2JavaInterface(this), "android");
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient() {
            // On a certificate error the user chooses: continue calls proceed and loads the page,
            // cancel stops the load. The dialog stays up until one is chosen.
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(VideoDetailsActivity.this);
                String message = "error_ssl_cert_invalid";
                builder.setMessage(message);
                builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                    }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                android.support.v7.app.AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        mnViderPlayer.setVideoSize(videoSize);
        mnViderPlayer.setToolBar(mToolbar);
        mnViderPlayer.setIsNeedBatteryListen(true);
        mnViderPlayer.setIsNeedNetChangeListen(true);
        // The player's close control ends the activity.
        mnViderPlayer.getCloseInter(() -> {
            finish();

        });
        // Wi-Fi hides the no-Wi-Fi notice, mobile data shows it, and losing the network only shows
        // a toast.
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
                Toast.makeText(VideoDetailsActivity.this, "当前网络不可用,检查网络设置", Toast.LENGTH_LONG).show();
            }
        });
        mnViderPlayer.setOnCompletionListener(new YYSMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(PLMediaPlayer plMediaPlayer) {
            }
        });

        mToolbarBack.setOnClickListener(v -> {
            finish();
        });

        // A guest is sent to login. A logged-in user gets the popup, which is created once and
        // reused, anchored to the player, and the soft keyboard is toggled open.
        tv_comment.setOnClickListener(view -> {
            Account account1 = AccountModel.getInstance().getAccount();
            if (account1 != null && account1.token != null) {
                if (commentPopWin == null) {
                    commentPopWin = new CommentPopWin(VideoDetailsActivity.this, VideoDetailsActivity.this);
                }
                commentPopWin.showAtLocation(mnViderPlayer);
                InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(500, InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                startActivity(new Intent(VideoDetailsActivity.this, LoginActivity.class));
            }
        });

    }

    /**
     * Inflates on first call and returns the cached layout afterwards. onCreate calls it twice and
     * relies on getting one shared view.
     */
    public RelativeLayout getHeaderLayout() {
        if (mRlHeaderLayout == null) {
            mRlHeaderLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_video_header, null);
        }
        return mRlHeaderLayout;
    }

    private void initHeaderLayout(View headerLayout) {
        header_title = (TextView) headerLayout.findViewById(R.id.tv_video_title);
        header_likecount = (TextView) headerLayout.findViewById(R.id.tv_videolikes);
        header_playcount = (TextView) headerLayout.findViewById(R.id.tv_videoplays);
        mHeaderRecyclerView = (RecyclerView) headerLayout.findViewById(R.id.rv_video_recommend);
        mRlHeaderAdv = (RelativeLayout) headerLayout.findViewById(R.id.rl_adv);
        mIvHeaderAdv_pic = (ImageView) headerLayout.findViewById(R.id.iv_video_recommend_adv);
        mTvHeaderAdv_title = (TextView) headerLayout.findViewById(R.id.tv_video_recommend_adv_title);
        mTvHeaderAdv_isadv = (TextView) headerLayout.findViewById(R.id.tv_video_recommend_adv_icon);

        // Ad modes 2 and 3 both open the ad's targetUrl in WebViewOtherActivity. Any other mode
        // ignores the tap.
        mIvHeaderAdv_pic.setOnClickListener(v -> {
            if (advertBean.agitateMode == 2) {
                Intent intent = new Intent();
                intent.putExtra("playName", "星球赛事");
                intent.putExtra("URL", advertBean.targetUrl);
                intent.setClass(this, WebViewOtherActivity.class);
                startActivity(intent);
            } else if (advertBean.agitateMode == 3) {
                Intent intent = new Intent();
                intent.putExtra("playName", "星球赛事");
                intent.putExtra("URL", advertBean.targetUrl);
                intent.setClass(this, WebViewOtherActivity.class);
                startActivity(intent);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The recommendation strip scrolls horizontally.
        mHeaderRecyclerView.setLayoutManager(manager);
    }

    /**
     * Runs on CoreHandler's message 101 after advertBean is set. When sourceUrls contains "|",
     * only the first element returned by splitString1 is shown. When sourceUrls is empty, the path
     * stays "" and the banner placeholder is used.
     */
    public void updateAd() {
        String imgpath = "";
        if (!TextUtils.isEmpty(advertBean.sourceUrls)) {
            if (advertBean.sourceUrls.contains("|")) {
                String[] imgs = StringUtil.splitString1(advertBean.sourceUrls);
                imgpath = imgs[0];
            } else {
                imgpath = advertBean.sourceUrls;
            }
        }
        mRlHeaderAdv.setVisibility(View.VISIBLE);
        // Resolves the picture path against the upload folder via StrUtils.getTrueHttp. The banner
        // drawable serves as both loading and error image.
        ShowImageUtils.showImageView(VideoDetailsActivity.this, R.drawable.adv_banner, R.drawable.adv_banner, StrUtils.getTrueHttp(imgpath, "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs"), mIvHeaderAdv_pic);
        mTvHeaderAdv_title.setText(advertBean.mainTitle == null ? "" : advertBean.mainTitle);
    }

    /**
     * Copies the video's url, title, duration, like count and cover into fields, using 0 or "" for
     * nulls. It refills recommendVideos, sets text, icons and listeners, then starts playback.
     * Calling it again rebinds the listeners to the new video.
     */
    public void setViewData(VideoDetails videoDetails) {
        Video video = videoDetails.video;
        video_url = video.url;
        videoTimes = video.videoTime == null ? 0 : video.videoTime;
        video_title = video.title;
        videoLikeNumber = video.clickTotals == null ? 0 : video.clickTotals;
        appImage = video.appImage == null ? "" : video.appImage;
        // Cleared and refilled rather than replaced, because the header adapter is built over this
        // same list instance.
        recommendVideos.clear();
        if (videoDetails.list != null) {
            recommendVideos.addAll(videoDetails.list);
        }
        LoopNews advert = null;
        if (videoDetails.advert != null) {
            advert = videoDetails.advert;
        }
        header_title.setText(video.title == null ? "无标题" : video.title);
        header_likecount.setText(" " + (video.clickTotals == null ? 0 : video.clickTotals));
        header_playcount.setText((video.hits == null ? 0 : video.hits) + "播放");
        iv_comment_size.setText("");

        if (video.flagFavorite) {
            iv_collect.setImageDrawable(getResources().getDrawable(R.drawable.ic_collect_checked));
        } else {
            iv_collect.setImageDrawable(getResources().getDrawable(R.drawable.tool_icon_clllect_normal));
        }
        if (video.like) {
            Drawable drawable = getResources().getDrawable(R.drawable.video_content_like_pressed);
            // setCompoundDrawables draws nothing for a drawable with empty bounds, so bounds are
            // set from its minimum size first; setLike does the same.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            header_likecount.setCompoundDrawables(drawable, null, null, null);// 设置左图标
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.video_content_like_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            header_likecount.setCompoundDrawables(drawable, null, null, null);// 设置左图标
        }
        // Each like tap goes to the presenter with the video's vid and 2. Guests are sent to login
        // instead.
        header_likecount.setOnClickListener(view -> {
            if (AccountModel.getInstance().isLogin()) {
                getPresenter().agree(video.vid, 2);
            } else {
                startActivity(new Intent(VideoDetailsActivity.this, LoginActivity.class));
            }
        });
        // Rebuilds mShareAction for the current url, title and cover before the share button can
        // open it.
        initShare(video.url, video.title, video.appImage);
        iv_share.setOnClickListener(view -> {
            ShareBoardConfig config = new ShareBoardConfig();
            config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
            mShareAction.open(config);
        });

        // Favorite toggling goes through the presenter with the account token, 2 and the vid.
        // Guests are sent to login.
        iv_collect.setOnClickListener(view -> {
            if (AccountModel.getInstance().isLogin()) {
                Account account = AccountModel.getInstance().getAccount();
                getPresenter().favoModify(account.token, 2, video.vid);
            } else {
                startActivity(new Intent(VideoDetailsActivity.this, LoginActivity.class));
            }
        });
        mnViderPlayer.playVideo(video.url, video.title);
        // Frames with timestamp up to 1000 add their byte length to videoFrameSize. From timestamp
        // 1000 on, showVideoSize is called, which computes only once. At exactly 1000 a frame is
        // both counted and triggers the estimate.
        mnViderPlayer.setYYSOnVideoFrameListener(new YYSMediaPlayer.YYSOnVideoFrameListener() {
            @Override
            public void onVideoFrameAvailable(byte[] bytes, int i, int i1, int i2, int i3, long l) {
                if (l <= 1000) {
                    int dataSize = bytes.length;
                    videoFrameSize = videoFrameSize + dataSize;
                    Log.d("zjj1", "data:" + bytes.length + " ts:" + l + " videoFrameSize:" + videoFrameSize);
                }
                if (l >= 1000) {
                    showVideoSize(videoFrameSize);
                }
            }
        });

        // The adapter and its click listener are created on the first call only. Later calls ask
        // the adapter to replaceAll with the refilled list.
        if (mVideoRecommendAdapter == null) {
            mVideoRecommendAdapter = new VideoDetailsHeaderAdapter(this, recommendVideos, R.layout.item_video_detailheader_reconmend);
            mHeaderRecyclerView.setAdapter(mVideoRecommendAdapter);
            mVideoRecommendAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int viewType, int position) {
                    // Tapping the current video does nothing. Otherwise this screen finishes and a
                    // new instance starts with that item's extras. Since no video_type is passed,
                    // the new instance takes the history-row branch in onCreate.
                    if (recommendVideos.get(position).vid != videoId) {
                        finish();
                        Intent intent = new Intent(VideoDetailsActivity.this, VideoDetailsActivity.class);
                        intent.putExtra("video_id", recommendVideos.get(position).vid);
                        intent.putExtra("video_uri", recommendVideos.get(position).url);
                        intent.putExtra("video_cover", recommendVideos.get(position).appImage);
                        intent.putExtra("video_duration", recommendVideos.get(position).videoTime);
                        intent.putExtra("video_commentsCount", recommendVideos.get(position).commentsCount);
                        intent.putExtra("video_title", recommendVideos.get(position).title);
                        startActivity(intent);
                    }
                }
            });
        } else {
            mVideoRecommendAdapter.replaceAll(recommendVideos);
        }
    }

    /**
     * Multiplies videoTimes by the bytes counted in the first second, then divides by 1024 twice
     * using long arithmetic before storing as double. For example, 120 and 2097152 give 251658240,
     * then 245760, then 240.0.
     */
    public void showVideoSize(long one) {
        if (!isShow) {
            totalSize = (videoTimes * one / 1024) / 1024;
            Log.d("zjj11", "视频总大小" + totalSize + "MB");
            isShow = true;
        }
    }

    /**
     * A code of 1 counts a new like: it adds one, shows the pressed icon and toasts. Any other
     * value removes one, shows the normal icon and toasts the cancel message.
     */
    public void setLike(Double code) {
        if (code == 1) {
            ToastUtils.show(this, "点赞成功");
            videoLikeNumber = videoLikeNumber + 1;
            Drawable drawable = getResources().getDrawable(R.drawable.video_content_like_pressed);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            header_likecount.setCompoundDrawables(drawable, null, null, null);// 设置左图标
            header_likecount.setText(" " + videoLikeNumber);
        } else {
            videoLikeNumber = videoLikeNumber - 1;
            ToastUtils.show(this, "取消点赞");
            Drawable drawable = getResources().getDrawable(R.drawable.video_content_like_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            header_likecount.setCompoundDrawables(drawable, null, null, null);// 设置左图标
            header_likecount.setText(" " + videoLikeNumber);
        }
    }

    /**
     * Only code 1 reloads the comment page so a new comment appears; other codes leave it
     * unchanged.
     */
    public void refreshComment(int code) {
        if (code == 1) {
            mWebView.reload();
        }
    }

    /**
     * true shows the pressed favorite icon and false the normal one.
     */
    public void refreshCollect(boolean code) {
        if (code) {
            iv_collect.setImageDrawable(getResources().getDrawable(R.drawable.tool_icon_clllect_pressed));
        } else {
            iv_collect.setImageDrawable(getResources().getDrawable(R.drawable.tool_icon_clllect_normal));
        }
    }

    /**
     * Parses the bundled video_new.json asset with Gson into BaseListResult<News>. A TypeToken
     * keeps the generic type, and result.list replaces newsList.
     */
    public void getLocalData() {
        String json = LocalFileUtils.getStringFormAsset(this, "video_new.json");
        Gson gson = new Gson();
        BaseListResult<News> results = null;
        Type rspType = new TypeToken<BaseListResult<News>>() {
        }.getType();
        results = gson.fromJson(json, rspType);
        newsList = results.result.list;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses with the activity and resumes in onResume.
        mnViderPlayer.pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        mnViderPlayer.resumeVideo();
    }

    @Override
    public void onBackPressed() {
        // In full screen, Back returns the player to portrait instead of leaving the screen.
        if (mnViderPlayer.isFullScreen()) {
            mnViderPlayer.setOrientationPortrait();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is torn down before the player is destroyed.
        clearWebViewResource();
        if (mnViderPlayer != null) {
            mnViderPlayer.destroyVideo();
        }
    }

    /**
     * Removes child views, detaches the WebView from its parent before destroy, then nulls the
     * field so a second call does nothing.
     */
    public void clearWebViewResource() {
        if (mWebView != null) {
            mWebView.removeAllViews();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.setTag(null);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * 回调 评论
     *
     * @param cotent 回复的内容
     */
    @Override
    public void commentContent(String cotent) {
        // A pending reply, set by getFocus, goes to replayContent with the stored target ids.
        // Otherwise the text is posted as a top-level comment.
        if (isReplay) {
            replayContent(cotent, uid, commentId,byReplyUser);
        } else {
            if (cotent.isEmpty()) {
                Utils.Toast("内容不能为空！");
            } else {
                if (commentPopWin != null) {
                    commentPopWin.dismissPop();
                }
                Account account1 = AccountModel.getInstance().getAccount();
                // Posted under the current account's id. The popup is dismissed before the request
                // is sent.
                getPresenter().setComment(cotent, account1.uId.intValue());

            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // An open share board is closed on rotation.
        if (mShareAction != null) {
            mShareAction.close();
        }
        // Portrait shows the bottom bar and landscape hides it; other orientations leave it as is.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                ll_bottom.setVisibility(View.VISIBLE);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                ll_bottom.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Builds a share board with five platforms. The copy buttons only show a toast, SMS sends the
     * title as plain text, and every other platform shares a web link. The link uses the title as
     * both title and description and the cover as thumbnail.
     */
    public void initShare(final String url, final String title, final String appImage) {
        mShareListener = new CustomShareListener(this);
        mShareAction = new ShareAction(this).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Copy buttons are identified by the platform's mShowWord rather than by
                        // SHARE_MEDIA.
                        if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")) {
                            Toast.makeText(VideoDetailsActivity.this, "复制文本按钮", Toast.LENGTH_LONG).show();
                        } else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
                            Toast.makeText(VideoDetailsActivity.this, "复制链接按钮", Toast.LENGTH_LONG).show();
                        } else if (share_media == SHARE_MEDIA.SMS) {
                            new ShareAction(VideoDetailsActivity.this).withText(title)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        } else {
                            UMWeb web = new UMWeb(url);
                            web.setTitle(title);
                            web.setDescription(title);
                            web.setThumb(new UMImage(VideoDetailsActivity.this, appImage));
                            new ShareAction(VideoDetailsActivity.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        }
                    }
                });
    }

    /**
     * Static, and holds the activity only through a WeakReference, so a pending share callback
     * does not keep the screen alive.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<VideoDetailsActivity> mActivity;

        private CustomShareListener(VideoDetailsActivity activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The WeChat favorite target is matched by enum name and reported as a collection. Any
            // other platform outside the listed set is reported as a successful share.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Utils.Toast("收藏成功");
            } else {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST
                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    Utils.Toast("分享成功");
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Failures on the listed platforms are silent. Others toast a failure and log the
            // throwable's message when one is given.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST
                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Utils.Toast("分享失败");
                if (t != null) {
                    com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancel is reported for every platform.
            Utils.Toast("取消分享");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results returning from platform apps are forwarded to the share SDK so it can finish the
        // share and call the listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called from the comment page's scripts under the name android.
     */
    public class Js2JavaInterface {
        private Context mContext;

        public Js2JavaInterface(Context context) {
            mContext = context;
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public boolean isLogin() {
            // Without an account or token this starts login for result with request code 30 and
            // returns false, so the page can stop its own action.
            if (AccountModel.getInstance().getAccount() == null || AccountModel.getInstance().getAccount().token == null) {
                startActivityForResult(new Intent(VideoDetailsActivity.this, LoginActivity.class), 30);
                return false;
            } else {
                return true;
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void getFocus(int rid, int id, String commentName) {
            // Logs the reply target taken from the page.
            LogUtils.e("===byReplyUser=" + rid + "====commentId=" + id + "====commentUserName=" + commentName);
            if (AccountModel.getInstance().getAccount() == null || AccountModel.getInstance().getAccount().token == null) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            } else {
                isReplay = true;
                byReplyUser = rid;
                commentId = id;
                commentUserName = commentName;
                // Bridge methods are not called on the main thread, so the popup is created
                // through mHandler's message 30 rather than here.
                mHandler.sendEmptyMessage(30);
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void linkUrl(int commentId, int pId, String commentName) {
            // Builds the reply-detail page URL from the stored uid and token, the tapped comment
            // as rid, this video as pid and pId as commentId.
            String linkUrl = StrUtils.toServerUrl("http://203.0.113.10:8081/yys-api/static/allReplyDetail.html?") + "uid=" + uid + "&token=" + token + "&rid=" + commentId
                    + "&pid=" + videoId + "&commentType=3" + "&commentId=" + pId + "&platform=1";
            // Also overwrites the activity's reply target. It does not set isReplay, so the next
            // submission on this screen stays a top-level comment.
            VideoDetailsActivity.this.commentId = commentId;
            byReplyUser = pId;
            Intent intent = new Intent();
            intent.putExtra("KEY_POST_URL", linkUrl);
            intent.putExtra("nId", videoId);
            intent.putExtra("nTitle", title);
            intent.putExtra("is_comment", true);
            intent.putExtra("byReplyUser", byReplyUser);
            intent.putExtra("commentId", commentId);
            intent.putExtra("commentUserName", commentName);
            intent.setClass(mContext, WebViewNewsDetailActivity.class);
            mContext.startActivity(intent);
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public long getUId() {
            // Returns -1 when there is no account or the account has no id.
            return (AccountModel.getInstance().getAccount() == null || AccountModel.getInstance().getAccount().uId == null) ? -1 :
                    AccountModel.getInstance().getAccount().uId;
        }

        @JavascriptInterface
        public void openImage(String[] imgs, int i) {

            Intent intent = new Intent();
            intent.putExtra("imageUrls", imgs);
            // i must be a valid index into imgs; the image at i is shown first in the browser.
            intent.putExtra("curImageUrl", imgs[i]);
            intent.setClass(mContext, PhotoBrowserActivity.class);
            mContext.startActivity(intent);


        }

    }

    /**
     * 回复
     *
     * @param content
     */
    public void replayContent(String content, int uId, int id,int byReplyUser) {
        if (content.isEmpty()) {
            Utils.Toast("内容不能为空！");
        } else {
            AccountModel.getInstance().insertCommentsOrRepl(videoId, content, uId, 3, 2, id,byReplyUser, new ServiceResponse<BaseSingleResult<String>>() {
                @Override
                public void onNext(BaseSingleResult<String> result) {
                    isReplay = false;
                    // A non-1 code shows the server's message and leaves the popup open.
                    if (result.code != 1) {
                        Utils.Toast(result.msg);
                        return;
                    }
                    Utils.Toast("发表成功");
                    if (commentPopWin != null) {
                        // A successful reply drops the popup so the next one is created fresh,
                        // then reloads the page to show the reply.
                        if (commentPopWin.isShowing()) {
                            commentPopWin.dismissPop();
                            commentPopWin = null;
                        }
                    }
                    mWebView.reload();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    isReplay = false;
                    Utils.Toast("操作异常！");
                }
            });
        }
    }

    /**
     * Delivers message 101 to updateAd on the target activity. Other message codes are ignored.
     */
    private static class CoreHandler extends WeakHandler<VideoDetailsActivity> {
        CoreHandler(VideoDetailsActivity target) {
            super(target);
        }

        @Override
        public void handleMessage(VideoDetailsActivity target, Message msg) {
            switch (msg.what){
                case 101:
                    target.updateAd();
                    break;
            }

        }
    }
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {


                case 30:
                    commentPopWin = new CommentPopWin(VideoDetailsActivity.this, VideoDetailsActivity.this);
                    commentPopWin.setEditCommit("@回复" + commentUserName + ":");
                    commentPopWin.showAtLocation(mnViderPlayer);
                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(500, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
            }
        }

        ;
    };
    /**
     * Requests the ad with 6. Only code 1 stores the result and posts message 101, so updateAd
     * applies it on the handler. Other codes and errors leave the ad unchanged.
     */
    private void getAdvInfor() {
        JavaCourseModel.getInstance().adInfoSelectList(6, new ServiceResponse<BaseSingleResult<AdvertBean>>() {
            @Override
            public void onNext(BaseSingleResult<AdvertBean> advertBeanBaseSingleResult) {
                super.onNext(advertBeanBaseSingleResult);
                if (advertBeanBaseSingleResult.code == 1) {
                    advertBean = advertBeanBaseSingleResult.result;
                    if (handler != null) {
                        handler.sendEmptyMessage(101);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
