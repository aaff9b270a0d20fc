/*
 * Shows a basketball competition's schedule one time slot at a time, as a sticky-header list
 * grouped by match day, with the data requested through NBASchedulePresent. Loading starts with
 * getModeStage, and the presenter then fills the slot list through initTimeSelect. From there the
 * previous/next arrows, the option picker and pull-to-refresh all read or move the shared
 * currentIndex and call getSchedules for timeOpt at that index. The accessors expose the adapter,
 * refresh layout, list and empty/error views so the presenter can push results and switch page
 * states.
 */
package com.valvivel.ltty.fragment.datas.basketball;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.utils.SPreferenceUtils;
import com.valvivel.core.utils.TimeTransform;
import com.valvivel.core.utils.ToastUtils;
import com.valvivel.core.validation.ValidationUtil;
import com.valvivel.core.widget.stickydecoration.PowerfulStickyDecoration;
import com.valvivel.core.widget.stickydecoration.listener.PowerGroupListener;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.datas.basketball.NBAScheduleAdapter;
import com.valvivel.ltty.modle.bean.data.Schedule;
import com.valvivel.ltty.presenter.datas.NBASchedulePresent;
import com.valvivel.ltty.utils.OnMultiClickListener;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(NBASchedulePresent.class)
public class NBAScheduleFragment extends ICQLazyBarFragment<NBASchedulePresent> {
    /**
     * xRefreshView and mContentView are both looked up from the same view id, as the refresh
     * interface and the concrete layout.
     */
    RefreshLayout xRefreshView;
    RecyclerView mRecyclerView;
    SmartRefreshLayout mContentView;
    LinearLayout llErrorPage;

    TextView tvEmptyPage;

    TextView tvErrorToLoadButton;
    private OptionsPickerView pvOptions;
    private NBAScheduleAdapter scheduleDatasAdapter;
    /**
     * Backs both the adapter and the sticky header callbacks, so headers are computed from
     * whatever this list holds at draw time.
     */
    List<Schedule> scheduleList = new ArrayList<>();
    String type;

    /**
     * Time slot labels in display order; currentIndex must stay within 0..size-1 whenever this
     * list is non-empty.
     */
    private ArrayList<String> timeOpt = new ArrayList<>();

    int competitionId = 3;//赛事ID
    String season = "2017-2018";//赛季

    /**
     * Shared by the arrows, the picker, initTimeSelect and the refresh listener; the refresh
     * always requests timeOpt.get(currentIndex).
     */
    int currentIndex = 0;//当前选中的时间item下标

    ImageView ivPrevious;
    ImageView ivNext;
    TextView ivTitle;


    public NBAScheduleFragment() {
        super(R.layout.fragment_datas_nba_schedule, true);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCompetitionId(int competitionId) {
        this.competitionId = competitionId;
    }

    public NBAScheduleAdapter getAdapter() {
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
        // Codes are compared as plain ints; any other code is ignored here after the base class
        // has seen it.
        switch (event.getCode()) {
            case 37:
                // Scrolls to the top only for the fragment the user currently sees, so hidden
                // sibling fragments keep their positions.
                if (getUserVisibleHint()) {
                    if (mRecyclerView != null) {
                        mRecyclerView.getLayoutManager().scrollToPosition(0);
                    }
                }
                break;
            case 451:
                // The event payload is cast to String and replaces the season, after which the
                // stage list is requested again for that season.
                season = (String) event.getData();
                getPresenter().getModeStage(true, true, competitionId, type, season);
                break;
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        iniView();

        // Arguments override the setter values, so setType/setCompetitionId before this point have
        // no lasting effect; a missing columnId gives competition 0.
        type = getArguments().getString("ballType", "basketball");
        competitionId = getArguments().getInt("columnId", 0);
        // 按本赛事保存的赛季读取
        season = (String) SPreferenceUtils.get(getContext(), "basketball_season_pref" + competitionId, "basketball_season_value" + competitionId);
        // The saved value replaces the field default season and is cast to String.
        scheduleDatasAdapter = new NBAScheduleAdapter(getContext(), scheduleList, R.layout.item_nba_schedule);
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder
                .init(new PowerGroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        // Out-of-range positions return null so the decoration draws no header for
                        // them.
                        if (scheduleList.size() <= position || position < 0) {
                            return null;
                        }
                        //获取组名，用于判断是否是同一组
                        return TimeTransform.getFormatTime(scheduleList.get(position).date, "yyyy-MM-dd EEEE");
                    }

                    @Override
                    public View getGroupView(int position) {
                        //获取自定义的组View
                        if (scheduleList.size() <= position || position < 0) {
                            return null;
                        }

                        // Inflated with a null parent, so layout params from the header XML root
                        // are not applied.
                        View view = getActivity().getLayoutInflater().inflate(R.layout.item_nba_schedule_groupheader, null, false);
                        String formatTime = TimeTransform.getFormatTime(scheduleList.get(position).date, "yyyy-MM-dd EEEE");
                        TextView tv = (TextView) view.findViewById(R.id.tv_match_schedule_time);
                        tv.setText(formatTime);
                        return view;
                    }
                })
                .setGroupHeight(dip2px(getContext(), 25))
                .setDivideHeight(0)
                .build();
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(scheduleDatasAdapter);
        showLoading();
        // Starts the first load; the time list and the first schedule page follow from the
        // presenter's response.
        getPresenter().getModeStage(true, true, competitionId, type, season);
    }

