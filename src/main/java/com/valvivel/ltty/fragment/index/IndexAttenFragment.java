/*
 * Shows a news feed filtered by the user's followed clubs, with a horizontal strip of those clubs
 * above a pull-to-refresh list. iniView binds the views, reloads the followed clubs from
 * preferences through resumeAtten, and then either shows the club-selection panel (logged out) or
 * asks the presenter to refresh (logged in). onCreateViewLazy then chooses the starting club tag
 * and builds the multi-type feed adapter. Bus event 4 reloads the followed clubs and refetches,
 * while event 21 refetches and scrolls to the top only while the page is visible. Public getters
 * expose the views, adapters and refresh layout.
 */
package com.valvivel.ltty.fragment.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.superadapter.OnItemClickListener;
import com.valvivel.core.superadapter.SimpleMulItemViewType;
import com.valvivel.core.utils.SPreferenceUtils;
import com.valvivel.core.widget.stateview.ICQStatedButton;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.slidemenu.MyAttentionActivity;
import com.valvivel.ltty.adapter.index.HeadLinesMulTypeAdapter;
import com.valvivel.ltty.adapter.index.IndexAttenGridAdapter;
import com.valvivel.ltty.event.CheckBarEvent;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.bean.Teams;
import com.valvivel.ltty.modle.bean.TypeObject;
import com.valvivel.ltty.presenter.index.AttenNewsPresent;
import com.valvivel.ltty.utils.IntentNewsDetail;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RequirePresenter(AttenNewsPresent.class)
public class IndexAttenFragment extends ICQLazyBarFragment<AttenNewsPresent> {
    public LinearLayout getmLl_contain() {
        return mLl_contain;
    }

    public LinearLayout getmLl_attenheader() {
        return mLl_attenheader;
    }

    private LinearLayout mLl_contain, mLl_attenheader;
    private ICQStatedButton mSbtn_toselect;
    private TextView mTvShowCount;

    public TextView getShowCount() {
        return mTvShowCount;
    }

    public IndexAttenFragment() {
        super(R.layout.fragment_tab_index_atten, true, -1);
    }

    public IndexAttenGridAdapter getBbsGridAdapter() {
        return bbsGridAdapter;
    }

    public void setBbsGridAdapter(IndexAttenGridAdapter bbsGridAdapter) {
        this.bbsGridAdapter = bbsGridAdapter;
    }

    IndexAttenGridAdapter bbsGridAdapter;
    /**
     * Backing list handed to the feed adapter in onCreateViewLazy.
     */
    List<TypeObject> matchGroups = new ArrayList<>();
    /**
     * Reassigned on every resumeAtten call. The strip's click handler indexes it by adapter
     * position, so it must stay in the same order as the strip adapter's data.
     */
    private ArrayList<Teams> teamsChecked = new ArrayList<Teams>();

    public HeadLinesMulTypeAdapter getAdapter() {
        return mMultiTypeItemAdapter;
    }

    /***
     * 下拉/上拉刷新
     */
    RefreshLayout xRefreshView;
    LinearLayout llToadd;

    public RefreshLayout getRefreshLayout() {
        return xRefreshView;
    }

    //数据列表
    RecyclerView mRecyclerView;

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    private HeadLinesMulTypeAdapter mMultiTypeItemAdapter;
    private RecyclerView mMyAttenRecyclerView;

