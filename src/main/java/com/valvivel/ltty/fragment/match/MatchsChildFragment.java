/*
 * Shows one column's matches in a pull-to-refresh RecyclerView, with rows grouped under sticky
 * date headers. When the lazy view is created it reads the "columnId" and "ballType" arguments,
 * binds the views, asks the presenter for data, then wires the adapter, decorations and scroll and
 * click listeners. Pull-to-refresh, load-more, the error retry and event code 51 all go to the
 * presenter, and codes 29 and 51 scroll back to the top. scheduleList is the one list that both
 * the adapter and the sticky header callbacks read by position. Tapping a row opens
 * MatchsDetailsActivity with the match and this column's identifiers.
 */
package com.valvivel.ltty.fragment.match;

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
import com.valvivel.ltty.presenter.matchs.MatchsChildPresent;
import com.valvivel.ltty.utils.JLog;
import com.valvivel.ltty.utils.NoDoubleClickListenerUtils;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(MatchsChildPresent.class)
public class MatchsChildFragment extends ICQLazyBarFragment<MatchsChildPresent> {

    /**
     * The adapter and the sticky decoration's getGroupName/getGroupView both index into this list,
     * so a header is always computed from the row at the same position.
     */
    List<Matchs> scheduleList = new ArrayList<>();
    RefreshLayout xRefreshView;
    RecyclerView mRecyclerView;
    /**
     * Set from the "columnId" argument, defaulting to 0, and forwarded to the details screen on
     * click.
     */
    Integer competitionId;
    /**
     * Set from the "ballType" argument, defaulting to "basketball", and passed on to the details
     * screen.
     */
    String type;

    public MatchsChildFragment() {
        super(R.layout.view_common_xrecycleview, true);
    }
    private MatchsAdapter scheduleDatasAdapter;

    public MatchsAdapter getAdapter(){
        return  scheduleDatasAdapter;
    }

    public RefreshLayout getRefreshLayout(){
        return xRefreshView;
    }

    public RecyclerView getRecyclerView(){
        return mRecyclerView;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Every child page subscribes to the bus, so getUserVisibleHint limits the reaction to the
        // page on screen. The null check covers events that arrive before onCreateViewLazy has
        // bound the RecyclerView. Code 51 is sent by TabMatchFragment's refresh button.
        switch (event.getCode()) {
            case 29:
                if (getUserVisibleHint() && mRecyclerView!=null) {
                    mRecyclerView.getLayoutManager().scrollToPosition(0);
                }
                break;
            case 51:
                JLog.i("----------收到刷新数据消息----------");
                if (getUserVisibleHint() && mRecyclerView!=null) {
                    getPresenter().btnRefreshData();
                    mRecyclerView.getLayoutManager().scrollToPosition(0);
                }
                break;
        }
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        getPresenter().btnRefreshData();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // These keys are the ones TabMatchFragment.MyAdapter.getItem puts in the arguments bundle.
        competitionId = getArguments().getInt("columnId", 0);
        type = getArguments().getString("ballType", "basketball");
        // iniView must run first, because the steps below use mRecyclerView and the refresh
        // listeners call the presenter.
        iniView();
        showContent();
        getPresenter().btnRefreshData();

        scheduleDatasAdapter = new MatchsAdapter(getContext(), scheduleList, R.layout.item_news_match);
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder
                .init(new PowerGroupListener() {

                    @Override
                    public String getGroupName(int position) {
                        //获取组名，用于判断是否是同一组
                        if (scheduleList.size() > position && position > -1) {
                            // Rows whose formatted day matches share one header. For example, two
                            // matches dated on the same day both give the same "yyyy-MM-dd EEEE"
                            // string, so only the first of them starts a group. Positions outside
                            // the list return null.
                            return TimeTransform.getFormatTime(scheduleList.get(position).date.longValue(), "yyyy-MM-dd EEEE");
                        }
                        return null;
                    }

                    @Override
                    public View getGroupView(int position) {
                        //获取自定定义的组View
                        if (scheduleList.size() > position && position > -1) {
                            // Inflated with no parent, so the header view is built fresh on every
                            // call and carries only the formatted date text.
                            View view = getActivity().getLayoutInflater().inflate(R.layout.item_matchs_groupheader, null, false);
                            String format = TimeTransform.getFormatTime(scheduleList.get(position).date, "yyyy-MM-dd EEEE");
                            ((TextView) view.findViewById(R.id.tv_match_schedule_time)).setText(format);
                            return view;
                        } else {
                            return null;
                        }
                    }
                })
                .setGroupHeight(dip2px(getContext(), 25))
                .setDivideHeight(0).build();

        showLoading();
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 50, 50));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(scheduleDatasAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide requests are paused while the list is dragged or settling and resumed once
                // it is idle, so images only load when scrolling stops.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(getContext()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(getContext()).pauseRequests();
                        break;
                }
            }
        });
        scheduleDatasAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                // Navigation runs only when the click guard returns true. The Matchs object goes
                // into the intent whole under "homeaway", so it must be a type that putExtra
                // accepts, such as Parcelable or Serializable.
                if (NoDoubleClickListenerUtils.isFastClick()) {
                    Intent intent = new Intent();
                    Matchs match = (Matchs) getAdapter().getItem(position);
                    // The match's gameId is sent under the key "teamId".
                    intent.putExtra("teamId", match.gameId);
                    intent.putExtra("ballType", type);
                    intent.putExtra("columnId", competitionId);
                    intent.putExtra("homeaway", match);
                    intent.setClass(getContext(), MatchsDetailsActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Converts dp to pixels by multiplying by the screen density. The + 0.5 rounds to the nearest
     * pixel, because the int cast truncates.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Binds the refresh layout and the list. A pull-down calls presenter.refreshData and a pull-up
     * calls presenter.loadMore, while the event and retry paths use btnRefreshData instead.
     */
    private void iniView() {
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setHasFixedSize(true);

        //刷新动作监听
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
