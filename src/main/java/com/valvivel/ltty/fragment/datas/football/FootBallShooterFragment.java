/*
 * Shows a football competition's top-scorer list in a pull-to-refresh RecyclerView with a header
 * row. onCreateViewLazy reads the competition id from the arguments and the saved season from
 * preferences, builds the views, and starts getData, whose callback fills the list through
 * getAdapter, getRefreshLayout and getRecyclerView. The season field is shared state:
 * season-change events replace it, and every later pull, retry or event fetch reuses it. The list
 * has no paging, so load-more is turned off after each non-null result.
 */
package com.valvivel.ltty.fragment.datas.football;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.utils.SPreferenceUtils;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.datas.football.FootBallPlayerAdapter;
import com.valvivel.ltty.modle.DatasModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.data.TeamPlayer;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FootBallShooterFragment extends ICQLazyBarFragment {
    private RefreshLayout xRefreshView;
    private RecyclerView mRecyclerView;
    private FootBallPlayerAdapter teamPlayerDatasAdapter;
    private List<TeamPlayer> teamPlayerList = new ArrayList<>();
    /**
     * Replaced in onCreateViewLazy by the stored preference value and later by season-change
     * events, so this literal only holds before the view is built.
     */
    private String season = "2017-2018";//默认2017-2018赛季
    /**
     * Replaced by the "columnId" argument in onCreateViewLazy, which keeps 92 when the argument is
     * absent.
     */
    private Integer competitionId = 92;

    public FootBallShooterFragment() {
        super(R.layout.view_common_xrecycleview, true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 45:
                // Event code 45 carries the new season as a String. lazyFinish is true only once
                // the adapter exists, so an event before onCreateViewLazy only records the season,
                // and onCreateViewLazy then overwrites it from preferences.
                season = (String) event.getData();
                getData(true, teamPlayerDatasAdapter != null, season, competitionId);
                break;
            case 37:
                // Scroll-to-top is honoured only by the fragment the user currently sees, and only
                // after the list view exists.
                if (getUserVisibleHint() && mRecyclerView != null) {
                    mRecyclerView.getLayoutManager().scrollToPosition(0);
                }
                break;
        }
    }

    public FootBallPlayerAdapter getAdapter()
    {
        return teamPlayerDatasAdapter;
    }

    public RefreshLayout getRefreshLayout()
    {
        return xRefreshView;
    }

    public RecyclerView getRecyclerView()
    {
        return mRecyclerView;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        competitionId = getArguments().getInt("columnId", 92);
        // The preference file and key both include competitionId, so each competition keeps its
        // own season.
        season = (String) SPreferenceUtils.get(getContext(), "football_season_pref" + competitionId, "football_season_value" + competitionId);
        iniView();
        // The callback reaches the adapter through getAdapter() rather than a captured reference.
        getData(true, true, season, competitionId);//首次拉取数据
        teamPlayerDatasAdapter = new FootBallPlayerAdapter(getContext(), teamPlayerList, R.layout.item_football_shooter);
        teamPlayerDatasAdapter.setCompetitionId(competitionId);
        mRecyclerView.setAdapter(teamPlayerDatasAdapter);
        View header = LayoutInflater.from(getContext()).inflate(R.layout.item_football_shooter_header, null, false);
        teamPlayerDatasAdapter.addHeaderView(header);

        // The loading view stays up until the callback calls showContent or onError calls
        // showError.
        showLoading();//显示加载中动画
    }

    private void iniView() {
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40, 40));

        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull uses whatever season is current, including one set by a season-change
                // event.
                getData(true, true, season, competitionId);
            }
        });

        //Glide滑动时取消加载图片,适用于大数据显示
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loads pause while the list is dragged or settling and resume once it comes
                // to rest.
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

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        getData(true, true, season, competitionId);
    }

    /**
     * isRefresh chooses between replacing and appending; lazyFinish gates the whole call, so with
     * false nothing is requested. The season and competitionId parameters shadow the fields, so
     * the caller decides what is queried.
     */
    public void getData(final boolean isRefresh, final boolean lazyFinish, String season, Integer competitionId) {
        if (lazyFinish) {
            DatasModel.getInstance().getShooters(season, competitionId, new ServiceResponse<BaseSingleResult<List<TeamPlayer>>>() {
                @Override
                public void onNext(BaseSingleResult<List<TeamPlayer>> baseSingleResult) {
                    super.onNext(baseSingleResult);
                    // Old rows are cleared before the response is checked, so a refresh that fails
                    // or comes back empty leaves an empty list, not stale rows.
                    if (isRefresh) {
                        getAdapter().clear();
                    }
                    showContent();//显示内容

                    if (baseSingleResult != null) {
                        // Only code 1 counts as success; any other code shows the error view. A
                        // null response skips both branches but still reaches the finish calls
                        // below.
                        if (baseSingleResult.code == 1) {
                            List<TeamPlayer> result = baseSingleResult.result;
                            if (result == null) {
                                // On a refresh a null list means empty; on a load-more it means no
                                // further rows, reported as a toast.
                                if (isRefresh) {
                                    showEmpty();//显示内容为空
                                } else {
                                    Utils.Toast("没有更多数据");
                                }
                            } else {
                                // Example: a refresh returning 20 players replaces the adapter
                                // contents and scrolls to the top; a load-more returning 20
                                // appends them; an empty list shows the empty view in either mode.
                                if (result.size() == 0) {
                                    showEmpty();//显示内容为空
                                } else {
                                    if (isRefresh) {
                                        getAdapter().replaceAll(result);
                                        getRecyclerView().smoothScrollToPosition(0);
                                    } else {
                                        getAdapter().addAll(result);
                                    }
                                }
                                getRefreshLayout().setEnableLoadmore(false);//球队射手数据无分页
                            }
                        } else {
                            showError();
                        }
                    }

                    // Both indicators are stopped after every onNext, whichever branch ran, so
                    // neither spinner stays active.
                    getRefreshLayout().finishRefresh();
                    getRefreshLayout().finishLoadmore();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    showError();
                }
            });
        }
    }
}
