/*
 * Lists videos in a RecyclerView and opens a video detail screen when a row is tapped. Loading is
 * done by the TeamOrVedioPresent presenter attached through @RequirePresenter: pull-to-refresh
 * calls its refreshData and load-more calls its loadMore, and this class never adds rows itself.
 * init builds the adapter over an empty list and iniView wires it into the view, so init has to
 * run first. Public getters expose the adapter, the refresh layout and the list to code outside
 * the fragment.
 */
package com.valvivel.ltty.fragment.datas.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.superadapter.OnItemClickListener;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.video.VideoDetailsActivity;
import com.valvivel.ltty.adapter.datas.detail.AboutPlayerVideoAdapter;
import com.valvivel.ltty.modle.bean.TeamVedio;
import com.valvivel.ltty.modle.bean.data.Ranking;
import com.valvivel.ltty.presenter.datas.detail.TeamOrVedioPresent;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 球员视频
 */

@RequirePresenter(TeamOrVedioPresent.class)
public class BasketballUserVideosFragment extends ICQLazyBarFragment<TeamOrVedioPresent> {


    /**
     * Created in init before the view is wired; the click handler reads rows back from it through
     * getAdapter().
     */
    private AboutPlayerVideoAdapter aboutPlayerVideoAdapter;
    private List<TeamVedio> aboutPlayerVedioBeanList;
    private RecyclerView mRecyclerView;
    private RefreshLayout xRefreshView;
    private Context context;
    private List<Ranking> rankingList = new ArrayList<>();


    public AboutPlayerVideoAdapter getAdapter(){
        return aboutPlayerVideoAdapter;
    }

    public RefreshLayout getRefreshLayout(){
        return xRefreshView;
    }

    public RecyclerView getRecyclerView(){
        return mRecyclerView;
    }

    public BasketballUserVideosFragment() {
        super(R.layout.view_common_xrecycleview, true);
    }
    private int TeamOrPlayer=1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        iniView();
    }

    private void init() {

        // getActivity() is captured here as the adapter's context, while getContext() is used
        // everywhere else.
        context=getActivity();
        aboutPlayerVedioBeanList =new ArrayList<>();
        // The adapter starts over an empty list, and rows appear only when other code fills it.
        aboutPlayerVideoAdapter =new AboutPlayerVideoAdapter(context, aboutPlayerVedioBeanList, R.layout.adapter_player_vedio);

    }

    private void iniView() {

        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh and load-more only delegate to the presenter and touch neither the
                // adapter nor the refresh layout here.
                getPresenter().refreshData();
            }
        });

        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
               getPresenter().loadMore();
            }
        });


        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider),1,1,50,50));


        mRecyclerView.setAdapter(aboutPlayerVideoAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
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

        aboutPlayerVideoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                // Every extra is read from the same row, getAdapter().getList().get(position), so
                // position indexes the adapter's list directly. No header is added to this
                // adapter, so the list index and the row position line up.
                Intent intent = new Intent();
                intent.putExtra("video_id",getAdapter().getList().get(position). vid);
                intent.putExtra("video_title", getAdapter().getList().get(position).title);
                intent.putExtra("video_uri", getAdapter().getList().get(position).url);
                intent.putExtra("video_cover", getAdapter().getList().get(position).appImage);
                intent.putExtra("video_duration", getAdapter().getList().get(position).videoTime);
                // VideoDetailsActivity receives the id, title, URL, cover image and duration under
                // the video_* keys, and those key names are what it must read them by.
                intent.setClass(getContext(), VideoDetailsActivity.class);
                startActivity(intent);
            }
        });

    }




}
