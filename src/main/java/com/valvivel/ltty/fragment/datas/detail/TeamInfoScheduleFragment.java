/*
 * Shows a team's match schedule as a list grouped under sticky year-month headers. On lazy view
 * creation it reads the team, competition and ball type from the arguments. For basketball it also
 * loads a stored season. It then binds the views, asks the presenter for data, and builds the
 * adapter and decorations. The adapter and the header callbacks both read the same scheduleList,
 * so its contents decide both the rows and the headers. Glide image loading pauses while the list
 * moves and resumes when it stops.
 */
package com.valvivel.ltty.fragment.datas.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.utils.SPreferenceUtils;
import com.valvivel.core.utils.TimeTransform;
import com.valvivel.core.widget.stickydecoration.PowerfulStickyDecoration;
import com.valvivel.core.widget.stickydecoration.listener.PowerGroupListener;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.datas.football.FootBallScheduleAdapter;
import com.valvivel.ltty.modle.bean.data.Schedule;
import com.valvivel.ltty.presenter.datas.detail.TeamInfoSchedulePresent;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(TeamInfoSchedulePresent.class)
public class TeamInfoScheduleFragment extends ICQLazyBarFragment<TeamInfoSchedulePresent> {

    RecyclerView mRecyclerView;

    RefreshLayout xRefreshView;

    private FootBallScheduleAdapter scheduleDatasAdapter;

    /**
     * The same list instance is handed to the adapter and read by the sticky-header listener, so
     * the rows and the headers always see the same data.
     */
    List<Schedule> scheduleList = new ArrayList<>();

    Integer competitionId;

    Integer teamId;

    String type;

    /**
     * Set only when type is basketball; for any other ball type it stays null and is passed to the
     * presenter as null.
     */
    String season;
    public TeamInfoScheduleFragment() {
        // The shared layout supplies the xrefreshview and rv_datas ids that iniView looks up.
        super(R.layout.view_common_xrecycleview, true);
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
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle; a missing key yields 0, or "football" for the type.
        teamId = getArguments().getInt("teamId", 0);
        type = getArguments().getString("ballType", "football");
        competitionId = getArguments().getInt("columnId", 0);

        if (type.equals("basketball")) {
           // The preference name and key are both suffixed with competitionId, the same pattern
           // FootBallParentFragment uses when it saves football seasons; for competitionId 5 they
           // are "basketball_season_pref5" and "basketball_season_value5".
           season =  (String) SPreferenceUtils.get(getActivity(), "basketball_season_pref" + competitionId , "basketball_season_value" + competitionId);
        }

        // Must run before the setEnableRefresh call below, because iniView is where xRefreshView
        // and mRecyclerView are assigned.
        iniView();
        showContent();
        getPresenter().getData(true,true,competitionId, teamId, type, season);
        // Pull-to-refresh is switched off, so the refresh listener set in iniView is not triggered
        // by a pull gesture.
        xRefreshView.setEnableRefresh(false);

        scheduleDatasAdapter = new FootBallScheduleAdapter(getContext(), scheduleList, R.layout.item_football_schedule, false);

        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder
                .init(new PowerGroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        //获取组名，用于判断是否是同一组

                        return (scheduleList.size() > position && position > -1 ? TimeTransform.getFormatTime(scheduleList.get(position).date, "yyyy-MM") : null);
                    }

                    @Override
                    public View getGroupView(int position) {
                        //获取自定定义的组View
                        if (scheduleList.size() > position && position > -1) {
                            // A fresh header view is inflated on each call, with the row's
                            // year-month as its text.
                            View view = getActivity().getLayoutInflater().inflate(R.layout.item_nba_schedule_groupheader, null, false);
                            String time = TimeTransform.getFormatTime(scheduleList.get(position).date, "yyyy-MM");
                            TextView textView = (TextView) view.findViewById(R.id.tv_match_schedule_time);
                            textView.setText(time);
                            return view;
                        } else {
                            return null;
                        }
                    }
                }).setGroupHeight(dip2px(getContext(), 25))
                .setDivideHeight(0)
                .build();
        showLoading();
        // This is added after the divider decoration from iniView, so both decorations draw on the
        // list.
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(scheduleDatasAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide requests are paused while the list is dragged or settling and resumed only
                // when it goes idle; any other state leaves them as they are.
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    /**
     * Converts density-independent pixels to pixels, adding 0.5 before truncating so positive
     * values round to the nearest pixel; at density 1.5, 25dp gives 37.5 + 0.5 = 38.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Binds the list and refresh widgets and gives the list a vertical linear layout with a
     * one-pixel divider decoration.
     */
    private void iniView() {
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40, 40));

        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getPresenter().refreshData();
            }

        });

        // The load-more listener is empty, so a load-more gesture fetches nothing.
        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // loading more is not used here
            }
        });
    }
}
