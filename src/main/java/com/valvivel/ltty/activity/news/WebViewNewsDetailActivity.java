/*
 * Shows a news article in a DWebView and lets the user favorite, share and comment on it. onCreate
 * reads the intent extras and builds URL from the article id plus, when logged in, the account's
 * uid and token. It then registers a JavaScript bridge named "android" and loads the page. The
 * page calls back through Js2JavaInterface to open images, start a reply box, or relaunch this
 * activity for another article or reply thread. Comments and replies both go through
 * insertCommentsOrRepl; isReplay and bPostToOnePerson choose which kind is sent. Login prompts use
 * LoginActivity, and request code 30 reloads the page with the new credentials.
 */
package com.valvivel.ltty.activity.news;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valvivel.core.activity.SuperBarActivity;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.utils.LogUtils;
import com.valvivel.core.utils.StringUtils;
import com.valvivel.core.utils.ToastUtils;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.config.WeakHandler;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.NewsModel;
import com.valvivel.ltty.modle.bean.Account;
import com.valvivel.ltty.modle.bean.Article;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.News;
import com.valvivel.ltty.utils.JLog;
import com.valvivel.ltty.utils.StrUtils;
import com.valvivel.ltty.widget.CommentPopWin;
import com.valvivel.ltty.widget.DSBrage.DWebView;
import com.valvivel.ltty.widget.SetTitlebar;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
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
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Acts as the click listener, the CommentPopWin callback (commentContent) and the title bar
 * callback (back, rightEvent).
 */
public class WebViewNewsDetailActivity extends SuperBarActivity implements View.OnClickListener, CommentPopWin.CallBackOpt, SetTitlebar.ITitleCallback {

    /**
     * Base address ending in "?"; onCreate appends the query, post_url can replace it wholesale,
     * and onActivityResult patches the uid and token into it.
     */
    private String URL = StrUtils.toServerUrl("http://203.0.113.10:8081/yys-api/static/detail.html?");//详情url
    /**
     * Built in onCreate before the account check, so it always carries an empty uid and token.
     */
    private String shareUrl;//分享的链接，不带账号
    /**
     * When it contains "/", the text after the first slash is parsed as the starting comment
     * count, e.g. "n42/12" gives leaveMsg 12.
     */
    private String nNid = null;//最新评论要用的 专题id
    /**
     * Overwritten in onCreate by the "nId" extra, which yields -1 when the extra is absent.
     */
    private int nId = 9336;//详情ID
    private String token = "";//账号
    /**
     * Stays 0 until a logged-in account supplies uId; linkUrl puts it into the reply thread
     * address.
     */
    private int uid;//账号
    private String title = null;//文章标题
    private String headPic = null;
    public Context context;
    /**
     * Written by the share board callback for each web share, then read by MyHandler when the
     * thumbnail arrives.
     */
    public UMWeb web;
    public Bitmap myBitmap;
    @Bind(R.id.web_date)
    DWebView mWebView;
    @Bind(R.id.iv_bottom_more)
    ImageView ivBottomMore;
    @Bind(R.id.iv_bottom_share)
    ImageView ivBottomShare;
    @Bind(R.id.ivCommentLocation)
    ImageView ivCommentLocation;
    @Bind(R.id.tv_tocomment)
    TextView tvTocomment;
    @Bind(R.id.iv_btn_comment)
    TextView ivBtnComment;

    /**
     * Set true in onCreate before the first load, so every onPageFinished refetches the favorite
     * status.
     */
    private boolean isActt = false;
    /**
     * Starts from the count parsed out of nNid and is refreshed from the server after a comment is
     * posted.
     */
    private int leaveMsg;//评论数量的变量
    private MyHandler myHandler;

