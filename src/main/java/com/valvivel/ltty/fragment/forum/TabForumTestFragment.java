/*
 * Shows a forum feed of mixed item types and hands its data loading to TabForumsPresent, reached
 * through getPresenter(). The fragment builds the list, and the indexType of each ForumsType item
 * picks its layout. Initial load, pull-to-refresh, event code 4, the error retry and any return
 * with request code 112 all call refreshData, while pulling up calls loadMore. Tapping a type-4
 * item opens the post detail, and the adapter's add action opens MyAttentionActivity.
 */
package com.valvivel.ltty.fragment.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.valvivel.core.eventbus.Event;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.superadapter.OnItemClickListener;
import com.valvivel.core.superadapter.SimpleMulItemViewType;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.news.WebViewForumDetailActivity;
import com.valvivel.ltty.activity.slidemenu.MyAttentionActivity;
import com.valvivel.ltty.adapter.forum.ForumTypeItemAdapter;
import com.valvivel.ltty.modle.bean.forum.ForumsType;
import com.valvivel.ltty.presenter.forum.TabForumsPresent;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(TabForumsPresent.class)
public class TabForumTestFragment extends ICQLazyBarFragment<TabForumsPresent> {

    RecyclerView mRecyclerView;
    RefreshLayout xRefreshView;
    private ForumTypeItemAdapter mMultiTypeItemAdapter;
    /**
     * Backing list passed to the adapter; click handling reads items from it by adapter position.
     */
    private List<ForumsType> refreshDatas = new ArrayList<>();

    public TabForumTestFragment() {
        super(R.layout.fragment_tab_forum_test, true);
    }

    public ForumTypeItemAdapter getAdapter() {
        return mMultiTypeItemAdapter;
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
        iniView();
        // The view type of each item is its indexType, and getLayoutId maps that type to a layout.
        mMultiTypeItemAdapter = new ForumTypeItemAdapter(getContext(), false, refreshDatas,
                new SimpleMulItemViewType<ForumsType>() {
                    @Override
                    public int getItemViewType(int position, ForumsType beauty) {
                        return beauty.indexType;
                    }

                    @Override
                    public int getLayoutId(int viewType) {
                        // Type 1 uses the news header, type 2 the my-attention header, and any
                        // other value uses the rich-text item; for example, indexType 4 gets
                        // item_forum_richtext.
                        if (viewType == 1)
                            return R.layout.layout_hot_newsheader;
                        else if (viewType == 2)
                            return R.layout.item_forum_header_myatt;
                        else
                            return R.layout.item_forum_richtext;
                    }
                }, true);
        mMultiTypeItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                // Only type-4 items react to taps; they pass the post's id, comment count, name
                // and creator, with type "4", to WebViewForumDetailActivity.
                if (viewType == 4) {
                    Intent intent = new Intent();
                    intent.putExtra("nId", refreshDatas.get(position).sportsPost.id);
                    intent.putExtra("newNum", refreshDatas.get(position).sportsPost.commentNum);
                    intent.putExtra("nTitle", refreshDatas.get(position).sportsPost.postName);
                    intent.putExtra("create_user", refreshDatas.get(position).sportsPost.createUser);
                    intent.putExtra("type", "4");
                    intent.setClass(getContext(), WebViewForumDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
        mRecyclerView.setAdapter(mMultiTypeItemAdapter);
        mMultiTypeItemAdapter.setOnClickListener(new ForumTypeItemAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                Intent intent = new Intent(getContext(), MyAttentionActivity.class);
                // Request code 112 is matched in onActivityResult to refresh the feed after the
                // attention screen closes.
                startActivityForResult(intent, 112);
            }
        });
        // The loading state is shown before the first refresh request is sent.
        showLoading();
        getPresenter().refreshData();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            // Code 4 reloads the feed; code 40 scrolls it to the top, but only while the fragment
            // is visible and its list exists.
            case 4: // 需要重新加载频道数据
                getPresenter().refreshData();
                break;
            case 40:
                if (getUserVisibleHint()) {
                    if (mRecyclerView != null) {
                        mRecyclerView.getLayoutManager().scrollToPosition(0);
                    }
                }
                break;
        }
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        getPresenter().refreshData();
    }

    private void iniView() {
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40.0F, 40.0F));
        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getPresenter().refreshData();
            }
        });

        // Unlike the team tab, this list pages: pulling up asks the presenter for more items.
        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getPresenter().loadMore();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("TabForumFragment", "-------------------" + requestCode + "---------" + resultCode);
        // Refreshes on request code 112 whatever the result code is, so backing out of the
        // attention screen also reloads the feed.
        if (requestCode == 112) {
            getPresenter().refreshData();
        }
    }
}
