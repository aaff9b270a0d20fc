/*
 * All comments for one news item, with writing a comment, replying, liking and collecting.
 * CommentsPresent loads and pages the list and updates the collect icon through the public
 * getters. replyBBS decides what commentContent sends: null means a new comment on the news,
 * otherwise a reply to that comment. Tapping a comment row opens CommentRepliesActivity with the
 * news id, comment id and comment.
 */
package com.valvivel.ltty.activity.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.valvivel.core.activity.SuperBarActivity;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.utils.Utils;
import com.valvivel.core.widget.refreshrecyclerview.Action;
import com.valvivel.core.widget.refreshrecyclerview.RefreshRecyclerView;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.adapter.common.CommentAdapter;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.bean.BBS;
import com.valvivel.ltty.presenter.comment.CommentsPresent;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;
import com.valvivel.ltty.widget.CommentPopWin;
import com.valvivel.ltty.widget.SetTitlebar;

/**
 * 新闻的全部评论：写评论、回复、点赞、收藏；点一条评论看它的全部回复
 */
@RequirePresenter(CommentsPresent.class)
public class NewsCommentsActivity extends SuperBarActivity<CommentsPresent>
        implements CommentPopWin.CallBackOpt, CommentAdapter.OnCallClickListener, SetTitlebar.ITitleCallback {

    private RefreshRecyclerView mRecyclerView;
    private CommentAdapter mAdapter;
    /**
     * The collect icon; its getter is named getIvBottomMore.
     */
    private ImageView ivBottomCollect;
    private CommentPopWin commentPopWin;
    //正在回复的评论，为null时是评论新闻
    private BBS replyBBS;

    public CommentAdapter getAdapter() {
        return mAdapter;
    }

    public RefreshRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public ImageView getIvBottomMore() {
        return ivBottomCollect;
    }

    public CommentPopWin getCommentPopWin() {
        return commentPopWin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_comments);
        SetTitlebar titleBar = new SetTitlebar();
        titleBar.updateTitlebar(this, headerBar, true, "全部评论", this);
        commentPopWin = new CommentPopWin(this, this);

        ivBottomCollect = (ImageView) findViewById(R.id.iv_comments_collect);
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.rrv_comments);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40, 40));
        mAdapter = new CommentAdapter(this, this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                getPresenter().refreshData();
            }
        });
        mRecyclerView.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getPresenter().loadMore();
            }
        });

        findViewById(R.id.tv_comments_tocomment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any earlier reply target so the popup text is sent as a new comment on
                // the news.
                replyBBS = null;
                commentPopWin.setText("");
                showCommentPop();
            }
        });
        ivBottomCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().collectNewById();
            }
        });
    }

    private void showCommentPop() {
        commentPopWin.showAtLocation(findViewById(R.id.fl_comments_content));
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(500, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // Retry after an error reloads from the first page.
        getPresenter().refreshData();
    }

    /**
     * 评论框回调：有回复对象时回复该评论，否则评论新闻
     */
    @Override
    public void commentContent(String content) {
        // A whitespace-only box is rejected before either path is taken.
        if (content.trim().isEmpty()) {
            Utils.Toast("内容不能为空！");
        } else if (replyBBS != null) {
            // 去掉回复名前的占位符
            String text = content.replace(commentPopWin.spannStr, "").trim();
            if (text.isEmpty()) {
                Utils.Toast("内容不能为空！");
                return;
            }
            // A reply is addressed by the comment's id and its author's id as text.
            getPresenter().replyOtherComment(replyBBS.commentId, "" + replyBBS.userId, text);
        } else {
            // A new comment is sent untrimmed, exactly as typed.
            getPresenter().sendComment(content);
        }
    }

    /**
     * 点评论：查看全部回复
     */
    @Override
    public void callBackItem(Object object) {
        BBS bbs = (BBS) object;
        Intent intent = new Intent(this, CommentRepliesActivity.class);
        // The news id is passed on unchanged, -1 if this screen did not get one.
        intent.putExtra("nId", getIntent().getIntExtra("nId", -1));
        // A null commentId becomes -1 so the int extra is always set.
        intent.putExtra("BBSId", bbs.commentId == null ? -1 : bbs.commentId.intValue());
        intent.putExtra("BBS", bbs);
        startActivity(intent);
    }

    /**
     * 点回复或点赞
     */
    @Override
    public void callBackViewClick(View view, Object object) {
        // Both reply and like need a login; otherwise only the login screen opens.
        if (!AccountModel.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        BBS bbs = (BBS) object;
        if (view.getId() == R.id.tv_comment_reply) {
            replyBBS = bbs;
            // Writes the target's nickname into the box as the reply prefix that commentContent
            // strips later.
            commentPopWin.addEditTextName("" + bbs.nickName);
            showCommentPop();
        } else if (view.getId() == R.id.tv_comment_like) {
            // The like action sends the comment id with a fixed 1 to the presenter.
            getPresenter().replyToLike(bbs.commentId, 1);
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void rightEvent() {
    }
}
