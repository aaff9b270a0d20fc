/*
 * Shows one news article: a title and time, an HTML body in a WebView, a list of related news and
 * a list of comments, with a bottom bar for commenting, sharing and collecting. onCreate reads the
 * article id from the intent, builds the title bar, binds views, attaches both list adapters and
 * builds the share panel. When setDataOnView receives the loaded article it keeps it in
 * newsDetail, which sharing, the comments screen and the collect event then read. Typed comments
 * come back from CommentPopWin into commentContent and go to the presenter, while likes call
 * BBSModel directly and update the tapped view in place.
 */
package com.valvivel.ltty.activity.news;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvivel.core.activity.SuperBarActivity;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.utils.StringUtils;
import com.valvivel.core.utils.TimeTransform;
import com.valvivel.core.utils.Utils;
import com.valvivel.core.widget.list.CustomListView;
import com.valvivel.core.widget.pop.GoodView;
import com.valvivel.core.widget.webview.MWebViewClient;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.comment.NewsCommentsActivity;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.adapter.news.NewsDetailCommentsAdapter;
import com.valvivel.ltty.adapter.news.NewsDetailNewsAdapter;
import com.valvivel.ltty.config.Defaultcontent;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.BBSModel;
import com.valvivel.ltty.modle.bean.BBS;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.News;
import com.valvivel.ltty.presenter.news.NewsTextDetailPresent;
import com.valvivel.ltty.utils.LocalFileUtils;
import com.valvivel.ltty.widget.CommentPopWin;
import com.valvivel.ltty.widget.MJavascriptInterface;
import com.valvivel.ltty.widget.SetTitlebar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/*
    *
    *新闻文本详情
* */
@RequirePresenter(NewsTextDetailPresent.class)
public class NewsTextDetailActivity extends SuperBarActivity<NewsTextDetailPresent>
        implements NewsDetailCommentsAdapter.OnClickCallBack, CommentPopWin.CallBackOpt, SetTitlebar.ITitleCallback {

    @Bind(R.id.tv_tocomment)
    TextView mTvTocomment;
    @Bind(R.id.iv_bottom_share)
    ImageView ivBottomShare;
    /**
     * Returns null before ButterKnife has bound the views, which receiveEvent checks for.
     */
    public ImageView getIvBottomMore() {
        return ivBottomMore;
    }

    /**
     * Shows the collect state; receiveEvent swaps its icon, and tapping it asks the presenter to
     * collect the article.
     */
    @Bind(R.id.iv_bottom_more)
    ImageView ivBottomMore;
    /**
     * Root layout used as the anchor for the comment popup and emptied in destroyWebView.
     */
    @Bind(R.id.content)
    RelativeLayout content;
    @Bind(R.id.tv_news_title)
    TextView tvNewsTitle;
    @Bind(R.id.tv_news_datetime)
    TextView tvNewsDatetime;
    @Bind(R.id.wv_data)
    WebView wvData;
    @Bind(R.id.clv_news_relation)
    CustomListView clvNewsRelation;

    @Bind(R.id.clv_news_comment)
    CustomListView customListView;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Tapping it opens the full comments screen for this article.
     */
    @Bind(R.id.no_more_view)
    TextView noMoreView;

    /**
     * The public getters below let code outside this activity reach the list, refresh and footer
     * views.
     */
    public TextView getNoMoreView() {
        return noMoreView;
    }

    public MaterialRefreshLayout getRefreshLayout() {
        return materialRefreshLayout;
    }

    public NewsDetailNewsAdapter getNewsRecommendAdapter() {
        return newsDetailNewsAdapter;
    }

    public NewsDetailCommentsAdapter getNewsCommentsAdapter() {
        return commentsAdapter;
    }

    /**
     * Not bound by ButterKnife; onCreate looks it up by id after setContentView.
     */
    private MaterialRefreshLayout materialRefreshLayout;
    private NewsDetailNewsAdapter newsDetailNewsAdapter;
    private NewsDetailCommentsAdapter commentsAdapter;

    /**
     * Returning true opts this screen in to event bus registration, which is what lets
     * receiveEvent see events.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Only event code 42 is handled and its payload is cast to Boolean. true shows the checked
     * collect icon; false or null show the default one.
     */
    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            case 42:
                Boolean isCollect = (Boolean) event.getData();
                if (getIvBottomMore()!=null) {
                    if (isCollect!=null){
                        if (isCollect) {
                            getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_content_collect_checked));
                        } else {
                            getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_news_collect_default));
                        }
                    }else {
                        getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_news_collect_default));
                    }
                    // A null event payload is stored as not collected; skipped until
                    // setDataOnView has set newsDetail.
                    if (newsDetail != null) {
                        newsDetail.isCollected = isCollect != null && isCollect;
                    }


                }
                break;
            default:
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before ButterKnife.bind and every findViewById below, or the lookups find
        // nothing.
        setContentView(R.layout.activity_news_textdetail);
        // Falls back to -1 when the starting intent carries no article id.
        nId = getIntent().getIntExtra("nId", -1);
        titleBar = new SetTitlebar();
        // The right-hand text starts as a zero comment count and is replaced by setDataOnView once
        // the article arrives.
        titleBar.updateTitlebarRightBg(this, headerBar, true,
                "星河运动",
                "0条评论",true,R.drawable.bg_rectangle_stroke_redbgwhitetext,null, this);
        ButterKnife.bind(this);
        commentPopWin = new CommentPopWin(this, this);
        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_rvdata);
        // Only pull-to-refresh is used; onRefreshLoadMore in initData is empty.
        materialRefreshLayout.setLoadMore(false);
        mGoodView = new GoodView(this);
        // Both adapters are built over the comments and recommend lists declared further down.
        newsDetailNewsAdapter = new NewsDetailNewsAdapter(this, recommend, R.layout.item_news_match_hot);
        commentsAdapter = new NewsDetailCommentsAdapter(this, comments, R.layout.item_comment,this);
        customListView.setAdapter(commentsAdapter);
        clvNewsRelation.setAdapter(newsDetailNewsAdapter);
        // Tapping a related article starts another instance of this same activity with that
        // article's nId, so detail screens stack.
        clvNewsRelation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.putExtra("nId", ((News) newsDetailNewsAdapter.getItem(i)).nId);
                intent.setClass(NewsTextDetailActivity.this, NewsTextDetailActivity.class);
                startActivity(intent);
            }
        });
        initData();
        // Passes only nId, unlike rightEvent, which also passes the loaded newsDetail.
        noMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("nId",nId);
                intent.setClass(NewsTextDetailActivity.this, NewsCommentsActivity.class);
                startActivity(intent);
            }
        });


        mShareListener = new CustomShareListener(this);
        /*增加自定义按钮的分享面板*/
        mShareAction = new ShareAction(this).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        String shareTitle="";
                        int share_id=-1;
                        // Uses the article title once setDataOnView has run, otherwise a fixed app
                        // title.
                        if(newsDetail!=null&&newsDetail.title!=null){
                            shareTitle=newsDetail.title;
                             share_id=newsDetail.nId;
                        }else{
                            shareTitle="星河运动";
                        }
                        // The two copy buttons are recognised by their label key and only show a
                        // toast.
                        if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")){
                            Toast.makeText(NewsTextDetailActivity.this, "复制文本按钮", Toast.LENGTH_LONG).show();
                        }
                        else if(snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")){
                           Toast.makeText(NewsTextDetailActivity.this, "复制链接按钮", Toast.LENGTH_LONG).show();
                        }
                        else if(share_media==SHARE_MEDIA.SMS){
                            new ShareAction(NewsTextDetailActivity.this).withText(shareTitle)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener).share();
                        }
                        else {

                            // Every other platform gets a web link with the title; Sina also uses
                            // the title as description, the rest a fixed tagline. For example
                            // sharing to WEIXIN sets the tagline, sharing to SINA sets the title
                            // twice.
                            UMWeb web = new UMWeb(Defaultcontent.url);
                            web.setTitle(shareTitle);
                            if(share_media.toString().toLowerCase().equals(SHARE_MEDIA.SINA.toString().toLowerCase())){
                                web.setDescription(shareTitle);
                            }else {
                                web.setDescription("星河运动最专业的赛事数据客户端");
                            }
                            web.setThumb(new UMImage(NewsTextDetailActivity.this, R.drawable.share_logo));
                            new ShareAction(NewsTextDetailActivity.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener).share();
                        }
                    }
                });
    }

    /**
     * Retrying after a load error asks the presenter for the same article id again.
     */
    @Override
    public void onClickErrorLoadData(View view) {
        super.onClickErrorLoadData(view);
        getPresenter().getData(nId);
    }

    /**
     * Image URLs pulled from the article HTML, handed to the JavaScript bridge so page scripts can
     * reach them.
     */
    private String [] imageUrls=null;
    public void setDataOnView(News news) {
        // Stored first so sharing, rightEvent and the collect event see the article even when it
        // has no body.
        newsDetail=news;
        // A null or empty body hides the WebView instead of loading an empty page.
        if (news.content!=null &&!news.content.isEmpty()) {
            imageUrls= StringUtils.returnImageUrlsFromHtml(news.content);
            wvData.setWebViewClient(new MWebViewClient());
            // Registers the bridge under the name imagelistener, which page scripts must use to
            // call it.
            wvData.addJavascriptInterface(new MJavascriptInterface(this,imageUrls), "imagelistener");
            wvData.getSettings().setDefaultTextEncodingName("utf-8");
            //适配 4.4 版本webview
            if(Build.VERSION.SDK_INT >=19){
                wvData.getSettings().setLayoutAlgorithm( WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            }else{
                wvData.getSettings().setLayoutAlgorithm( WebSettings.LayoutAlgorithm.NORMAL);
            }
            // With a null base URL the HTML is loaded as inline data and relative links have no
            // base to resolve against.
            wvData.loadDataWithBaseURL(null, news.content, "text/html", "UTF-8", null);
            wvData.setVisibility(View.VISIBLE);
        } else {
            wvData.setVisibility(View.GONE);
        }
        titleBar.setTv_right(news.leaveMsg+"条评论");
        tvNewsTitle.setText("" + news.title);
        String time = TimeTransform.getRecentlyDate(news.dateTime);
        tvNewsDatetime.setText("" + time);

        // The title bar badge is hidden when there are no comments; for example leaveMsg 3 shows a
        // 3 comment count with the badge visible.
        if(news.leaveMsg==0){
            titleBar.getTv_title_bill().setVisibility(View.GONE);
        }else{
            titleBar.getTv_title_bill().setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the content layout after super.onDestroy detaches every view inside it, the
        // WebView among them.
        super.onDestroy();
        destroyWebView();
    }

    public void destroyWebView() {
        content.removeAllViews();
    }

    /**
     * Text from the comment popup ends up here. An empty string shows a toast. When it is longer
     * than four characters and starts with the popup's four-character reply prefix, the rest is
     * sent as a reply to replyBBS. Any other text is sent as a new comment on the article.
     */
    @Override
    public void commentContent(String result) {
        if(result.isEmpty()){
            Utils.Toast("内容不能为空！");
        }else{
            if(result.length()>4) {
                if (result.substring(0, 4).equals(commentPopWin.spannStr)) {
                    String str_replyConent = result.substring(4, result.length());
                    // Only the reply branch trims, so a prefix followed by spaces is rejected
                    // while a new comment of only spaces is still sent.
                    if (str_replyConent.trim().length() == 0) {
                        Utils.Toast("内容不能为空！");
                    } else {
                        // Relies on replyBBS having been set by onCallBackClick when the reply
                        // button was tapped.
                        getPresenter().replyOtherComment(replyBBS.commentId, "", str_replyConent);
                    }
                } else {
                    getPresenter().sendComment(result);
                }
            }else{
                getPresenter().sendComment(result);

            }
        }
    }

    GoodView mGoodView;




    CommentPopWin commentPopWin;

    public CommentPopWin getCommentPopWin() {
        return commentPopWin;
    }

    @OnClick({R.id.tv_tocomment, R.id.iv_bottom_share, R.id.iv_bottom_more})
    public void onClick(View view) {
        // The ids here are the three bound in the ViewBinder with onClick.
        switch (view.getId()) {

            case R.id.iv_bottom_share:

                ShareBoardConfig config = new ShareBoardConfig();
                // Opens the share board with no background shape behind its items.
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                mShareAction.open(config);
                break;
            case R.id.iv_bottom_more:
                // The presenter does the collect request; the icon is changed only through
                // receiveEvent.
                getPresenter().collectNewById();
                break;
            case R.id.tv_tocomment:
                // Recreates the popup if it is missing before showing it over the content layout
                // and toggling the soft keyboard.
                if (commentPopWin == null) {
                    commentPopWin = new CommentPopWin(this, this);
                }
                commentPopWin.showAtLocation(findViewById(R.id.content));
                InputMethodManager imm = (InputMethodManager) getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // 得到InputMethodManager的实例
                imm.toggleSoftInput(500, InputMethodManager.HIDE_NOT_ALWAYS);
                // 这个方法是切换软键盘开启与关闭状态的
                break;

        }
    }



    SetTitlebar titleBar;

    @Override
    public void back(View view) {
        finish();
    }

    private int nId;
    /**
     * The title bar's right button opens the comments screen with the id and the loaded article,
     * which is still null before setDataOnView runs.
     */
    @Override
    public void rightEvent() {

        Intent intent = new Intent();
        intent.putExtra("nId", nId);
        intent.putExtra("newsDetail", newsDetail);
        intent.setClass(NewsTextDetailActivity.this, NewsCommentsActivity.class);
        startActivity(intent);
    }

    News newsDetail = null;
    /**
     * Comment last tapped by a logged-in user; commentContent reads its commentId when sending a
     * reply.
     */
    BBS replyBBS = null;
    /**
     * Lists handed to the adapters in onCreate.
     */
    protected List<BBS> comments = new ArrayList<>();
    protected List<News> recommend = new ArrayList<>();
    private void getLocalData() {
        String newsDetailsString = LocalFileUtils.getStringFormAsset(this, "news_detail.json");
        News News = new Gson().fromJson(newsDetailsString, new TypeToken<News>() {
        }.getType());
        newsDetail = News;
        comments = newsDetail.comments;
        recommend = newsDetail.recommend;
    }

    /**
     * Hooks pull-to-refresh to the presenter's refreshData.
     */
    private void initData() {
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                getPresenter().refreshData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

            }
        });
    }

    /**
     * Callback from the comment adapter for taps inside a comment row. A logged-out user is sent
     * to the login screen and nothing else happens. Otherwise the tapped comment becomes replyBBS
     * and the view id picks reply or like.
     */
    @Override
    public void onCallBackClick(View view, Object item, final int position) {
        if (!AccountModel.getInstance().isLogin()) {
            startActivity(new Intent(NewsTextDetailActivity.this, LoginActivity.class));
        } else {
            replyBBS = (BBS) item;
            switch (view.getId()) {


                case R.id.tv_comment_reply:
                    String nick_name = "" + replyBBS.nickName;

                    if (commentPopWin == null) {
                        commentPopWin = new CommentPopWin(this, this);
                    }
                    // Puts the commenter's nickname into the popup's input before it opens.
                    commentPopWin.addEditTextName(nick_name);
                    commentPopWin.showAtLocation(findViewById(R.id.content));
                    InputMethodManager imm = (InputMethodManager) getApplicationContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 得到InputMethodManager的实例
                    imm.toggleSoftInput(500,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // 这个方法是切换软键盘开启与关闭状态的
                    break;
                case R.id.tv_comment_like:
                    if (!AccountModel.getInstance().isLogin()) {
                        startActivity(new Intent(NewsTextDetailActivity.this, LoginActivity.class));
                    } else {
                        final TextView likeView = (TextView) view;
                        // Sends a like for this comment; the result says whether it is now liked.
                        BBSModel.getInstance().likeToComment(replyBBS.commentId, 1, new ServiceResponse<BaseSingleResult<Boolean>>() {
                            @Override
                            public void onNext(BaseSingleResult<Boolean> reslut) {
                                if (reslut.code == 1) {
                                    Utils.Toast("" + reslut.msg);
                                    ((BBS) commentsAdapter.getItem(position)).isLiked = reslut.result;
                                    int draw;
                                    boolean b = reslut.result;
                                    // The like view's text must be a plain integer count for
                                    // parseInt.
                                    int i = Integer.parseInt(likeView.getText().toString());
                                    replyBBS.isLiked = b;
                                    // Liked raises the shown count by one and uses the primary
                                    // colour; unliked lowers it. For example a count of 7 with
                                    // result true shows 8 and a +1 popup.
                                    if (b) {
                                        draw = R.drawable.ic_content_like;
                                        mGoodView.setTextInfo("+1", getResources().getColor(R.color.colorPrimary), 12);
                                        likeView.setTextColor(getResources().getColor(R.color.colorPrimary));
                                        likeView.setText("" + (i + 1));
                                    } else {
                                        draw = R.drawable.ic_content_like_default;
                                        mGoodView.setTextInfo("-1", getResources().getColor(R.color.textColorDefault), 12);
                                        likeView.setTextColor(getResources().getColor(R.color.textColorDefault));
                                        likeView.setText("" + (i - 1));

                                    }
                                    Drawable fav_red = getResources().getDrawable(draw);
                                    // Compound drawables need bounds set by hand; here a 50 by 50
                                    // pixel box.
                                    fav_red.setBounds(0, 0, 50, 50);
                                    likeView.setCompoundDrawables(fav_red, null, null, null);
                                    mGoodView.show(view);
                                } else {
                                    Utils.Toast("回复失败！");
                                }
                                // Ends any running refresh after every response, successful or
                                // not.
                                getRefreshLayout().finishRefresh();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                Utils.Toast("对不起，网络异常！");
                            }

                        });


                    }
                    break;
                default:
                    break;


            }
        }
    }




    private UMShareListener mShareListener;
    private ShareAction mShareAction;


    /*
    * 分享回调接口
    * */
    private class CustomShareListener implements UMShareListener {

        private WeakReference<NewsTextDetailActivity> mActivity;

        private CustomShareListener(NewsTextDetailActivity activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

            //分享开始的回调

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {


            // A Weixin favourite is reported as collected rather than shared.
            if(platform.name().equals("WEIXIN_FAVORITE")){
                Utils.Toast("收藏成功");
            }else {

                // The listed platforms finish silently; any other platform shows a success toast.
                switch (platform) {
                    case MORE:
                    case SMS:
                    case EMAIL:
                    case FLICKR:
                    case FOURSQUARE:
                    case TUMBLR:
                    case POCKET:
                    case PINTEREST:
                    case INSTAGRAM:
                    case GOOGLEPLUS:
                    case YNOTE:
                    case EVERNOTE:
                        break;
                    default:
                        Utils.Toast( "分享成功");
                        break;

                }
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The same platform list fails silently; others show a failure toast and log the error
            // message.
            switch (platform) {
                case MORE:
                case SMS:
                case EMAIL:
                case FLICKR:
                case FOURSQUARE:
                case TUMBLR:
                case POCKET:
                case PINTEREST:
                case INSTAGRAM:
                case GOOGLEPLUS:
                case YNOTE:
                case EVERNOTE:
                    break;
                default:
                    Utils.Toast("分享失败");
                    if (t != null) {

                        Log.d("throw", "throw:" + t.getMessage());
                    }
                    break;

            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Every platform shows the cancel toast.
            Utils.Toast("取消分享");

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI so the share SDK can finish shares that return
        // through another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the share board when the configuration changes, such as on rotation.
        mShareAction.close();
    }



}
