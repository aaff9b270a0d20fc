/*
 * Lazily creates a refreshable list of ComprehensiveActicle items shown by
 * PersonEditMyTopicAdapter, with pages loaded by the PersonEditTopicPresent that RequirePresenter
 * attaches. onCreateViewLazy reads the tab argument and connects the RefreshRecyclerView and
 * adapter. It routes refresh, load-more and error-retry to the presenter, requests the first page,
 * and then registers the Glide scroll listener. Glide is reached through the fragment's own
 * context rather than the application context.
 */
package com.valvivel.ltty.fragment.person;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.widget.refreshrecyclerview.Action;
import com.valvivel.core.widget.refreshrecyclerview.RefreshRecyclerView;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.person.PersonEditMyTopicAdapter;
import com.valvivel.ltty.modle.bean.ComprehensiveActicle;
import com.valvivel.ltty.presenter.person.PersonEditTopicPresent;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(PersonEditTopicPresent.class)
public class PersonEditTopicFragment extends ICQLazyBarFragment<PersonEditTopicPresent> {
    private PersonEditMyTopicAdapter mAdapter;
    RefreshRecyclerView mRecyclerView;
    /**
     * Seeds the adapter and starts empty, so rows appear only after the presenter loads data.
     */
    List<ComprehensiveActicle> articleList = new ArrayList<>();
    /**
     * Set to 1 here but replaced in onCreateViewLazy by the "tab_collect" argument, which defaults
     * to 0.
     */
    int type = 1;

    public PersonEditTopicFragment() {
        super(R.layout.fragment_personedit_common, true);
    }

    /**
     * Returns null until onCreateViewLazy has created the adapter. getRecyclerView below behaves
     * the same way.
     */
    public PersonEditMyTopicAdapter getAdapter() {
        return mAdapter;
    }

    public RefreshRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // After the base class handles the error-view click, requests the first page again.
        getPresenter().refreshData(true);
    }


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // A non-null arguments Bundle is required, otherwise this call throws.
        type = getArguments().getInt("tab_collect", 0);
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.mrl_rvdata);
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(
                getResources().getColor(R.color.divider), 1, 1, 40, 40));
        mAdapter = new PersonEditMyTopicAdapter(getContext());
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
                // Only when the list is scrolling and also in a layout pass is load-more postponed
                // 200 ms, via a Handler on the current thread's Looper, so it starts after that
                // pass. An idle list, or one not computing layout, loads immediately.
                if (getRecyclerView().getRecyclerView().getScrollState() != RecyclerView
                        .SCROLL_STATE_IDLE && getRecyclerView()
                        .getRecyclerView().isComputingLayout()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getPresenter().loadMore();
                        }
                    }, 200);
                } else {
                    getPresenter().loadMore();
                }
            }
        });
        mRecyclerView.setSwipeRefreshColorsFromRes(R.color.colorPrimary);
        // Sends the first-page request and shows content at once, not after the data arrives.
        getPresenter().refreshData(true);
        showContent();

        // Pause image loading while scrolling, resume once idle
        mRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // getContext() gives Glide the fragment's host context rather than the
                        // application context, so pausing and resuming act on the request manager
                        // Glide picks for that host.
                        Glide.with(getContext()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(getContext()).pauseRequests();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Calls through to the base class only. All list setup is in onCreateViewLazy.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
