/*
 * Shows basketball players in two panes: a menu list on the left and a refreshable player list on
 * the right, both filled from JSON assets bundled with the app and parsed with Gson. onViewCreated
 * wires the views first, then reads the menu and player assets into ballMenuList and dataList, and
 * only then builds the adapters from those lists. The first load, pull-to-refresh and menu taps
 * all re-read the player asset and add dataList's items to the player adapter. Tapping a player
 * row opens the details screen with that row's ids.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.superadapter.OnItemClickListener;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.datas.BasketballPlayerDetailsActivity;
import com.valvivel.ltty.adapter.datas.basketball.MenusDatasAdapter;
import com.valvivel.ltty.adapter.datas.basketball.NBAPlayerAdapter;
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

/**
 * 球员数据Fragment
 */
public class NBAPlayerFragment extends ICQLazyBarFragment {


    /**
     * 菜单列表
     */
    List<BallMenu> ballMenuList = new ArrayList<>();

    /**
     * 内容列表
     */
    List<TeamPlayer> dataList = new ArrayList<>();

    /**
     * 菜单Adapter
     */
    MenusDatasAdapter mMenusAdapter;

    /**
     * 内容适配器
     */
    NBAPlayerAdapter nbaDatasAdapter;

    ListView mLeftData;

    /**
     * Wrapper that supplies both the refresh layout and the inner RecyclerView; initView takes
     * mRecyclerView from it.
     */
    CustomRefreshListView mXRecyclerView;

    RecyclerView mRecyclerView;

    public NBAPlayerFragment() {
        super(R.layout.fragment_menus_xlist, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView must come first because initDatas uses mLeftData and
        // mRecyclerView. Both reads must precede initDatas because they replace ballMenuList and
        // dataList with new list objects, and the menu adapter is built from whatever ballMenuList
        // holds at that moment.
        initView();
        readLocalBasketBallMenusData();
        readLocalPlayerDatas();
        initDatas();
    }

    /**
     * 初始化View
     */
    private void initView() {
        mLeftData = (ListView) findViewById(R.id.lv_left);
        mXRecyclerView = (CustomRefreshListView) findViewById(R.id.xrl_datas);
        mRecyclerView = mXRecyclerView.getRecyclerView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(
                getResources().getColor(R.color.divider), 1, 1, 40, 40));

        mXRecyclerView.getXRefreshView().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh clears the adapter, re-parses the asset so dataList points to a fresh
                // list, adds those rows and ends the refresh animation.
                nbaDatasAdapter.clear();
                readLocalPlayerDatas();
                nbaDatasAdapter.addAll(dataList);
                mXRecyclerView.stopRefresh();
            }
        });


        mXRecyclerView.getXRefreshView().setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                nbaDatasAdapter.addAll(dataList);
                mXRecyclerView.stopLoadMore();
                // After one load-more the layout is marked finished, so it stops asking for
                // further pages.
                mXRecyclerView.setLoadmoreFinished(true);
                showContent();
            }
        });
    }

    /**
     * 初始化数据
     * 需要注意的是 当 添加 Header文件的时候需要特殊处理 onItemClick的position
     * 【getAdapter().getData().get(position - 1)】
     */
    private void initDatas() {

        mMenusAdapter = new MenusDatasAdapter(getContext(), ballMenuList, R.layout.item_menu);
        mLeftData.setAdapter(mMenusAdapter);
        mLeftData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is not read; each tap shows the loading state, waits 1000 ms
                // on the main thread, then reloads the same player asset into the cleared adapter.
                mXRecyclerView.showLoading();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nbaDatasAdapter.clear();
                        readLocalPlayerDatas();
                        nbaDatasAdapter.addAll(dataList);
                        mXRecyclerView.showContent();
                    }
                }, 1000);

            }
        });

        // Posted to the view's queue so the check runs after this setup pass, making row 0 the
        // initial menu selection.
        mLeftData.post(new Runnable() {
            @Override
            public void run() {
                mLeftData.setItemChecked(0, true);
            }
        });

        // The adapter starts empty and is filled by addAll(dataList) below, so each row shows once.
        nbaDatasAdapter = new NBAPlayerAdapter(getContext(), new ArrayList<TeamPlayer>(), R.layout.item_nba_player);
        // The header takes adapter position 0, so every data row's click position is one more than
        // its index in getData().
        nbaDatasAdapter.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.item_nba_player_header, null, false));
        mRecyclerView.setAdapter(nbaDatasAdapter);
        // The fragment's loading state switches to content after 200 ms, while the list wrapper is
        // set to content straight away below.
        showLoading();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showContent();
            }
        }, 200);

        nbaDatasAdapter.addAll(dataList);

        mXRecyclerView.showContent();
        nbaDatasAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {

                /**
                 * 特别提醒 当 添加 Header文件的时候需要特殊处理 onItemClick的position
                 * 【getAdapter().getData().get(position - 1)】
                 */
                int nId;
                Integer teamId;

                // Example: with the header present, tapping the first player reports position 1,
                // which reads getData().get(0).
                if (nbaDatasAdapter.hasHeaderView()) {
                    nId = nbaDatasAdapter.getData().get(position - 1).tId;
                    teamId = nbaDatasAdapter.getData().get(position - 1).teamId;

                } else {
                    nId = nbaDatasAdapter.getData().get(position).tId;
                    teamId = nbaDatasAdapter.getData().get(position).teamId;
                }

                Intent intent = new Intent();
                intent.putExtra("nId", nId);
                intent.putExtra("teamId", teamId);
                intent.setClass(getContext(), BasketballPlayerDetailsActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * 获取本地json数据
     */
    private void readLocalBasketBallMenusData() {
        Context context = getContext();
        if (null != context) {
            String json = LocalFileUtils.getStringFormAsset(context, "data_menu_basketball.json");
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds a
            // List<BallMenu>. Only the result field is kept, and it replaces the list object. With
            // no context the old list stays.
            ballMenuList = ((BaseSingleResult<List<BallMenu>>) new Gson().fromJson(json, new TypeToken<BaseSingleResult<List<BallMenu>>>() {
            }.getType())).result;
        }
    }


    /**
     * 读取球员数据
     */
    private void readLocalPlayerDatas() {
        Context context = getContext();
        if (null != context) {
            String json = LocalFileUtils.getStringFormAsset(context, "data_nba_teamplayer.json");
            // Replaces the dataList reference rather than filling the old list, so the adapter
            // only sees new rows when addAll(dataList) is called afterwards.
            dataList = ((BaseSingleResult<List<TeamPlayer>>) new Gson().fromJson(json, new TypeToken<BaseSingleResult<List<TeamPlayer>>>() {
            }.getType())).result;
        }
    }
}
