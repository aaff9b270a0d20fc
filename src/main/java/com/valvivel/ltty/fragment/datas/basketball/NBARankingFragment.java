/*
 * Shows a basketball team standings table for one competition, loaded from the network through
 * DatasModel, with a header row, tap-to-open team details and an explanation footer. Competition
 * id and title come from the fragment arguments and the season from preferences. An NBA title
 * shows two area buttons, and their choice is sent as areaId. getData is the single loading path,
 * called on lazy view creation, area taps, error retry and a season-change event. Each reply
 * refills the list and then requests the explanation text.
 */
package com.valvivel.ltty.fragment.datas.basketball;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.valvivel.ltty.adapter.datas.basketball.RankingDatasAdapter;
import com.valvivel.ltty.modle.DatasModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.data.Ranking;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class NBARankingFragment extends ICQLazyBarFragment implements View.OnClickListener {

    List<Ranking> rankingList = new ArrayList<>();
    RankingDatasAdapter rankingDatasAdapter;
    private TextView explainFooter;
    /**
     * These defaults are overwritten in onCreateViewLazy and iniView. type is only sent with the
     * explanation request.
     */
    String season = "2017";
    Integer competitionId = 4;
    String title = "NBA";
    String type = "basketball";
    String areaId = "1";
    RecyclerView mRecyclerView;
    RefreshLayout xRefreshView;

    public NBARankingFragment() {
        super(R.layout.fragment_nba_ranking_parent, true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            // 滚动到顶部
            case 37:
                // getUserVisibleHint limits the jump to the fragment the user currently sees. The
                // null check covers events that arrive before the lazy view is built.
                if (getUserVisibleHint() && null != mRecyclerView)
                    mRecyclerView.getLayoutManager().scrollToPosition(0);
                break;

            // 切换赛季
            case 451:
                // The event data must be a season String. It overwrites the field, and the reload
                // keeps the current competition and area.
                season = (String) event.getData();
                getData(true, true, season, competitionId, areaId);
                break;
        }
    }

    public RankingDatasAdapter getAdapter() {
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
        // Argument defaults are 4 and "CBA". Only the exact title "NBA" enables the area header in
        // iniView.
        competitionId = getArguments().getInt("columnId", 4);
        title = getArguments().getString("columnName", "CBA");

        // The preference key includes competitionId, so each competition keeps its own stored
        // season. "2017" is used only when the lookup yields null.
        season = (String) SPreferenceUtils.get(getContext(), "basketball_season_pref" + competitionId, "basketball_season_value" + competitionId);

        if (season == null) season = "2017";

        // iniView must run first because it sets areaId from title ("1" for NBA, "" otherwise),
        // which the following request sends.
        iniView();
        /**
         * 获取数据
         */
        getData(true, true, season, competitionId, areaId);
        /**
         * 初始化列表
         */
        rankingDatasAdapter = new RankingDatasAdapter(getContext(), rankingList, R.layout.item_nba_ranking, "");
        // Reset with the new adapter so the next explanation reply adds a footer to this adapter
        // instead of updating an old view.
        explainFooter = null;
        mRecyclerView.setAdapter(rankingDatasAdapter);

        // The header sits at position 0, so the click handler ignores 0 and reads list index
        // position - 1.
        rankingDatasAdapter.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.item_nba_ranking_header, null, false));

        rankingDatasAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {

                // Example: tapping the third team row reports position 3 and reads
                // getList().get(2).teamId.
                if (position != 0) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("teamId", rankingDatasAdapter.getList().get(position - 1).teamId);
                    bundle.putInt("columnId", competitionId);
                    bundle.putString("ballType", "basketball");
                    intent.putExtras(bundle);
                    intent.setClass(getContext(), BasketballTeamDetailsActivity.class);
                    getContext().startActivity(intent);
                }
            }
        });
        showLoading();
    }

    LinearLayout ll_lv_header;
    Button mBtnLeft, mBtnRight;

    /**
     * 初始化View
     */
    private void iniView() {
        ll_lv_header = (LinearLayout) findViewById(R.id.ll_lv_header);
        mBtnLeft = (Button) findViewById(R.id.btn_left);
        mBtnRight = (Button) findViewById(R.id.btn_right);
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);

        // Button selection is only read here at view creation; onClick sets text colours, not the
        // selected state, so areaId starts as "1" unless something else selects a button.
        if (title.equals("NBA")) {
            ll_lv_header.setVisibility(View.VISIBLE);
            areaId = "1";
            if (mBtnLeft.isSelected()) {
                areaId = "1";
            }
            if (mBtnRight.isSelected()) {
                areaId = "2";
            }
        } else {
            ll_lv_header.setVisibility(View.GONE);
            areaId = "";
        }

        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(
                getResources().getColor(R.color.divider), 1, 1, 40, 40));
        // Pull-to-refresh is off; getData still calls finishRefresh, which keeps the layout state
        // consistent.
        xRefreshView.setEnableRefresh(false);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide image requests pause while the list is dragged or flung and resume when it
                // comes to rest, so scrolling isn't competing with image loads.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: // 空闲状态
                        Glide.with(getContext()).resumeRequests(); // 恢复Glide加载图片
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: // 滚动中
                    case RecyclerView.SCROLL_STATE_SETTLING: // 滑翔状态
                        Glide.with(getContext()).pauseRequests(); // 暂停Glide加载图片
                        break;
                }

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                mBtnLeft.setTextColor(getResources().getColor(R.color.colorPrimary));
                mBtnRight.setTextColor(getResources().getColor(R.color.black));
                // Area buttons store the area in areaId, so a later season change or error retry
                // uses the area last chosen.
                areaId = "1";
                getData(true, true, season, competitionId, areaId);
                break;

            case R.id.btn_right:
                mBtnRight.setTextColor(getResources().getColor(R.color.colorPrimary));
                mBtnLeft.setTextColor(getResources().getColor(R.color.black));
                areaId = "2";
                getData(true, true, season, competitionId, areaId);
                break;
        }
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        getData(true, true, season, competitionId, areaId);
    }


    /**
     * 获取数据
     *
     * @param isRefresh
     */
    public void getData(boolean isRefresh, boolean lazyFinish, String season, Integer competitionId, String areaId) {
        // With lazyFinish false nothing is requested and the list keeps its rows.
        if (!lazyFinish)
            return;

        Log.d(getContext().getPackageName(), "BasketBallRankingFragment competitionId:"
                + competitionId + ",areaId:" + areaId + ",season:" + season + ",ddddtitle:" + title);
        // The parameters shadow the fields of the same names, so the reply and the explanation
        // request use the values passed in, not later changes to the fields.
        DatasModel.getInstance().getBasketBallTeamRankings(season, competitionId, areaId, new ServiceResponse<BaseSingleResult<List<Ranking>>>() {
            @Override
            public void onNext(BaseSingleResult<List<Ranking>> baseSingleResult) {
                super.onNext(baseSingleResult);
                // On refresh the list is cleared before the reply is checked, so an empty or
                // failed refresh leaves it empty.
                if (isRefresh)
                    getAdapter().clear();
                // Content is shown first, and the showEmpty and showError calls below then
                // override it. A null reply just leaves the content view with a cleared list.
                showContent();
                if (null != baseSingleResult) {
                    // Only code 1 is treated as success. Any other code shows the error state,
                    // whose retry calls getData again with the stored area.
                    if (baseSingleResult.code == 1) {
                        List<Ranking> datas = baseSingleResult.result;
                        if (null != datas && datas.size() != 0) {
                            if (isRefresh) {
                                getAdapter().replaceAll(datas);
                                getRecyclerView().smoothScrollToPosition(0);
                            } else {
                                getAdapter().addAll(datas);
                            }
                            // Load-more is switched off after any non-empty reply, so the table is
                            // always a single page.
                            getRefreshLayout().setEnableLoadmore(false);
                        } else {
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
                // Both refresh and load-more indicators are stopped whatever the outcome, before
                // the explanation is fetched.
                getRefreshLayout().finishRefresh();
                getRefreshLayout().finishLoadmore();
                // 获取数据说明  全局变量type="basketball"
                getDataExplain(season, type, competitionId);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showError();
            }
        });
    }


    /**
     * 获取数据说明
     */
    private void getDataExplain(String season, String type, Integer competitionId) {
        // Fetches the explanation for the same season and competition, with the fixed type field.
        DatasModel.getInstance().getDataExplain(season, type, competitionId, new ServiceResponse<BaseSingleResult<String>>() {
            @Override
            public void onNext(BaseSingleResult<String> baseSingleResult) {
                super.onNext(baseSingleResult);
                /**
                 * 添加数据说明文件
                 */
                if (null != baseSingleResult && null != baseSingleResult.result && null != explainFooter) {
                    explainFooter.setText(baseSingleResult.result);
                } else if (null != baseSingleResult && null != baseSingleResult.result && null != getAdapter().getData()
                        && getAdapter().getData().size() != 0) {
                    TextView textView = new TextView(getContext());
                    textView.setText(baseSingleResult.result);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    textView.setPadding(60, 80, 60, 100);
                    textView.setLayoutParams(lp);
                    // Later replies update this footer instead of adding another.
                    getAdapter().addFooterView(textView);
                    explainFooter = textView;
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures are left to the base response handling, and the table stays as it is
                // without a footer.
                super.onError(e);
            }
        });


    }


}
