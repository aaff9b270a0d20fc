/*
 * Shows a mixed headline feed in one RecyclerView, choosing each row's layout from that item's
 * indexType, with pull-to-refresh, load-more and a tap handler that hands the clicked row to
 * IntentNewsDetail. onCreateViewLazy first binds the views, divider and refresh listeners in
 * iniView. It then builds the multi-type adapter over matchGroups, sets it on the list, and only
 * then asks the presenter for data. Refresh, load-more and the error retry call the presenter;
 * event code 21 only scrolls back to the top while the page is visible.
 */
package com.valvivel.ltty.fragment.index;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.superadapter.OnItemClickListener;
import com.valvivel.core.superadapter.SimpleMulItemViewType;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.index.HeadLinesMulTypeAdapter;
import com.valvivel.ltty.modle.bean.TypeObject;
import com.valvivel.ltty.presenter.index.IndexMoreViewPresent;
import com.valvivel.ltty.utils.IntentNewsDetail;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(IndexMoreViewPresent.class)
public class IndexMoreViewFragment extends ICQLazyBarFragment<IndexMoreViewPresent>{

    RefreshLayout xRefreshView;
    RecyclerView mRecyclerView;
    private HeadLinesMulTypeAdapter mMultiTypeItemAdapter;
    /**
     * Feed list handed to the adapter; each element's indexType becomes its view type.
     */
    List<TypeObject> matchGroups= new ArrayList<>();

    public IndexMoreViewFragment(){
        super(R.layout.view_common_xrecycleview, true,-1);
    }

    /**
     * Read by the item click handler to pass the adapter to IntentNewsDetail; the views and
     * adapter stay null before onCreateViewLazy.
     */
    public HeadLinesMulTypeAdapter getAdapter() {
        return mMultiTypeItemAdapter;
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
        switch (event.getCode()) {
            case 21:
                // Only scrolls to row 0 and requests no reload; the null check skips events that
                // arrive before the lazy view is built.
                if (getUserVisibleHint() && mRecyclerView != null){
                    mRecyclerView.getLayoutManager().scrollToPosition(0);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        iniView();
        mMultiTypeItemAdapter = new HeadLinesMulTypeAdapter(getContext(), matchGroups,
                new SimpleMulItemViewType<TypeObject>() {
                    @Override
                    public int getItemViewType(int position, TypeObject beauty) {
                        return beauty.indexType;
                    }

                    @Override
                    public int getLayoutId(int viewType) {
                        // This default covers any type not listed below, for example 0 or 9; type
                        // 4 is mapped to the same layout explicitly.
                        int layoutId=R.layout.item_headline_richtext;
                        if (viewType == 1) {
                            layoutId=R.layout.layout_hot_newsheader;
                        }else if (viewType == 2) {
                            layoutId=R.layout.item_headline_titlehot;
                        }else if (viewType == 3) {
                            layoutId=R.layout.item_headline_live;
                        }else if (viewType == 4) {
                            layoutId=R.layout.item_headline_richtext;
                        }else if (viewType == 5||viewType == 7||viewType == 8) {
                            layoutId=R.layout.item_headline_videos;
                        }else if (viewType == 6) {
                            layoutId=R.layout.item_headline_pictures;
                        }
                        return layoutId;
                    }
                });

        mMultiTypeItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                // Logs the tapped type and position, then hands the row view, its type, its
                // position and this fragment's adapter to IntentNewsDetail.
                Log.i(getClass().getSimpleName(), "viewType："+viewType+",position:"+position);
                IntentNewsDetail intentNewsDetail = new IntentNewsDetail(getContext());
                intentNewsDetail.intentNewsDetail(getContext(),itemView,viewType,position,getAdapter());
            }
        });
        // The adapter is set before refreshData is called, so getAdapter already returns it when
        // the presenter is asked for data.
        mRecyclerView.setAdapter(mMultiTypeItemAdapter);
        getPresenter().refreshData();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide requests pause while the list is dragged or settling and resume when it
                // goes idle, so images are fetched only when scrolling stops.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: // The RecyclerView is not currently scrolling.
                        Glide.with(getContext()).resumeRequests(); // 开始Glide请求
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(getContext()).pauseRequests(); // 暂停Glide请求
                        break;
                }
            }
        });
    }

    private void iniView(){
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Added once during view setup, before the adapter exists; this page adds no sticky-header
        // decoration.
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider),1,1,40,40));

        // Pull-to-refresh and load-more defer to the presenter and do not change matchGroups here.
        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getPresenter().refreshData();
            }
        });
        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getPresenter().loadMore();
            }
        });
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // An error retry makes the same refreshData call as pull-to-refresh.
        getPresenter().refreshData();
    }


}
