/*
 * Shows a two-pane basketball screen built entirely from bundled JSON assets: a menu list on the
 * left and a team player list with a header row on the right. Both assets are parsed with Gson
 * into BaseSingleResult wrappers, whose result lists replace the menu and player fields. Refresh,
 * load-more and menu taps all refill the adapter from the player list, the first and last of them
 * after re-reading the asset, and tapping a row opens the team details screen with that row's tId.
 */
package com.valvivel.ltty.fragment.datas.basketball;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.superadapter.OnItemClickListener;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.datas.BasketballTeamDetailsActivity;
import com.valvivel.ltty.adapter.datas.basketball.MenusDatasAdapter;
import com.valvivel.ltty.adapter.datas.basketball.NBATeamAdapter;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.data.BallMenu;
import com.valvivel.ltty.modle.bean.data.TeamPlayer;
import com.valvivel.ltty.utils.LocalFileUtils;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;
import com.valvivel.ltty.widget.CustomRefreshListView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NBATeamFragment extends ICQLazyBarFragment {
    ListView mLeftData;
    CustomRefreshListView mXRecyclerView;
    RecyclerView mRecyclerView;
    NBATeamAdapter nbaDatasAdapter;
    MenusDatasAdapter mMenusAdapter;
    List<BallMenu> ballMenuList = new ArrayList<>();
    /**
     * Reassigned on every asset read rather than mutated, so adapters copy from it with addAll
     * instead of holding it.
     */
    List<TeamPlayer> dataList = new ArrayList<>();

    public NBATeamFragment() {
        super(R.layout.fragment_menus_xlist, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Both assets are read before initDatas so that the adapters are built around or filled
        // from the lists that were parsed.
        readLocalBasketBallMenusData();
        readLocalPlayerDatas();
        initDatas();
    }

    private void initView() {
        mLeftData = (ListView) findViewById(R.id.lv_left);
        mXRecyclerView = (CustomRefreshListView) findViewById(R.id.xrl_datas);
        mRecyclerView = mXRecyclerView.getRecyclerView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40, 40));
        mXRecyclerView.getXRefreshView().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears and refills in one step so the list shows exactly one copy of the freshly
                // parsed players.
                nbaDatasAdapter.clear();
                readLocalPlayerDatas();
                nbaDatasAdapter.addAll(dataList);
                mXRecyclerView.stopRefresh();
            }
        });
        mXRecyclerView.getXRefreshView().setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Appends the current player list again and then marks loading as finished, so
                // load-more runs at most once until that flag is reset.
                nbaDatasAdapter.addAll(dataList);
                mXRecyclerView.stopLoadMore();
                mXRecyclerView.setLoadmoreFinished(true);
                showContent();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(getContext()).resumeRequests();
                        //当滚动停止时，加载图片
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(getContext()).pauseRequests();
                        //当用户拖动时，停止加载图片
                        break;
                }
            }
        });
    }

    private void initDatas() {
        mMenusAdapter = new MenusDatasAdapter(getContext(), ballMenuList, R.layout.item_menu);
        mLeftData.setAdapter(mMenusAdapter);
        mLeftData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is not used; the loading state is shown and, one second
                // later, the player asset is re-read and the adapter refilled.
                mXRecyclerView.showLoading();
                // The Handler binds to the calling UI thread, so the runnable may touch views.
                final Handler handler = new Handler();
                final Runnable runnable = new Runnable() {
                    public void run() {
                        nbaDatasAdapter.clear();
                        readLocalPlayerDatas();
                        nbaDatasAdapter.addAll(dataList);
                        mXRecyclerView.showContent();
                    }
                };
                handler.postDelayed(runnable, 1000);

            }
        });
        // Posted so the first row is checked after the adapter has been set, making the first menu
        // entry appear selected.
        mLeftData.post(new Runnable() {
            @Override
            public void run() {
                mLeftData.setItemChecked(0, true);
            }
        });


        // Starts empty and is filled from dataList below; the header view shifts data positions by
        // one.
        nbaDatasAdapter = new NBATeamAdapter(getContext(), new ArrayList<TeamPlayer>(), R.layout.item_nba_team);
        nbaDatasAdapter.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.item_nba_team_header, null, false));
        mRecyclerView.setAdapter(nbaDatasAdapter);
        showLoading();
        // Loading is shown, then replaced by content after 500ms, while the list is already filled
        // synchronously.
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            public void run() {
                showContent();
            }
        };
        handler.postDelayed(runnable, 500);
        nbaDatasAdapter.addAll(dataList);
        mXRecyclerView.showContent();
        nbaDatasAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                // Adapter positions count the header, so with it the first player row has position
                // 1 and maps to data index 0.
                int index = nbaDatasAdapter.hasHeaderView() ? ((TeamPlayer) nbaDatasAdapter.getData().get(position - 1)).tId : ((TeamPlayer) nbaDatasAdapter.getData().get(position)).tId;
                Intent intent = new Intent();
                intent.putExtra("nId", index);
                intent.setClass(getContext(), BasketballTeamDetailsActivity.class);
                startActivity(intent);

            }
        });
    }

    private void readLocalBasketBallMenusData() {
        Context mContext = getContext();
        // With no context the asset is not read and the field keeps its previous list.
        if (mContext != null) {
            String jsonString = LocalFileUtils.getStringFormAsset(mContext, "data_menu_basketball.json");
            // The TypeToken keeps the generic type at runtime so Gson can build the typed result
            // list from the wrapper.
            ballMenuList = ((BaseSingleResult<List<BallMenu>>) new Gson().fromJson(jsonString, new TypeToken<BaseSingleResult<List<BallMenu>>>() {
            }.getType())).result;
        }
    }

    private void readLocalPlayerDatas() {
        Context mContext = getContext();
        if (mContext != null) {
            String jsonString = LocalFileUtils.getStringFormAsset(mContext, "data_nba_teamplayer.json");
            // Same parsing as the menu asset, for the player list; a missing result field would
            // leave dataList null.
            dataList = ((BaseSingleResult<List<TeamPlayer>>) new Gson().fromJson(jsonString, new TypeToken<BaseSingleResult<List<TeamPlayer>>>() {
            }.getType())).result;
        }
    }

}
