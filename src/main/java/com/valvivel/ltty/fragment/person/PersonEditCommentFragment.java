/*
 * Lazily builds a refreshable list of MyComments backed by PersonEditCommentAdapter, loading pages
 * through the PersonEditCommentPresent that RequirePresenter attaches. onCreateViewLazy reads the
 * tab argument and wires refresh, load-more and error-retry to the presenter. It then requests the
 * first page, shows content, and adds a scroll listener that pauses Glide image loading while the
 * list moves.
 */
package com.valvivel.ltty.fragment.person;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.widget.refreshrecyclerview.Action;
import com.valvivel.core.widget.refreshrecyclerview.RefreshRecyclerView;
import com.valvivel.ltty.App;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.person.PersonEditCommentAdapter;
import com.valvivel.ltty.modle.bean.MyComments;
import com.valvivel.ltty.presenter.person.PersonEditCommentPresent;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(PersonEditCommentPresent.class)
public class PersonEditCommentFragment extends ICQLazyBarFragment<PersonEditCommentPresent> {
    private PersonEditCommentAdapter mAdapter;
    RefreshRecyclerView mRecyclerView;
    /**
     * Used once to seed the adapter. It begins empty, so rows come only from later presenter
     * loads.
     */
    List<MyComments> articleList = new ArrayList<>();
    /**
     * Overwritten in onCreateViewLazy by the "tab_collect" argument, or 0 if that key is absent.
     */
    int type = 1;

    public PersonEditCommentFragment() {
        super(R.layout.fragment_personedit_common, true);
    }

    public PersonEditCommentAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Null until onCreateViewLazy runs.
     */
    public RefreshRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // Reloads the first page once the base class has handled the error-view click.
        getPresenter().refreshData(true);
    }


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Requires the fragment to have an arguments Bundle, since a null one throws here.
        type = getArguments().getInt("tab_collect", 0);
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.mrl_rvdata);
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(
                getResources().getColor(R.color.divider), 1, 1, 40, 40));
        mAdapter = new PersonEditCommentAdapter(getContext());
        mAdapter.addAll(articleList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                getPresenter().refreshData(true);
            }
        });
        mRecyclerView.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                // Calls loadMore directly, with no check of scroll or layout state and no delay.
                getPresenter().loadMore();
            }
        });
        mRecyclerView.setSwipeRefreshColorsFromRes(R.color.colorPrimary);

        // The first page is requested and content shown immediately, before any response arrives.
        getPresenter().refreshData(true);
        showContent();

        mRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //改变滑动状态时重新加载图片
                        Glide.with(App.getContext()).resumeRequests();

                        break;
                    // Dragging and settling both pause requests, and returning to idle resumes
                    // them. App.getContext() makes Glide use its application-level request
                    // manager, not one tied to this fragment's lifecycle.
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(App.getContext()).pauseRequests();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Delegates to the base class only. The list is built in onCreateViewLazy.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
