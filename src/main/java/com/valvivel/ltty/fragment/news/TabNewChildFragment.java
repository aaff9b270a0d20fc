/*
 * A lazily created news list page. It builds a refreshable RecyclerView backed by
 * NewsRichTextCommAdapter, plus a header view with a Banner, and sends pull-to-refresh, load-more,
 * error retry and one event-bus signal to NewsChildPresent. Public getters expose the adapter,
 * refresh layout, list and header parts to other code. Taps on list items and on banner slides
 * both open WebViewNewsDetailActivity with the extras "nId", "nTitle", "cNId" and
 * "isNewsDetailApi". Within onCreateViewLazy, iniView must run before the item click listener is
 * attached, because iniView creates the adapter.
 */
package com.valvivel.ltty.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.superadapter.OnItemClickListener;
import com.valvivel.core.widget.banner.Banner;
import com.valvivel.core.widget.banner.listener.OnBannerListener;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.news.WebViewNewsDetailActivity;
import com.valvivel.ltty.adapter.NewsRichTextCommAdapter;
import com.valvivel.ltty.modle.bean.LoopNews;
import com.valvivel.ltty.modle.bean.News;
import com.valvivel.ltty.presenter.news.NewsChildPresent;
import com.valvivel.ltty.utils.IntentNewsDetail;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(NewsChildPresent.class)
public class TabNewChildFragment extends ICQLazyBarFragment<NewsChildPresent> {
    /**
     * The refresh container around mRecyclerView; it is assigned in iniView, so it stays null
     * until the lazy view has been created.
     */
    RefreshLayout xRefreshView;
    RecyclerView mRecyclerView;

    /**
     * The backing list given to the adapter when it is built; click handlers read rows back
     * through the adapter's getData().
     */
    List<News> newsList = new ArrayList<>();

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            case 36:
                //判断是当前页面显示
                if (getUserVisibleHint() && mRecyclerView != null) {
                    getPresenter().refreshData();
                    mRecyclerView.smoothScrollToPosition(0);
                }
                break;
        }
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

    public TabNewChildFragment() {
        super(R.layout.view_common_xrecycleview, true, -1);
    }

    private NewsRichTextCommAdapter newsRichTextCommAdapter;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Defaults to 1 when the arguments have no "newType" key; getArguments() returning null
        // would throw here, so the fragment needs an arguments bundle.
        int newType = getArguments().getInt("newType", 1);
        // Must come before getAdapter() below, since the adapter field is only set inside iniView.
        iniView();
        getPresenter().getHeaderData(newType);

        getAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                Intent intent = new Intent();
                intent.putExtra("nId", getAdapter().getData().get(position).nId);
                intent.putExtra("isNewsDetailApi", true);
                intent.putExtra("nTitle", getAdapter().getData().get(position).title);
                intent.putExtra("cNId", "n" + getAdapter().getData().get(position).nId);
                intent.putExtra("pictrue", getAdapter().getData().get(position).headerPic);
                intent.setClass(getContext(), WebViewNewsDetailActivity.class);
                getContext().startActivity(intent);
            }
        });

    }

    /**
     * Finds the views, wires the adapter, the row divider, refresh and load-more callbacks and
     * image throttling on scroll, then inflates the banner header and sets its click handling.
     */
    private void iniView() {
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        newsRichTextCommAdapter = new NewsRichTextCommAdapter(getContext(), newsList, R.layout.item_news_rich, false);
        //设置row间隔
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider),
                1, 1, 40.0f, 40.0f));
        mRecyclerView.setAdapter(newsRichTextCommAdapter);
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
        // Pauses Glide requests for this context while the list is dragged or settling, and
        // resumes them once it is idle, so images load only while the list is still.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:  // 当屏幕停止滚动的时候才能加载图片
                        //滚动状态改变后重启
                        Glide.with(getContext()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:// 拖动状态要停止加载图片
                    case RecyclerView.SCROLL_STATE_SETTLING:// 自动滚动
                        //滚动状态改变后暂停
                        Glide.with(getContext()).pauseRequests();
                        break;
                }


            }
        });

        // Inflated with no parent, so nothing here attaches the header to the list; other code
        // reaches it through getHeaderLayout().
        headerLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_news_header, null);
        headerColumnView = headerLayout.findViewById(R.id.ll_news_header);
        mHeaderBanner = (Banner) headerLayout.findViewById(R.id.bb_news_banner);
        mHeaderBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent();
                intent.putExtra("nId", getPresenter().getHotNews().get(position).contentId);
                intent.putExtra("isNewsDetailApi", true);
                intent.putExtra("nTitle", getPresenter().getHotNews().get(position).title);
                intent.putExtra("cNId", "n" + getPresenter().getHotNews().get(position).contentId);
                for (News item : getAdapter().getData()) {
                    if (String.valueOf(item.nId).equals(String.valueOf(getPresenter().getHotNews().get(position).contentId))) {
                        intent.putExtra("comment", item.comment);
                        break;
                    }
                }
                intent.setClass(getContext(), WebViewNewsDetailActivity.class);
                getContext().startActivity(intent);

                // After the launch, the opened item is stored through IntentNewsDetail unless
                // typeId is null or 3. typeId 1 stores type 6, typeId 2 stores type 5, and any
                // other value keeps News's default type. For example, typeId 2 with contentId 7
                // inserts a News with type 5 and nId 7.
                LoopNews news = getPresenter().getHotNews().get(position);
                News n = new News();
                if (news.typeId != null) {
                    if (news.typeId == 1) {
                        n.type = 6;
                    } else if (news.typeId == 2) {
                        n.type = 5;
                    } else if (news.typeId == 3) {
                        return;
                    }

                    n.nId = news.contentId;
                    n.title = news.title;
                    n.dateTime = news.createDate;
                    new IntentNewsDetail(getContext()).insertData(n);
                }

            }
        });

        //设置头部
        headerColumnView.setVisibility(View.GONE);
        // Sets the same adapter instance that was set earlier in this method.
        mRecyclerView.setAdapter(getAdapter());
    }

    @Override
    public void onClickErrorLoadData(View V) {
        super.onClickErrorLoadData(V);
        getPresenter().refreshData();
    }

    private LinearLayout headerLayout;
    //头部
    private View headerColumnView;

    public LinearLayout getHeaderLayout() {
        return headerLayout;
    }

    public Banner getmHeaderBanner() {
        return mHeaderBanner;
    }

    public View getHeaderColumnView() {
        return headerColumnView;
    }

    private Banner mHeaderBanner;
}
