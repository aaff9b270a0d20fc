/*
 * Shows one forum topic post, with its author, time, title, text, images and like count, above a
 * pull-to-refresh comment list, and lets the user like, collect, sort, share, comment and reply.
 * onCreate reads the post and its team from the intent, binds views, builds the share board, fills
 * the header and the hidden team bar, and hands refresh gestures to the MainThemePresent
 * presenter. The public getters expose the comments adapter, refresh layout and comment popup, and
 * setLikeView updates the header like icon and count. Writing flows from a comment-list reply tap,
 * which stores replyBBS, through the CommentPopWin callback commentContent to presenter send or
 * reply calls. Share results from other apps come back through onActivityResult into the share
 * SDK, which then calls CustomShareListener.
 */
package com.valvivel.ltty.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.utils.TimeTransform;
import com.valvivel.core.utils.ToastUtils;
import com.valvivel.core.utils.Utils;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.core.widget.list.CustomListView;
import com.valvivel.core.widget.multiview.MultiView;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.adapter.common.CommentImgsAdapter;
import com.valvivel.ltty.adapter.news.NewsDetailCommentsAdapter;
import com.valvivel.ltty.config.Defaultcontent;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.BBSModel;
import com.valvivel.ltty.modle.bean.BBS;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.Teams;
import com.valvivel.ltty.presenter.comment.MainThemePresent;
import com.valvivel.ltty.utils.StrUtils;
import com.valvivel.ltty.widget.CommentPopWin;
import com.valvivel.ltty.widget.SetTitlebar;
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

@RequirePresenter(MainThemePresent.class)
public class MainThemeContentActivity extends SuperBarActivity<MainThemePresent> implements NewsDetailCommentsAdapter.OnClickCallBack, CommentPopWin.CallBackOpt, SetTitlebar.ITitleCallback {


    @Bind(R.id.iv_maintheme_logo)
    ImageView ivMainthemeLogo;
    @Bind(R.id.tv_mainthreme_name)
    TextView tvMainthremeName;
    @Bind(R.id.tv_mainthreme_time)
    TextView tvMainthremeTime;
    @Bind(R.id.tv_mainthreme_collection)
    TextView tvMainthremeCollection;
    @Bind(R.id.tv_mainthreme_sort)
    TextView tvMainthremeSort;
    @Bind(R.id.tv_mainthreme_title)
    TextView tvMainthremeTitle;
    @Bind(R.id.tv_mainthreme_content)
    TextView tvMainthremeContent;
    @Bind(R.id.multi_view)
    MultiView mMultiView;
    @Bind(R.id.tv_mainthreme_like)
    TextView tvMainthremeLike;
    @Bind(R.id.tv_mainthreme_share)
    TextView tvMainthremeShare;
    @Bind(R.id.tv_mainthreme_report)
    TextView tvMainthremeReport;
    /**
     * Reassigned in onCreate by a second findViewById on the same id.
     */
    @Bind(R.id.mrl_rvdata)
    MaterialRefreshLayout materialRefreshLayout;
    @Bind(R.id.clv_comment)
    CustomListView customListView;

