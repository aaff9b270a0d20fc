/*
 * Shows one competition's basketball ranking table: a left ListView of stat categories, a
 * RecyclerView of ranked rows, and a stage selector driven by previous/next arrows and a picker.
 * Once the lazy view exists, the views are wired and the presenter is asked for the stage list
 * with getModeStage. The public initTimeSelect fills timeOpt and sets currentIndex. Category
 * clicks, the error retry and event 451 send the shared fields competitionId, season, type,
 * dataType and matchMode straight to the presenter. Arrow and picker changes move currentIndex and
 * start a pull refresh that calls refreshData.
 */
package com.valvivel.ltty.fragment.datas.basketball;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.utils.SPreferenceUtils;
import com.valvivel.core.utils.ToastUtils;
import com.valvivel.core.validation.ValidationUtil;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.datas.basketball.BasketBallTeamAdapter;
import com.valvivel.ltty.adapter.slidemenu.LeftMenuDatasAdapter;
import com.valvivel.ltty.modle.bean.Forum;
import com.valvivel.ltty.modle.bean.Teams;
import com.valvivel.ltty.presenter.datas.BaseketBallTeamPresent;
import com.valvivel.ltty.utils.JLog;
import com.valvivel.ltty.utils.OnMultiClickListener;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * --------------------------------------------------
 * Description: nba数据-球员榜页面
 * ---------------------------------------------------
 */
@RequirePresenter(BaseketBallTeamPresent.class)
public class BasketBallScoreRankingFragment extends ICQLazyBarFragment<BaseketBallTeamPresent> {

