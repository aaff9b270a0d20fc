/*
 * Shows one tab's news list, with the tab id read from the fragment arguments under
 * "TAB_INDEX_TYPE". Every load goes through the presenter's getData with four flags and that tab
 * id. Calls come from the first lazy creation, pull-to-refresh, load-more, error retry, event code
 * 21 and a sticky CheckBarEvent. isLazyFinish keeps the CheckBarEvent handler from loading before
 * the views exist. Type 1 rows open a web news detail; types 2 and 3 only show a toast.
 */
package com.valvivel.ltty.fragment.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.superadapter.OnItemClickListener;
import com.valvivel.core.superadapter.SimpleMulItemViewType;
import com.valvivel.core.utils.ToastUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.news.WebViewNewsDetailActivity;
import com.valvivel.ltty.adapter.index.MatchNewTypeItemAdapter;
import com.valvivel.ltty.event.CheckBarEvent;
import com.valvivel.ltty.modle.bean.News;
import com.valvivel.ltty.presenter.index.MatchNewsPresent;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Binds MatchNewsPresent as the type returned by getPresenter().
 */
@RequirePresenter(MatchNewsPresent.class)
public class IndexMatchFragment extends ICQLazyBarFragment<MatchNewsPresent> {


    private RecyclerView mRecyclerView;
    private MatchNewTypeItemAdapter mMultiTypeItemAdapter;
    private String jsonStr;
    /**
     * Backing list handed to the adapter; each row's News.type selects its layout.
     */
    private List<News> matchGroups = new ArrayList<News>();

    private MaterialRefreshLayout materialRefreshLayout;

    public IndexMatchFragment() {
        super(R.layout.fragment_tab_index_matchnew, true, -1);
    }


    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public MatchNewTypeItemAdapter getAdapter() {
        return mMultiTypeItemAdapter;
    }

    public MaterialRefreshLayout getRefreshLayout() {
        return materialRefreshLayout;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            case 21:
                if (getUserVisibleHint() && mRecyclerView != null) {
                    // The first flag is true only for the initial load in onCreateViewLazy. The
                    // second flag is false only for load-more; every other call, this one
                    // included, passes (false, true, tabId, true).
                    getPresenter().getData(false,true,tabId,true);
                    // Scrolls to the top with animation, unlike the instant jump in the headline
                    // feed.
                    mRecyclerView.smoothScrollToPosition(0);
                }
                break;
        }
    }
/**
 * Stays -1 until onCreateViewLazy reads the arguments; any earlier load would send -1.
 */
int tabId = -1 ;
/**
 * Becomes true at the start of onCreateViewLazy; a CheckBarEvent handled before then triggers no
 * load.
 */
boolean isLazyFinish = false;
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        Bundle arguments = getArguments();
        isLazyFinish = true;
        // getArguments() is dereferenced directly, so arguments must be set before lazy creation;
        // a missing key yields 2.
        tabId = arguments.getInt("TAB_INDEX_TYPE", 2);//获取tab类型
        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_rvdata);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_matchnews);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mMultiTypeItemAdapter = new MatchNewTypeItemAdapter(getContext(), matchGroups, new SimpleMulItemViewType<News>() {
            @Override
            public int getItemViewType(int position, News beauty) {
                // The row's view type is News.type, unchanged.
                return beauty.type;
            }

            @Override
            public int getLayoutId(int viewType) {
                // Type 1 and any unlisted value use the hot layout, e.g. type 0 also gets
                // item_news_match_hot.
                int resourceId = R.layout.item_news_match_hot;
                if (viewType == 1) {
                    resourceId = R.layout.item_news_match_hot;
                } else   if (viewType == 2) {
                    resourceId = R.layout.item_news_match_remind;
                } else if (viewType == 3) {
                    resourceId = R.layout.item_news_match_history;
                }

                return resourceId;
            }
        });

        mRecyclerView.setAdapter(mMultiTypeItemAdapter);

        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40.0F, 40.0F));


        // Initial load is the only call with the first flag true.
        getPresenter().getData(true,true,tabId,true);
        // initData wires the refresh listeners and needs materialRefreshLayout, assigned above.
        initData();
        //itemClick
        mMultiTypeItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                // Type 1 opens WebViewNewsDetailActivity with the row's nId, title and a cNId of
                // "n" plus nId, e.g. nId 42 gives "n42".
                if (viewType == 1) {//点击新闻类型
                    Intent intent = new Intent();
                    intent.putExtra("nId", mMultiTypeItemAdapter.getList().get(position).nId);
                    intent.putExtra("isNewsDetailApi", true);
                    intent.putExtra("nTitle", mMultiTypeItemAdapter.getList().get(position).title);

                    intent.putExtra("cNId",
                            "n" + mMultiTypeItemAdapter.getList().get(position).nId);


                    intent.setClass(getContext(), WebViewNewsDetailActivity.class);

                    getContext().startActivity(intent);
                } else if (viewType == 2) {//点击提醒类型

                    // Types 2 and 3 open nothing and only show the toast_develop message.
                    ToastUtils.show(getContext(), getContext().getResources().getString(R.string.toast_develop));

                } else if (viewType == 3) {
                    ToastUtils.show(getContext(), getContext().getResources().getString(R.string.toast_develop));
                }

            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide image requests pause while the list is dragged or settling and resume once
                // it is idle.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(getContext()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Glide.with(getContext()).pauseRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(getContext()).pauseRequests();
                        break;
                }
            }
        });


    }

    /**
     * Sticky, so an event posted before registration is still delivered. The check type is read
     * but not used; any CheckBarEvent reloads the current tab once views exist.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 0, sticky = true)
    public void onCheckBarId(CheckBarEvent checkBarEvent){

        checkBarEvent.getCheckType();
        if(isLazyFinish){
            getPresenter().getData(false,true,tabId,true);
        }
    }


    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // Error retry uses the same flags as pull-to-refresh.
        getPresenter().getData(false,true,tabId,true);//错误处理
    }
    private void initData() {

        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh passes the second flag as true, the same as every non-paging
                // call.
                getPresenter().getData(false,true,tabId,true);

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Load-more is the only call that passes the second flag as false.
                getPresenter().getData(false,false,tabId,true);
            }

        });
    }



}
