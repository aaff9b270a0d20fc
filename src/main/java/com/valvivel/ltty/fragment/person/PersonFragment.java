/*
 * Shows a pull-to-refresh list of News items in a RecyclerView and opens a detail screen when a
 * news row is tapped. The views, adapter and listeners are set up only in onCreateViewLazy. That
 * method first asks the presenter for data for tabId and only then attaches the refresh listeners
 * in initData. Every load goes through getPresenter().getData with tabId and the last argument set
 * to true. Only the first two flags vary: true,true on the first load and on error retry,
 * false,true on pull-down, and false,false on load-more. The public getters expose the list,
 * adapter, refresh layout and container so that other code can reach them.
 */
package com.valvivel.ltty.fragment.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.superadapter.OnItemClickListener;
import com.valvivel.core.superadapter.SimpleMulItemViewType;
import com.valvivel.core.utils.ToastUtils;
import com.valvivel.core.widget.stateview.ICQStatedButton;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.news.WebViewNewsDetailActivity;
import com.valvivel.ltty.activity.slidemenu.MyAttentionActivity;
import com.valvivel.ltty.adapter.index.MatchNewTypeItemAdapter;
import com.valvivel.ltty.modle.bean.News;
import com.valvivel.ltty.presenter.person.PersonPresent;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(PersonPresent.class)
public class PersonFragment extends ICQLazyBarFragment<PersonPresent> {

    private MatchNewTypeItemAdapter mMultiTypeItemAdapter;
    private RecyclerView mRecyclerView;
    private MaterialRefreshLayout materialRefreshLayout;
    /**
     * Backing list handed to the adapter; rows come from this list object.
     */
    private List<News> matchGroups = new ArrayList<>();
    /**
     * Sent as the third argument of every getData call; nothing in this class changes it from 1.
     */
    int tabId = 1;
    boolean isLazyFinish=false;
    private LinearLayout mLl_contain;
    private ICQStatedButton mSbtn_toselect;

    public LinearLayout getmLl_contain() {
        return mLl_contain;
    }

    public PersonFragment() {
        super(R.layout.fragment_tab_person, true, -1);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public MatchNewTypeItemAdapter getAdapter() {
        return mMultiTypeItemAdapter;
    }

    public MaterialRefreshLayout getRefreshLayout() {
        return materialRefreshLayout;
    }


    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // Retrying after an error repeats exactly the first-load request made in onCreateViewLazy.
        getPresenter().getData(true,true,tabId, true);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        isLazyFinish=true;
        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_rvdata);
        mLl_contain = (LinearLayout) findViewById(R.id.ll_toselectteam);
        mSbtn_toselect = (ICQStatedButton) findViewById(R.id.sbtn_toselectteam);
        mSbtn_toselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), MyAttentionActivity.class));
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_matchnews);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row's view type is its News.type, and getLayoutId maps that type to a layout. Types
        // 1, 2 and 3 select the hot, remind and history layouts. Any other value, such as 0 or 4,
        // keeps the default hot layout, so an unknown type still renders.
        mMultiTypeItemAdapter = new MatchNewTypeItemAdapter(getContext(), matchGroups, new SimpleMulItemViewType<News>() {
            @Override
            public int getItemViewType(int position, News beauty) {
                return beauty.type;
            }

            @Override
            public int getLayoutId(int type) {
                int layoutId = R.layout.item_news_match_hot;
                switch (type) {
                    case 1:
                        layoutId = R.layout.item_news_match_hot;
                        break;
                    case 2:
                        layoutId = R.layout.item_news_match_remind;
                        break;
                    case 3:
                        layoutId = R.layout.item_news_match_history;
                        break;
                }
                return layoutId;
            }
        });
        mRecyclerView.setAdapter(mMultiTypeItemAdapter);
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider),
                1, 1, 40.0F, 40.0F));
        // The first load is requested before initData attaches the refresh listener.
        getPresenter().getData(true,true,tabId, true);
        initData();
        // Item data is read from the adapter's own list at the tapped position.
        mMultiTypeItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                // Only type-1 rows open WebViewNewsDetailActivity; types 2 and 3 just show a
                // toast. For a News with nId 42, the extra cNId is the string "n42".
                if (viewType == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("nId", mMultiTypeItemAdapter.getList().get(position).nId);
                    intent.putExtra("isNewsDetailApi", true);
                    intent.putExtra("nTitle", mMultiTypeItemAdapter.getList().get(position).title);
                    intent.putExtra("cNId", "n" + mMultiTypeItemAdapter.getList().get(position).nId);
                    intent.setClass(getContext(), WebViewNewsDetailActivity.class);
                    getContext().startActivity(intent);
                } else if (viewType == 2) {
                    ToastUtils.show(getContext(), "直播中与提醒");
                } else if (viewType == 3) {
                    ToastUtils.show(getContext(), "完赛");
                }
            }
        });

    }

    /**
     * Pull-down and load-more differ only in the second flag passed to getData: true for refresh,
     * false for load-more.
     */
    private void initData() {
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                getPresenter().getData(false,true,tabId, true);

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                getPresenter().getData(false,false,tabId, true);
            }
        });
    }



}
