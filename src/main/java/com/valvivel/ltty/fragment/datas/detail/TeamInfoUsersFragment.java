/*
 * Lists a team's players under sticky headers taken from each item's groupName. On lazy view
 * creation it reads the team and ball type from the arguments, binds the views, and asks the
 * presenter for data for that team and type. It then builds an adapter told the ball type and a
 * right-aligned header decoration. Both read the shared dataList. As in the schedule fragment,
 * pull-to-refresh is disabled, and Glide pauses image loading while the list scrolls.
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
import com.valvivel.core.widget.stickydecoration.PowerfulStickyDecoration;
import com.valvivel.core.widget.stickydecoration.listener.PowerGroupListener;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.datas.detail.TeamInfoPlayersAdapter;
import com.valvivel.ltty.modle.bean.data.OrderTeamObject;
import com.valvivel.ltty.presenter.datas.detail.TeamInfoUsersPresent;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(TeamInfoUsersPresent.class)
public class TeamInfoUsersFragment extends ICQLazyBarFragment<TeamInfoUsersPresent> {

    RecyclerView mRecyclerView;

    RefreshLayout xRefreshView;

    private TeamInfoPlayersAdapter datasAdapter;

    /**
     * Shared by the adapter and the header listener, so both work from the same items.
     */
    List<OrderTeamObject> dataList = new ArrayList<>();

    /**
     * Read from the arguments, but the presenter call below passes only teamId and type.
     */
    Integer competitionId;

    Integer teamId;

    String type;
    public TeamInfoUsersFragment() {
        // Uses the same common layout as the schedule fragment, which provides the xrefreshview
        // and rv_datas ids.
        super(R.layout.view_common_xrecycleview, true);
    }


    public TeamInfoPlayersAdapter getAdapter() {
        return datasAdapter;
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
        // getArguments() must be non-null here; missing keys give 0 for the ids and "football" for
        // the type.
        teamId = getArguments().getInt("teamId", 0);
        type = getArguments().getString("ballType", "football");
        competitionId = getArguments().getInt("columnId", 0);


        // Views are bound first, because the setEnableRefresh call below uses xRefreshView.
        iniView();
        showContent();
        getPresenter().getData(true,true,teamId, type);
        xRefreshView.setEnableRefresh(false);

        datasAdapter = new TeamInfoPlayersAdapter(getContext(), dataList, R.layout.item_team_player_group);
        // The adapter is given the ball type read from the arguments, the same value passed to the
        // presenter.
        datasAdapter.setBallType(type);

        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder
                .init(new PowerGroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        //获取组名，用于判断是否是同一组

                        return (dataList.size() > position && position > -1 ? dataList.get(position).groupName : null);
                    }

                    @Override
                    public View getGroupView(int position) {
                        //获取自定定义的组View
                        if (dataList.size() > position && position > -1) {
                            // Each call inflates a new header view with the item's groupName as
                            // its text.
                            View view = getActivity().getLayoutInflater().inflate(R.layout.item_users_groupheader, null, false);
                            TextView textView = (TextView) view.findViewById(R.id.tv_match_schedule_time);
                            textView.setText(dataList.get(position).groupName);
                            return view;
                        } else {
                            return null;
                        }
                    }
                }).setGroupHeight(dip2px(getContext(), 30))
                .isAlignLeft(false).setDivideHeight(0)
                .build();
        showLoading();
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(datasAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image requests pause on drag and settle and resume on idle, so images are
                // fetched only while the list is still.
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
     * The 0.5 added before the int cast rounds positive results to the nearest pixel; 30dp at
     * density 2.0 is 60.5, which gives 60.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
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
                // Reached only through the refresh listener, which does not fire from a pull
                // gesture because refresh is disabled above.
                getPresenter().refreshData();
            }

        });

        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // loading more is not used here
            }
        });
    }
}