    /***
     * 当前选中俱乐部的标识
     */
    String tag = "";


    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        // Code 4 reloads the followed clubs before fetching; code 21 only refetches for the
        // current list.
        switch (event.getCode()) {

            case 4:

                // Null until iniView has run in the lazy view creation; resumeAtten would fail on
                // it before then.
                if (mMyAttenRecyclerView == null)
                    return;

                resumeAtten();

                // The feed adapter exists only after onCreateViewLazy, so no fetch is made before
                // the feed list is ready.
                if (getAdapter() == null)
                    return;

                // Zero or one followed club gives an empty tag. Two or more pick the first club,
                // e.g. [A, B] gives tag = A.identify with A highlighted.
                if (teamsChecked == null || teamsChecked.size() == 0)
                    tag = "";
                else if (teamsChecked.size() == 1)
                    tag = "";
                else {
                    //多个俱乐部
                    tag = teamsChecked.get(0).identify;
                    teamsChecked.get(0).isChected = true;
                    // Only item 0 is redrawn; the other items keep whatever checked flags were
                    // loaded from preferences.
                    bbsGridAdapter.notifyItemChanged(0);
                }

                getPresenter().getData(true, true, tag);
                break;
            case 21:

                // Runs only while this page is shown to the user.
                if (getUserVisibleHint()) {
                    if (teamsChecked == null || teamsChecked.size() == 0)
                        tag = "";
                    else if (teamsChecked.size() == 1)
                        tag = "";
                    else {
                        //多个俱乐部
                        tag = teamsChecked.get(0).identify;
                        // Clears every flag first, because the user may have selected another
                        // club; notifyDataSetChanged is used since several items may change.
                        for (Teams team : teamsChecked)
                            team.isChected = false;
                        teamsChecked.get(0).isChected = true;
                        bbsGridAdapter.notifyDataSetChanged();
                    }

                    // Null before the lazy view is created, in which case nothing is fetched.
                    if (mRecyclerView != null) {
                        getPresenter().getData(true, true, tag);
                        getRecyclerView().smoothScrollToPosition(0);
                    }
                }
                break;
        }
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // Retrying after an error refetches through the presenter's refresh path.
        getPresenter().refreshData();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Marks the lazy view as built; onCheckBarId checks this flag.
        isLazyFinish = true;
        // Must come first: it creates bbsGridAdapter (through resumeAtten) and mRecyclerView, both
        // used below.
        iniView();


        //初始化收藏头部选择
        if (teamsChecked == null || teamsChecked.size() == 0)
            tag = "";
        else if (teamsChecked.size() == 1)
            tag = "";
        else {
            //多个俱乐部
            tag = teamsChecked.get(0).identify;
            teamsChecked.get(0).isChected = true;
            bbsGridAdapter.notifyItemChanged(0);
        }


        // The row type is taken straight from each TypeObject's indexType.
        mMultiTypeItemAdapter = new HeadLinesMulTypeAdapter(getContext(), matchGroups, new SimpleMulItemViewType<TypeObject>() {
            @Override
            public int getItemViewType(int position, TypeObject beauty) {
                return beauty.indexType;
            }

            @Override
            public int getLayoutId(int viewType) {
                // Any type not listed below, such as 0 or 4, falls back to the rich-text row
                // layout.
                int layoutId = R.layout.item_headline_richtext;
                if (viewType == 1)
                    layoutId = R.layout.layout_hot_newsheader;
                else if (viewType == 2)
                    layoutId = R.layout.item_headline_titlehot;
                else if (viewType == 3)
                    layoutId = R.layout.item_headline_live;
                else if (viewType == 5 || viewType == 7 || viewType == 8)
                    layoutId = R.layout.item_headline_videos;
                else if (viewType == 6)
                    layoutId = R.layout.item_headline_pictures;
                return layoutId;
            }
        });
        mMultiTypeItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                Log.i(getClass().getSimpleName(), "viewType：" + viewType + ",position:" + position);
                IntentNewsDetail mIntentNewsDetail = new IntentNewsDetail(getContext());

