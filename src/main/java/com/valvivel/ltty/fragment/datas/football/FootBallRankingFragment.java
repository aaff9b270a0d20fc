/*
 * Shows a football standings table for one competition and season in a list with a header row, and
 * adds an explanation text as a footer. onCreateViewLazy reads the competition id from the
 * arguments and the season saved for that competition, builds the views and adapter, and starts
 * the ranking request. Each ranking response fills the adapter and then calls getDataExplain,
 * which adds the footer once rows exist and only updates its text after that. Event 45 switches
 * the season and reloads. Tapping a row opens the team details screen.
 */
package com.valvivel.ltty.fragment.datas.football;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.superadapter.OnItemClickListener;
import com.valvivel.core.utils.SPreferenceUtils;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.datas.BasketballTeamDetailsActivity;
import com.valvivel.ltty.adapter.datas.football.FootBallRankingsAdapter;
import com.valvivel.ltty.modle.DatasModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.data.Ranking;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FootBallRankingFragment extends ICQLazyBarFragment {
    private RecyclerView mRecyclerView;
    private RefreshLayout xRefreshView;
    private List<Ranking> rankingList = new ArrayList<>();
    private FootBallRankingsAdapter rankingDatasAdapter;
    private TextView explainFooter;
    /**
     * Default season, replaced in onCreateViewLazy by the saved value, or reset to "2017" when
     * that lookup returns null.
     */
    private String season="2017";
    private Integer competitionId=92;
    private Integer homeAway=1;
    /**
     * Sport string sent to getDataExplain.
     */
    private String type="football";//篮球1（football(足球) basketball(篮球))
    public FootBallRankingFragment() {
        super(R.layout.view_common_xrecycleview,true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 37:
                if (getUserVisibleHint()) {
                    // Events can arrive before onCreateViewLazy has built the list, so a null list
                    // is skipped.
                    if(mRecyclerView!=null){
                        mRecyclerView.getLayoutManager().scrollToPosition(0);
                    }
                }
                break;
            case 45:
                season= (String) event.getData();
                getData(true, true,season,competitionId,homeAway);
                break;
        }
    }
    public FootBallRankingsAdapter getAdapter() {
        return rankingDatasAdapter;
    }
    public RefreshLayout getRefreshLayout() {
        return xRefreshView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
    @Override
    public void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        competitionId=getArguments().getInt("columnId",92);
        // 按本赛事保存的赛季读取
        season= (String) SPreferenceUtils.get(getContext(),"football_season_pref"+competitionId,"football_season_value"+competitionId);
        if(season==null){
            season="2017";
        }
        homeAway=getArguments().getInt("homeaway",1);
        homeAway=1;
        iniView();
        getData(true, true,season,competitionId,homeAway);
        rankingDatasAdapter = new FootBallRankingsAdapter(getContext(), rankingList, R.layout.item_football_ranking);
        // Reset so the next explanation response adds a footer to this new adapter instead of
        // updating an old view.
        explainFooter = null;
        mRecyclerView.setAdapter(rankingDatasAdapter);
        // The header takes adapter position 0, which is why the click handler below moves indexes
        // down by one.
        rankingDatasAdapter.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.item_football_integral_groupheader,null,false));
        rankingDatasAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                int teamId=0;
                // With the header present, tapping position 3 reads data index 2.
                if(rankingDatasAdapter.hasHeaderView()){
                    teamId=rankingDatasAdapter.getData().get(position-1).teamId;
                }else {
                    teamId=rankingDatasAdapter.getData().get(position).teamId;
                }
                Intent intent = new Intent();
                intent.putExtra("teamId", teamId);
                intent.putExtra("ballType", "football");
                intent.putExtra("columnId",competitionId);
                intent.setClass(getContext(), BasketballTeamDetailsActivity.class);
                startActivity(intent);
            }
        });
        // The loading page stays until the response calls showContent or showError.
        showLoading();
    }

    private void iniView() {
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        //recycleview
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1,40, 40));
        // Pull-to-refresh is off, so the table reloads only from onCreateViewLazy, event 45 or the
        // error retry.
        xRefreshView.setEnableRefresh(false);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING://惯性移动
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://手指触摸滑动
                        // Glide image loading is paused while the list is moving and resumed when
                        // it stops.
                        Glide.with(getContext()).pauseRequests();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://静止
                        Glide.with(getContext()).resumeRequests();
                        break;
                }
            }
        });
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        getData(true,true,season,competitionId,homeAway);
    }

    /**
     * Nothing is requested when lazyFinish is false. With isRefresh true, the adapter is cleared
     * before the result is checked, so a null or failed response leaves an empty list.
     */
    public void getData(final boolean isRefresh, boolean lazyFinish, final String season, final Integer competitionId,final Integer homeAway) {
        if(lazyFinish){
            DatasModel.getInstance().getTeamRankings(season,competitionId,1,new ServiceResponse<BaseSingleResult<List<Ranking>>>() {
                @Override
                public void onNext(BaseSingleResult<List<Ranking>> rankingListBaseBeanResult) {
                    super.onNext(rankingListBaseBeanResult);
                    if (isRefresh) {
                        getAdapter().clear();
                    }
                    showContent();
                    if (rankingListBaseBeanResult != null) {
                        // Code 1 is success. Any other code shows the error page.
                        if (rankingListBaseBeanResult.code == 1) {
                            List<Ranking> contents = rankingListBaseBeanResult.result;
                            if (contents != null && contents.size() != 0) {
                                if (isRefresh) {
                                    getAdapter().replaceAll(contents);
                                    getRecyclerView().smoothScrollToPosition(0);//滑动到顶部
                                } else {
                                    getAdapter().addAll(contents);
                                }
                                // The whole table comes in one response, so load-more is turned
                                // off after any non-empty result.
                                getRefreshLayout().setEnableLoadmore(false);
                            } else {
                                // An empty refresh shows the empty page; an empty append only
                                // shows a toast.
                                if (isRefresh) {
                                    showEmpty();
                                } else {
                                    Utils.Toast("没有更多数据");
                                }
                            }
                        } else {
                            showError();
                        }
                    }
                    // Both indicators are finished whatever the outcome, including a null result.
                    getRefreshLayout().finishRefresh();
                    getRefreshLayout().finishLoadmore();
                    // Runs after every onNext, even for error codes or empty lists; getDataExplain
                    // adds a footer only when rows exist.
                    getDataExplain(season,type,competitionId);
                }
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // On a request failure, only the error page is shown: no explanation is
                    // fetched and the refresh indicators are not finished here.
                    showError();
                }
            });
        }

    }
    private void getDataExplain(String season, String type1,Integer colId) {
        DatasModel.getInstance().getDataExplain(season, type1,colId, new ServiceResponse<BaseSingleResult<String>>() {
            @Override
            public void onNext(BaseSingleResult<String> dataSingleBaseResult) {
                super.onNext(dataSingleBaseResult);
                // A null response or null text leaves any existing footer unchanged.
                if (dataSingleBaseResult != null&&dataSingleBaseResult.result!=null) {
                    // A footer is added only when rows exist; later responses update the same
                    // footer view.
                    if(explainFooter!=null){
                        explainFooter.setText(dataSingleBaseResult.result);
                    }else if(getAdapter().getData()!=null&&getAdapter().getData().size()!=0){
                        TextView textView=new TextView(getContext());
                        textView.setText(dataSingleBaseResult.result);
                        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Padding values are in pixels.
                        textView.setPadding(60,80,60,100);
                        textView.setLayoutParams(layoutParams);
                        getAdapter().addFooterView(textView);
                        explainFooter=textView;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

}
