/*
 * Lists other news items with pull-to-refresh and load-more, and opens WebViewNewsDetailActivity
 * with the tapped item's id and title. onCreateViewLazy shows the loading state, binds views and
 * listeners in iniView, builds the adapter over arrayList in setAdapter, then requests data from
 * the presenter. setAdapter depends on iniView having assigned mRecyclerView first. Event code 21
 * scrolls to the top only while the page is visible and built.
 */
package com.valvivel.ltty.fragment.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.superadapter.OnItemClickListener;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.news.WebViewNewsDetailActivity;
import com.valvivel.ltty.adapter.index.IndexOtherNewsAdapter;
import com.valvivel.ltty.modle.bean.OtherNews;
import com.valvivel.ltty.presenter.index.IndexOtherNewsPresent;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(IndexOtherNewsPresent.class)
public class IndexOtherNewsFragment extends ICQLazyBarFragment<IndexOtherNewsPresent>{

    private RefreshLayout xRefreshView;
    private RecyclerView mRecyclerView;
    private IndexOtherNewsAdapter indexOtherNewsAdapter;
    /**
     * Backing list handed to the adapter; the click handler reads the tapped item's title and
     * comment id from it by position.
     */
    private List<OtherNews.ResultBean> arrayList = new ArrayList<>();

    public IndexOtherNewsFragment(){
        super(R.layout.view_common_xrecycleview, true,-1);
    }
    /**
     * Used by the click handler to read the tapped item; the views and adapter stay null until
     * onCreateViewLazy runs.
     */
    public IndexOtherNewsAdapter getAdapter() {
        return indexOtherNewsAdapter;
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
                // Scrolls to row 0 only when visible and built; events that arrive before the lazy
                // view exists are ignored.
                if (getUserVisibleHint() && mRecyclerView != null){
                    mRecyclerView.getLayoutManager().scrollToPosition(0);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // An error retry makes the same refreshData call as pull-to-refresh.
        getPresenter().refreshData();
    }


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Order matters: setAdapter dereferences mRecyclerView, which iniView assigns, and data is
        // requested only after the adapter is attached.
        showLoading();
        iniView();
        setAdapter();
        getPresenter().refreshData();
    }

    private void setAdapter() {
        indexOtherNewsAdapter = new IndexOtherNewsAdapter(getContext(),arrayList,R.layout.item_other_news);
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1,1,50,50));
        mRecyclerView.setAdapter(indexOtherNewsAdapter);
        indexOtherNewsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                Intent mIntent = new Intent();
                // The adapter's data element is cast to OtherNews.ResultBean to read its nId, so
                // the adapter must hold only that type.
                mIntent.putExtra("nId",((OtherNews.ResultBean) getAdapter().getData().get(position)).nId);
                mIntent.putExtra("isNewsDetailApi",true);
                // A null title is sent as an empty string, so the receiving activity never gets a
                // null nTitle extra.
                mIntent.putExtra("nTitle",arrayList.get(position).title ==null?"":arrayList.get(position).title);
                // The comment id is the letter n followed by the news id.
                mIntent.putExtra("cNId", "n"+arrayList.get(position).nId);
                mIntent.setClass(getContext(), WebViewNewsDetailActivity.class);
                // The activity is started through the fragment's context rather than through the
                // fragment itself.
                getContext().startActivity(mIntent);
            }
        });
    }

    private void iniView() {
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setHasFixedSize(true);
        // Vertical and not reversed, so row 0 is at the top, which is the row that event code 21
        // scrolls back to.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1,1,40,40));

        // Pull-to-refresh and load-more defer to the presenter and do not change arrayList here.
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
        // Glide requests pause while the list is dragged or settling and resume when it goes idle,
        // so images load only when scrolling stops.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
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



}
