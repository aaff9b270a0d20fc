/*
 * Shows a scrolling feed of mixed item kinds in a RecyclerView, with loading, refresh and paging
 * handed to IndexHeadLinesTestPresent through getPresenter(). onCreateViewLazy builds the views in
 * iniView, attaches a multi-type adapter over matchGroups, then asks the presenter for the first
 * page. Public getters expose the adapter, refresh layout, recycler view, banner and header
 * layout. Tapping a match row first fetches that match's details from DatasModel and opens the
 * detail only when the reply arrives. Tapping any other row opens the detail at once. Banner taps
 * open a web news page and record the item through IntentNewsDetail.
 */
package com.valvivel.ltty.fragment.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.superadapter.OnItemClickListener;
import com.valvivel.core.superadapter.SimpleMulItemViewType;
import com.valvivel.core.widget.banner.Banner;
import com.valvivel.core.widget.banner.listener.OnBannerListener;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.SearchActivity;
import com.valvivel.ltty.activity.news.WebViewNewsDetailActivity;
import com.valvivel.ltty.adapter.index.HeadLinesMulTypeAdapter;
import com.valvivel.ltty.modle.DatasModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.LoopNews;
import com.valvivel.ltty.modle.bean.Matchs;
import com.valvivel.ltty.modle.bean.News;
import com.valvivel.ltty.modle.bean.TypeObject;
import com.valvivel.ltty.presenter.index.IndexHeadLinesTestPresent;
import com.valvivel.ltty.utils.IntentNewsDetail;
import com.valvivel.ltty.utils.JLog;
import com.valvivel.ltty.utils.NoDoubleClickListenerUtils;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds IndexHeadLinesTestPresent as the presenter type; feed loading and paging below go through
 * getPresenter().
 */
@RequirePresenter(IndexHeadLinesTestPresent.class)
public class IndexHeadLinesTestFragment extends ICQLazyBarFragment<IndexHeadLinesTestPresent> {

    /**
     * Hidden at the end of onCreateViewLazy and shown again only by the first pull-to-refresh.
     */
    public AppBarLayout mAppBarLayout;

    RecyclerView mRecyclerView;

    TextView mTvSearch;

    private HeadLinesMulTypeAdapter mMultiTypeItemAdapter;

    private Banner mHeaderBanner;

    private LinearLayout headerLayout;
    /**
     * Backing list handed to the adapter; rows are read by their indexType for layout and by
     * appMatch for match clicks.
     */
    private List<TypeObject> matchGroups = new ArrayList<>();
    /**
     * Holds the most recent match detail; each successful fetch in getMatchsData overwrites it.
     */
    private Matchs matchs;
    /**
     * Stays true until the first pull-to-refresh reveals the app bar, so that reveal happens at
     * most once per fragment instance.
     */
    private boolean isFirst = true;
    IntentNewsDetail newsDetail;

    RefreshLayout xRefreshView;

