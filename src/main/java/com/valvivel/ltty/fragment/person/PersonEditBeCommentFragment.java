/*
 * Shows a pull-to-refresh list with load-more inside a lazily created fragment, fed by the
 * PersonEditBeCommentPresent that RequirePresenter attaches and getPresenter() returns. All setup
 * happens in onCreateViewLazy. It reads the tab argument and binds the RefreshRecyclerView to a
 * PersonEditBeCommentAdapter. It routes pull-to-refresh, load-more and error-retry to the
 * presenter, and pauses Glide image requests while the list moves. The first page is requested at
 * the end of setup. getAdapter() and getRecyclerView() expose the list to outside code.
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
import com.valvivel.ltty.adapter.person.PersonEditBeCommentAdapter;
import com.valvivel.ltty.modle.bean.MyPostBean;
import com.valvivel.ltty.presenter.person.PersonEditBeCommentPresent;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(PersonEditBeCommentPresent.class)
public class PersonEditBeCommentFragment extends ICQLazyBarFragment<PersonEditBeCommentPresent> {
    private PersonEditBeCommentAdapter mAdapter;
    RefreshRecyclerView mRecyclerView;
    /**
     * Seeds the adapter in onCreateViewLazy. It starts empty, so the list has no rows until the
     * presenter delivers data.
     */
    List<MyPostBean> articleList = new ArrayList<>();
    /**
     * Starts at 1 but is overwritten from the "tab_collect" argument in onCreateViewLazy, which
     * gives 0 when that key is absent.
     */
    int type = 1;

    public PersonEditBeCommentFragment() {
        super(R.layout.fragment_personedit_common, true);
    }

    /**
     * Both accessors return null until onCreateViewLazy has run.
     */
    public PersonEditBeCommentAdapter getAdapter() {
        return mAdapter;
    }

    public RefreshRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // After the base class handles the error-view click, asks the presenter for the first page
        // again.
        getPresenter().refreshData(true);
    }


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be given an arguments
        // Bundle before its view is created lazily.
        type = getArguments().getInt("tab_collect", 0);
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.mrl_rvdata);
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(
                getResources().getColor(R.color.divider), 1, 1, 40, 40));
        mAdapter = new PersonEditBeCommentAdapter(getContext());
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
                // Defers load-more by 200 ms only when the list is both moving and in the middle
                // of a layout pass, so the presenter's work starts after that pass. In any other
                // case, including an idle list, it runs at once.
                if (getRecyclerView().getRecyclerView().getScrollState() != RecyclerView
                        .SCROLL_STATE_IDLE && getRecyclerView()
                        .getRecyclerView().isComputingLayout()) {
                    // A no-argument Handler binds to the current thread's Looper, so the delayed
                    // call runs back on this thread.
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

        mRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //改变滑动状态时重新加载图片
                        Glide.with(App.getContext()).resumeRequests();

                        break;
                    // Dragging and settling both pause requests, and only idle resumes them.
                    // Glide.with on the application context acts on the application-level request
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
        // Requests the first page, then switches to the content state straight away rather than
        // waiting for the response.
        getPresenter().refreshData(true);
        showContent();
    }

    /**
     * Only delegates to the base class. View setup lives in onCreateViewLazy.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
