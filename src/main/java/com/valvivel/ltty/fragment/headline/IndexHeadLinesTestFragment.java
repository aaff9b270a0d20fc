/*
 * Runs the headlines tab: a lazily built fragment with a toolbar, a banner header, a
 * pull-to-refresh list and a hidden app bar. Loading and paging go through the presenter's
 * refreshData and loadMore, and the presenter's hot-news list backs the banner clicks. Public
 * getters expose the adapter, refresh layout, list, banner and header. List items open through
 * IntentNewsDetail, but live items first fetch their match details from DatasModel. Event code 21
 * refreshes the list and scrolls to the top while the tab is visible, and each lazy resume reloads
 * the account avatar.
 */
package com.valvivel.ltty.fragment.headline;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.valvivel.ltty.event.MessageEvent;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.DatasModel;
import com.valvivel.ltty.modle.bean.Account;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.LoopNews;
import com.valvivel.ltty.modle.bean.Matchs;
import com.valvivel.ltty.modle.bean.News;
import com.valvivel.ltty.modle.bean.TypeObject;
import com.valvivel.ltty.modle.net.CircleTransform;
import com.valvivel.ltty.presenter.headline.IndexHeadLinesTestPresent;
import com.valvivel.ltty.utils.IntentNewsDetail;
import com.valvivel.ltty.utils.JLog;
import com.valvivel.ltty.utils.NoDoubleClickListenerUtils;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The generic argument types getPresenter() as IndexHeadLinesTestPresent, so refreshData, loadMore
 * and getHotNews can be called without casts.
 */
