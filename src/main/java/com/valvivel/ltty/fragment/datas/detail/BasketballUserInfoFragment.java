/*
 * Shows a ranking list parsed from the bundled asset data_football_ranking.json, with a group
 * header row above it. onViewCreated first wires the views and listeners, then parses the asset
 * into rankingList. It then builds the adapter from that list and shows a loading view, which a
 * 500 ms delayed post swaps for the content. Pull-to-refresh parses the asset again and replaces
 * the adapter contents, while load-more appends rankingList once more and then turns load-more
 * off. Glide image loading is paused while the list is moving and resumed when it stops.
 */
package com.valvivel.ltty.fragment.datas.detail;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.datas.football.FootBallRankingsAdapter;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.data.Ranking;
import com.valvivel.ltty.utils.LocalFileUtils;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 球员信息
 */

public class BasketballUserInfoFragment extends ICQLazyBarFragment {

    /**
     * This field and xRefreshView are both assigned in iniView, which must run before anything
     * touches them.
     */
    RecyclerView mRecyclerView;

    private FootBallRankingsAdapter rankingDatasAdapter;
    /**
     * readLocalData replaces this list rather than mutating it, and the adapter receives whichever
     * list the field holds when the adapter is built.
     */
    List<Ranking> rankingList = new ArrayList<>();
    RefreshLayout xRefreshView;

    public BasketballUserInfoFragment() {
        super(R.layout.view_common_xrecycleview, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // iniView must come first because it finds mRecyclerView, which the adapter is set on
        // below; the listeners it registers only touch rankingDatasAdapter when they fire, after
        // the adapter exists.
        iniView();
        // Parsing before the adapter is built means the adapter starts with the parsed rankings;
        // if getContext() were null, it would start with the empty initial list.
        readLocalData();

        rankingDatasAdapter = new FootBallRankingsAdapter(getContext(), rankingList, R.layout.item_football_ranking);
        mRecyclerView.setAdapter(rankingDatasAdapter);
        // The header is inflated with no parent, so it gets no layout params from a container.
        rankingDatasAdapter.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.item_football_integral_groupheader, null, false));

        showLoading();
        // The loading view lasts a fixed 500 ms and is not tied to any work, because the data was
        // already loaded synchronously above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showContent();
            }
        },500);

    }

    private void iniView() {
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider),1,1,40,40));

        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // readLocalData points rankingList at a freshly parsed list, so clearing the
                // adapter and then adding that list replaces the rows instead of doubling them.
                readLocalData();
                rankingDatasAdapter.clear();
                rankingDatasAdapter.addAll(rankingList);
                xRefreshView.finishRefresh();
            }
        });

        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
               // Appends the current rankingList after the rows already shown, and
               // setLoadmoreFinished(true) then stops any further load-more attempts.
               rankingDatasAdapter.addAll(rankingList);
                xRefreshView.finishLoadmore();
                xRefreshView.setLoadmoreFinished(true);
                showContent();
            }
        });


        // Glide requests are paused while the list is dragged or settling and resumed once it is
        // idle, so images are requested only after scrolling stops.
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
    }

    //读取本地数据
    private void readLocalData() {
        // Returns before parsing when there is no context, leaving rankingList unchanged.
        Context context = getContext();
        if (context == null) {
            return;
        }
        String str = LocalFileUtils.getStringFormAsset(context, "data_football_ranking.json");
        Gson gson = new Gson();

        // The TypeToken keeps the generic List<Ranking> type, so Gson builds Ranking objects
        // instead of generic maps.
        BaseSingleResult<List<Ranking>> userBasicInfo = gson.fromJson(str, new TypeToken<BaseSingleResult<List<Ranking>>>() {
        }.getType());

        // Only the result payload is kept, and any other fields of the wrapper are dropped.
        rankingList = userBasicInfo.result;

    }

}