    /**
     * Created in onCreate and again each time the comment box opens; success paths dismiss it and
     * set it to null.
     */
    CommentPopWin commentPopWin;
    private Account account;
    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // URL already holds the full query or the post_url override by the time an error retry can
        // happen.
        mWebView.loadUrl(URL);
    }

    private MyWebViewClient myWebViewClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView below, because the window rejects feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题

        account = AccountModel.getInstance().getAccount();
        nId = getIntent().getIntExtra("nId", -1);
        title = getIntent().getStringExtra("nTitle");
        nNid = getIntent().getStringExtra("cNId");
        headPic = getIntent().getStringExtra("pictrue");
        byReplyUser= getIntent().getIntExtra("byReplyUser",0);
        commentId=getIntent().getIntExtra("commentId",0);
        post_url = getIntent().getStringExtra("KEY_POST_URL");
        isEnterComment = getIntent().getBooleanExtra("is_comment", false);
        commentUserName = getIntent().getStringExtra("commentUserName");
        context = this;
        myHandler = new MyHandler(this);
        //判断评论数量
        if (nNid != null && nNid.contains("/")) {
            // Throws NumberFormatException if the text after the slash is not an integer; the
            // guard above only checks that a slash is present.
            leaveMsg = Integer.parseInt(nNid.substring(nNid.indexOf("/") + 1));
        }

        shareUrl = URL + "nid=" + nId + "&uid=&token=&commentType=2&platform=1";
        if (account != null && account.token != null && account.uId != null) {
            this.token = account.token;
            URL = URL + "nid="+ nId +"&uid=" + account.uId + "&token=" + token;
            uid = account.uId.intValue();
        } else {
            // token is still "" here, so the query contains "&uid=&token=", the exact text
            // onActivityResult later replaces after a login.
            URL = URL + "nid="+ nId +"&uid=&token=" + token;
        }

        setContentView(R.layout.layout_webview);
        // The @Bind fields such as mWebView stay null until this runs, so it has to follow
        // setContentView and precede any view use.
        ButterKnife.bind(this);
        new SetTitlebar().updateTitlebar(this, headerBar, true, "星河运动", "",
                false, 0, null, this);
        isActt = true;
        URL += "&commentType=2&platform=1";
        // A reply-thread address from linkUrl replaces the built URL. bPostToOnePerson then makes
        // commentContent send replies instead of top-level comments.
        if (StringUtils.isNotBlank(post_url)) {
            URL = post_url;
            bPostToOnePerson=true;
        }
        // Reply mode hides the comment location, favorite, share and comment-count controls,
        // leaving the input box.
        if(isEnterComment){
            ivCommentLocation.setVisibility(View.GONE);
            ivBottomMore.setVisibility(View.GONE);
            ivBottomShare.setVisibility(View.GONE);
            ivBtnComment.setVisibility(View.GONE);
        }
        myWebViewClient = new MyWebViewClient();

        // Records the article in local history once the server confirms it exists; the favorite
        // icon is fetched next.
        getNewDetail(nId);
        getFavoStatusById(nId + "");

        // Shows the count parsed from nNid until the server returns a fresh one.
        updateView(leaveMsg);
        mWebView.setWebViewClient(myWebViewClient);
        // The name "android" is what page scripts address as window.android, as in
        // addImageClickListner.
        mWebView.addJavascriptInterface(new Js2JavaInterface(WebViewNewsDetailActivity.this), "android");
        // The client and bridge are attached before this load, so callbacks from the first page
        // reach them.
        mWebView.loadUrl(URL);

        // Created before the share board so the click callback below has a listener to pass on.
        mShareListener = new CustomShareListener(WebViewNewsDetailActivity.this);

        mShareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The two copy buttons are matched by their display word and only show a
                        // toast.
                        if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")) {
                            Toast.makeText(WebViewNewsDetailActivity.this, "复制文本按钮", Toast.LENGTH_LONG).show();
                        } else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
                            Toast.makeText(WebViewNewsDetailActivity.this, "复制链接按钮", Toast.LENGTH_LONG).show();
                        } else if (share_media == SHARE_MEDIA.SMS) {
                            new ShareAction(WebViewNewsDetailActivity.this).withText(title).setPlatform(share_media).setCallback(mShareListener).share();
                        } else {
                            // A fresh UMWeb is built for each click and kept in the field so
                            // MyHandler can attach the thumbnail later.
                            web = new UMWeb(shareUrl);
                            web.setTitle(title);//标题
                            // Platforms are compared by lowercased names; the SINA platform gets
                            // the title as its description, and all others get a fixed slogan.
                            if (share_media.toString().toLowerCase().equals(SHARE_MEDIA.SINA.toString().toLowerCase())) {
                                web.setDescription(title);//描述

                            } else {
                                web.setDescription("星河运动最专业的赛事数据客户端");//描述
                            }
                            // The account avatar is loaded asynchronously at 150x150. When ready,
                            // message 102 asks MyHandler to set it as the card's thumbnail.
                            if(account != null && !TextUtils.isEmpty(account.headerPic)){
                                Glide.with(WebViewNewsDetailActivity.this)
                                        .load(account.headerPic)
                                        .asBitmap()
                                        .into(new SimpleTarget<Bitmap>(150,150) {
                                            @Override
                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                myBitmap = resource;
                                                myHandler.sendEmptyMessage(102);
                                            }
                                        });
                            }
                            new ShareAction(WebViewNewsDetailActivity.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        }

                    }
                });
        commentPopWin = new CommentPopWin(this, this);
        // Loads the comment topic for nNid in CyanSdk; both result callbacks are empty.
        getTopicId();
    }

    private boolean isEnterComment;
    private int byReplyUser;
    private int commentId;
    private String post_url;
    private boolean bPostToOnePerson = false;

    /**
     * Fetches the article with the second argument 1, and on code 1 records it in local history as
     * type 1 using the server's title.
     */
    public void getNewDetail(final int nId) {
        NewsModel.getInstance().getNewsTextDetail(nId, 1, new ServiceResponse<BaseSingleResult<News>>() {
            @Override
            public void onNext(BaseSingleResult<News> newsBaseSingleResult) {
                if (newsBaseSingleResult.code == 1) {
                    News result = newsBaseSingleResult.result;
                    // headPic and leaveMsg come from the intent, not from the server response.
                    addLocationData(1, nId, headPic, leaveMsg, result.title, 0, null, null);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Inserts an Article row only when none exists with this nId, so a repeat visit keeps the
     * first stored title, picture and count.
     */
    private void addLocationData(int type, int nId, String headPic, int comment, String title, long duration, String who, String forum) {
        List<Article> findArticle = DataSupport.where("nId = ?", nId + "").find(Article.class);
        if (findArticle.size() <= 0) {
            Article tempArticle = new Article();
            JLog.i("------查询本地数据是不存在---------" + nId);
            JLog.i("-----新闻页面图像地址---------" + headPic);
            tempArticle.nId = nId;
            tempArticle.aType = type;
            tempArticle.title = title;
            tempArticle.headerPic = headPic;
            tempArticle.comment = comment;
            tempArticle.save();
            JLog.i("-----历史类型---------" + tempArticle.headerPic);
        }
        DataSupport.where("aType = ?", 1 + "").find(Article.class);
    }

    /**
     * A count of zero clears the label instead of showing "0".
     */
    private void updateView(int leaveMsg) {
        JLog.i("-------updateView-------" + leaveMsg);
        if (leaveMsg != 0) {
            ivBtnComment.setText(leaveMsg + "");
        } else {
            ivBtnComment.setText("");
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

    }

    /**
     * On code 1, closes any open comment popup and sets the favorite icon from the boolean result;
     * other codes leave the icon unchanged.
     */
    public void getFavoStatusById(String nId) {
        JLog.i("==nId==>" + nId);
        NewsModel.getInstance().getFavoStatusById(1, nId, new ServiceResponse<BaseSingleResult<Boolean>>() {
            @Override
            public void onNext(BaseSingleResult<Boolean> stringBaseSingleResult) {
                if (stringBaseSingleResult.code == 1) {
                    if (commentPopWin != null) {
                        commentPopWin.dismissPop();
                        commentPopWin = null;
                    }
                    if (stringBaseSingleResult.result) {
                        getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_content_collect_checked));
                    } else {
                        getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_news_collect_default));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Utils.Toast("对不起，网络异常！");
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mWebView != null) {
            // Skipped once clearWebViewResource has nulled the view.
            mWebView.saveState(outState);
        }
    }


    /**
     * Injects a script that collects the src of every img under the element with id "content". The
     * inner function captures each loop index, so a click calls window.android.openImage with the
     * full list and that image's position.
     */
    private void addImageClickListner() {
        // 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是执行的时候调用本地接口传递url过去
        mWebView.loadUrl("javascript:("
                + "function linkForImg() {" +
                "    var img_urls = [];" +
                "    var _content = document.getElementById('content');" +
                "    var images = _content.getElementsByTagName('img');" +
                "    var imgLen = images.length;" +
                "    for (var i = 0; i < imgLen; i++) {" +
                "        img_urls.push(images[i].src); (function(index) {" +
                "            images[i].onclick = function() {" +
                "window.android.openImage(img_urls,index);" +
                "            };" +
                "        })(i);" +
                "    }" +
                "}"
                + ")()"
        );
    }


    @Override
    public void onClick(View v) {
    }

    private class MyWebViewClient extends WebViewClient {
        /**
         * Reveals the content, then refreshes the favorite icon for the loaded article.
         */
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            showContent();
            if (isActt) {
                getFavoStatusById(nId + "");
            }
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            // Runs on each load, including the reloads after a comment or reply is posted.
            showLoading();
        }

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {

            AlertDialog.Builder builder = new AlertDialog.Builder(WebViewNewsDetailActivity.this);
            builder.setMessage("error_ssl_cert_invalid");
            builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    // Ignore SSL certificate errors
                    handler.proceed();
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    public ImageView getIvBottomMore() {
        return ivBottomMore;
    }

    /**
     * Logged-out users are sent to LoginActivity without a result code, so no reload follows.
     * Otherwise the favorite is updated with type "1", and the server's boolean decides which icon
     * is shown.
     */
    public void collectNewById() {
        if (!AccountModel.getInstance().isLogin()) {
            startActivity(new Intent(WebViewNewsDetailActivity.this, LoginActivity.class));
        } else {
            NewsModel.getInstance().updateFavByNIdType(nId + "", "1", new ServiceResponse<BaseSingleResult<Boolean>>() {
                @Override
                public void onNext(BaseSingleResult<Boolean> stringBaseSingleResult) {
                    if (stringBaseSingleResult.code == 1) {
                        if (commentPopWin != null) {
                            commentPopWin.dismissPop();
                            commentPopWin = null;
                        }
                        Utils.Toast(stringBaseSingleResult.msg + "");
                        if (stringBaseSingleResult.result) {
                            getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_content_collect_checked));
                        } else {
                            getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_news_collect_default));
                        }
                    } else {
                        Utils.Toast("操作失败！");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Utils.Toast("对不起，网络异常！");
                }
            });
        }
    }

    @OnClick({R.id.iv_bottom_more, R.id.iv_bottom_share, R.id.tv_tocomment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_bottom_more:
                collectNewById();
                break;
            case R.id.iv_bottom_share:
                // The share board is opened without a background shape for its items.
                ShareBoardConfig config = new ShareBoardConfig();
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                mShareAction.open(config);
                break;
            case R.id.tv_tocomment:
                // Login here is judged by the CyanSdk access token, unlike the other checks in
                // this class, which test AccountModel.
                if(CyanSdk.getInstance(getApplicationContext()).getAccessToken()==null) {
                    Toast.makeText(this,"您还未登录，请先登录再发表评论",Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                }else{
                    // Each open builds a new popup and replaces the previous reference.
                    commentPopWin = new CommentPopWin(this, this);
                    if(isEnterComment){
                        // In reply mode the input is prefilled with "@回复" plus the target user
                        // name.
                        commentPopWin.setEditCommit("@回复"+commentUserName+":");
                    }
                    commentPopWin.showAtLocation(findViewById(R.id.content));
                    InputMethodManager m = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Toggles the soft keyboard so the user can type straight into the popup.
                    m.toggleSoftInput(500, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
        }
    }
    @Override
    public void commentContent(String content) {
        // Sends a top-level comment only when neither the bridge's reply flag nor the post_url
        // reply mode is set. Otherwise it replies to the stored commentId and byReplyUser.
        if(!isReplay&&!bPostToOnePerson){
            if (content.isEmpty()) {
                Utils.Toast("内容不能为空！");
            } else {
                int intValue = AccountModel.getInstance().getAccount().uId.intValue();
                // Top-level comments pass 1 with zeros for comment and target, while replayContent
                // passes 2 with the real commentId and byReplyUser.
                AccountModel.getInstance().insertCommentsOrRepl(nId, content, intValue, 2, 1,0,0,new ServiceResponse<BaseSingleResult<String>>() {
                    @Override
                    public void onNext(BaseSingleResult<String> result) {
                        if (result.code != 1) {
                            Utils.Toast(result.msg);
                            return;
                        }
                        Utils.Toast("发布成功");
                        if (commentPopWin != null) {
                            commentPopWin.dismissPop();
                            commentPopWin = null;
                        }
                        // The page reloads to show the new comment, and the no-argument
                        // getNewDetail refreshes the count label.
                        mWebView.reload();
                        getNewDetail();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Utils.Toast(e.getMessage() + "");
                    }
                });
            }
        }else{
            replayContent(content, AccountModel.getInstance().getAccount().uId.intValue(),commentId,byReplyUser);
        }
    }
/**
 * Set by getFocus in the bridge, and cleared by replayContent on empty input, on a result and on
 * error.
 */
private boolean isReplay;
    /**
     * Uses getOldNewsTextDetail and only updates leaveMsg and the count label; it writes no
     * history, unlike the overload taking an id.
     */
    private void getNewDetail() {
        NewsModel.getInstance().getOldNewsTextDetail(nId, new ServiceResponse<BaseSingleResult<News>>() {
            @Override
            public void onNext(BaseSingleResult<News> newsBaseSingleResult) {
                if (newsBaseSingleResult.code == 1) {
                    JLog.i("==========评论数======" + newsBaseSingleResult.result.leaveMsg);
                    leaveMsg = newsBaseSingleResult.result.leaveMsg;
                    updateView(leaveMsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
    private void getTopicId() {

        CyanSdk.getInstance(getApplicationContext()).loadTopic(nNid,null,title,"",30,1,"","",30,5, new CyanRequestListener<TopicLoadResp>() {
            @Override
            public void onRequestSucceeded(TopicLoadResp topicLoadResp) {

            }

            @Override
            public void onRequestFailed(CyanException e) {

            }
        });
    }
    public class Js2JavaInterface {

        @JavascriptInterface
        public void getAdvUrl(String url) {
        }


        private Context mContext;

        public Js2JavaInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void getNewsId(int getNewsId) {
            Intent intent = new Intent();
            intent.putExtra("nId", getNewsId);
            intent.setClass(mContext, WebViewNewsDetailActivity.class);
            mContext.startActivity(intent);
            finish();
        }

        @JavascriptInterface
        public void getSource(int uId) {
        }

        @JavascriptInterface
        public void errorLike() {
            ToastUtils.show(mContext, "服务器出错！");
        }

        @JavascriptInterface
        public boolean isLogin() {
            if (AccountModel.getInstance().getAccount() == null || AccountModel.getInstance().getAccount().token == null) {
                startActivityForResult(new Intent(WebViewNewsDetailActivity.this, LoginActivity.class), 30);
                return false;
            }
            return true;
        }
        @JavascriptInterface
        public void getFocus(int pId,int commentId,String commentUserName) {
            LogUtils.e("===byReplyUser="+pId+"====commentId="+commentId+"====commentUserName="+commentUserName);
            if(AccountModel.getInstance().getAccount()==null || AccountModel.getInstance().getAccount().token==null){
                startActivity(new Intent(WebViewNewsDetailActivity.this, LoginActivity.class));
            }else{
                isReplay=true;
                byReplyUser=pId;
                WebViewNewsDetailActivity.this.commentId=commentId;
                WebViewNewsDetailActivity.this.commentUserName=commentUserName;
                mHandler.sendEmptyMessage(30);
                LogUtils.e("===byReplyUser="+pId+"====commentId="+commentId+"====commentUserName="+commentUserName);
            }
        }
        @JavascriptInterface
        public void linkUrl(int commentId,int pId,String commentUserName) {
            String linkUrl=StrUtils.toServerUrl("http://203.0.113.10:8081/yys-api/static/allReplyDetail.html?uid=")+uid+"&token="+token+"&rid="+commentId+"&pid="+nId+"&commentType=2&commentId="+pId+"&platform=1";
            WebViewNewsDetailActivity.this.commentId=commentId;
            WebViewNewsDetailActivity.this.byReplyUser=pId;
            Intent intent = new Intent();
            intent.putExtra("KEY_POST_URL",linkUrl);
            intent.putExtra("nId", nId);
            intent.putExtra("nTitle", title);
            intent.putExtra("cNId", nNid);
            intent.putExtra("pictrue", headPic);
            intent.putExtra("is_comment",true);
            intent.putExtra("byReplyUser",byReplyUser);
            intent.putExtra("commentId",WebViewNewsDetailActivity.this.commentId);
            intent.putExtra("commentUserName",commentUserName);
            intent.setClass(mContext, WebViewNewsDetailActivity.class);
            mContext.startActivity(intent);
            finish();
        }
        @JavascriptInterface
        public long getUId() {
           return AccountModel.getInstance().getAccount()==null || AccountModel.getInstance().getAccount().uId==null ? -1 : AccountModel.getInstance().getAccount().uId;
        }
        @JavascriptInterface
        public void toMoreComment(int nId) {
            ToastUtils.show(mContext, "更多评论：" + nId);
        }

        @JavascriptInterface
        public void openImage(String[] imgs, int index) {
            Intent intent = new Intent();
            intent.putExtra("imageUrls", imgs);
            intent.putExtra("curImageUrl", imgs[index]);
            intent.setClass(mContext, PhotoBrowserActivity.class);
            mContext.startActivity(intent);
        }

        @JavascriptInterface
        public void showCollect(final Boolean isCollected) {
            // Bridge calls arrive on the WebView's own thread; the icon is changed on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != isCollected && isCollected) {
                        getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_content_collect_checked));
                    } else {
                        getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_news_collect_default));
                    }
                }
            });
        }

        /**
         * 主要用于获取推荐内容的文章id
         */
        @JavascriptInterface
        public void getRecommend(int nId, int type, String url, String title) {
                Intent intent = new Intent();
                intent.putExtra("nId", nId);
            intent.putExtra("isNewsDetailApi",true);
                intent.putExtra("nTitle", title);
                intent.putExtra("cNId", nNid);
                if (type == 2) {
                    intent.putExtra("cNId", "v" + nId);
                    intent.setClass(mContext, NewsVideoDetailActivity.class);
                } else {
                    intent.putExtra("cNId", "n" + nId);
                    intent.setClass(mContext, WebViewNewsDetailActivity.class);
                }
                mContext.startActivity(intent);
            finish();
        }

        @JavascriptInterface
        public void getRecommend(int nId, int type, String url) {
            Intent intent = new Intent();
            intent.putExtra("nId", nId);
            if (type == 2) {
                intent.putExtra("cNId", "v" + nId);
                intent.setClass(mContext, NewsVideoDetailActivity.class);
            } else {
                intent.putExtra("cNId", "n" + nId);
                intent.setClass(mContext, WebViewNewsDetailActivity.class);
            }
            mContext.startActivity(intent);
            finish();
        }

        @JavascriptInterface
        public void getUser(int uId) {
            ToastUtils.show(mContext, "用户详情id：" + uId);
        }

        @JavascriptInterface
        public void getComment(int cId) {
            ToastUtils.show(mContext, "评论id：" + cId);
        }

        @JavascriptInterface
        public void sharePlatform(int type) {
            String share = "";
            // share is always empty here, so the toast text does not vary with type.
            ToastUtils.show(mContext, "暂无" + share + "平台分享功能");
        }
    }

    private ShareAction mShareAction;
    private UMShareListener mShareListener;

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void rightEvent() {
       // Opens the CyanSdk comment view for the topic nNid under the article title.
       CyanSdk.getInstance(getApplicationContext()).viewComment(nNid,title,this);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // The share board is closed first so it is not left open across the orientation change.
        mShareAction.close();
        switch (config.orientation) {
            // Landscape switches the window to fullscreen, and portrait forces it back out.
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();


        // Only the token field is refreshed; URL keeps its credentials, while linkUrl picks up the
        // new token for later reply-thread addresses.
        Account account = AccountModel.getInstance().getAccount();
        if (account != null && account.token != null) {
            this.token = account.token;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the WebView is torn down last.
        clearWebViewResource();
    }

    /**
     * 清理WebView缓存数据
     */
    public void clearWebViewResource() {
        if (mWebView != null) {
            // The view is detached from its parent before destroy, and the field is nulled so
            // later null checks skip it.
            mWebView.removeAllViews();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.setTag(null);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK receives every result first, including ones for requests it started
        // itself.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK&&requestCode==30){
            // 登录后带上账号重新加载页面
            account = AccountModel.getInstance().getAccount();
            token = account.token;
            uid = account.uId.intValue();
            // Works only when URL still holds the logged-out form, e.g.
            // "...nid=42&uid=&token=&commentType=2..." becomes
            // "...nid=42&uid=7&token=abc&commentType=2...". A post_url address has no such text
            // and reloads unchanged.
            URL = URL.replace("&uid=&token=", "&uid=" + uid + "&token=" + token);
            mWebView.loadUrl(URL);
        }
    }

    /**
     * 自定义回调
     */
    private class CustomShareListener implements UMShareListener {

        /**
         * The activity is held only through a WeakReference, so this listener does not keep it
         * strongly reachable.
         */
        private WeakReference<WebViewNewsDetailActivity> mActivity;

        private CustomShareListener(WebViewNewsDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The WEIXIN_FAVORITE platform is matched by name and gets its own toast.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Utils.Toast("收藏成功");
            } else {
                // Success is toasted for every platform except those listed here.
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
            // The same platform list as onResult suppresses the failure toast and the log line.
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
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancel is toasted for every platform, with no exclusion list.
            Utils.Toast("取消分享");
        }
    }

    /**
     * The activity given here reaches handleMessage as its first argument.
     */
    private static class MyHandler extends WeakHandler<WebViewNewsDetailActivity> {
        MyHandler(WebViewNewsDetailActivity aces) {
            super(aces);
        }

        @Override
        public void handleMessage(WebViewNewsDetailActivity tabMainActivity, Message message) {

            switch (message.what) {
                case 102:
                    // Wraps the Glide bitmap as the UMWeb thumbnail; web was assigned in the same
                    // share branch that started the load.
                    tabMainActivity.web.setThumb(new UMImage(tabMainActivity.context, tabMainActivity.myBitmap));
                    break;
            }
        }
    }

    /**
     * Created with no arguments, so it runs on the looper of the thread that constructs the
     * activity. Message 30 from getFocus opens the reply popup there.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 30:
                    commentPopWin = new CommentPopWin(WebViewNewsDetailActivity.this, WebViewNewsDetailActivity.this);
                    // Prefills the reply target name from the value getFocus just stored.
                    commentPopWin.setEditCommit("@回复"+ commentUserName +":");
                    commentPopWin.showAtLocation(findViewById(R.id.content));
                    InputMethodManager m = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    m.toggleSoftInput(500, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
            }
        }
    };

    private String commentUserName;

    /**
     * Empty input clears isReplay and sends nothing. Otherwise it posts a reply with 2, the
     * commentId and the byReplyUser id, then clears isReplay on both success and error.
     */
    public void replayContent(String content,int commentUser,int commentId,int byReplyUser){
        if (content.isEmpty()) {
            Utils.Toast("内容不能为空！");
            isReplay=false;
        } else {
            AccountModel.getInstance().insertCommentsOrRepl(nId, content, commentUser, 2, 2,commentId,byReplyUser, new ServiceResponse<BaseSingleResult<String>>() {
                @Override
                public void onNext(BaseSingleResult<String> result) {
                    isReplay=false;
                    if (result.code != 1) {
                        Utils.Toast(result.msg);
                        return;
                    }
                    Utils.Toast("发表成功");
                    // Unlike the top-level path, the popup is dismissed only while showing, and
                    // the comment count is not refetched.
                    if (commentPopWin != null&&commentPopWin.isShowing()) {

                        commentPopWin.dismissPop();
                        commentPopWin = null;
                    }
                    mWebView.reload();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    isReplay=false;
                    Utils.Toast("操作异常！");
                }
            });
        }
    }
}
