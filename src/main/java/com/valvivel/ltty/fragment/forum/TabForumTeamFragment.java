/*
 * Shows a two-pane forum browser, with plates in the left ListView and the child plates of the
 * selected plate in the right RecyclerView. onCreateViewLazy fetches the plates through BBSModel,
 * marks one as selected and then requests its child list. Tapping a plate, pulling to refresh or
 * returning from login requests the child list again. forumPlateId holds the selected plate for
 * all these paths, and child-list callbacks whose requested id no longer matches it are ignored.
 */
package com.valvivel.ltty.fragment.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.adapter.forum.ForumPlateAdapter;
import com.valvivel.ltty.adapter.forum.ForumPlateChildAdapter;
import com.valvivel.ltty.modle.BBSModel;
import com.valvivel.ltty.modle.bean.ForumHasChildPlateList;
import com.valvivel.ltty.modle.bean.forum.ForumPlate;
import com.valvivel.ltty.utils.OnSingleClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TabForumTeamFragment extends ICQLazyBarFragment {
    private RecyclerView mRecyclerView;
    private RefreshLayout xRefreshView;
    private ForumPlateChildAdapter forumHasChildPlateAdapter;
    private ForumPlateAdapter forumPlateAdapter;
    /**
     * Passed to ForumPlateChildAdapter at construction; child data is then changed only through
     * the adapter's clear and addAll.
     */
    private List<ForumHasChildPlateList.ResultBean> forumHasChildPlateList = new ArrayList<>();
    /**
     * Passed to ForumPlateAdapter at construction; the fragment clears and fills this list itself
     * and then calls notifyDataSetHasChanged on the adapter.
     */
    private List<ForumPlate.ResultBean> forumPlateList = new ArrayList<>();
    /**
     * Id of the selected plate, 0 until the first plate load succeeds; child-list callbacks
     * compare their requested id against it.
     */
    private int forumPlateId;
    private ListView mListView;
    private TextView tvNoData;
    private TextView tvLoadData;
    private View llErrorPage;
    private TextView tvErrorContent;

    public TabForumTeamFragment() {
        super(R.layout.fragment_team_friends, true);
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
        // Code 40 scrolls the right list to the top, but only while this fragment is visible and
        // its view has been created lazily.
        switch (event.getCode()) {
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
        // The error-page retry reloads the whole plate list, which in turn reloads the child list.
        getForumPlate();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // iniView must run first because both adapter setups attach to views it looks up.
        iniView();
        setForumPlateAdapter();
        setForumHasChildPlateAdapter();
        getForumPlate();
    }

    /**
     * 获取左侧版块
     */
    public void getForumPlate() {
        showLoading();
        // Clears the old plates before the request so that the addAll in onNext does not append
        // duplicates on reload.
        if (forumPlateList != null && forumPlateList.size() > 0) {
            forumPlateList.clear();
            forumPlateAdapter.notifyDataSetHasChanged();
        }
        BBSModel.getInstance().getForumPlate(new ServiceResponse<ForumPlate>() {
            @Override
            public void onNext(ForumPlate forumPlate) {
                // Only code 1 counts as success; a null body or any other code shows the error
                // state.
                if (forumPlate != null && forumPlate.getCode() == 1) {
                    if (forumPlate.getResult() == null || forumPlate.getResult().size() == 0) {
                        showEmpty();
                    } else {
                        showContent();
                        forumPlateList.addAll(forumPlate.getResult());
                        // Defaults to the first plate, then moves the selection to the first plate
                        // whose showType is 1. For example, with showTypes [0, 1, 1], index 1 is
                        // selected and its id becomes forumPlateId.
                        forumPlateId = forumPlateList.get(0).getId();
                        forumPlateList.get(0).setSelect(true);
                        for (int i = 0; i < forumPlateList.size(); i++) {
                            // The result list and forumPlateList share indices because
                            // forumPlateList was emptied before addAll.
                            if (forumPlate.getResult().get(i).getShowType() == 1) { //默认选择
                                forumPlateList.get(0).setSelect(false);
                                forumPlateList.get(i).setSelect(true);
                                forumPlateId = forumPlateList.get(i).getId();
                                break;
                            }
                        }
                        forumPlateAdapter.notifyDataSetHasChanged();
                        // Loads the children of whichever plate the selection step picked.
                        getForumHasChildPlateList(true, true, forumPlateId);
                    }
                } else {
                    showError();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showError();
            }
        });
    }

    /**
     * 左侧listview adapter
     */
    private void setForumPlateAdapter() {
        forumPlateAdapter = new ForumPlateAdapter(getContext(), forumPlateList, R.layout.item_forum_plate);
        mListView.setAdapter(forumPlateAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Clears every selection flag before marking the tapped plate, so only one plate
                // stays highlighted.
                ForumPlate.ResultBean resultBean = forumPlateList.get(position);
                for (int i = 0; i < forumPlateList.size(); i++) {
                    forumPlateList.get(i).setSelect(false);
                }
                resultBean.setSelect(true);
                forumPlateAdapter.notifyDataSetHasChanged();
                // forumPlateId is updated before the request, so replies still in flight for the
                // previous plate are discarded by the id check in onNext.
                forumPlateId = resultBean.getId();
                getForumHasChildPlateList(true, true, forumPlateId);
            }
        });
    }

    /**
     * 右侧recyclerview adapter
     */
    private void setForumHasChildPlateAdapter() {
        forumHasChildPlateAdapter = new ForumPlateChildAdapter(getActivity(), forumHasChildPlateList, R.layout.item_forum_plate_title, false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(forumHasChildPlateAdapter);
    }

    private void iniView() {
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mListView = (ListView) findViewById(R.id.lv_left);
        tvNoData = (TextView) findViewById(R.id.tvNoData);
        tvLoadData = (TextView) findViewById(R.id.tvLoadData);
        llErrorPage = findViewById(R.id.llErrorPage);
        mRecyclerView.setHasFixedSize(true);
        tvErrorContent = (TextView) findViewById(R.id.tvErrorContent);
        // This first listener reloads the plates; a code-0 child response replaces it with a login
        // launcher, and a successful login puts a reload listener back.
        tvLoadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getForumPlate();
            }
        });
        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull refresh reloads only the children of the current plate, not the plate
                // list.
                getForumHasChildPlateList(true, true, forumPlateId);
            }
        });
        // Load-more is turned off because the child request carries only a plate id and no page.
        xRefreshView.setEnableLoadmore(false);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide image requests are paused while the list is dragged or flinging and
                // resumed once scrolling stops.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(getContext()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(getContext()).pauseRequests();
                        break;
                }
            }
        });
    }

    /**
     * 右侧列表
     *
     * @param isRefresh      是否刷新
     * @param lazyFinish     是否完成
     * @param currentForumId 板块id
     */
    public void getForumHasChildPlateList(final boolean isRefresh, final boolean lazyFinish, final int currentForumId) {
        // Returns without doing anything when lazyFinish is false; every call in this class passes
        // true.
        if (!lazyFinish) return;
        // Hides the error page and the no-data hint from the previous request before the new one
        // starts.
        llErrorPage.setVisibility(View.GONE);
        tvNoData.setVisibility(View.GONE);
        BBSModel.getInstance().getForumChildList(currentForumId, new ServiceResponse<ForumHasChildPlateList>() {
            @Override
            public void onNext(ForumHasChildPlateList forumHasChildPlateList) {
                // A response for a plate that is no longer selected is dropped.
                if (currentForumId != forumPlateId) return;
                // The adapter is cleared before the response code is checked, so a login or error
                // reply also leaves the right list empty.
                if (isRefresh) forumHasChildPlateAdapter.clear();
                showContent();
                // Both refresh indicators are stopped whatever the response turns out to be.
                getRefreshLayout().finishRefresh();
                getRefreshLayout().finishLoadmore();
                // Code 0 shows the error page as a login prompt and rewires tvLoadData to open
                // LoginActivity with request code 30, which onActivityResult matches.
                if (forumHasChildPlateList != null && forumHasChildPlateList.code == 0) {
                    llErrorPage.setVisibility(View.VISIBLE);
                    tvLoadData.setText("请先登录");
                    tvErrorContent.setVisibility(View.GONE);
                    tvLoadData.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void OnSingleClick(View v) {
                            startActivityForResult(new Intent(getContext(), LoginActivity.class), 30);
                        }
                    });
                } else if (forumHasChildPlateList != null && forumHasChildPlateList.code == 1) {
                    // Code 1 with a null or empty result shows only the no-data text.
                    if (forumHasChildPlateList.result == null || forumHasChildPlateList.result.size() == 0) {
                        tvNoData.setVisibility(View.VISIBLE);
                    } else {
                        // Both branches append the result; a refresh also scrolls back to the top,
                        // with the immediate scrollToPosition placing the list at the first item.
                        if (isRefresh) {
                            forumHasChildPlateAdapter.addAll(forumHasChildPlateList.result);
                            mRecyclerView.smoothScrollToPosition(0);
                            mRecyclerView.getLayoutManager().scrollToPosition(0);
                        } else {
                            forumHasChildPlateAdapter.addAll(forumHasChildPlateList.result);
                        }
                    }
                } else {
                    // A null body or any code other than 0 or 1 shows the error page with its
                    // message visible.
                    llErrorPage.setVisibility(View.VISIBLE);
                    tvErrorContent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Failures for a plate that is no longer selected are dropped, the same way stale
                // replies are dropped in onNext.
                if (currentForumId != forumPlateId) return;
                showError();
                getRefreshLayout().finishRefresh();
                getRefreshLayout().finishLoadmore();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Only a RESULT_OK return from the login screen (request 30) restores the reload text,
        // reloads the children and makes tvLoadData reload the plates again.
        if (resultCode == Activity.RESULT_OK && requestCode == 30) {
            tvLoadData.setText("重新加载");
            getForumHasChildPlateList(true, true, forumPlateId);
            tvLoadData.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void OnSingleClick(View v) {
                    getForumPlate();
                }
            });
        }
    }
}
