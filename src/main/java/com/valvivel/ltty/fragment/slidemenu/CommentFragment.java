/*
 * Shows CommentActicle entries through CommentArticleAdapter in a RefreshRecyclerView, inside a
 * lazily created fragment whose presenter is set by annotation. It sets no refresh or load-more
 * action and makes no presenter call, and no code here adds items to the adapter. It listens on
 * the event bus and routes codes 19 and 20 to isCanEdite.
 */
package com.valvivel.ltty.fragment.slidemenu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.valvivel.core.eventbus.Event;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.widget.MaterialDialog;
import com.valvivel.core.widget.refreshrecyclerview.RefreshRecyclerView;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.slidemenu.CommentArticleAdapter;
import com.valvivel.ltty.modle.bean.forum.CommentActicle;
import com.valvivel.ltty.presenter.slidemenu.CommentPresent;

/**
 * 收藏 的评论Fragment
 */

@RequirePresenter(CommentPresent.class)
public class CommentFragment extends ICQLazyBarFragment<CommentPresent> implements CommentArticleAdapter.OnCallBackBean {
    /**
     * Null until onCreateViewLazy runs, so getAdapter returns null before then.
     */
    private CommentArticleAdapter mAdapter;

    RefreshRecyclerView mRecyclerView;
    MaterialDialog materialDialog;

    public CommentFragment() {
        super(R.layout.fragment_article_collect, true);
    }

    /**
     * Returning true registers the fragment on the event bus so that receiveEvent gets called.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    public void sendEventToChecked() {
    }

    private void showDialog(final int type) {
        // The dialog is created on the first call only and reused afterwards; its passive button
        // dismisses it.
        if (materialDialog == null) {
            materialDialog = new MaterialDialog.Builder(getContext())
                    .setTitle("提示")
                    .setContent("确定要取消收藏选定的记录？")
                    .setCancelable(true)
                    .setPassiveText("取消")
                    .setOnPassiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            materialDialog.dismiss();
                        }
                    })
                    .setPositiveText("确定")
                    .setOnPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create();
        }
        materialDialog.show();
    }

    private void optCheck() {
    }

    private void checkAll() {
    }


    private void isCanEdite(boolean isEdit) {
    }


    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Only codes 19 and 20 are routed; every other code gets just the base handling.
        switch (event.getCode()) {
            case 19:
                isCanEdite(true);
                break;
            case 20:
                isCanEdite(false);
                break;
        }
    }

    public CommentArticleAdapter getAdapter() {
        return mAdapter;
    }

    public RefreshRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onClickErrorLoadData(View v) {
        // Only the base handling runs here; unlike the history and video pages, no reload is
        // requested.
        super.onClickErrorLoadData(v);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The adapter starts outside edit mode with this fragment as its item callback, and
        // showContent follows right after it is attached.
        mAdapter = new CommentArticleAdapter(getContext(), false, this);
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.mrl_rvdata);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        showContent();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCallBackBean(int position, CommentActicle article) {
    }

}
