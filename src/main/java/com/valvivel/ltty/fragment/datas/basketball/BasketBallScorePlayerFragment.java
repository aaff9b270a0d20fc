/*
 * Shows a basketball player statistics ranking. A left list offers thirteen stat categories, a
 * RecyclerView shows TeamPlayer rows under a header, and previous/next arrows plus a picker step
 * through stage or round labels. onCreateViewLazy reads the arguments and the saved season, finds
 * the views, requests mode stages and data from the presenter, then attaches the adapter and shows
 * loading. initTimeSelect fills the label list. The public getters expose the adapter, the refresh
 * layout and the recycler, and the public fields season, competitionId, dataType and matchMode
 * hold the current query. Event 451 from the parent's season picker replaces season and reloads
 * the stages.
 */
package com.valvivel.ltty.fragment.datas.basketball;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.utils.SPreferenceUtils;
import com.valvivel.core.utils.ToastUtils;
import com.valvivel.core.utils.Utils;
import com.valvivel.core.validation.ValidationUtil;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.datas.basketball.BasketBallScoreRankingAdapter;
import com.valvivel.ltty.adapter.slidemenu.LeftMenuDatasAdapter;
import com.valvivel.ltty.modle.DatasModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.Forum;
import com.valvivel.ltty.modle.bean.data.TeamPlayer;
import com.valvivel.ltty.presenter.datas.BaseketBallPlayerPresent;
import com.valvivel.ltty.utils.JLog;
import com.valvivel.ltty.utils.OnMultiClickListener;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(BaseketBallPlayerPresent.class)
public class BasketBallScorePlayerFragment extends ICQLazyBarFragment<BaseketBallPlayerPresent> {
    private LeftMenuDatasAdapter teamTypeAdapter;
    private List<TeamPlayer> teamPlayerList = new ArrayList<>();
    private ListView listView;
    private RefreshLayout xRefreshView;
    private RecyclerView mRecyclerView;
    private ImageView ivPrevious;
    private ImageView ivNext;
    private TextView ivTitle;
    private BasketBallScoreRankingAdapter teamPlayerDatasAdapter;
    /**
     * Parallel to teamsPosition: list position i shows teamsScType[i] and requests dataType
     * teamsPosition[i]. Both arrays hold 13 entries and must stay the same length.
     */
    private String[] teamsScType = {"得分", "助攻", "抢断", "盖帽", "失误", "犯规", "投篮数", "投篮命中率", "投三分数", "投三分命中率", "罚球数", "罚球命中率", "篮板数量"};
    private int[] teamsPosition = {1, 3, 4, 5, 7, 8, 9, 10, 11, 12, 13, 14, 15};//球员统计类型
    private List<Forum> scoreTypeBeanList = new ArrayList<>();
    /**
     * Starting value only: init replaces it with the season saved in preferences.
     */
    public String season = "2017-2018";
    public Integer competitionId=3;
    public Integer dataType=1;//初始数据类型
    public Integer matchMode=1;//初始的常规赛或者季前赛或者季后赛
    private MaterialHeader header;
    private TextView emptyText;
    private String type;

