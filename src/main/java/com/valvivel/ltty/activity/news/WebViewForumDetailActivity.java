/*
 * Shows one forum post in a WebView and lets the user comment on it, reply to comments, collect it
 * and share it. onCreate reads the post id, title, reply target and an optional page URL from the
 * intent extras, then builds a query string with the login uid and token. initWebView loads the
 * page, registers Js2JavaInterface under the name "android" and prepares the share board and
 * comment box. Page scripts call the bridge to set the reply target (isReplay, commentId,
 * byReplyUser, commentUserName), and mHandler then opens the comment box on the UI thread.
 * commentContent uses those shared fields to send either a new comment or a reply. Each resume
 * fetches the post detail again, which refreshes the bottom bar and writes a local history record.
 */
package com.valvivel.ltty.activity.news;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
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

import com.valvivel.core.activity.SuperBarActivity;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.utils.LogUtils;
import com.valvivel.core.utils.StringUtils;
import com.valvivel.core.utils.ToastUtils;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.NewsModel;
import com.valvivel.ltty.modle.bean.Account;
import com.valvivel.ltty.modle.bean.Article;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.forum.ForumTypeData;
import com.valvivel.ltty.utils.JLog;
import com.valvivel.ltty.utils.StrUtils;
import com.valvivel.ltty.widget.CommentPopWin;
import com.valvivel.ltty.widget.DSBrage.DWebView;
import com.valvivel.ltty.widget.SetTitlebar;
import com.sohu.cyan.android.sdk.api.CyanSdk;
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

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * Description: 论坛详情页面
 */