                //赛程点击
                if (viewType == 3)
                    mIntentNewsDetail.intentNewsDetail(getContext(), itemView, viewType, position, getAdapter(), getPresenter().
                            getMatchsData(getAdapter().getList().get(position).appMatch.competionId.intValue(), getAdapter().getList().get(position).appMatch.type));
                else
                    mIntentNewsDetail.intentNewsDetail(getContext(), itemView, viewType, position, getAdapter());
            }
        });
        mRecyclerView.setAdapter(mMultiTypeItemAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide image requests are paused while the list is dragged or settling and
                // resumed once it is idle, so loading does not compete with scrolling.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(getContext()).pauseRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(getContext()).resumeRequests();
                        break;
                }
            }
        });
    }

    /**
     * Finds the views, sets up both lists and the refresh callbacks, then decides the first screen
     * from the login state.
     */
    private void iniView() {
        //头部选择
        mLl_contain = (LinearLayout) findViewById(R.id.ll_toselectteam);
        mLl_attenheader = (LinearLayout) findViewById(R.id.ll_attenheader);
        mSbtn_toselect = (ICQStatedButton) findViewById(R.id.sbtn_toselectteam);
        mTvShowCount = (TextView) findViewById(R.id.tv_showcount);
        mSbtn_toselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), MyAttentionActivity.class));
            }
        });

        //收藏列表
        mMyAttenRecyclerView = (RecyclerView) findViewById(R.id.rv_myatten);

        /***
         * 下拉/上拉刷新
         */
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);

        //数据列表
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Divider with the divider colour and fixed size and inset values.
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40, 40));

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

        llToadd = (LinearLayout) findViewById(R.id.ll_toadd);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMyAttenRecyclerView.setLayoutManager(manager);
        // Needs mMyAttenRecyclerView found and its layout manager set, since resumeAtten attaches
        // the adapter to it.
        resumeAtten();


        llToadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), MyAttentionActivity.class));
            }
        });
        // bbsGridAdapter is non-null here because the resumeAtten call above always creates it on
        // first use.
        bbsGridAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                // An entry with tId -1 is the "add" tile, which opens the follow screen instead of
                // filtering.
                if (teamsChecked.get(position).tId == -1) {
                    //添加
                    startActivity(new Intent(getContext(), MyAttentionActivity.class));
                } else {
                    // Finds the last checked index; if none is checked, xx stays 0. Example: [A,
                    // B, C] with B checked, tap C: xx = 1, B is cleared, C is set, items 1 and 2
                    // are redrawn and C.identify is fetched.
                    int xx = 0;
                    for (int x = 0; x < teamsChecked.size(); x++) {
                        if (teamsChecked.get(x).isChected) {
                            xx = x;
                        }
                    }
                    teamsChecked.get(xx).isChected = false;
                    teamsChecked.get(position).isChected = true;
                    bbsGridAdapter.notifyItemChanged(xx);
                    bbsGridAdapter.notifyItemChanged(position);
                    getPresenter().getData(true, true, teamsChecked.get(position).identify);
                }
            }
        });
        // When logged out, no feed is fetched; the selection panel is shown and the content state
        // is entered directly.
        if (!AccountModel.getInstance().isLogin()) {
            //未登陆-----不显示收藏头部，显示赛事选择
            mLl_attenheader.setVisibility(View.GONE);
            mLl_contain.setVisibility(View.VISIBLE);
            showContent();
        } else {
            mLl_attenheader.setVisibility(View.VISIBLE);
            getPresenter().refreshData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
    }


    /**
     * ***
     * 恢复收藏
     */
    private void resumeAtten() {
        // Reads the stored followed-club list from preferences; null means nothing has been saved
        // yet.
        teamsChecked = (ArrayList<Teams>) SPreferenceUtils.get(getContext(), "attentionInfo", "attentionChecked");
        if (teamsChecked == null) {//未收藏
            teamsChecked = new ArrayList<>();
        }
        // The first call creates the strip adapter and attaches it; later calls refill the
        // existing adapter's data in place.
        if (bbsGridAdapter == null) {
            bbsGridAdapter = new IndexAttenGridAdapter(getContext(), teamsChecked, R.layout.item_atten_checked);
            mMyAttenRecyclerView.setAdapter(bbsGridAdapter);
            bbsGridAdapter.notifyDataSetChanged();
        } else {
            bbsGridAdapter.getData().clear();
            bbsGridAdapter.getData().addAll(teamsChecked);
            bbsGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * False until onCreateViewLazy starts, so event handling can tell whether the views exist.
     */
    boolean isLazyFinish = false;


    //收到首页的CheckBar切换
    @Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.POSTING)
    public void onCheckBarId(CheckBarEvent checkBarEvent) {
        int type = checkBarEvent.getCheckType();
        if (!isLazyFinish)
            return;
    }
}