    public BasketBallScorePlayerFragment() {
        super(R.layout.fragment_data_basketball_player, true);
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
                // Only the fragment currently visible to the user jumps back to the first row.
                if (getUserVisibleHint()) {
                    if (mRecyclerView != null) {
                        mRecyclerView.getLayoutManager().scrollToPosition(0);
                    }
                }
                break;
            case 451:
                // The new season is stored in the field and the stages are requested again.
                // dataType and matchMode keep their values.
                String season = (String) event.getData();
                this.season = season;
                getPresenter().getModeStage(true, true, competitionId,type,season);
                break;
        }

    }

    public void setType(String type) {
        this.type = type;
    }

    public BasketBallScoreRankingAdapter getAdapter() {
        return teamPlayerDatasAdapter;
    }

    public RefreshLayout getRefreshLayout() {
        return xRefreshView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Hides the list and refresh header and shows the empty-data text. visibleView reverses this.
     */
    public void goneView(){
        mRecyclerView.setVisibility(View.GONE);
        header.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
    }
    public void visibleView(){
        mRecyclerView.setVisibility(View.VISIBLE);
        header.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
    }
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        // init must come before iniView: iniView attaches teamTypeAdapter and passes
        // competitionId, type and season to getModeStage.
        init();

        iniView();

        getPresenter().getData(true, true, competitionId, matchMode,season,dataType);

        // The adapter is created after the first request is sent, so getAdapter returns null until
        // this line runs.
        teamPlayerDatasAdapter = new BasketBallScoreRankingAdapter(getContext(), teamPlayerList, R.layout.item_score_player);
        teamPlayerDatasAdapter.setCompetitionId(competitionId);
        mRecyclerView.setAdapter(teamPlayerDatasAdapter);
        // The inflated header layout becomes the first row above the player rows.
        teamPlayerDatasAdapter.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.recycle_header_score_player, null, false));

        showLoading();
    }

    /**
     * Reads the saved season of this competition.
     */
    private void init() {
        // competitionId falls back to 3 here. The season key pair matches the one
        // BasketBallParentFragment saves with.
        competitionId = getArguments().getInt("columnId",3);
        season=(String)SPreferenceUtils.get(getContext(), "basketball_season_pref"+competitionId,
                "basketball_season_value"+competitionId);
        type = getArguments().getString("ballType","basketball");


        // Each menu item's gId equals its index, which also indexes teamsPosition when the item is
        // clicked.
        for (int i = 0; i < teamsScType.length; i++) {
            Forum forum = new Forum();
            forum.gId = i;
            forum.name = teamsScType[i];
            scoreTypeBeanList.add(forum);
        }

        teamTypeAdapter = new LeftMenuDatasAdapter(getContext(), scoreTypeBeanList, R.layout.item_atten_menu);
    }

    private void iniView() {
        listView = (ListView) findViewById(R.id.NBA_ST_team);
        listView.setAdapter(teamTypeAdapter);
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        ivPrevious = (ImageView) findViewById(R.id.player_choose_previous);
        ivNext = (ImageView) findViewById(R.id.player_choose_next);
        ivTitle = (TextView)findViewById(R.id.player_choose_title);
        emptyText= (TextView)findViewById(R.id.empty_data);
        header= (MaterialHeader)findViewById(R.id.header);


        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider),
                1, 1, 40, 40));

        // Asks for the stage list of the current competition, type and season.
        getPresenter().getModeStage(true,true,competitionId,type,season);

        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Every refresh goes through the presenter. The arrows and the picker start one
                // through autoRefresh.
                getPresenter().refreshData();

            }
        });
        // Load-more does nothing here, and getData turns load-more off once a result list arrives.
        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide requests pause while the list is dragged or settling and resume when it is
                // idle, so images load only after scrolling stops.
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

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JLog.i("----左侧选中item的位置："+position);
                // Maps the clicked row to its stat code, e.g. position 2 ("抢断") gives dataType 4,
                // then reloads with the other fields unchanged.
                dataType=teamsPosition[position];
                getPresenter().getData(true, true, competitionId, matchMode,season,dataType);
            }
        });

        //条件选择监听事件
        findViewById(R.id.ll_top_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is built on the first click and reused afterwards.
                if (pvOptions != null) {
                    pvOptions.show();
                } else {
                    initOptionsPicker();
                    pvOptions.show();
                }
            }
        });

        ivPrevious.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Clicks are ignored while a refresh or load is running or when no labels exist.
                if (!getRefreshLayout().isRefreshing() && !getRefreshLayout().isLoading() && timeOpt != null && timeOpt.size() != 0) {
                    // At the first label the title is reset and a toast shown, without a reload.
                    if (currentIndex == 0) {
                        ToastUtils.show(getContext(), "已经没有上一页");
                        ivTitle.setText(showLastChar(timeOpt.get(currentIndex)));
                    } else {
                        currentIndex = currentIndex - 1;
                        ivTitle.setText(showLastChar(timeOpt.get(currentIndex)));
                        getRefreshLayout().autoRefresh();
                    }
                }
            }
        });
        ivNext.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                if (!getRefreshLayout().isRefreshing() && !getRefreshLayout().isLoading() && timeOpt != null && timeOpt.size() != 0) {
                    // At the last label the title is reset and a toast shown, without a reload.
                    if (currentIndex == timeOpt.size() - 1) {
                        ivTitle.setText(showLastChar(timeOpt.get(currentIndex)));
                        ToastUtils.show(getContext(), "已经是最后一页");
                    } else {
                        currentIndex = currentIndex + 1;
                        ivTitle.setText(showLastChar(timeOpt.get(currentIndex)));
                        getRefreshLayout().autoRefresh();
                    }
                }
            }
        });
    }

    private OptionsPickerView<String> pvOptions;
    private ArrayList<String> timeOpt = new ArrayList<>();
    /**
     * Starts at 1 until initTimeSelect or the picker sets it. It indexes timeOpt for the title and
     * for the error retry.
     */
    int currentIndex=1;

    private void initOptionsPicker() {//条件选择器初始化
        // Preselects the last label (size - 1) the first time the picker opens.
        pvOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (timeOpt.isEmpty()) {
                    return;
                }
                // matchMode takes the picked index directly, so the option order must follow the
                // mapping in the comment. currentIndex moves too, so the arrows continue from the
                // pick.
                matchMode=options1;//1常规赛，2季后赛，0季前赛
                currentIndex=options1;
                ivTitle.setText(showLastChar(timeOpt.get(options1)));
                getRefreshLayout().autoRefresh();
            }
        })

                .setContentTextSize(20)
                .setSelectOptions(timeOpt.size() - 1)
                .setCancelColor(Color.GRAY)
                .setSubmitColor(getContext().getResources().getColor(R.color.colorPrimary))
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(false)
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();
        pvOptions.setPicker(timeOpt);

    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        String timeStr = "";
        // Maps the current label back to matchMode, e.g. "季后赛" gives 2. Labels such as round
        // numbers leave matchMode unchanged before the retry.
        if (timeOpt != null && timeOpt.size() != 0) {
            timeStr = timeOpt.get(currentIndex);
            if (timeStr.equals("常规赛")) {
                matchMode = 1;
            } else if (timeStr.equals("季后赛")) {
                matchMode = 2;
            } else if (timeStr.equals("季前赛")) {
                matchMode = 0;
            }
            getPresenter().getData(true, true, competitionId, matchMode, season,dataType);
        }
    }

    /**
     * Loads the score list straight from DatasModel and does nothing unless lazyFinish is true.
     * The season parameter shadows the field, and a null competitionId is sent as an empty string.
     */
    public void getData(final boolean isRefresh, boolean lazyFinish, String season, Integer competitionId){
        if (lazyFinish) {

            Log.d(getContext().getPackageName(), "BasketBallScoreRankingFragment competitionId:" + competitionId + ",season:" + season);
            DatasModel.getInstance().getScoreList(season,  ((competitionId==null? "": competitionId) + ""), new ServiceResponse<BaseSingleResult<List<TeamPlayer>>>() {
                @Override
                public void onNext(BaseSingleResult<List<TeamPlayer>> response) {
                    super.onNext(response);
                    // On refresh the old rows are cleared before the response is checked, so a
                    // failed refresh leaves the list empty.
                    if (isRefresh) {
                        getAdapter().clear();
                    }

                    showContent();

                    if (response != null) {
                        if (response.code == 1) {
                            List<TeamPlayer> resultList = response.result;
                            // A null result shows the empty state on refresh and a toast on
                            // load-more. An empty list shows the empty state in both cases.
                            if (resultList == null) {
                                if (isRefresh) {
                                    showEmpty();
                                } else {
                                    Utils.Toast("没有更多数据");
                                }
                            } else {
                                if (resultList.size() == 0) {
                                    showEmpty();
                                } else {
                                    if (isRefresh) {
                                        // A refresh replaces all rows and scrolls smoothly back to
                                        // the top. Load-more appends instead.
                                        getAdapter().replaceAll(resultList);
                                        getRecyclerView().smoothScrollToPosition(0);
                                    } else {
                                        getAdapter().addAll(resultList);
                                    }
                                }
                                // Load-more is turned off whenever a result list arrives, empty or
                                // not.
                                getRefreshLayout().setEnableLoadmore(false);
                            }
                        } else {
                            showError();
                        }
                    }
                    // Both indicators finish on every onNext path. onError only switches to the
                    // error state.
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

    /**
     * When times is non-empty, indexSelected must be a valid index into it, because it sets
     * currentIndex and the title. An empty list shows a placeholder and disables both arrows.
     */
    public void initTimeSelect(String[] times, int indexSelected) {
        timeOpt.clear();
        if (times == null || times.length == 0) {
            ivTitle.setText("暂无数据");
            ivNext.setEnabled(false);
            ivPrevious.setEnabled(false);

        } else {
            for (int i = 0; i < times.length; i++) {
                timeOpt.add(times[i]);
            }
            currentIndex = indexSelected;
            ivTitle.setText(showLastChar(timeOpt.get(indexSelected)));
            ivNext.setEnabled(true);
            ivPrevious.setEnabled(true);
        }
        // A picker that already exists gets the new labels and selection. Otherwise it picks them
        // up when first built.
        if (pvOptions != null) {
            pvOptions.setPicker(timeOpt);
            pvOptions.setSelectOptions(indexSelected);
        }
    }

    /**
     * Numeric labels get the round suffix, e.g. "5" becomes "5轮", while labels such as "常规赛" pass
     * through unchanged.
     */
    private String showLastChar(String str) {
        if (ValidationUtil.isNumeric(str)) {
            return str + "轮";
        }
        return str;
    }
}
