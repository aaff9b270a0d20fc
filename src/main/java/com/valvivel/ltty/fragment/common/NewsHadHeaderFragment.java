/*
 * Lazily builds a news list whose first page, refreshes and extra pages are all requested from the
 * NewsHeaderPresent presenter with the fragment's tab, keyword and tags. A pull-down, a pull-up, a
 * tap on the error view and event-bus code 28 each trigger a request; a false first argument marks
 * the load-more case. Tapping an item opens the video detail screen for that news id and records
 * the item with type 5. Glide image loading is paused while the list scrolls and resumed when it
 * stops.
 */
package com.valvivel.ltty.fragment.common;

import android.content.Intent;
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
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.news.NewsVideoDetailActivity;
import com.valvivel.ltty.adapter.NewsRichTextCommAdapter;
import com.valvivel.ltty.modle.bean.News;
import com.valvivel.ltty.presenter.common.NewsHeaderPresent;
import com.valvivel.ltty.utils.IntentNewsDetail;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(NewsHeaderPresent.class)
public class NewsHadHeaderFragment extends ICQLazyBarFragment<NewsHeaderPresent> {
    RecyclerView mRecyclerView;
    RefreshLayout xRefreshView;
    /**
     * Backing list handed to the adapter when it is created.
     */
    List<News> newsList = new ArrayList<>();
    private NewsRichTextCommAdapter newsRichTextCommAdapter;

    /**
     * Defaults used when the arguments lack the keys; saveSpId and saveFile keep their initial
     * values unless ballId is 1 or 2.
     */
    int typeId = 1;
    int tab = 1;
    int saveSpId = -1;
    String saveFile = "";
    String keyword, tags;


    @Override
    protected boolean isRegisterEventBus() {
        // Opting in lets receiveEvent below get bus events.
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            // 回到顶部并刷新
            case 28:
                // Only the fragment the user currently sees reacts, and the null check skips the
                // case where the lazy view has not been built yet.
                if (getUserVisibleHint() && mRecyclerView != null) {
                    getPresenter().getNewData(true, true, tab, keyword, tags);
                    mRecyclerView.smoothScrollToPosition(0);
                }
                break;
        }
    }

    public NewsHadHeaderFragment() {
        super(R.layout.view_common_xrecycleview, true);
    }

    public NewsRichTextCommAdapter getAdapter() {
        return newsRichTextCommAdapter;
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
        // Missing arguments fall back to ballId 1, tab 1 and keyword Basketball; ballId 1 selects
        // preference id 3 and ballId 2 selects id 2, each with its own file name.
        typeId = getArguments().getInt("ballId", 1);
        tab = getArguments().getInt("tabSelected", 1);
        keyword = getArguments().getString("keyword", "Basketball");
        if (typeId == 1) {
            saveSpId = 3;
            saveFile = "vedio_nba_checktype_pref";
        } else if (typeId == 2) {
            saveSpId = 2;
            saveFile = "vedio_football_checktype_pref";
        }
        Log.d(NewsHadHeaderFragment.class.getSimpleName(), "数据为：" + "typeId:" + typeId + ",tab:" + tab + ",saveSpId:" + saveSpId + ",saveFile:" + saveFile);
        // iniView must run first so the refresh layout and list exist before the request is issued
        // and the adapter is attached.
        iniView();
        getPresenter().getNewData(true, true, tab, keyword, tags);
        newsRichTextCommAdapter = new NewsRichTextCommAdapter(getContext(), newsList, R.layout.item_news_rich, true);
        mRecyclerView.setAdapter(newsRichTextCommAdapter);

        newsRichTextCommAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                // The News object comes straight from the adapter's data, so setting its type
                // below changes that list entry too.
                News news = newsRichTextCommAdapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("nId", newsRichTextCommAdapter.getData().get(position).nId);
                intent.putExtra("isNewsDetailApi", true);
                // cNId is the same id with a v prefix, so news 42 is sent as v42.
                intent.putExtra("cNId", "v" + newsRichTextCommAdapter.getData().get(position).nId);
                intent.setClass(getContext(), NewsVideoDetailActivity.class);
                getContext().startActivity(intent);
                IntentNewsDetail intentNewsDetail = new IntentNewsDetail(getContext());
                news.type = 5;
                intentNewsDetail.insertData(news);

            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    // 滚动停止，重新加载图像
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(getContext()).resumeRequests();
                        break;
                    // 正在滚动，停止加载图像
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // Dragging and settling both pause requests, so images wait until the list
                        // comes to rest.
                        Glide.with(getContext()).pauseRequests();
                        break;
                }
            }
        });

    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // The error retry repeats the initial refresh request.
        getPresenter().getNewData(true, true, tab, keyword, tags);
    }

    private void iniView() {
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        // Tells the list that its size does not change with its content, which lets it skip
        // relayout when items change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //设置分割线
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(
                getResources().getColor(R.color.divider), 1, 1, 40, 40));
        //支持下拉刷新和加载
        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down makes the same refresh call as the first load.
                getPresenter().getNewData(true, true, tab, keyword, tags);
            }
        });
        //设置加载更多
        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Pull-up passes false as the first argument, the only call here that asks for
                // more items rather than a reload.
                getPresenter().getNewData(false, true, tab, keyword, tags);
            }
        });
    }
}
