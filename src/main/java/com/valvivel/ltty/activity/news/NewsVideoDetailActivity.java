/*
 * Shows one video news item: its title, relative date, a list of related videos and a list of
 * comments, plus a bottom bar for commenting, sharing and collecting. onCreate reads the item id,
 * comment-thread id and title from the launching Intent, then wires the layout, adapters, refresh
 * listener and share board. The getters and setDataOnView are the points where loaded data reaches
 * the screen, and setDataOnView keeps the News that the share board and the collect event read
 * later. Text typed in the comment popup comes back through commentContent as either a new comment
 * or a reply to the row stored in replyBBS by onCallBackClick. Likes go straight to BBSModel and
 * update the tapped row's count and icon in place.
 */
package com.valvivel.ltty.activity.news;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.valvivel.core.activity.SuperBarActivity;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.utils.TimeTransform;
import com.valvivel.core.utils.ToastUtils;
import com.valvivel.core.utils.Utils;
import com.valvivel.core.widget.list.CustomListView;
import com.valvivel.core.widget.pop.GoodView;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.adapter.news.NewsDetailCommentsAdapter;
import com.valvivel.ltty.adapter.news.NewsDetailVideosAdapter;
import com.valvivel.ltty.config.Defaultcontent;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.BBSModel;
import com.valvivel.ltty.modle.bean.BBS;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.News;
import com.valvivel.ltty.presenter.news.NewsVideoDetailPresent;
import com.valvivel.ltty.widget.CommentPopWin;
import com.valvivel.ltty.widget.SetTitlebar;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * getPresenter() returns an instance of the presenter named here. Loading, refreshing, sending
 * comments and the collect request go through it, while comment likes call BBSModel directly.
 */
@RequirePresenter(NewsVideoDetailPresent.class)
public class NewsVideoDetailActivity extends SuperBarActivity<NewsVideoDetailPresent> implements NewsDetailCommentsAdapter.OnClickCallBack, CommentPopWin.CallBackOpt, SetTitlebar.ITitleCallback {


    @Bind(R.id.tv_tocomment)
    TextView mTvTocomment;
    @Bind(R.id.iv_bottom_share)
    ImageView ivBottomShare;
    @Bind(R.id.iv_bottom_more)
    ImageView ivBottomMore;
    @Bind(R.id.content)
    RelativeLayout content;
    @Bind(R.id.tv_news_title)
    TextView tvNewsTitle;
    @Bind(R.id.tv_news_datetime)
    TextView tvNewsDatetime;
    @Bind(R.id.clv_news_comment)
    CustomListView customListView;

    @Bind(R.id.clv_video_list)
    CustomListView clvVideoList;

    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;

    @Bind(R.id.no_more_view)
    TextView noMoreView;

    /**
     * Holds the comment row a logged-in user last tapped. commentContent reads its commentId when
     * the typed text is a reply.
     */
    BBS replyBBS=null;
    /**
     * Backing list passed to the comments adapter in onCreate; recommend below does the same for
     * the related-videos adapter.
     */
    protected List<BBS> comments = new ArrayList<>();

    protected List<News> recommend = new ArrayList<>();

    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    /**
     * Item title from the nTitle extra, passed with nVid to the CyanSdk comment viewer. It is null
     * if the extra is absent.
     */
    private String title=null;

    CommentPopWin commentPopWin;
    private NewsDetailVideosAdapter newsDetailNewsAdapter;
    private NewsDetailCommentsAdapter commentsAdapter;
    private MaterialRefreshLayout materialRefreshLayout;
    /**
     * Item id from the nId extra, -1 when the extra is missing. It is used to reload the item and
     * for the collect request.
     */
    private int nId;
    /**
     * Comment-thread id from the cNId extra, used only to open the CyanSdk comment view.
     */
    private String nVid;

    /**
     * Stays null until setDataOnView runs. While it is null, the share board uses a fixed title
     * and the collect event skips its flag update.
     */
    private News newsDetail=null;

    /**
     * Floating +1/-1 animation shown over a comment's like button.
     */
    GoodView mGoodView;

    /**
     * Accessors that let other classes reach these views, the refresh layout and the adapters.
     */
    public ImageView getIvBottomMore() {
        return ivBottomMore;
    }


    public TextView getNoMoreView() {
        return noMoreView;
    }

    public MaterialRefreshLayout getRefreshLayout() {
        return materialRefreshLayout;
    }

    public NewsDetailVideosAdapter getNewsRecommendAdapter() {
        return newsDetailNewsAdapter;
    }