@RequirePresenter(IndexHeadLinesTestPresent.class)
public class IndexHeadLinesTestFragment extends ICQLazyBarFragment<IndexHeadLinesTestPresent> {
    RecyclerView mRecyclerView;
    RefreshLayout xRefreshView;
    TextView mTvSearch;
    private TextView mToolBarTitle;
    private ImageView mIv_header;
    private LinearLayout headerLayout;
    private Banner mHeaderBanner;
    private HeadLinesMulTypeAdapter mMultiTypeItemAdapter;
    /**
     * The backing list handed to the adapter's constructor in onCreateViewLazy; the click handler
     * reads items back through getAdapter().getList().
     */
    private List<TypeObject> matchGroups = new ArrayList<>();
    IntentNewsDetail newsDetail;
    /**
     * Holds the most recently fetched match detail, replaced on each successful getMatchsData
     * response.
     */
    private Matchs matchs;
    public AppBarLayout mAppBarLayout;
    /**
     * Makes sure the app bar is revealed on the first pull-to-refresh only; after that, refreshes
     * leave its visibility alone.
     */
    private boolean isFirst = true;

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
        // Code 21 acts only while the tab is visible to the user. The null check skips it if
        // onCreateViewLazy has not yet run iniView, since mRecyclerView is assigned there.
        switch (event.getCode()) {
            case 21:
                if (getUserVisibleHint()) {
                    if (mRecyclerView != null) {
                        getPresenter().refreshData();
                        // The scroll is issued right after the refresh request, so it jumps to the
                        // top without waiting for the new data.
                        mRecyclerView.getLayoutManager().scrollToPosition(0);
                    }
                }
                break;
        }
    }

    public IndexHeadLinesTestFragment() {
        super(R.layout.fragment_tab_index_headlinestest2, true, R.layout.header_fragment_base);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        newsDetail = new IntentNewsDetail(getContext());
        // iniView assigns mRecyclerView and the other views, so it must run before setAdapter
        // below. newsDetail is created first because the banner and item click handlers use it.
        iniView();
        mMultiTypeItemAdapter = new HeadLinesMulTypeAdapter(getContext(), matchGroups,
                new SimpleMulItemViewType<TypeObject>() {
                    @Override
                    public int getItemViewType(int position, TypeObject beauty) {
                        // Each item's indexType is used directly as its view type, so the
                        // presenter's data decides which layout getLayoutId returns.
                        return beauty.indexType;
                    }

                    @Override
                    public int getLayoutId(int viewType) {
                        // Rich text is the fallback for any type not listed, such as 0 or 9, and
                        // type 4 maps to it explicitly. Types 5, 7 and 8 share the video layout,
                        // so viewType 7 yields item_headline_videos.
                        int layoutId = R.layout.item_headline_richtext;
                        if (viewType == 1) {
                            layoutId = R.layout.layout_hot_newsheader;
                        } else if (viewType == 2) {
                            layoutId = R.layout.item_headline_titlehot;
                        } else if (viewType == 3) {
                            layoutId = R.layout.item_headline_live;
                        } else if (viewType == 4) {
                            layoutId = R.layout.item_headline_richtext;
                        } else if (viewType == 5 || viewType == 7 || viewType == 8) {
                            layoutId = R.layout.item_headline_videos;
                        } else if (viewType == 6) {
                            layoutId = R.layout.item_headline_pictures;
                        }
                        return layoutId;
                    }
                });
        mMultiTypeItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                // The click goes on only when NoDoubleClickListenerUtils.isFastClick() returns
                // true; otherwise it is dropped without logging.
                if (NoDoubleClickListenerUtils.isFastClick()) {
                    Log.i(getClass().getSimpleName(), "viewType：" + viewType + ",position:" + position);
                    if (viewType == 3) {
                        // live items need the match details before opening
                        getMatchsData(itemView, viewType, position,
                                ((TypeObject) getAdapter().getList().get(position)).appMatch.competionId,
                                ((TypeObject) getAdapter().getList().get(position)).appMatch.type,
                                ((TypeObject) getAdapter().getList().get(position)).appMatch.gameId);
                    } else {
                        // Non-live items open with an empty Matchs instance, because no match
                        // lookup is needed for them.
                        newsDetail.intentNewsDetail(getContext(), itemView, viewType, position, getAdapter(), new Matchs
                        ());
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mMultiTypeItemAdapter);
        // This is the initial load. Later loads come from pull-to-refresh, load-more, the error
        // retry and event code 21.
        getPresenter().refreshData();
        //默认不显示
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        // Starts hidden; only the first pull-to-refresh in the refresh listener makes it visible.
        mAppBarLayout.setVisibility(View.GONE);
    }

    public void getMatchsData(final View itemView, final int viewType, final int position, final int
            competitionId, final String ballType, final int gameId) {
        // The request is asynchronous. The captured itemView, viewType and position are used when
        // the response arrives, so the detail opens for the item that was tapped, even if the list
        // has changed since.
        DatasModel.getInstance().getScoreMatchsDetails(competitionId, ballType, gameId, new
                        ServiceResponse<BaseSingleResult<Matchs>>() {
                            @Override
                            public void onNext(BaseSingleResult<Matchs> baseSingleResult) {
                                super.onNext(baseSingleResult);
                                // Only result code 1 opens the detail; any other code and onError
                                // leave the screen unchanged with no message.
                                if (baseSingleResult.code == 1) {
                                    matchs = baseSingleResult.result;
                                    newsDetail.intentNewsDetail(getContext(), itemView, viewType, position,
                                            getAdapter(), matchs);
                                    JLog.i("===========chatRoomId:" + matchs.chatRoomId);
                                    JLog.i("===========liveRoomId:" + matchs.liveRoomId);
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
        // Reloading here on every lazy resume lets a login, logout or avatar change made on
        // another screen show up when the tab returns.
        updateAccountInfo();
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // The retry control on the error view reloads by the same path as pull-to-refresh.
        getPresenter().refreshData();
    }

    public void updateAccountInfo() {
        Account account = AccountModel.getInstance().getAccount();
        // With no account the default icon is shown. Otherwise Glide loads headerPic cropped to a
        // circle, with the default icon as placeholder and ic_error_index_header on failure.
        if (account != null) {
            Glide.with(getContext())
                    .load(account.headerPic)
                    .error(R.drawable.ic_error_index_header)
                    .placeholder(R.drawable.icon_left_menuheader)
                    .transform(new CircleTransform(getContext()))
                    .into(mIv_header);
        } else {
            mIv_header.setImageResource(R.drawable.icon_left_menuheader);
        }
    }

    public Banner getHeaderBanner() {
        return mHeaderBanner;
    }

    private void iniView() {
        mIv_header = (ImageView) findViewById(R.id.iv_left_icon);
        mToolBarTitle = (TextView) findViewById(R.id.tv_middle_title);
        mToolBarTitle.setText("头条");
        mIv_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new MessageEvent(true));
            }
        });
        // Inflated with no parent and not attached here; it is handed out through getHeaderLayout
        // and getHeaderBanner, and the banner click handler below is bound to it.
        headerLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_hot_newsheader,
                null);
        mHeaderBanner = (Banner) headerLayout.findViewById(R.id.bb_news_banner);
        mHeaderBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent();
                // Banner positions index straight into the presenter's hot-news list. cNId is the
                // id prefixed with "n", so id 42 gives "n42".
                intent.putExtra("nId", getPresenter().getHotNews().get(position).id);
                intent.putExtra("isNewsDetailApi", true);
                intent.putExtra("nTitle", getPresenter().getHotNews().get(position).title);
                intent.putExtra("cNId", "n" + getPresenter().getHotNews().get(position).id);
                intent.setClass(getContext(), WebViewNewsDetailActivity.class);
                getContext().startActivity(intent);
                // The detail screen is started before this record step, so it opens whatever
                // typeId holds. Records are then stored only for non-null typeId: 1 becomes type
                // 6, 2 becomes type 5, 3 returns without storing, and any other value is stored
                // with News's default type.
                LoopNews loopNews = getPresenter().getHotNews().get(position);
                News news = new News();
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
        mTvSearch = (TextView) findViewById(R.id.tv_search);
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SearchActivity.class));
            }
        });

        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        // The fixed-size hint lets RecyclerView skip relayout of the list itself when only item
        // contents change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1,
                40.0F, 40.0F));
        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // isRefreshing is checked together with isFirst, so the app bar is shown only on
                // an actual first refresh; the flag is then cleared for good.
                if (refreshlayout.isRefreshing() && isFirst) {
                    mAppBarLayout.setVisibility(View.VISIBLE);
                    isFirst = false;
                }
                // Every refresh reloads from the presenter, including the first one that also
                // reveals the app bar.
                getPresenter().refreshData();
            }

        });
        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                JLog.i("-------onLoadmore---------");
                // Paging is left entirely to the presenter; this listener only forwards the
                // request.
                getPresenter().loadMore();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState); //SCROLL_STATE_IDLE;静止没有滚动；
                // SCROLL_STATE_DRAGGING：正在被外部拖拽,一般为用户正在用手指滚动；
                // SCROLL_STATE_SETTLING：自动滚动,视图正在滚向某个位置；
                switch (newState) {
                    // Image requests are paused while the list is dragged or settling and resumed
                    // once it stops, so image loading waits until scrolling ends. Without the
                    // resume in the idle case, paused requests would stay pending.
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        Glide.with(getContext()).resumeRequests();
                    }
                    break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        Glide.with(getContext()).pauseRequests();
                    }
                    break;
                    case RecyclerView.SCROLL_STATE_SETTLING: {
                        Glide.with(getContext()).pauseRequests();

                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }

    public LinearLayout getHeaderLayout() {
        return headerLayout;
    }
}
