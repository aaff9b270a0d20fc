/*
 * Shows a match's live text feed in a RecyclerView inside a RefreshLayout whose pull-to-refresh is
 * turned off. newsList is shared with LiveRoomAdapter; setData appends presenter results, posts
 * message 1 to refresh and scroll to the newest entry, and passes that entry to the host activity.
 * Each lazy resume empties the list and asks the presenter to load the current match's live room,
 * using data read from the host MatchsDetailsActivity that context is cast to. Event code 53
 * restarts loading from a Matchs payload, and code 21 refreshes and scrolls to the top only while
 * the fragment is visible.
 */
package com.valvivel.ltty.activity.matchs;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valvivel.core.eventbus.Event;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.match.LiveRoomAdapter;
import com.valvivel.ltty.modle.bean.LiveRoom;
import com.valvivel.ltty.modle.bean.Matchs;
import com.valvivel.ltty.presenter.matchs.LiveRoomPresent;
import com.valvivel.ltty.utils.JLog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(LiveRoomPresent.class)
public class LiveRoomFragment extends ICQLazyBarFragment<LiveRoomPresent> {

    /**
     * Set to the host activity in onCreateViewLazy; getMatchData and setData cast it to
     * MatchsDetailsActivity, so both need that step to have run.
     */
    public Context context;

    RecyclerView mRecyclerView;
    RefreshLayout xRefreshView;
    List<LiveRoom> newsList = new ArrayList<>();
    private LiveRoomAdapter adapter;
    public String liveRoomId;
    /**
     * Refreshes the adapter and scrolls to the last index, e.g. 12 entries scroll to position 11.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    adapter.notifyDataSetChanged();
                    mRecyclerView.scrollToPosition(newsList.size() - 1);
                    break;

            }
        }
    };

    public LiveRoomAdapter getAdapter() {
        return adapter;
    }

    public LiveRoomFragment() {
        super(R.layout.view_common_xrecycleview);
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        JLog.i("=====setUserVisibleHint====");

    }

    /**
     * Uses adapter and context, so it depends on onCreateViewLazy having run. Clearing and
     * notifying before the reload removes the old rows before new ones arrive.
     */
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        JLog.i("=====onResumeLazy====");
        newsList.clear();
        adapter.notifyDataSetChanged();
        getMatchData();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        context = getActivity();
        newsList.clear();
        iniView();
    }

    private void iniView() {
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LiveRoomAdapter(getContext(), newsList, R.layout.item_live_room);
        mRecyclerView.setAdapter(adapter);
        // Pull-to-refresh is switched off; reloading is driven by resume and event 21 instead.
        xRefreshView.setEnableRefresh(false);
    }

    /**
     * Appends rather than replaces; the clear in onResumeLazy keeps reloads from duplicating
     * entries.
     */
    public void setData(List<LiveRoom> liveRooms) {
        newsList.addAll(liveRooms);
        mHandler.sendEmptyMessage(1);
        // Returning on an empty list keeps get(size - 1) below from being called with index -1.
        if (newsList.isEmpty() || newsList.size() <= 0) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
        ((MatchsDetailsActivity) context).getMatchDetailInfo(newsList.get(newsList.size() - 1));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A null status is set to 0 on the shared Matchs object itself, so later readers of that
     * object see 0 too.
     */
    private void getMatchData() {
        Matchs matchs = ((MatchsDetailsActivity) context).getMatchData();
        if (matchs.matchStatus == null) {
            matchs.matchStatus = 0;
        }
        getPresenter().setCompetitionId(matchs.type, matchs.liveRoomId, matchs.matchStatus);
    }

    @Override
    protected void receiveEvent(Event event) {
        // The base class handles the event first, then the codes below.
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 21:
                JLog.i("-----------收到tab_index-------------");
                // Only the visible fragment reacts, and only once its list has been built.
                if (getUserVisibleHint()) {
                    if (mRecyclerView != null) {
                        getPresenter().refreshData();
                        mRecyclerView.getLayoutManager().scrollToPosition(0);
                    }
                }
                break;

            case 888:
                JLog.i("-----------888-------------");
                break;

            case 53:
                JLog.i("-----------直播间收到比赛状态-------------");
                // The event data must be a Matchs instance or the cast throws.
                Matchs matchs = (Matchs) event.getData();
                getPresenter().setCompetitionId(matchs.type, matchs.liveRoomId, matchs.matchStatus);
                break;
        }
    }
}