    //把dp单位转成像素
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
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
        tvEmptyPage = (TextView) findViewById(R.id.tv_empty_page);
        tvErrorToLoadButton = (TextView) findViewById(R.id.tv_error_to_load_button);
        llErrorPage = (LinearLayout) findViewById(R.id.ll_error_page);
        tvErrorToLoadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries from the stage request rather than the schedule request, so the time
                // list is rebuilt as well.
                getPresenter().getModeStage(true, true, competitionId, type, season);
            }
        });

        ivPrevious = (ImageView) findViewById(R.id.iv_previous);
        ivNext = (ImageView) findViewById(R.id.iv_next);
        ivTitle = (TextView) findViewById(R.id.iv_title);
        View llTopMenu = findViewById(R.id.ll_top_menu);
        llTopMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is built lazily on first tap, taking its entries from timeOpt as it
                // stands at that moment.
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
                // Ignored while a request runs, so the index cannot move away from the slot whose
                // result is still pending.
                if (getRefreshLayout().isRefreshing() || getRefreshLayout().isLoading()) {
                    return;
                }
                if (timeOpt == null || timeOpt.size() == 0) {
                    return;
                }
                // At the first slot the index stays 0 and the title is only rewritten; otherwise
                // autoRefresh fires the refresh listener below, which loads the new slot.
                if (currentIndex == 0) {
                    ToastUtils.show(getContext(), "已经没有上一页");
                    ivTitle.setText(showLastChar(timeOpt.get(currentIndex)));
                } else {
                    --currentIndex;
                    ivTitle.setText(showLastChar(timeOpt.get(currentIndex)));
                    getRefreshLayout().autoRefresh();
                }
            }
        });
        ivNext.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (getRefreshLayout().isRefreshing() || getRefreshLayout().isLoading()) {
                    return;
                }
                if (timeOpt == null || timeOpt.size() == 0) {
                    return;
                }

                // Upper bound is size-1; with three slots, index 2 shows the toast and no request
                // is made.
                if (currentIndex == timeOpt.size() - 1) {
                    ivTitle.setText(showLastChar(timeOpt.get(currentIndex)));
                    ToastUtils.show(getContext(), "已经是最后一页");
                } else {
                    ++currentIndex;
                    ivTitle.setText(showLastChar(timeOpt.get(currentIndex)));
                    getRefreshLayout().autoRefresh();
                }
            }
        });

        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mContentView = (SmartRefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Divider of colour R.color.divider with numeric arguments 1, 1, 40, 40 as passed to
        // SpaceDividerItemDecoration.
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40, 40));


        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // With no time options there is nothing to request, so the refresh is finished
                // here.
                if (timeOpt == null || timeOpt.size() == 0) {
                    refreshlayout.finishRefresh();
                    return;
                }
                // Season and type are taken from the fields at refresh time, so a season event
                // followed by a refresh uses the new season.
                String time = timeOpt.get(currentIndex);
                getPresenter().getSchedules(true, true, competitionId, type, season, time);
            }
        });

        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // No paging: the load-more gesture is just closed after a 2000ms delay.
                refreshlayout.finishLoadmore(2000);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Image loads are paused during drag and fling and resumed once the list is
                    // idle.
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
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // Retries only the schedule for the current slot; with no slots known there is nothing to
        // retry.
        if (timeOpt == null || timeOpt.size() == 0) {
            return;
        }
        String time = timeOpt.get(currentIndex);
        getPresenter().getSchedules(true, true, competitionId, type, season, time);
    }


    private void initOptionsPicker() {//条件选择器初始化
        pvOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                currentIndex = options1;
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
                .setBackgroundId(0x66000000)
                .build();
        pvOptions.setPicker(timeOpt);
    }

    /**
     * Replaces the slot list in place so the picker, which was given this same list, can be
     * pointed at it again; indexSelected must lie within times when times is non-empty.
     */
    public void initTimeSelect(String[] times, int indexSelected) {
        timeOpt.clear();
        if (times == null || times.length == 0) {
            // With no slots the title shows a placeholder and both arrows are disabled;
            // currentIndex keeps its old value.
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
        // A picker not built yet needs no update because it reads timeOpt when first created.
        if (pvOptions != null) {
            pvOptions.setPicker(timeOpt);
            pvOptions.setSelectOptions(indexSelected);
        }
    }

    private String showLastChar(String str) {
        // Numeric labels are round numbers and get the round suffix, e.g. "12" becomes "12轮";
        // other labels such as dates are shown unchanged.
        if (ValidationUtil.isNumeric(str)) {
            return str + "轮";
        }
        return str;
    }
}
