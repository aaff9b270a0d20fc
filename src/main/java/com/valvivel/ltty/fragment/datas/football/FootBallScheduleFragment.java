/*
 * Shows a competition's football schedule one stage at a time, with stages picked by arrows or a
 * picker. The presenter first loads the stage list for the season through getModeStage;
 * initTimeSelect then fills timeOpt and sets currentIndex. Each way of changing the stage
 * (previous, next, picker) updates currentIndex and the title, then calls autoRefresh. The refresh
 * listener reads timeOpt[currentIndex] and asks the presenter for that stage's schedule. timeOpt
 * and currentIndex are shared by all these handlers, and each one checks that timeOpt is not empty
 * before indexing. Event 45 changes the season and reloads the stage list.
 */
package com.valvivel.ltty.fragment.datas.football;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.valvivel.ltty.adapter.datas.football.FootBallScheduleAdapter;
import com.valvivel.ltty.modle.bean.data.Schedule;
import com.valvivel.ltty.presenter.datas.FootBallSchedulePresent;
import com.valvivel.ltty.utils.JLog;
import com.valvivel.ltty.utils.OnMultiClickListener;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(FootBallSchedulePresent.class)
public class FootBallScheduleFragment extends ICQLazyBarFragment<FootBallSchedulePresent> {
    ImageView ivPrevious;
    /**
     * Title text showing the current stage label from showLastChar.
     */
    TextView ivTitle;
    ImageView ivNext;
    RefreshLayout xRefreshView;
    SmartRefreshLayout mContentView;
    RecyclerView mRecyclerView;
    TextView tvEmptyPage;
    LinearLayout llErrorPage;
    TextView tvErrorToLoadButton;

    private FootBallScheduleAdapter scheduleDatasAdapter;
    private OptionsPickerView pvOptions;

    List<Schedule> scheduleList = new ArrayList<>();
    /**
     * Stage codes in picker order; currentIndex points into this list.
     */
    private ArrayList<String> timeOpt = new ArrayList<>();
    String type;//篮球1（football(足球) basketball(篮球)）
    /**
     * Replaced in onCreateViewLazy by the "columnId" argument, whose default there is 0.
     */
    int competitionId=658;//赛事ID
    /**
     * Replaced in onCreateViewLazy by the season saved for this competition.
     */
    String season = "2017-2018";//赛季时间
    /**
     * Valid range is 0 to timeOpt.size()-1, and only while timeOpt is not empty.
     */
    int currentIndex = 0;

    public FootBallScheduleFragment() {
        super(R.layout.fragment_datas_nba_schedule,true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * onCreateViewLazy overwrites this from the "ballType" argument, so only calls made after it
     * last.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * onCreateViewLazy overwrites this from the "columnId" argument, so only calls made after it
     * last.
     */
    public void setCompetitionId(int competitionId) {
        this.competitionId = competitionId;
    }

    public FootBallScheduleAdapter getAdapter() {
        return scheduleDatasAdapter;
    }

    public RefreshLayout getRefreshLayout() {
        return xRefreshView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 37:
                if (getUserVisibleHint()) {
                    if(mRecyclerView!=null){
                        mRecyclerView.getLayoutManager().scrollToPosition(0);
                    }
                }
                break;
            case 45:
                season= (String) event.getData();
                // A season change reloads the stage list, not the schedule directly; schedules
                // follow once stages are set.
                getPresenter().getModeStage(true, true,competitionId,type,season);
                break;
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Views and listeners must exist before the first request, whose results are written into
        // them.
        iniView();
        type=getArguments().getString("ballType", "football");
        competitionId=getArguments().getInt("columnId",0);
        // 按本赛事保存的赛季读取
        season= (String) SPreferenceUtils.get(getContext(),"football_season_pref"+competitionId,"football_season_value"+competitionId);

        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1,40, 40));
        scheduleDatasAdapter= new FootBallScheduleAdapter(getContext(),scheduleList,R.layout.item_football_schedule,true);
        mRecyclerView.setAdapter(scheduleDatasAdapter);
        showLoading();
        // Only the stage list is requested here; schedules are requested through refresh once
        // stages are known.
        getPresenter().getModeStage(true, true,competitionId,type,season);
    }

    public TextView getEmptyPage() {
        return tvEmptyPage;
    }

    public LinearLayout getLlErrorPage() {
        return llErrorPage;
    }

    public SmartRefreshLayout getmContentView() {
        return mContentView;
    }