    private BasketBallTeamAdapter teamPlayerDatasAdapter;
    private List<Teams> teamPlayerList = new ArrayList<>();
    private LeftMenuDatasAdapter teamTypeAdapter;
    /**
     * Labels for the left category list. teamsPosition is its parallel array, so both must keep
     * the same length (13) and order, because a click at position p sends teamsPosition[p] as
     * dataType.
     */
    private String[] teamsScType = new String[]{"得分", "助攻", "抢断", "盖帽", "失误", "犯规", "投篮数", "投篮命中率", "投三分数", "投三分命中率", "罚球数", "罚球命中率", "篮板数量"};
    /**
     * Example: tapping the third label 抢断 (position 2) sends dataType 4. The codes skip 2 and 6,
     * so a position is not the same as its code.
     */
    private int[] teamsPosition = new int[]{1, 3, 4, 5, 7, 8, 9, 10, 11, 12, 13, 14, 15};
    private List<Forum> scoreTypeBeanList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private RefreshLayout xRefreshView;
    private TextView ivTitle;//时间轴选项框
    private ImageView ivPrevious;
    private ImageView ivNext;
    private ListView listView;
    private TextView emptyText;
    private MaterialHeader header;
    private String type;
    /**
     * These are the request parameters shared by the presenter calls below. init overwrites the
     * defaults for competitionId and season, event 451 replaces season, and dataType follows the
     * last category click.
     */
    public String season="2017-2018";
    public Integer competitionId=3;
    public Integer dataType=1;
    /**
     * Only the picker's selection writes this, and category clicks pass it on. The arrows leave it
     * unchanged.
     */
    public Integer matchMode=1;
    /**
     * Index into timeOpt of the stage shown in ivTitle. The arrows keep it within
     * 0..timeOpt.size()-1. initTimeSelect and the picker set it directly, and the error retry can
     * reset it to 0, 1 or 2.
     */
    private int currentIndex = 1;
    private ArrayList<String> timeOpt = new ArrayList<>();
    /**
     * Built on the first tap of the top menu, not when the view is created.
     */
    private OptionsPickerView pvOptions;
    public BasketBallScoreRankingFragment(){
        super(R.layout.fragment_data_basketball_team,true);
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
                if (getUserVisibleHint() && mRecyclerView != null) {
                    mRecyclerView.getLayoutManager().scrollToPosition(0);
                }
                break;
            case 451:
                // The cast assumes event 451 always carries a String; any other data type throws
                // ClassCastException here.
                String newSeason = (String) event.getData();
                BasketBallScoreRankingFragment.this.season = newSeason;
                getPresenter().getModeStage(true, true, competitionId, type, newSeason);
                break;
        }
    }

    public BasketBallTeamAdapter getAdapter() {
        return teamPlayerDatasAdapter;
    }

    public RefreshLayout getRefreshLayout() {
        return xRefreshView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Swaps between the list with its refresh header and the empty-data text; visibleView below is
     * the exact opposite.
     */
    public void goneView() {
        mRecyclerView.setVisibility(View.GONE);
        header.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
    }

    public void visibleView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        header.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        init();
        iniView();
        teamPlayerDatasAdapter = new BasketBallTeamAdapter(getContext(), teamPlayerList, R.layout.item_score_ranking);
        teamPlayerDatasAdapter.setCompetitionId(competitionId);
        mRecyclerView.setAdapter(teamPlayerDatasAdapter);
        // The header row is inflated with no parent, so it takes no layout params from the list.
        teamPlayerDatasAdapter.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.recycle_header_score_ranking, null, false));
        showLoading();
    }

    private void init() {
        // This reads the arguments Bundle, so the fragment must be created with arguments set. A
        // missing columnId falls back to 3 and a missing ballType to basketball. The stored season
        // is looked up under a key ending in competitionId, e.g. basketball_season_pref3 for
        // competition 3.
        competitionId = getArguments().getInt("columnId",3);
        // 按本赛事保存的赛季读取
        season=(String)SPreferenceUtils.get(getContext(),"basketball_season_pref"+competitionId, "basketball_season_value"+competitionId);
        type = getArguments().getString("ballType","basketball");
        // One Forum per label, with gId equal to its index, so list positions line up with
        // teamsScType and teamsPosition.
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
        ivPrevious = (ImageView) findViewById(R.id.team_choose_previous);
        ivNext = (ImageView) findViewById(R.id.team_choose_next);
        ivTitle = (TextView) findViewById(R.id.team_choose_season);
        emptyText = (TextView) findViewById(R.id.empty_data);
        header = (MaterialHeader) findViewById(R.id.header);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40, 40));
        // First request: loads the stage list for the current competition, type and season.
        getPresenter().getModeStage(true,true,competitionId,type,season);
        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Every pull refresh ends up here, including the autoRefresh started by the arrows
                // and the picker, and reloads through the presenter's refreshData.
                getPresenter().refreshData();
            }
        });
        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Image loading pauses while the list is dragged or settling and resumes
                        // once it stops.
                        Glide.with(getContext()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(getContext()).pauseRequests();
                        break;
                    default:
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dataType = teamsPosition[position];
                JLog.i("----左侧选中item的位置：" + position);
                // A category change requests data at once, with the current matchMode and season,
                // instead of going through the refresh layout.
                getPresenter().getData(true, true, competitionId, matchMode, season, dataType);
            }
        });
        findViewById(R.id.ll_top_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is built lazily, so it is made from timeOpt as filled by then. Later
                // list changes reach it through initTimeSelect.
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
                // Taps are ignored while a refresh or load is running, so the title and
                // currentIndex do not move under a pending request.
                if (getRefreshLayout().isRefreshing() || getRefreshLayout().isLoading()||timeOpt==null||timeOpt.size()==0) {
                    return;
                }
                // Like Next, nothing happens while timeOpt is still empty.
                if (currentIndex == 0) {
                    ToastUtils.show(getContext(), "已经没有上一页");
                    ivTitle.setText(showLastChar(timeOpt.get(currentIndex)));
                } else {
                    // At index 0 only a toast is shown and the title is redrawn. Otherwise the
                    // index moves back one, the title updates and autoRefresh starts the reload.
                    currentIndex = currentIndex - 1;
                    ivTitle.setText(showLastChar(timeOpt.get(currentIndex)));
                    getRefreshLayout().autoRefresh();
                }
            }
        });
        ivNext.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (getRefreshLayout().isRefreshing() || getRefreshLayout().isLoading()||timeOpt==null||timeOpt.size()==0) {
                    return;
                }
                // Example: with three stages and currentIndex 2, Next only shows the toast. At
                // index 1 it moves to 2 and refreshes.
                if (currentIndex == timeOpt.size() - 1) {
                    ivTitle.setText(showLastChar(timeOpt.get(currentIndex)));
                    ToastUtils.show(getContext(), "已经是最后一页");
                } else {
                    currentIndex = currentIndex + 1;
                    ivTitle.setText(showLastChar(timeOpt.get(currentIndex)));
                    getRefreshLayout().autoRefresh();
                }
            }
        });
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        if(timeOpt==null||timeOpt.size()==0) return;
        // Maps the current stage label back to a number: 常规赛 to 1, 季后赛 to 2, 季前赛 to 0. Any other
        // label, such as a number, keeps currentIndex as it is. That number is then sent in the
        // argument slot that category clicks fill with matchMode.
        String stringOpt = timeOpt.get(currentIndex);
        if (stringOpt.equals("常规赛")) {
            currentIndex = 1;
        }
        else if (stringOpt.equals("季后赛")) {
            currentIndex = 2;
        }
        else if (stringOpt.equals("季前赛")) {
            currentIndex = 0;
        }
        getPresenter().getData(true, true, competitionId, currentIndex, season, dataType);
    }

    /**
     * 初始化下拉切换赛季控件
     */
    private void initOptionsPicker() {
        // Selecting an option sets both matchMode and currentIndex to its position, updates the
        // title and triggers a pull refresh. The wheel opens on the last option of timeOpt as it
        // was when built.
        pvOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                //开始请求数据
                matchMode = options1;
                currentIndex = options1;
                ivTitle.setText(showLastChar(timeOpt.get(options1)));
                getRefreshLayout().autoRefresh();
            }
        })
                .setContentTextSize(20)
                .setSelectOptions(timeOpt.size()-1 )
                .setCancelColor(Color.GRAY)
                .setSubmitColor(getContext().getResources().getColor(R.color.colorPrimary))
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(false)
                .setBackgroundId(0x66000000)
                .build();
        pvOptions.setPicker(timeOpt);
    }

    /**
     * 初始化时间选择器
     *
     * @param times 选项
     */
    public void initTimeSelect(String[] times,int indexSelected) {
        // Replaces the stage list. With entries, indexSelected must lie inside times, or
        // timeOpt.get throws. With none, the title reads 暂无数据 and both arrows are disabled. A
        // picker that is already built gets the new list and selection.
        timeOpt.clear();
        if (times != null && times.length != 0) {
            for (int i = 0; i < times.length; i++) {
                timeOpt.add(times[i]);
            }
            currentIndex = indexSelected;
            ivTitle.setText(showLastChar(timeOpt.get(indexSelected)));
            ivNext.setEnabled(true);
            ivPrevious.setEnabled(true);
        } else {
            ivTitle.setText("暂无数据");
            ivNext.setEnabled(false);
            ivPrevious.setEnabled(false);
        }

        if(pvOptions!=null){
            pvOptions.setPicker(timeOpt);
            pvOptions.setSelectOptions(indexSelected);
        }
    }

    private String showLastChar(String str) {
        // Numeric labels get 轮 appended, e.g. 5 becomes 5轮; other labels pass through unchanged.
        if (ValidationUtil.isNumeric(str)) {
            return str + "轮";
        } else {
            return str;
        }
    }
}