    public IndexHeadLinesTestFragment() {
        // The ids appbar, tv_search, xrefreshview and rv_datas looked up below come from this
        // layout.
        super(R.layout.fragment_tab_index_headlinestest, true, -1);
    }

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
        // Event code 21 acts only when the fragment is visible and mRecyclerView exists; it is
        // null until onCreateViewLazy has run. The list reloads and jumps to the top at once,
        // without animation.
        switch (event.getCode()) {
            case 21:
                if (getUserVisibleHint() && mRecyclerView != null) {
                    getPresenter().refreshData();
                    mRecyclerView.getLayoutManager().scrollToPosition(0);
                }
                break;
        }
    }




    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Shared helper used both to open detail screens from row clicks and to store banner items
        // via insertData.
        newsDetail = new IntentNewsDetail(getContext());

        // Must run before the adapter is attached, because it assigns mRecyclerView, which
        // setAdapter is called on below; swapping the order would dereference null.
        iniView();

        mMultiTypeItemAdapter = new HeadLinesMulTypeAdapter(getContext(), matchGroups, new SimpleMulItemViewType<TypeObject>() {
            @Override
            public int getItemViewType(int position, TypeObject beauty) {
                // The row's view type is its indexType, unchanged.
                return beauty.indexType;
            }

            @Override
            public int getLayoutId(int viewType) {
                // Any value not listed falls back to the rich-text layout, e.g. viewType 0 or 9
                // gives item_headline_richtext; 5, 7 and 8 share the video layout, and 1 reuses
                // the same header layout the banner is inflated from.
                int resourceId = R.layout.item_headline_richtext;
                if (viewType == 1) {
                    resourceId = R.layout.layout_hot_newsheader;
                }else if (viewType == 2) {
                    resourceId = R.layout.item_headline_titlehot;
                }else if (viewType == 3) {
                    resourceId = R.layout.item_headline_live;
                }else if (viewType == 4) {
                    resourceId = R.layout.item_headline_richtext;
                }else if (viewType == 6) {
                    resourceId = R.layout.item_headline_pictures;
                }else if (viewType == 5) {
                    resourceId = R.layout.item_headline_videos;
                }else if (viewType == 7) {
                    resourceId = R.layout.item_headline_videos;
                }else if(viewType == 8){
                    resourceId = R.layout.item_headline_videos;
                }
                return resourceId;
            }
        });
        mMultiTypeItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                // The click is handled only when NoDoubleClickListenerUtils.isFastClick() returns
                // true.
                if (NoDoubleClickListenerUtils.isFastClick()) {
                    Log.i(this.getClass().getSimpleName(), "viewType：" + viewType + ",position:" + position);
                    if (viewType == 3) {
                        // Type 3 rows supply competionId, type and gameId from their appMatch;
                        // navigation waits for the network reply in getMatchsData.
                        getMatchsData(itemView,viewType,position,getAdapter().getList().get(position).appMatch.competionId,getAdapter().getList().get(position).appMatch.type,getAdapter().getList().get(position).appMatch.gameId);
                    }else{//点击新闻类型
                        // Every other type opens straight away and passes a new, empty Matchs in
                        // place of fetched match data.
                        newsDetail.intentNewsDetail(getContext(),itemView,viewType,position,getAdapter(),new Matchs());
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mMultiTypeItemAdapter);


        // Requested after the adapter is attached, so the presenter's results have a list to fill.
        getPresenter().refreshData();//请求数据

        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);

        // The refresh listener in iniView is the only place that shows the bar again.
        mAppBarLayout.setVisibility(View.GONE);

    }


    /**
     * 获取比赛数据详情
     */
    public void getMatchsData(View itemView,int viewType,int position,int competionId,String type, int gameId){
        // Asynchronous. On result code 1 the match is stored in matchs and the detail opens with
        // it. Any other code leaves matchs unchanged and opens nothing.
        DatasModel.getInstance().getScoreMatchsDetails(competionId, type, gameId, new ServiceResponse<BaseSingleResult<Matchs>>() {

            @Override
            public void onNext(BaseSingleResult<Matchs> baseSingleResult) {
                super.onNext(baseSingleResult);
                if (baseSingleResult.code == 1) {
                    matchs = baseSingleResult.result;

                    newsDetail.intentNewsDetail(getContext(),itemView,viewType,position,getAdapter(),matchs);

                    JLog.i("==========="+"chatRoomId:"+matchs.chatRoomId);
                    JLog.i("==========="+"liveRoomId:"+matchs.liveRoomId);

                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

        });
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // Tapping the error view retries through the same refreshData path as pull-to-refresh.
        getPresenter().refreshData();
    }

    public Banner getHeaderBanner() {
        return mHeaderBanner;
    }

    private void iniView() {
        // Inflated with a null parent, so it is not attached here; other code can reach it through
        // getHeaderLayout.
        headerLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_hot_newsheader, null);

        mHeaderBanner = (Banner)headerLayout.findViewById(R.id.bb_news_banner);

        mHeaderBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {//banner栏跳转
                //跳转到对应类型
                Intent intent = new Intent();
                // The banner position indexes the presenter's hot-news list; the same entry
                // supplies the id, the title and the "n"-prefixed cNId, e.g. id 7 gives "n7".
                intent.putExtra("nId", getPresenter().getHotNews().get(position).id);
                intent.putExtra("isNewsDetailApi", true);
                intent.putExtra("nTitle", getPresenter().getHotNews().get(position).title);
                intent.putExtra("cNId",
                        "n" + getPresenter().getHotNews().get(position).id);
                intent.setClass(getContext(), WebViewNewsDetailActivity.class);
                getContext().startActivity(intent);

                //插入数据库，1是图文跟new表对应，2是视频类型表,3是直播
                News news;
                LoopNews loopNews = getPresenter().getHotNews().get(position);
                news = new News();

                // The typeId decides what is saved. 1 saves with news.type 6, and 2 saves with
                // type 5. 3 returns before saving, although the detail screen has already been
                // started. Null saves nothing. Any other value saves with news.type left unset.
                if (loopNews.typeId != null) {
                    if (loopNews.typeId == 1) {
                        news.type = 6;
                    } else if (loopNews.typeId == 2) {
                        news.type = 5;
                    } else if (loopNews.typeId == 3) {
                        return;
                    }
                    news.nId = loopNews.contentId;
                    news.title = loopNews.title;
                    news.dateTime = loopNews.createDate;
                    newsDetail.insertData(news);
                }

            }
        });
        // Looked up in the fragment layout, not in the inflated header.
        mTvSearch = (TextView)findViewById(R.id.tv_search);

        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SearchActivity.class));
            }
        });

        // Refresh listeners are attached below, so this lookup must happen before them.
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40.0F, 40.0F));
        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Only the first refresh that reports isRefreshing reveals the app bar; clearing
                // isFirst makes later refreshes skip this.
                if(refreshlayout.isRefreshing() && isFirst){
                    mAppBarLayout.setVisibility(View.VISIBLE);
                    isFirst=false;
                }
                getPresenter().refreshData();
            }
        });
        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                JLog.i("-------onLoadmore---------");
                // Paging is left entirely to the presenter's loadMore.
                getPresenter().loadMore();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide image requests pause while the list is dragged or settling and resume once
                // it is idle, so images load only when scrolling stops.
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

    /**
     * Returns the header inflated in iniView; it is null before onCreateViewLazy runs.
     */
    public LinearLayout getHeaderLayout(){
        return headerLayout;
    }


}