    public NewsDetailCommentsAdapter getNewsCommentsAdapter() {
        return commentsAdapter;
    }

    /**
     * Retrying from the error view asks the presenter to load the item again with the same nId.
     */
    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        getPresenter().getData(nId);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Only event code 42 is handled, and its data is a Boolean collected flag. A null flag shows
     * the default icon, the same as false. If the icon field is null, for example after unbind,
     * the event changes nothing at all.
     */
    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            case 42:
                Boolean isCollection = (Boolean) event.getData();
                if (null != getIvBottomMore()) {
                    if (isCollection != null) {
                        if (isCollection)
                            getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_content_collect_checked));
                        else {
                            getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_news_collect_default));
                        }
                    } else {
                        getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_news_collect_default));
                    }
                    // This runs after the icon update, so if no detail has been loaded yet
                    // (newsDetail still null) only the icon changes.
                    if (newsDetail != null) {
                        newsDetail.isCollected = isCollection;
                    }
                }
                break;
        }
    }

    SetTitlebar titleBar;
    public SetTitlebar getTitleBar(){
        return titleBar;
    }

    /**
     * Order matters here. setContentView must run before ButterKnife.bind and findViewById, and
     * binding must come before the adapters are attached to customListView and clvVideoList, which
     * are null until then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_videodetail);

        nId=getIntent().getIntExtra("nId",-1);
        nVid=getIntent().getStringExtra("cNId");
        this.title =getIntent().getStringExtra("nTitle");


        titleBar=new SetTitlebar();
        // The title bar starts with a zero comment count, and setDataOnView replaces it with the
        // loaded count.
        titleBar.updateTitlebarRightBg(this,headerBar,true,"八乐淘体育",""+0 +"条评论",true,R.drawable.bg_rectangle_stroke_redbgwhitetext,null,this);

        ButterKnife.bind(this);

        commentPopWin=new CommentPopWin(this,this);

        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_rvdata);
        // Load-more is disabled, so only pull-to-refresh reaches the listener set in initData.
        materialRefreshLayout.setLoadMore(false);
        mGoodView = new GoodView(this);
        initShare();

        Log.i(WebViewNewsDetailActivity.class.getSimpleName(),"NewsVideoDetailActivity " + ":nId：" + nVid+".articleTitle:"+ title);

        newsDetailNewsAdapter = new NewsDetailVideosAdapter(this, recommend, R.layout.item_news_detail_videos);
        commentsAdapter = new NewsDetailCommentsAdapter(this, comments, R.layout.item_comment, this);


        customListView.setAdapter(commentsAdapter);
        clvVideoList.setAdapter(newsDetailNewsAdapter);

        // Tapping a related video opens its link in VideoWebViewActivity rather than in another
        // instance of this screen.
        clvVideoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                News videoNews=(News)newsDetailNewsAdapter.getItem(position);
                Intent intent=new Intent();
                intent.putExtra("link",videoNews.link);
                intent.setClass(NewsVideoDetailActivity.this, VideoWebViewActivity.class);
                startActivity(intent);
            }
        });
        initData();

        // The no-more view and the title bar's right action both open the same CyanSdk comment
        // page for nVid and title.
        noMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CyanSdk.getInstance(getApplicationContext()).viewComment(nVid, title, NewsVideoDetailActivity.this);
            }
        });

        // Hidden at start, and nothing in this activity shows it again, so only code that holds
        // getNoMoreView() can make it visible.
        noMoreView.setVisibility(View.GONE);

        RelativeLayout relViewComment=(RelativeLayout) findViewById(R.id.content);

        String mClassname = title;
    }


    /**
     * Receives the loaded item and keeps it in newsDetail. For example, leaveMsg 12 sets the right
     * text to 12条评论 and shows the tv_title_bill view, while leaveMsg 0 hides that view.
     */
    public void setDataOnView(News newsDetail) {
        this.newsDetail=newsDetail;
        titleBar.setTv_right(""+newsDetail.leaveMsg+"条评论");

        tvNewsTitle.setText("" + newsDetail.title);

        String time = TimeTransform.getRecentlyDate(newsDetail.dateTime);
        tvNewsDatetime.setText("" + time);


        if(newsDetail.leaveMsg==0){
            titleBar.getTv_title_bill().setVisibility(View.GONE);
        }else{
            titleBar.getTv_title_bill().setVisibility(View.VISIBLE);
        }

    }



    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Clears the children of the content layout after the superclass teardown.
        destroyWebView();
    }

    public void destroyWebView() {
        content.removeAllViews();
    }

    /**
     * Called by the comment popup with the typed text, and empty text only shows a warning. Text
     * longer than four characters whose first four characters equal the popup's spannStr is a
     * reply: the prefix is stripped and, if anything other than whitespace remains, the rest is
     * sent as a reply to replyBBS. All other non-empty text goes to sendComment as a new comment.
     */
    @Override
    public void commentContent(String content) {
        if (content.isEmpty()) {
            Utils.Toast("内容不能为空！");
        } else if (content.length()>4) {
            // text starting with the reply prefix is a reply to the selected comment
            if(content.substring(0,4).equals(commentPopWin.spannStr)){
                 // For example, with a four-character prefix P, P + "nice" becomes "nice" and is
                 // sent as a reply, while P + "   " trims to empty and is rejected.
                 content = content.substring(4,content.length());
                if(content.trim().length()==0){
                    Utils.Toast("内容不能为空！");
                }else {
                    getPresenter().replyOtherComment(replyBBS.commentId, "", content);
                }
            }else {
                getPresenter().sendComment(content);
            }
        }else {
            getPresenter().sendComment(content);
        }



    }

    public CommentPopWin getCommentPopWin() {
        return commentPopWin;
    }


    /**
     * One handler serves the three bottom-bar views. The binder routes each of their clicks here,
     * and the switch picks the action by view id.
     */
    @OnClick({R.id.tv_tocomment, R.id.iv_bottom_share, R.id.iv_bottom_more})
    public void onClick(View view) {
        switch (view.getId()) {
           case R.id.tv_tocomment:
                // Recreates the popup if the field is null, shows it over the content layout, then
                // toggles the soft keyboard so the user can type straight away.
                if (commentPopWin == null) {
                    commentPopWin = new CommentPopWin(this, this);
                }

                commentPopWin.showAtLocation(findViewById(R.id.content));
                InputMethodManager m = (InputMethodManager) getApplicationContext() .getSystemService(Context.INPUT_METHOD_SERVICE);
                m.toggleSoftInput(500, InputMethodManager.HIDE_NOT_ALWAYS);


                break;
            case R.id.iv_bottom_share:
                mShareAction.open();
                break;
            case R.id.iv_bottom_more:
                // Sends the collect request with nId as a string. In this class the collect icon
                // changes only in receiveEvent.
                getPresenter().updateFavByNIdType(nId + "");
                break;
        }
    }

    @Override
    public void back(View view) {
        finish();
    }

    /**
     * The title bar's right action opens the CyanSdk comment page for nVid and title.
     */
    @Override
    public void rightEvent() {
        CyanSdk.getInstance(getApplicationContext()).viewComment(nVid, title, this);
    }

    /**
     * Pull-to-refresh asks the presenter to refresh. The load-more callback is left empty because
     * load-more is turned off in onCreate.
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
     * Handles taps inside a comment row. A user who is not logged in is sent to LoginActivity and
     * nothing else happens. Otherwise the row's item is stored in replyBBS before the dispatch, so
     * a reply typed later in the popup targets this comment.
     */
    @Override
    public void onCallBackClick(final View view, Object item, final int position) {
        if(!AccountModel.getInstance().isLogin()){
            Intent intent=new Intent(this, LoginActivity.class);
            startActivity(intent);
        }else{
            replyBBS = (BBS) item;
            switch (view.getId()) {
                case R.id.tv_comment_like:
                    if(!AccountModel.getInstance().isLogin()){
                        Intent intent=new Intent(this, LoginActivity.class);
                        startActivity(intent);
                    }else {
                        final TextView likeView = (TextView) view;
                        // The like request goes directly to BBSModel rather than through the
                        // presenter, and the row changes only inside the callback.
                        BBSModel.getInstance().likeToComment(replyBBS.commentId, 1, new ServiceResponse<BaseSingleResult<Boolean>>() {
                            @Override
                            public void onNext(BaseSingleResult<Boolean> stringBaseSingleResult) {
                                // The code treats code 1 as success. result is the new liked
                                // state, written both to the adapter's item at position and to
                                // replyBBS.
                                if (stringBaseSingleResult.code == 1) {
                                    Utils.Toast("" + stringBaseSingleResult.msg);

                                    ((BBS) commentsAdapter.getItem(position)).isLiked=stringBaseSingleResult.result;

                                    boolean isLike = stringBaseSingleResult.result;
                                    // The count is read back from the view's own text and moved by
                                    // one. For example, text "7" with result true shows "8" in the
                                    // primary colour with the filled icon, and with result false
                                    // shows "6" in the default colour.
                                    int likeCount = Integer.parseInt(likeView.getText().toString());
                                    replyBBS.isLiked=isLike;
                                    int bkg = R.drawable.ic_content_like_default;
                                    if (isLike) {
                                        bkg = R.drawable.ic_content_like;
                                        mGoodView.setTextInfo("+1", getResources().getColor(R.color.colorPrimary), 12);
                                        likeView.setTextColor(getResources().getColor(R.color.colorPrimary));
                                        likeView.setText((likeCount + 1) + "");
                                    } else {
                                        mGoodView.setTextInfo("-1", getResources().getColor(R.color.textColorDefault), 12);
                                        likeView.setTextColor(getResources().getColor(R.color.textColorDefault));
                                        likeView.setText((likeCount - 1) + "");
                                    }
                                    Drawable p_ic = getResources().getDrawable(bkg);
                                    // setCompoundDrawables draws nothing without bounds, unlike
                                    // the intrinsic-bounds variant, so the icon gets fixed 50 by
                                    // 50 pixel bounds.
                                    p_ic.setBounds(0, 0, 50, 50);
                                    likeView.setCompoundDrawables(p_ic, null, null, null);
                                    mGoodView.show(view);
                                }else{
                                    Utils.Toast("回复失败！");
                                }

                                // The refresh indicator is finished after each server reply,
                                // whether the like succeeded or not.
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
                case R.id.tv_comment_reply:
                    // The reply button only shows a toast here.
                    ToastUtils.show(this,"对不起，功能尚未完善");
                    break;
            }
        }

    }


    /**
     * Builds the share board once, for five platforms. When a platform is picked, the share title
     * is the loaded item's title, or a fixed default while newsDetail or its title is null.
     */
    private void initShare() {
        mShareListener = new CustomShareListener(this);
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {


                        String shareTitle="八乐淘体育";
                        int nId=0;
                        if(newsDetail!=null&&newsDetail.title!=null){
                            shareTitle=newsDetail.title;
                            nId=newsDetail.nId;
                        }

                        // The copy buttons are matched by their display word and only show a
                        // toast; nothing is copied here.
                        if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")) {
                            Toast.makeText(NewsVideoDetailActivity.this, "复制文本按钮", Toast.LENGTH_LONG).show();
                        } else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {

                            Toast.makeText(NewsVideoDetailActivity.this, "复制链接按钮", Toast.LENGTH_LONG).show();
                        } else {
                            // SMS gets plain text only. Every other platform gets a web card
                            // pointing at Defaultcontent.url, with the title, a thumbnail and a
                            // description.
                            if (share_media == SHARE_MEDIA.SMS) {
                                new ShareAction(NewsVideoDetailActivity.this).withText(shareTitle).setPlatform(share_media).setCallback(mShareListener).share();
                            } else {


                                UMWeb web = new UMWeb(Defaultcontent.url);
                                web.setTitle(shareTitle);//标题
                                // Platforms are compared by lowercased name. For SINA the
                                // description repeats the title, and all other platforms get a
                                // fixed tagline.
                                if(share_media.toString().toLowerCase().equals(SHARE_MEDIA.SINA.toString().toLowerCase())){
                                    web.setDescription(shareTitle);
                                }else {
                                    web.setDescription("八乐淘体育最专业的赛事数据客户端");
                                }

                                web.setThumb(new UMImage(NewsVideoDetailActivity.this, R.drawable.share_logo));  //缩略图
                                new ShareAction(NewsVideoDetailActivity.this).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();
                            }
                        }
                    }
                });
    }

    /**
     * Turns share SDK callbacks into toasts. The platforms listed in onResult and onError get
     * neither a success nor a failure toast, while a cancel always shows a toast.
     */
    private class CustomShareListener implements UMShareListener {

        private WeakReference<NewsVideoDetailActivity> mActivity;

        private CustomShareListener(NewsVideoDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // WEIXIN_FAVORITE is matched by enum name and reported as a saved favourite instead of
            // a share.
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

                // The throwable may be null, so its message is logged only when one is present.
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Utils.Toast("取消分享");

        }
    }

    /**
     * Forwards activity results to UMShareAPI so the share SDK can complete flows started from
     * this screen and report to the listener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Closes the share board on a configuration change such as rotation, so a board that is open
     * gets dismissed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mShareAction.close();

    }
}
