/*
 * Builds a lazily created list of PraiseMeBean items backed by PersonEditMyCollectAdapter, with
 * PersonEditCollectPresent, attached through RequirePresenter, supplying pages. onCreateViewLazy
 * reads the tab argument and sets up the RefreshRecyclerView. It sends pull-to-refresh, load-more
 * and error-retry to the presenter, requests the first page and shows content. Only then does it
 * register a scroll listener that pauses Glide image requests during scrolling.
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
import com.valvivel.ltty.App;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.person.PersonEditMyCollectAdapter;
import com.valvivel.ltty.modle.bean.PraiseMeBean;
import com.valvivel.ltty.presenter.person.PersonEditCollectPresent;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(PersonEditCollectPresent.class)
public class PersonEditCollectFragment extends ICQLazyBarFragment<PersonEditCollectPresent> {
    private PersonEditMyCollectAdapter mAdapter;
    RefreshRecyclerView mRecyclerView;
    /**
     * Starts empty and seeds the adapter, so the list is blank until the presenter loads items.
     */
    List<PraiseMeBean> articleList = new ArrayList<>();
    /**
     * Initial 1 is replaced in onCreateViewLazy by the "tab_collect" argument, defaulting to 0.
     */
    int type = 1;

    public PersonEditCollectFragment() {
        super(R.layout.fragment_personedit_common, true);
    }

    /**
     * The adapter and list accessors both return null until onCreateViewLazy has run.
     */
    public PersonEditMyCollectAdapter getAdapter() {
        return mAdapter;
    }

    public RefreshRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // After the base error-click handling, asks the presenter to reload from the first page.
        getPresenter().refreshData(true);
    }


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The fragment must carry an arguments Bundle. A null one makes this call throw.
        type = getArguments().getInt("tab_collect", 0);
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.mrl_rvdata);
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(
                getResources().getColor(R.color.divider), 1, 1, 40, 40));
        mAdapter = new PersonEditMyCollectAdapter(getContext());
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
                // When the list is scrolling and computing a layout at the same time, the
                // load-more call is delayed 200 ms through a Handler on the current thread's
                // Looper, so it starts after that pass. In every other state it runs immediately.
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

        // Sends the first-page request and shows content without waiting for a reply. The scroll
        // listener below is attached only after this.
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
                    // Dragging and settling pause Glide requests, and idle resumes them. Using
                    // App.getContext() targets the application-level request manager rather than
                    // one bound to this fragment.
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
     * Just calls the base class. Setup is done lazily in onCreateViewLazy.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