    @Bind(R.id.tv_tocomment)
    TextView tvTocomment;
    @Bind(R.id.iv_bottom_share)
    ImageView ivBottomShare;
    @Bind(R.id.iv_bottom_more)
    ImageView ivBottomMore;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.content)
    RelativeLayout content;



    private NewsDetailCommentsAdapter commentsAdapter;
    private CommentImgsAdapter imgsAdapter;

    /**
     * Handed to the comments adapter when it is built in onCreate and not replaced afterwards.
     */
    protected List<BBS> comments = new ArrayList<>();
    CommentPopWin commentPopWin;
    private Teams teamsHeader;
    private BBS bbsContent;
    /**
     * Stays null until a reply tap in the comment list sets it. The reply branch of commentContent
     * reads its commentId.
     */
    BBS replyBBS = null;
    private ShareAction mShareAction;
    private UMShareListener mShareListener;

    public NewsDetailCommentsAdapter getNewsCommentsAdapter() {
        return commentsAdapter;
    }

    public MaterialRefreshLayout getRefreshLayout() {
        return materialRefreshLayout;
    }

    /**
     * These views belong to rightView, the custom title-bar layout, so ButterKnife does not bind
     * them. onCreate fills them with findViewById on rightView.
     */
    TextView tvTeamName;
    ImageView ivTeamLogo, ivTeamRightback;
    SetTitlebar bar;
    View rightView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_mainpost);
        // Both extras are read without a null check. bindingContent dereferences bbsContent at
        // once, so a missing "BBS" extra crashes on open.
        teamsHeader = (Teams) getIntent().getSerializableExtra("team");
        bbsContent = (BBS) getIntent().getSerializableExtra("BBS");
        // Inflated with no parent; it gets its layout parameters only when setNewViewGroup places
        // it in the title bar.
        rightView = getLayoutInflater().inflate(R.layout.bar_layout_maintheme, null);
        // The share board's click callback reads bbsContent when a target is tapped, not now, so
        // the post must still be set by then.
        initShare();
        // Must follow setContentView. Before this call every @Bind field is null, and
        // bindingContent below relies on them.
        ButterKnife.bind(this);
        bar = new SetTitlebar();
        bar.updateTitlebar(this, headerBar, true, "主题帖", "", false, 0, null, this);
        bar.setNewViewGroup(null, rightView);
        // The team bar is filled by bindingTeam but stays hidden on this screen.
        rightView.setVisibility(View.GONE);
        bindingContent(bbsContent);
        commentPopWin = new CommentPopWin(this, this);
        tvTeamName = (TextView) rightView.findViewById(R.id.tv_team_name);
        ivTeamLogo = (ImageView) rightView.findViewById(R.id.iv_team_logo);
        ivTeamRightback = (ImageView) rightView.findViewById(R.id.iv_team_rightback);
        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_rvdata);
        // Turns off pull-up loading, so onRefreshLoadMore below runs only if load-more is switched
        // back on elsewhere.
        materialRefreshLayout.setLoadMore(false);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                getPresenter().refreshData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                getPresenter().loadMore();
            }

        });

        // Passing this as the callback routes row taps on reply and like to onCallBackClick.
        commentsAdapter = new NewsDetailCommentsAdapter(this, comments, R.layout.item_comment, this);
        customListView.setAdapter(commentsAdapter);
        // Must run after tvTeamName and ivTeamLogo are looked up above, since bindingTeam writes
        // into them.
        bindingTeam(teamsHeader);
    }

    /**
     * Tapping the error view retries by asking the presenter for a fresh load.
     */
    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        getPresenter().refreshData();
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void rightEvent() {
        ToastUtils.show(this, "点击了右边");
    }

    /**
     * A null team leaves the team bar's views unchanged.
     */
    private void bindingTeam(Teams teams) {
        if (teams != null) {
            tvTeamName.setText("" + teams.teamName);
            ShowImageUtils.showImageViewToCircle(this, R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, teams.teamLogo, ivTeamLogo);
        }
    }

    /**
     * Fills the header from the post. Images are a comma-separated string; for example
     * "a.jpg,b.jpg" becomes two entries, each passed through getTrueHttp with the upload base
     * address before reaching the image grid. When images is null or empty, the grid is not
     * touched at all.
     */
    private void bindingContent(BBS bbs) {
        if (bbs.images != null && !bbs.images.isEmpty()) {

            String[] strings = StrUtils.getObject(bbs.images, ",");
            if (strings != null) {
                List<String> imgData = new ArrayList<>();
                for (String s : strings) {
                    imgData.add(StrUtils.getTrueHttp(s, "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs"));
                }
                // Clearing first keeps images from an earlier call from staying in the grid.
                mMultiView.clear();
                mMultiView.setImages(imgData);
                mMultiView.setVisibility(View.VISIBLE);
            } else {
                mMultiView.clear();
                mMultiView.setVisibility(View.GONE);
            }

        }
        ShowImageUtils.showImageViewToCircle(this, R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, StrUtils.getTrueHttp(bbs.userAvatar, "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs"), ivMainthemeLogo);
        tvMainthremeName.setText(bbs.nickName);
        String recentlyDate = TimeTransform.getRecentlyDate(bbs.createDate);
        tvMainthremeTime.setText("" + recentlyDate);
        tvMainthremeTitle.setText(bbs.title);
        tvMainthremeContent.setText(bbs.content);
        // Written before setLikeView because that method parses this text back as an integer, so
        // likeTotal must render as a plain number.
        tvMainthremeLike.setText(bbs.likeTotal + "");//点赞
        // isGet is false, so only the icon is chosen and the count just written stays as it is.
        setLikeView(bbs.isLiked, false);
    }

    @OnClick({R.id.iv_maintheme_logo, R.id.tv_mainthreme_name, R.id.tv_mainthreme_collection, R.id.tv_mainthreme_like, R.id.tv_mainthreme_share, R.id.tv_mainthreme_sort, R.id.tv_mainthreme_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // No break, so a tap on the avatar and a tap on the name run the same branch.
            case R.id.iv_maintheme_logo://点击头像
            case R.id.tv_mainthreme_name:
                Utils.Toast("头像与名字");
                break;
            case R.id.tv_mainthreme_collection:
                //主题贴的收藏
                getPresenter().collectTopic();
                break;

            case R.id.tv_mainthreme_like:
                getPresenter().likeOpt();
                break;
            case R.id.tv_mainthreme_share:
                mShareAction.open();
                break;
            case R.id.tv_mainthreme_sort:
                Utils.Toast("排序");
                // Changes the presenter's sort setting, then reloads so the list uses the new
                // order.
                getPresenter().setSorting();
                getPresenter().refreshData();
                break;
            case R.id.tv_mainthreme_report:
                Utils.Toast(getResources().getString(R.string.toast_develop));
                break;
        }
    }

    /**
     * Updates the header like icon and, when isGet is true, the count. A liked post gets the
     * filled icon; null or false gets the default icon. With isGet, text "12" becomes "13" for
     * true and "11" for false, and null rewrites "12" unchanged. The icon is drawn above the text.
     */
    public void setLikeView(Boolean like, boolean isGet) {
        int resId = R.drawable.ic_content_like_default;
        int parseInt = Integer.parseInt(tvMainthremeLike.getText().toString());
        if (like == null) {
            if (isGet) tvMainthremeLike.setText(parseInt + "");
        } else if (like) {
            resId = R.drawable.ic_content_like;
            if (isGet)
                tvMainthremeLike.setText((++parseInt) + "");
        } else {
            if (isGet)
                tvMainthremeLike.setText((--parseInt) + "");
        }
        Drawable img_off = getResources().getDrawable(resId);
        // setCompoundDrawables uses the drawable's bounds as given, so they are set to its natural
        // size first.
        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
        tvMainthremeLike.setCompoundDrawables(null, img_off, null, null);
    }

    /**
     * Callback from CommentPopWin with the typed text. A message whose first four characters equal
     * commentPopWin.spannStr is a reply: "<prefix>hi" sends "hi" as a reply to replyBBS.commentId.
     * Any other text, including text of four characters or fewer, is posted as a new comment. Both
     * paths read teamsHeader.tId, so the team extra must be present, and the reply path also needs
     * an earlier reply tap to have set replyBBS.
     */
    @Override
    public void commentContent(String msg) {
        if (msg.isEmpty()) {
            Utils.Toast("内容不能为空！");
        } else {
            if (msg.length() > 4) {
                if (msg.substring(0, 4).equals(commentPopWin.spannStr)) {
                    String replyMsg = msg.substring(4, msg.length());
                    // Only the part after the prefix is trimmed for this check, so a prefix
                    // followed by spaces counts as empty.
                    if (replyMsg.trim().length() == 0) {
                        Utils.Toast("内容不能为空！");
                    } else {
                        getPresenter().replyComment(teamsHeader.tId, replyBBS.commentId, replyMsg, null);
                    }
                } else {
                    getPresenter().sendComment(teamsHeader.tId, msg, null);
                }
            } else {
                getPresenter().sendComment(teamsHeader.tId, msg, null);
            }
        }
    }

    public CommentPopWin getCommentPopWin() {
        return this.commentPopWin;
    }


    @OnClick({R.id.tv_tocomment, R.id.iv_bottom_share, R.id.iv_bottom_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tocomment:
                // Recreates the popup only if it is missing; onCreate normally has already built
                // it.
                if (commentPopWin == null)
                    commentPopWin = new CommentPopWin(MainThemeContentActivity.this, MainThemeContentActivity.this);
                // Anchored to the root layout and followed by a keyboard toggle so the user can
                // type at once.
                commentPopWin.showAtLocation(findViewById(R.id.content));
                InputMethodManager im = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.toggleSoftInput(500, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.iv_bottom_share:
                mShareAction.open();
                break;
            case R.id.iv_bottom_more:
                ToastUtils.show(this, "更多");
                break;
        }
    }

    @Override
    public void onCallBackClick(View view, Object data, int pos) {
        // A reply tap stores the tapped row. A later commentContent uses it as the reply
        // target.
        switch (view.getId()) {
            case R.id.tv_comment_reply:
                // For these row callbacks, data is the tapped comment's BBS.
                replyBBS = (BBS) data;
                String target = replyBBS.nickName + "";
                if (commentPopWin == null)
                    commentPopWin = new CommentPopWin(MainThemeContentActivity.this, MainThemeContentActivity.this);
                // Puts the target's name into the popup's editor before showing it, as the reply
                // form of the comment.
                commentPopWin.addEditTextName(target);
                commentPopWin.showAtLocation(findViewById(R.id.content));
                InputMethodManager im = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.toggleSoftInput(500, InputMethodManager.HIDE_NOT_ALWAYS);

                break;
            case R.id.tv_comment_like:
                // The tapped view is the row's like label, which likeOpt updates in place.
                likeOpt((TextView) view, (BBS) data);
                break;
            default:
                break;
        }
    }


    /**
     * Likes or unlikes one comment. A logged-out user is sent to the login screen and no request
     * is made. Otherwise the model request carries the comment id, and the response decides the
     * new state.
     */
    public void likeOpt(TextView mLikeNum, BBS mBBS) {
        if (!AccountModel.getInstance().isLogin()) {
            startActivity(new Intent(MainThemeContentActivity.this, LoginActivity.class));
        } else//点赞请求
            BBSModel.getInstance().likeAndDisLike(1, mBBS.commentId, new ServiceResponse<BaseSingleResult<Boolean>>() {
                @Override
                public void onNext(BaseSingleResult<Boolean> booleanBaseSingleResult) {
                    super.onNext(booleanBaseSingleResult);
                    // Only code 1 with a non-null result changes anything. The returned Boolean
                    // becomes the comment's like state and drives the row's icon and count; any
                    // other response changes nothing.
                    if (booleanBaseSingleResult.code == 1 && booleanBaseSingleResult.result != null) {
                        mBBS.isLiked = booleanBaseSingleResult.result;
                        setLikeView(mLikeNum, booleanBaseSingleResult.result, true, mBBS);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    ToastUtils.show(MainThemeContentActivity.this, "操作异常！");
                }
            });
    }

    /**
     * Row version of the like display. It adjusts the count the same way as the header version,
     * puts the icon left of the text with ten extra pixels of width, then copies the shown count
     * into mBBS.likeTotal, clamped at zero. For example, "5" liked becomes "6" with likeTotal 6,
     * and "1" unliked becomes " 0" with likeTotal 0.
     */
    public void setLikeView(TextView mLikeNum, Boolean like, boolean isGet, BBS mBBS) {
        int resId;
        // trim() removes the leading space that the unlike branch writes, so the next parse of
        // this text still reads a plain number.
        int parseInt = Integer.parseInt(mLikeNum.getText().toString().trim() == null ? "0" : mLikeNum.getText().toString().trim());
        if (like == null) {
            if (isGet) {
                resId = R.drawable.ic_comment_like;
                mLikeNum.setText(parseInt + "");
            } else {
                resId = R.drawable.ic_comment_like;
            }
        } else if (like) {
            resId = R.drawable.ic_content_like;
            if (isGet)
                mLikeNum.setText((++parseInt) + "");
        } else {
            if (isGet) {
                if (parseInt == 0 || parseInt < 0) {
                    resId = R.drawable.ic_comment_like;
                    mLikeNum.setText(" " + (--parseInt));
                } else {
                    resId = R.drawable.ic_comment_like;
                    mLikeNum.setText(" " + (--parseInt));
                }
            } else {
                resId = R.drawable.ic_comment_like;
            }
        }
        // The count is read back from the text after the update, so likeTotal matches what the row
        // now shows.
        int likeNumber = Integer.parseInt(mLikeNum.getText().toString().trim() == null ? "" : mLikeNum.getText().toString().trim());
        if (likeNumber < 0) {
            likeNumber = 0;
            mBBS.likeTotal = likeNumber;
        } else {
            mBBS.likeTotal = likeNumber;
        }
        Drawable img_off = getResources().getDrawable(resId);
        img_off.setBounds(0, 0, img_off.getMinimumWidth() + 10, img_off.getMinimumHeight());
        mLikeNum.setCompoundDrawables(img_off, null, null, null);
    }


    /**
     * Builds the share board once, with five targets. Tapping a target builds and sends the share
     * right then. Every share reports to mShareListener.
     */
    private void initShare() {
        mShareListener = new CustomShareListener(this);
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Falls back to a fixed default title when the post has no title or an
                        // empty one.
                        String title = bbsContent.title;
                        if (title == null || title.isEmpty())
                            title = "示例运动";
                        // The two copy buttons are matched by their display-word key and only show
                        // a toast; nothing is shared.
                        if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")) {
                            Toast.makeText(MainThemeContentActivity.this, "复制文本按钮", Toast.LENGTH_LONG).show();
                        } else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
                            Toast.makeText(MainThemeContentActivity.this, "复制链接按钮", Toast.LENGTH_LONG).show();
                        } else if (share_media == SHARE_MEDIA.SMS) {
                            new ShareAction(MainThemeContentActivity.this).withText(title).setPlatform(share_media).setCallback(mShareListener).share();
                        } else {
                            // The link is always Defaultcontent.url, not a link to this post; only
                            // the title comes from the post.
                            UMWeb web = new UMWeb(Defaultcontent.url);
                            web.setTitle(title);//标题
                            web.setDescription("示例运动最专业的赛事数据客户端");//描述
                            web.setThumb(new UMImage(MainThemeContentActivity.this, R.drawable.share_logo));
                            new ShareAction(MainThemeContentActivity.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener).share();
                        }
                    }
                });
    }


    private class CustomShareListener implements UMShareListener {

        private WeakReference<MainThemeContentActivity> mActivity;

        private CustomShareListener(MainThemeContentActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A favorite save gets its own toast. Otherwise a success toast is shown unless the
            // platform is in the listed set, which gets no toast.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Utils.Toast("收藏成功");
            } else {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST

                        && platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                    Utils.Toast("分享成功");
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Failure is reported only for platforms outside the same listed set, and the
            // throwable's message is logged when one is present.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST
                    && platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                Utils.Toast("分享失败");
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancellation shows a toast for every platform.
            Utils.Toast("取消分享");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs this result to finish a share started in another app and to call
        // mShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the share board on a configuration change so it is not left open in the old
        // layout.
        mShareAction.close();
    }

}
