/*
 * Backs a lazily created list of MyReplyActicle rows. onCreateViewLazy binds the
 * RefreshRecyclerView to a PersonEditBeLikeAdapter and sends pull-to-refresh, load-more and
 * error-retry to the PersonEditBeLikePresent that RequirePresenter attaches. Setup ends by
 * requesting the first page and showing content. No scroll listener for image loading is installed
 * here.
 */
package com.valvivel.ltty.fragment.person;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.widget.refreshrecyclerview.Action;
import com.valvivel.core.widget.refreshrecyclerview.RefreshRecyclerView;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.person.PersonEditBeLikeAdapter;
import com.valvivel.ltty.modle.bean.forum.MyReplyActicle;
import com.valvivel.ltty.presenter.person.PersonEditBeLikePresent;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(PersonEditBeLikePresent.class)
public class PersonEditBeLikeFragment extends ICQLazyBarFragment<PersonEditBeLikePresent> {
    private PersonEditBeLikeAdapter mAdapter;
    RefreshRecyclerView mRecyclerView;
    /**
     * Handed to the adapter during setup. It starts empty, so rows appear only once the presenter
     * supplies them.
     */
    List<MyReplyActicle> articleList = new ArrayList<>();
    /**
     * Replaced in onCreateViewLazy by the "tab_collect" argument, with 0 when the key is missing.
     */
    int type = 1;

    public PersonEditBeLikeFragment() {
        super(R.layout.fragment_personedit_common, true);
    }

    public PersonEditBeLikeAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Null before onCreateViewLazy assigns it.
     */
    public RefreshRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // Retries from the first page after the base class handles the error-view tap.
        getPresenter().refreshData(true);
    }


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Needs a non-null arguments Bundle, otherwise this line throws.
        type = getArguments().getInt("tab_collect", 0);
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.mrl_rvdata);
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(
                getResources().getColor(R.color.divider), 1, 1, 40, 40));
        mAdapter = new PersonEditBeLikeAdapter(getContext());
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
                // Waits 200 ms on this thread's Looper only when scrolling and a layout
                // computation coincide, so load-more starts after the layout pass. Otherwise it
                // loads immediately.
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

        // The content state is shown right after the first-page request is sent, without waiting
        // for its result.
        getPresenter().refreshData(true);
        showContent();
    }
}