    private void iniView() {
        //recycleview
        tvEmptyPage = (TextView) findViewById(R.id.tv_empty_page);
        tvErrorToLoadButton = (TextView) findViewById(R.id.tv_error_to_load_button);
        llErrorPage = (LinearLayout) findViewById(R.id.ll_error_page);
        tvErrorToLoadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry button reloads the stage list, not the current stage's schedule.
                getPresenter().getModeStage(true, true,competitionId,type,season);
            }
        });
        ivPrevious=(ImageView)findViewById(R.id.iv_previous);
        ivTitle=(TextView)findViewById(R.id.iv_title);
        ivNext=(ImageView)findViewById(R.id.iv_next);

        findViewById(R.id.ll_top_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //条件选择器
                if (pvOptions != null) {
                    pvOptions.setSelectOptions(currentIndex);
                    pvOptions.show();
                } else {
                    initOptionsPicker();
                    pvOptions.show();
                }
            }
        });

        ivPrevious.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Taps are ignored while a refresh or load is running, so currentIndex does not
                // change during a request.
                if (!getRefreshLayout().isRefreshing() && !getRefreshLayout().isLoading()) {
                    if(timeOpt==null||timeOpt.size()==0){
                        return;
                    }
                    // At the first stage, the title is shown again and a toast appears instead of
                    // moving.
                    if(currentIndex==0){
                        ToastUtils.show(getContext(),"已经没有上一页");
                        ivTitle.setText(showLastChar(timeOpt.get(currentIndex)));
                        return;
                    }
                    currentIndex-=1;
                    ivTitle.setText(showLastChar(timeOpt.get(currentIndex)));
                    // autoRefresh fires the refresh listener below, which requests the newly
                    // selected stage.
                    getRefreshLayout().autoRefresh();
                }
            }
        });
        ivNext.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (!getRefreshLayout().isRefreshing() && !getRefreshLayout().isLoading()) {
                    if(timeOpt==null||timeOpt.size()==0){
                        return;
                    }
                    // At the last stage, nothing moves; for example, with 5 stages, index 4 stays
                    // at 4.
                    if(currentIndex==timeOpt.size()-1){
                        ivTitle.setText(showLastChar(timeOpt.get(currentIndex)));
                        ToastUtils.show(getContext(),"已经是最后一页");
                        return;
                    }
                    currentIndex+=1;
                    ivTitle.setText(showLastChar(timeOpt.get(currentIndex)));
                    getRefreshLayout().autoRefresh();
                }
            }
        });
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        // The same view is held both as the RefreshLayout interface and as the concrete
        // SmartRefreshLayout.
        mContentView = (SmartRefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Before any stages have arrived there is nothing to request, so the refresh
                // is finished and returns.
                if(timeOpt==null||timeOpt.size()==0){
                    refreshlayout.finishRefresh();
                    return;
                }
                String stage_code=timeOpt.get(currentIndex);
                //网络请求
                getPresenter().getSchedules(true,true,competitionId,type,season, stage_code);
            }
        });
        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more loads no data; it only ends the indicator after 2000 ms.
                refreshlayout.finishLoadmore(2000);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING://惯性移动
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://手指触摸滑动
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
        // Without a stage list, retry only logs. Otherwise it reloads the schedule for the current
        // stage.
        if(timeOpt==null||timeOpt.size()==0){
            JLog.i("=======网路断开重新加载数据时："+timeOpt);
            return;
        }
        String stage_code = timeOpt.get(currentIndex);
        getPresenter().getSchedules(true,true,competitionId,type,season, stage_code);
    }

    private void initOptionsPicker() {
        pvOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
            currentIndex = options1;
            ivTitle.setText(showLastChar(timeOpt.get(currentIndex)));
            getRefreshLayout().autoRefresh();
            }
        }).setContentTextSize(20)
                .setSelectOptions(timeOpt.size()-1)
                .setCancelColor(Color.GRAY)
                .setSubmitColor(getContext().getResources().getColor(R.color.colorPrimary))
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(false)
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();
        pvOptions.setSelectOptions(currentIndex);
        // The picker lists the raw stage codes, while the title uses the showLastChar form.
        pvOptions.setPicker(timeOpt);
    }

    /**
     * index must lie within the array, or timeOpt.get throws. With a null or empty array,
     * currentIndex is left unchanged, but every handler checks that timeOpt is not empty first.
     */
    public void initTimeSelect(String s[],int index) {
        timeOpt.clear();
        if (s==null||s.length==0) {
            //empty选择器
            ivTitle.setText("暂无数据");
            // With no stages, both arrows are disabled and the placeholder title is shown.
            ivNext.setEnabled(false);
            ivPrevious.setEnabled(false);
        } else {
            //初始化选择器
            for (int i = 0; i < s.length; i++) {
                timeOpt.add(s[i]);
            }
            currentIndex = index;
            ivTitle.setText(showLastChar(timeOpt.get(index)));
            ivNext.setEnabled(true);
            ivPrevious.setEnabled(true);
        }
    }

    //纯数字时在后面加上“轮”
    private String showLastChar(String str) {
        // A numeric stage code gets the round suffix, so "5" becomes "5轮"; other codes are
        // returned as they are.
        if(ValidationUtil.isNumeric(str)){
            str=str+"轮";
        }
        return str;
    }
}
