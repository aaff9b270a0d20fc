/*
 * Shows a list of matches in a RecyclerView with sticky date headers, pull-to-refresh, load-more
 * and a tap handler that opens MatchsDetailsActivity. Nothing is built until onCreateViewLazy. It
 * binds the views in iniView, asks the presenter for data, creates the adapter over scheduleList,
 * then attaches the header decoration, divider, scroll listener and click listener. The adapter is
 * built over scheduleList, and the header callbacks read that same list by position, so each
 * header shows the date of the match at that index. Pull-to-refresh, load-more, the error-retry
 * click and event code 21 all call the presenter's refreshData or loadMore.
 */
package com.valvivel.ltty.fragment.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.superadapter.OnItemClickListener;
import com.valvivel.core.utils.TimeTransform;
import com.valvivel.core.widget.stickydecoration.PowerfulStickyDecoration;
import com.valvivel.core.widget.stickydecoration.listener.PowerGroupListener;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.matchs.MatchsDetailsActivity;
import com.valvivel.ltty.adapter.index.MatchsAdapter;
import com.valvivel.ltty.modle.bean.Matchs;
import com.valvivel.ltty.presenter.index.IndexMatchsPresent;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(IndexMatchsPresent.class)
public class IndexMatchsFragment extends ICQLazyBarFragment<IndexMatchsPresent>{

    RefreshLayout xRefreshView;
    RecyclerView mRecyclerView;
    private MatchsAdapter scheduleDatasAdapter;
    /**
     * Handed to the adapter and read by index in both sticky-header callbacks; while it is empty,
     * both callbacks return null for every position.
     */
    List<Matchs> scheduleList= new ArrayList<>();


    public IndexMatchsFragment(){
        super(R.layout.view_common_xrecycleview, true);
    }

    /**
     * Public accessors; the views and adapter stay null until onCreateViewLazy has run, so earlier
     * callers get null.
     */
    public MatchsAdapter getAdapter() {
        return scheduleDatasAdapter;
    }

    public RefreshLayout getRefreshLayout() {
        return xRefreshView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }


    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 21:
                // Acts only when the page is visible to the user and the lazy view has been built,
                // so events that arrive before onCreateViewLazy are ignored here; it reloads from
                // the presenter and jumps to row 0.
                if (getUserVisibleHint() && mRecyclerView != null){
                    getPresenter().refreshData();
                    mRecyclerView.getLayoutManager().scrollToPosition(0);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // Retrying after an error makes the same refreshData call used by pull-to-refresh.
        getPresenter().refreshData();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // iniView must run first because it assigns mRecyclerView and xRefreshView, which every
        // later step in this method dereferences.
        iniView();
        showContent();
        getPresenter().refreshData();
        scheduleDatasAdapter = new MatchsAdapter(getContext(), scheduleList, R.layout.item_news_match);

        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder.init(new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                //获取组名，用于判断是否是同一组
                if (scheduleList.size() > position && position > -1){
                    // Two matches on the same day format to the same string, so they get the same
                    // group name and sit under one header.
                    return TimeTransform.getFormatTime(scheduleList.get(position).date, "yyyy-MM-dd EEEE");
                }
                // Out-of-range positions, such as -1 or scheduleList.size(), reach this line and
                // get a null group name instead of an index exception.
                return null;
            }

            @Override
            public View getGroupView(int position) {
                //获取自定定义的组View
                if (scheduleList.size() > position && position > -1) {
                    // Inflated with no parent and without attaching, so each call returns a
                    // standalone header view whose text is the same date string used as the group
                    // name.
                    View view = getActivity().getLayoutInflater().inflate(R.layout.item_matchs_groupheader, null, false);
                    String data = TimeTransform.getFormatTime(scheduleList.get(position).date, "yyyy-MM-dd EEEE");
                    ((TextView) view.findViewById(R.id.tv_match_schedule_time)).setText(data);
                    return view;
                } else {
                    return null;
                }
            }
        })

                .setGroupHeight(dip2px(getContext(), 25)) //设置高度
                .setDivideHeight(0).build();

        showLoading();

        // The sticky-header decoration is added before the divider, so RecyclerView applies the
        // two decorations in that order.
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1,1,50,50));
        mRecyclerView.setAdapter(scheduleDatasAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide image requests are paused while the user drags or the list settles after a
                // fling, and resumed once it is idle, so images load only when the list is at
                // rest.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: // The RecyclerView is not currently scrolling.
                        Glide.with(getContext()).resumeRequests(); // 开始Glide请求
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(getContext()).pauseRequests(); // 暂停Glide请求
                        break;
                }
            }
        });
        scheduleDatasAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                Intent intent = new Intent();
                intent.putExtra("teamId",500);
                intent.putExtra("ballType","football");
                intent.putExtra("columnId",39);
                intent.setClass(getContext(), MatchsDetailsActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    /**
     * Converts density-independent pixels to pixels and rounds half up. For example, at density
     * 2.0 the 25 dp group height gives 25 * 2 + 0.5 = 50.5, cast to 50; at density 1.5 it gives
     * 37.5 + 0.5 = 38.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void iniView(){
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        // A fixed size tells RecyclerView that adapter changes do not resize the list view itself,
        // so it can skip a full relayout on item updates.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Pull-down refresh and pull-up load-more both defer to the presenter; nothing in this
        // fragment edits scheduleList itself.
        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getPresenter().refreshData();
            }
        });
        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getPresenter().loadMore();
            }
        });
    }
}
