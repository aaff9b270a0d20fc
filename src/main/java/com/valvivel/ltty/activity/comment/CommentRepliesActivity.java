/*
 * Lists all replies to one news comment and lets a logged-in user reply to the comment or to any
 * reply. The comment comes from the "BBS" extra and its id from "BBSId". CommentRepliesPresent
 * loads and pages the list through the public getters, and replyTo decides who is answered before
 * the popup opens. The popup calls back commentContent, which strips the name prefix and sends the
 * reply for the comment id.
 */
package com.valvivel.ltty.activity.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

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
import com.valvivel.ltty.presenter.comment.CommentRepliesPresent;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;
import com.valvivel.ltty.widget.CommentPopWin;
import com.valvivel.ltty.widget.SetTitlebar;

/**
 * 一条新闻评论的全部回复（extras：nId 新闻id，BBSId 评论id，BBS 评论本身）；可回复评论或其中一条回复
 */
@RequirePresenter(CommentRepliesPresent.class)
public class CommentRepliesActivity extends SuperBarActivity<CommentRepliesPresent>
        implements CommentPopWin.CallBackOpt, CommentAdapter.OnCallClickListener, SetTitlebar.ITitleCallback {

    private RefreshRecyclerView mRecyclerView;
    private CommentAdapter mAdapter;
    private CommentPopWin commentPopWin;
    //被回复的评论
    private BBS commentBBS;
    //回复给谁，默认是评论的作者
    private BBS replyBBS;

    public CommentAdapter getAdapter() {
        return mAdapter;
    }

    public RefreshRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public CommentPopWin getCommentPopWin() {
        return commentPopWin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_replies);
        SetTitlebar titleBar = new SetTitlebar();
        titleBar.updateTitlebar(this, headerBar, true, "全部回复", this);
        commentPopWin = new CommentPopWin(this, this);
        commentBBS = (BBS) getIntent().getSerializableExtra("BBS");

        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.rrv_replies);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40, 40));
        mAdapter = new CommentAdapter(this, this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                // Refresh and load-more are both handled by the presenter, which drives the list
                // state.
                getPresenter().refreshData();
            }
        });
        mRecyclerView.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getPresenter().loadMore();
            }
        });
        findViewById(R.id.tv_replies_toreply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom bar always replies to the original comment, not to a reply.
                replyTo(commentBBS);
            }
        });
    }

    private void replyTo(BBS bbs) {
        // Users who are not logged in go to login; nothing is stored and the popup does not open.
        if (!AccountModel.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        replyBBS = bbs;
        // With a target, its nickname is written into the box as the reply prefix; with none, the
        // box is cleared instead.
        if (bbs != null) {
            commentPopWin.addEditTextName("" + bbs.nickName);
        } else {
            commentPopWin.setText("");
        }
        commentPopWin.showAtLocation(findViewById(R.id.fl_replies_content));
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Brings up the soft keyboard together with the popup so the user can type at once.
        imm.toggleSoftInput(500, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        getPresenter().refreshData();
    }

    @Override
    public void commentContent(String content) {
        // Removes the name placeholder inserted by addEditTextName before checking, so a box
        // holding only the prefix counts as empty.
        String text = content.replace(commentPopWin.spannStr, "").trim();
        if (text.isEmpty()) {
            Utils.Toast("内容不能为空！");
            return;
        }
        // The reply always goes under the comment from the extra, whichever reply was tapped; -1
        // if the extra is missing.
        int commentId = getIntent().getIntExtra("BBSId", -1);
        // An empty target user id is sent when no reply target is known or it has no user id.
        String toUserId = replyBBS == null || replyBBS.userId == null ? "" : "" + replyBBS.userId;
        getPresenter().replyOtherComment(commentId, toUserId, text);
    }

    @Override
    public void callBackItem(Object object) {
        // Tapping a row replies to that row's author.
        replyTo((BBS) object);
    }

    @Override
    public void callBackViewClick(View view, Object object) {
        // Only the reply button acts; other clickable views in a row are ignored here.
        if (view.getId() == R.id.tv_comment_reply) {
            replyTo((BBS) object);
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