public class WebViewForumDetailActivity extends SuperBarActivity implements
        View.OnClickListener, CommentPopWin.CallBackOpt, SetTitlebar.ITitleCallback {
    /**
     * Built once in initWebView and opened by the bottom share button. It is closed on every
     * configuration change.
     */
    private ShareAction mShareAction;// 友盟分享
    private UMShareListener mShareListener;// 分享的回调监听
    /**
     * Created in initWebView and set to null after a successful post, reply or collect. Each
     * caller checks for null and builds a new one before use.
     */
    CommentPopWin commentPopWin; // 弹出评论框
    @Bind(R.id.web_date)
    DWebView mWebView; // webView
    private MyWebViewClient myWebViewClient; // 自定义WebViewClient
    @Bind(R.id.tv_tocomment)
    TextView tvTocomment; // 底部评论按钮
    @Bind(R.id.iv_bottom_share)
    ImageView ivBottomShare;// 底部分享
    @Bind(R.id.iv_btn_comment)
    TextView ivBtnComment; // 底部评论按钮数字
    @Bind(R.id.iv_bottom_more)
    ImageView ivBottomMore;// 底部收藏按钮
    @Bind(R.id.ivCommentLocation)
    ImageView ivCommentLocation;// 底部评论定位按钮
    /**
     * Snapshot taken in onCreate. It is replaced only when the login screen returns RESULT_OK for
     * request 30.
     */
    private Account account;
    /**
     * String form of nId, passed to the Cyan comment view. onCreate always sets it, so the null
     * check in onPostResume passes once onCreate has run.
     */
    private String nNid = null;
    /**
     * Set to true by the bridge method getFocus. replayContent clears it on empty content and on
     * any server response or error. While it is true, commentContent sends a reply instead of a
     * new comment.
     */
    private boolean isReplay = false;// 是否为回复，true：是，false：不是
    /**
     * Base page address, which already ends with '?', so query parameters are appended directly.
     */
    private String URL = StrUtils.toServerUrl("http://203.0.113.10:8081/yys-api/static/post.html?"); // 访问的服务器api
    /**
     * Holds "pid=<nId>&uid=<uId>&token=<token>" when logged in, or "pid=<nId>&uid=&token="
     * otherwise. It is rebuilt after a successful login.
     */
    private String urlParameter = "";// URL拼接的参数
    /**
     * Set to -1 when the intent carries no "nId" extra.
     */
    private int nId = 0; // 帖子ID
    private String type = "1";// 文章的类型
    private String token = ""; // 登录token
    /**
     * Used as the shared title, the SMS text and the Cyan comment title.
     */
    private String title = null; // 帖子标题
    private Long topicId = null; // 话题id
    private boolean isActt = false; // 判断webView是否创建
    /**
     * Comes from the "newNum" extra and is only forwarded by linkUrl. The visible count comes from
     * the server in updateView.
     */
    private int leaveMsg = 0; // 评论数
    /**
     * Starts from the intent, then getFocus and linkUrl overwrite it. replayContent receives it as
     * the user being replied to.
     */
    private int byReplyUser;// 被回复者id
    /**
     * Starts from the intent, then getFocus and linkUrl overwrite it. It is passed to
     * replayContent as the comment being answered.
     */
    private int commentId;// 评论ID
    private boolean isEnterComment;
    private String commentUserName;
    /**
     * True only when post_url passed isServerUrl. From then on, every submitted comment goes
     * through replayContent.
     */
    private boolean bPostToOnePerson = false;
    /**
     * Taken from the "KEY_POST_URL" extra, which linkUrl fills with the thread page address.
     */
    private String post_url;

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // Reloads the base URL with the login query only. Unlike initWebView, it adds no
        // "&platform=1" and does not use post_url.
        mWebView.loadUrl(URL + urlParameter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android accepts window features only before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        account = AccountModel.getInstance().getAccount();
        nId = getIntent().getIntExtra("nId", -1);
        type = getIntent().getStringExtra("type");
        leaveMsg = getIntent().getIntExtra("newNum", 0);
        title = getIntent().getStringExtra("nTitle");
        byReplyUser = getIntent().getIntExtra("byReplyUser", 0);
        commentId = getIntent().getIntExtra("commentId", 0);
        post_url = getIntent().getStringExtra("KEY_POST_URL");
        commentUserName = getIntent().getStringExtra("commentUserName");
        isEnterComment = getIntent().getBooleanExtra("is_comment", false);
        // A missing "type" extra becomes "1". For example, screens opened through getRecommend or
        // getNewsId send no "type" extra.
        type = type == null ? "1" : type;
        nNid = "" + nId;
        // The uid and token are attached only when the account and its token both exist. For
        // example, nId=42, uId=7 and token "abc" give "pid=42&uid=7&token=abc".
        if (account != null && account.token != null) {
            token = account.token;
            urlParameter = "pid=" + nId + "&uid=" + account.uId + "&token=" + token;
        } else {
            urlParameter = "pid=" + nId + "&uid=&token=";
        }
        setContentView(R.layout.layout_webview);
        // Runs after setContentView so the @Bind fields resolve. The visibility changes and
        // initWebView below depend on those views.
        ButterKnife.bind(this);
        // Passes this activity as the title bar callback, so its back button reaches back() and
        // its right button reaches rightEvent().
        new SetTitlebar().updateTitlebar(this, headerBar, true, "星河运动", "", false, 0, null, this);
        // In comment-thread mode, the location, collect, share and count views are hidden, and
        // only the comment entry stays.
        if (isEnterComment) {
            ivCommentLocation.setVisibility(View.GONE);
            ivBottomMore.setVisibility(View.GONE);
            ivBottomShare.setVisibility(View.GONE);
            ivBtnComment.setVisibility(View.GONE);
        }
        // Created before initWebView because initWebView installs it on the WebView.
        myWebViewClient = new MyWebViewClient();
        initWebView();
    }

    private void initWebView() {
        // The detail request runs alongside the page load. Its callback updates the bottom count
        // and the collect icon on its own.
        getLevelSportByPostId(nId);
        showContent();
        //设置自定义的WebViewClient
        mWebView.setWebViewClient(myWebViewClient);
        // Page scripts reach the bridge as window.android. The image click script injected after
        // each page load depends on this name.
        mWebView.addJavascriptInterface(new Js2JavaInterface(this), "android");
        // Default page: the base URL, the login query and "&platform=1".
        String url = URL + urlParameter + "&platform=1";
        // post_url replaces the default page only when it points at the same scheme, host and port
        // as URL. In that case all later comments are sent as replies.
        if (StringUtils.isNotBlank(post_url) && isServerUrl(post_url)) {
            url = post_url;
            bPostToOnePerson = true;
        }
        LogUtils.e("-------------" + nId);
        // 访问的服务器api地址
        mWebView.loadUrl(url);
        mShareListener = new CustomShareListener();
        // The share board offers five platforms. Taps go to the callback below, which branches on
        // the platform that was chosen.
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE
                , SHARE_MEDIA.SINA, SHARE_MEDIA.QQ
                , SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The copy text and copy link entries only show a toast.
                        if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")) {
                            Toast.makeText(WebViewForumDetailActivity.this, "复制文本按钮", Toast.LENGTH_LONG).show();
                        } else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
                            Toast.makeText(WebViewForumDetailActivity.this, "复制链接按钮", Toast.LENGTH_LONG).show();
                        } else if (share_media == SHARE_MEDIA.SMS) {
                            new ShareAction(WebViewForumDetailActivity.this).withText(title)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        } else {
                            // The shared link uses an empty uid and token rather than
                            // urlParameter, so the viewer's token is not part of the shared URL.
                            UMWeb web = new UMWeb(URL + "pid=" + nId + "&uid=&token=");
                            web.setTitle(title);//标题
                            // Platform names are compared in lower case. Sina gets the post title
                            // as the description, and every other platform gets a fixed slogan.
                            if (share_media.toString().toLowerCase().equals(SHARE_MEDIA.SINA.toString().toLowerCase())) {
                                web.setDescription(title);//描述
                            } else {
                                web.setDescription("星河运动最专业的赛事数据客户端");//描述
                            }
                            web.setThumb(new UMImage(WebViewForumDetailActivity.this, R.drawable.share_logo));//缩略图
                            new ShareAction(WebViewForumDetailActivity.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        }
                    }
                });
        // The activity serves as both the context and the CallBackOpt, so a submitted comment
        // comes back to commentContent.
        commentPopWin = new CommentPopWin(this, this);
        isActt = true;
    }

    /**
     * Compares scheme and host ignoring case and the port exactly. Uri.getPort returns -1 when no
     * port is written, so a URL that omits the port does not match one that states it. A null
     * target scheme or host also fails, because equalsIgnoreCase(null) returns false.
     */
    private boolean isServerUrl(String url) {
        Uri base = Uri.parse(URL);
        Uri target = Uri.parse(url);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getPort() == target.getPort();
    }

    /**
     * Fetches the post detail again on every resume, for example after returning from login or
     * from a thread screen, so the count and collect icon are refreshed.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (nNid != null) {
            getLevelSportByPostId(nId);
        }
    }

    /**
     * 获得帖子详情
     *
     * @param sportId 帖子id
     */
    public void getLevelSportByPostId(int sportId) {
        // Only a result with code 1 is used. It refreshes the bottom bar and records the post in
        // local history.
        NewsModel.getInstance().getLevelSportByPostId(sportId, new ServiceResponse<BaseSingleResult<ForumTypeData.SportsPostBean>>() {

            @Override
            public void onNext(BaseSingleResult<ForumTypeData.SportsPostBean> sportsPostBean) {
                if (sportsPostBean.code == 1) {
                    updateView(sportsPostBean.result.commentNum, sportsPostBean.result.flagCollection);
                    // Arguments are matched by position: type 4, an empty head picture, the post
                    // content as title, the creator name as who and the project name as forum.
                    addLocationData(4, nId, "",
                            sportsPostBean.result.commentNum, sportsPostBean.result.postContent, 123, sportsPostBean.result.createUserName, sportsPostBean.result.projectName);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Utils.Toast("对不起，网络异常！");
            }
        });
    }

    /**
     * 回复当前评论内容
     *
     * @param content
     * @param commentUser
     * @param commentId
     * @param byReplyUser
     */
    public void replayContent(String content, int commentUser, int commentId, int byReplyUser) {
        // Empty content resets reply mode and sends nothing.
        if (content.isEmpty()) {
            Utils.Toast("内容不能为空！");
            isReplay = false;
            return;
        }
        // Differs from the new-comment request in commentContent only in the last three values:
        // here they are 2, commentId and byReplyUser, and there they are 1, 0 and 0.
        AccountModel.getInstance().insertCommentsOrRepl(nId, content, commentUser, 1, 2, commentId, byReplyUser, new ServiceResponse<BaseSingleResult<String>>() {
            @Override
            public void onNext(BaseSingleResult<String> result) {
                // Cleared before the result code is checked, so even a rejected reply returns the
                // screen to new-comment mode.
                isReplay = false;
                if (result.code != 1) {
                    Utils.Toast(result.msg);
                    return;
                }
                Utils.Toast("发表成功");
                // Closed only while it is showing, then dropped so the next open builds a new one.
                if (commentPopWin != null && commentPopWin.isShowing()) {
                    commentPopWin.dismissPop(); // 回复后关闭评论框
                    commentPopWin = null;
                }
                // Reloads the page so the new reply appears. The bottom count is not fetched again
                // here.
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

    /**
     * 设置收藏状态
     *
     * @param nId
     */
    public void getFavoStatusById(String nId) {
        // Parses type as an int, so a non-numeric type throws before any request is sent.
        JLog.i("===nId==>" + nId);
        NewsModel.getInstance().getFavoStatusById(Integer.parseInt(type), nId,
                new ServiceResponse<BaseSingleResult<Boolean>>() {
                    @Override
                    public void onNext(BaseSingleResult<Boolean> stringBaseSingleResult) {
                        // On code 1, closes the comment box and sets the collect icon from the
                        // returned boolean.
                        if (stringBaseSingleResult.code == 1) {
                            if (commentPopWin != null) {
                                commentPopWin.dismissPop(); // 收藏后关闭评论框
                                commentPopWin = null;
                            }
                            if (stringBaseSingleResult.result) {
                                hasCollect = stringBaseSingleResult.result;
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

    /**
     * 收藏论坛
     *
     * @param postId
     * @param collectionUser
     * @param collectionType
     */
    public void collectFrum(Integer postId, Integer collectionUser, Integer collectionType) {
        // On code 1 this only closes the comment box. The caller has already changed the icon.
        NewsModel.getInstance().collectFrum(postId, collectionUser, collectionType,
                new ServiceResponse<BaseSingleResult<Boolean>>() {
                    @Override
                    public void onNext(BaseSingleResult<Boolean> stringBaseSingleResult) {
                        if (stringBaseSingleResult.code == 1) {
                            if (commentPopWin != null) {
                                commentPopWin.dismissPop(); // 收藏后关闭评论框
                                commentPopWin = null;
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
        // Writes the WebView's history state into the bundle. After onDestroy the field is null
        // and this is skipped.
        if (mWebView != null) {
            mWebView.saveState(outState);
        }
    }

    //注入js函数监听
    private void addImageClickListner() {
        // 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，
        // 在还是执行的时候调用本地接口传递url过去

        mWebView.loadUrl("javascript:(" + "function linkForImg() {" +
                "    var img_urls = [];" +
                "    var _content = document.getElementById(\'content\');" +
                "    var images = _content.getElementsByTagName('img');" +
                "    var imgLen = images.length;" +
                "    for (var i = 0; i < imgLen; i++) {" +
                "        img_urls.push(images[i].src); (function(index) {" +
                "            images[i].onclick = function() {window.android.openImage(img_urls,index);" +
                "            };" +
                "        })(i);" +
                "    }" +
                "}" + ")()");

    }

    /**
     * Switches between the loading and content views as pages load, and adds image click handling
     * to each finished page.
     */
    private class MyWebViewClient extends WebViewClient {
        public String Title;

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every page finish because the script needs the element with id "content".
            // Each img's onclick calls window.android.openImage(allUrls, index). For example, with
            // three images, tapping the second one calls openImage(urls, 1).
            addImageClickListner();
            Title = view.getTitle();
            showContent();
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Also runs for reloads triggered after posting, so the loading view shows again until
            // onPageFinished.
            showLoading();
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler,
                                       SslError error) {
            AlertDialog.Builder builder = new AlertDialog.Builder(WebViewForumDetailActivity.this);
            builder.setMessage("error_ssl_cert_invalid");
            builder.setPositiveButton("continue",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.proceed();
                        }
                    });
            builder.setNegativeButton("cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    });
            final AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * 单击事件
     *
     * @param view
     */
    @OnClick({R.id.iv_bottom_more, R.id.iv_bottom_share, R.id.tv_tocomment})
    public void onViewClicked(View view) {
        // The view ids come from the @OnClick list above.
        switch (view.getId()) {
            // 底部收藏按钮
            case R.id.iv_bottom_more:
                collectNewById();
                break;
            // 底部分享按钮
            case R.id.iv_bottom_share:
                // Opens the board without item backgrounds. Taps are handled by the listener set
                // in initWebView.
                ShareBoardConfig config = new ShareBoardConfig();
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                mShareAction.open(config);
                break;
            //底部评论按钮
            case R.id.tv_tocomment:
                // This login check uses the Cyan SDK access token, while the posting code reads
                // the AccountModel account.
                if (CyanSdk.getInstance(getApplicationContext()).getAccessToken() == null) {
                    Toast.makeText(this, "您还未登录，请先登录再发表评论", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // Rebuilt here because a successful post or collect sets it to null.
                    if (commentPopWin == null) {
                        commentPopWin = new CommentPopWin(this, this);
                    }
                    // In comment-thread mode, the box is prefilled with "@回复" plus the user name
                    // and a colon.
                    if (isEnterComment) {
                        commentPopWin.setEditCommit("@回复" + commentUserName + ":");
                    }
                    // Anchored to the view with id "content", and the soft keyboard is toggled
                    // right after it is shown.
                    commentPopWin.showAtLocation(this.findViewById(R.id.content));
                    ((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(500, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
        }
    }

    /**
     * Used by the network and bridge callbacks to change the collect icon.
     */
    public ImageView getIvBottomMore() {
        return ivBottomMore;
    }
    /**
     * Saves one LitePal Article per post id. If a record with this nId already exists, nothing is
     * written, so reopening a post adds no duplicate.
     */
    private void addLocationData(int type, int nId,
                                 String headPic, int comment, String title, long createTime, String who, String forun) {
        // Matches by nId only. The type argument does not take part in the lookup.
        List<Article> addressList = DataSupport.where("nId = ?", "" + nId).find(Article.class);
        if (addressList.size() <= 0) {
            // 未保存到本地，保存历史记录
            Article article = new Article();
            JLog.i("------论坛数据是不存在---------" + nId);
            JLog.i("-----论坛发帖人---------" + who);
            article.nId = nId;
            article.aType = type;
            article.title = title;
            article.headerPic = headPic;
            article.comment = comment;
            article.createUserName = who;
            article.foumName = forun;
            article.save();
            JLog.i("-----历史类型---------" + article.headerPic);
        }
    }

    /**
     * 论坛收藏
     */
    public void collectNewById() {
        // 如果用户没有登录，转到登录页面
        if (!AccountModel.getInstance().isLogin()) {
            // Opens login without a request code, so onActivityResult does not reload the page.
            // The next onPostResume fetches the detail again.
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            // 用户已经登录，更新收藏
            NewsModel.getInstance().updateFavByNIdType(nId + "", type, new ServiceResponse<BaseSingleResult<Boolean>>() {
                @Override
                public void onNext(BaseSingleResult<Boolean> stringBaseSingleResult) {
                    if (stringBaseSingleResult.code == 1) {
                        if (commentPopWin != null) {
                            commentPopWin.dismissPop(); // 收藏后关闭评论框
                            commentPopWin = null;
                        }
                        // Shows the server message whenever the code is 1.
                        Utils.Toast(stringBaseSingleResult.msg + "");
                        if (stringBaseSingleResult.result) {
                            collectFrum(nId,AccountModel.getInstance().getAccount().uId.intValue(),1);
                            getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_content_collect_checked));
                        } else {
                            getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_news_collect_default));
                            collectFrum(nId,AccountModel.getInstance().getAccount().uId.intValue(),2);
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

    /**
     * A count of 0 shows empty text and any other count shows the number, for example 15 shows
     * "15". A flagCollection above 0 means the post is collected.
     */
    private void updateView(int leaveMsg, int flagCollection) {
        // 更新底部的评论数量
        if (leaveMsg != 0) {
            ivBtnComment.setText("" + leaveMsg);
        } else {
            ivBtnComment.setText("");
        }
        // 更新底部是否收藏
        if (flagCollection > 0) {
            getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_content_collect_checked));
        } else {
            getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_news_collect_default));
        }
    }


    /**
     * 发表当前评论内容
     *
     * @param content 评论内容
     */
    @Override
    public void commentContent(String content) {
        // Reply path. replayContent does its own empty check and uses the reply target set by
        // getFocus or taken from the intent.
        if (isReplay || bPostToOnePerson) {
            replayContent(content, AccountModel.getInstance().getAccount().uId.intValue(), commentId, byReplyUser);

        } else {
            if (content.isEmpty()) {
                Utils.Toast("内容不能为空！");
            } else {
                Long userId = AccountModel.getInstance().getAccount().uId;
                // A top-level comment: 1 and 1 followed by zero for the comment and the replied
                // user.
                AccountModel.getInstance().insertCommentsOrRepl(nId, content, Integer.parseInt("" + userId), 1, 1, 0, 0, new ServiceResponse<BaseSingleResult<String>>() {
                    @Override
                    public void onNext(BaseSingleResult<String> result) {
                        if (result.code != 1) {
                            Utils.Toast(result.msg);
                            return;
                        }
                        Utils.Toast("发表成功");
                        if (commentPopWin != null) {
                            commentPopWin.dismissPop(); // 回复后关闭评论框
                            commentPopWin = null;
                        }
                        // Reloads the page for the comment list and fetches the detail again so
                        // the bottom count also updates.
                        mWebView.reload();
                        getLevelSportByPostId(nId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Utils.Toast("操作异常！");
                    }
                });
            }
        }
    }


    /**
     * Present only to satisfy View.OnClickListener. Bottom bar taps go through onViewClicked.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void back(View v) {
        // Title bar back closes this screen.
        finish();
    }

    @Override
    public void rightEvent() {
        // Opens the Cyan comment view for this post, using the string id and the title.
        CyanSdk.getInstance(getApplicationContext()).viewComment(nNid, title, this);
    }

    // android 横竖屏切换时，切换ShareAction时重复打开问题
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Closes the share board before the window flags change, so it does not stay open across
        // the rotation.
        mShareAction.close();
        // Portrait forces a normal window, and landscape switches to full screen.
        switch (config.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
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
        // Refreshes only the token. urlParameter and the loaded page keep the old value, while
        // linkUrl picks up the new token.
        Account account = AccountModel.getInstance().getAccount();
        if (account != null && account.token != null) {
            token = account.token;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清除所有的handler
        mHandler.removeCallbacksAndMessages(null);
        clearWebViewResource();
    }

    /**
     * Removes child views, detaches the WebView from its parent, clears its history and destroys
     * it. Setting the field to null makes the later null checks skip it.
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
     * js 交互接口接口
     */
    public class Js2JavaInterface {

        /**
         * The activity passed in from initWebView. The bridge uses it for toasts and starting
         * screens.
         */
        private Context mContext;

        public Js2JavaInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void getSource(int uId) {
            //用户id
        }

        @JavascriptInterface
        public void sharePlatform(int type) {
            // Shows the same toast for any type value.
            ToastUtils.show(mContext, "暂无" + "" + "平台分享功能");
        }

        @JavascriptInterface
        public void getAdvUrl(String url) {
        }

        /**
         * A type of 2 opens the video screen with cNId "v"+nId, and any other type opens this
         * screen with cNId "n"+nId. For example, nId 9 with type 2 gives "v9".
         */
        @JavascriptInterface
        public void getRecommend(int nId, int type, String url, String title) {
            Intent intent = new Intent();
            intent.putExtra("nId", nId);
            intent.putExtra("isNewsDetailApi", true);
            intent.putExtra("nTitle", title);
            if (type == 2) {
                intent.putExtra("cNId", "v" + nId);
                intent.setClass(mContext, NewsVideoDetailActivity.class);
            } else {
                intent.putExtra("cNId", "n" + nId);
                intent.setClass(mContext, WebViewForumDetailActivity.class);
            }
            mContext.startActivity(intent);
        }

        @JavascriptInterface
        public void getRecommend(int nId, int type, String url) {
            Intent intent = new Intent();
            intent.putExtra("nId", nId);
            intent.putExtra("isNewsDetailApi", true);
            if (type == 2) {
                intent.putExtra("cNId", "v" + nId);
                intent.setClass(mContext, NewsVideoDetailActivity.class);
            } else {
                intent.putExtra("cNId", "n" + nId);
                intent.setClass(mContext, WebViewForumDetailActivity.class);
            }
            mContext.startActivity(intent);
        }



        /**
         * Only shows the user id in a toast.
         */
        @JavascriptInterface
        public void getUser(int uId) {
            //用户id
            ToastUtils.show(mContext, "用户详情id：" + uId);
        }

        /**
         * Only shows the comment id in a toast.
         */
        @JavascriptInterface
        public void getComment(int cId) {
            //评论id
            ToastUtils.show(mContext, "评论id：" + cId);
        }

        /**
         * Only shows the post id in a toast.
         */
        @JavascriptInterface
        public void toMoreComment(int nId) {
            //更多评论  nId: 帖子ID
            ToastUtils.show(mContext, "更多评论：" + nId);
        }

        /**
         * Shows a fixed server error toast when the page reports a failed like.
         */
        @JavascriptInterface
        public void errorLike() {
            // 弹出提示 ---------- “服务器出错！”
            ToastUtils.show(mContext, "服务器出错！");
        }

        /**
         * Opens the news detail screen with the given id as "nId".
         */
        @JavascriptInterface
        public void getNewsId(int getNewsId) {

            Intent intent = new Intent();
            intent.putExtra("nId", getNewsId);
            intent.setClass(mContext, WebViewNewsDetailActivity.class);
            mContext.startActivity(intent);

        }

        /**
         * Returns true only when an account with a token exists. Otherwise it opens login with
         * request 30, whose RESULT_OK reloads the page with credentials. The false value goes back
         * to the page right away.
         */
        @JavascriptInterface
        public boolean isLogin() {
            JLog.i("-----isLogin------");
            boolean isLogin = false;
            if (AccountModel.getInstance().getAccount() != null) {
                // 获取用户信息不为空
                if (AccountModel.getInstance().getAccount().token == null) {
                    // 用户没有登录
                    startActivityForResult(new Intent(WebViewForumDetailActivity.this, LoginActivity.class), 30);
                } else {
                    isLogin = true;
                }
            } else {
                // 获取用户信息为空，转到登录页面
                startActivityForResult(new Intent(WebViewForumDetailActivity.this, LoginActivity.class), 30);
            }
            return isLogin;
        }

        /**
         * Called on the WebView's bridge thread. It stores the reply target in the activity fields
         * and posts message 30. mHandler was created while the activity was built on the main
         * thread, so the comment box opens there.
         */
        @JavascriptInterface
        public void getFocus(int byReplyUser, int commentId, String commentUserName) {
            // 当用户点击了回复以后，会调用这个函数，弹出回复框
            LogUtils.e("===byReplyUser=" + byReplyUser + "====commentId=" + commentId + "====commentUserName=" + commentUserName);
            if (AccountModel.getInstance().getAccount() != null && AccountModel.getInstance().getAccount().token != null) {
                isReplay = true;
                WebViewForumDetailActivity.this.byReplyUser = byReplyUser;
                WebViewForumDetailActivity.this.commentId = commentId;
                WebViewForumDetailActivity.this.commentUserName = commentUserName;
                mHandler.sendEmptyMessage(30);
            } else {
                startActivity(new Intent(WebViewForumDetailActivity.this, LoginActivity.class));
            }
        }

        /**
         * Builds a thread page address from uid, token, rid, nId and userId, then opens a new
         * instance of this screen in comment mode. The new instance loads that address only if
         * isServerUrl accepts it. For example, rid=5 and userId=8 give
         * "...&rid=5&pid=<nId>&commentType=1&commentId=8&platform=1".
         */
        @JavascriptInterface
        public void linkUrl(int rid, int userId, String commentName) {
            // 当用户点击了查看对话 ------  （rid: 文章评论id, userId: 用户id）
            String url = StrUtils.toServerUrl("http://203.0.113.10:8081/yys-api/static/allReplyDetail.html?uid=") +
                    getUId() + "&token="
                    + token + "&rid=" + rid + "&pid="
                    + nId + "&commentType=1&commentId=" + userId + "&platform=1";
            // Overwrites this screen's reply target, which is then copied into the intent: the
            // "commentId" extra is rid, while the URL's commentId is userId.
            commentId = rid;
            byReplyUser = userId;
            Intent intent = new Intent();
            intent.putExtra("KEY_POST_URL", url);
            intent.putExtra("nId", nId);
            intent.putExtra("type", type);
            intent.putExtra("newNum", leaveMsg);
            intent.putExtra("nTitle", title);
            intent.putExtra("byReplyUser", byReplyUser);
            intent.putExtra("commentId", commentId);
            intent.putExtra("commentUserName", commentUserName);
            intent.putExtra("is_comment", true);
            // A second putExtra with the same key replaces the first, so the new screen receives
            // commentName.
            intent.putExtra("commentUserName", commentName);
            intent.setClass(mContext, WebViewForumDetailActivity.class);
            mContext.startActivity(intent);
        }

        /**
         * Returns -1 when there is no account or the account has no uId.
         */
        @JavascriptInterface
        public long getUId() {
            if (AccountModel.getInstance().getAccount() != null) {
                if (AccountModel.getInstance().getAccount().uId != null) {
                    return AccountModel.getInstance().getAccount().uId;
                } else {
                    return -1;
                }
            } else {
                return -1;
            }
        }

        /**
         * imgs and clickIndex come from the script injected in addImageClickListner. The clicked
         * URL is passed separately as "curImageUrl".
         */
        @JavascriptInterface
        public void openImage(String[] imgs, int clickIndex) {
            // 当js中图片被点击后，会调用接口，然后把当前图片的Url和当前所有的图片地址存放到imgs[],以及点击的图片索引、
            Intent intent = new Intent();
            intent.putExtra("imageUrls", imgs);
            intent.putExtra("curImageUrl", imgs[clickIndex]);
            intent.setClass(mContext, PhotoBrowserActivity.class);
            mContext.startActivity(intent);
        }


        /**
         * A null value is treated the same as false and shows the default icon.
         */
        @JavascriptInterface
        public void showCollect(final Boolean hasCollect) {
            // Bridge calls arrive on the WebView's own thread; the icon is changed on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (hasCollect != null) {
                        if (hasCollect) {
                            getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_content_collect_checked));
                        } else {
                            getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_news_collect_default));
                        }
                    } else {
                        getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_news_collect_default));
                    }
                }
            });
        }

    }

    /**
     * Every result is passed to the share SDK first, so its login and share flows can finish.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // After login succeeds, the query is rebuilt with the new uid and token and the
                // base page is reloaded without "&platform=1".
                case 30:
                    // 用户登录成功后重新加载页面
                    account = AccountModel.getInstance().getAccount();
                    token = account.token;
                    urlParameter = "pid=" + nId + "&uid=" + account.uId + "&token=" + token;
                    mWebView.loadUrl(URL + urlParameter);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reports share outcomes as toasts. Platforms in the listed group get no success or failure
     * toast.
     */
    private class CustomShareListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // WEIXIN_FAVORITE is matched by enum name and reported as a successful collect instead
            // of a share.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Utils.Toast("收藏成功");
            } else if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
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
                // The error message is logged only when a throwable is present.
                Utils.Toast("分享失败");
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancel shows a toast for every platform.
            Utils.Toast("取消分享");
        }
    }


    /*
     当前收藏状态，默认未收藏
     */
    boolean hasCollect = false;


    /**
     * Only message 30 is handled: it opens the comment box, prefilled to reply to commentUserName.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 30:
                    if (commentPopWin == null) {
                        commentPopWin = new CommentPopWin(WebViewForumDetailActivity.this, WebViewForumDetailActivity.this);
                    }
                    // The box is shown first and then prefilled, using the name stored by
                    // getFocus.
                    commentPopWin.showAtLocation(WebViewForumDetailActivity.this.findViewById(R.id.content));
                    commentPopWin.setEditCommit("@回复" + commentUserName + ":");
                    break;
                default:
                    break;
            }
        }
    };
}
