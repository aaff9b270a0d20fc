/*
 * Shows a two-pane forum chooser, with top-level plates in the left ListView and the selected
 * plate's child plates in the right RecyclerView. onCreate binds the views, attaches both adapters
 * and then calls getForumPlate. That call fills the plate list, picks a default plate and chains
 * into getForumHasChildPlateList for it. A plate click, pull-to-refresh and the error-page retry
 * all re-run one of these two loads. The shared field forumPlateId holds the current selection,
 * and child-list responses for any other id are discarded.
 */
package com.valvivel.ltty.activity.forum;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvivel.core.activity.SuperBarActivity;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.utils.StringUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.forum.ForumPlateAdapter;
import com.valvivel.ltty.adapter.forum.ForumPlateChildAdapter;
import com.valvivel.ltty.modle.BBSModel;
import com.valvivel.ltty.modle.bean.ForumHasChildPlateList;
import com.valvivel.ltty.modle.bean.forum.ForumPlate;
import com.valvivel.ltty.widget.SetTitlebar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ChooseForumActivity extends SuperBarActivity implements SetTitlebar.ITitleCallback {
    public static final String CHOOSE_FORUM="chooseForum";
    private ListView        mListView;
    private RecyclerView    mRecyclerView;
    private RefreshLayout   xRefreshView;
    private TextView        tvNoData;
    private TextView        tvErrorContent;
    private View            tvLoadData;
    /**
     * Backing lists are handed to the adapters by reference, so filling them and then notifying
     * the adapter updates what is shown.
     */
    private List<ForumHasChildPlateList.ResultBean> forumHasChildPlateList   = new ArrayList<>();
    private List<ForumPlate.ResultBean> forumPlateList = new ArrayList<>();
    private ForumPlateAdapter forumPlateAdapter;//内置 adapter
    private ForumPlateChildAdapter forumHasChildPlateAdapter;//内置 childAdapter
    private View     llErrorPage;
    /**
     * Id of the selected plate; read by pull-to-refresh and compared in the child-list callbacks
     * to drop stale responses.
     */
    private int     forumPlateId;

    /**
     * Accessors used by the child-list callbacks to reach the adapter, refresh layout and list.
     */
    public ForumPlateChildAdapter getAdapter() {
        return forumHasChildPlateAdapter;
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
    /**
     * The error page's retry reloads the plate list from scratch, not just the child list.
     */
    @Override
    public void onClickErrorLoadData(View view) {
        super.onClickErrorLoadData(view);
        getForumPlate();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_team_friends);
        new SetTitlebar().updateTitlebar(this,headerBar,true,"选择论坛","",false,0,null,this);
        showLoading();
        iniView();
        setForumPlateAdapter();
        setForumHasChildPlateAdapter();
        getForumPlate();
    }
    /**
     * Clears the left adapter, requests all plates, selects a default one and loads its children;
     * an empty result shows the empty page and a failed or non-1 code shows the error page.
     */
    public void getForumPlate() {
        if(forumPlateAdapter != null) {
            forumPlateAdapter.clear();
        }

        BBSModel.getInstance().getForumPlate(new ServiceResponse<ForumPlate>() {
            @Override
            public void onNext(ForumPlate forumPlate) {
                if(forumPlate!=null && forumPlate.getCode()==1){
                    if(forumPlate.getResult() !=null && forumPlate.getResult().size() !=0){

                        showContent();
                        forumPlateList.addAll(forumPlate.getResult());
                        // Defaults to the first plate, then the loop below moves the selection to
                        // the first plate whose showType is 1; for showType values [0, 1, 1] the
                        // plate at index 1 is selected and its id stored.
                        forumPlateId=forumPlateList.get(0).getId();
                        forumPlateList.get(0).setSelect(true);

                        for (int i = 0; i < forumPlateList.size(); i++) {
                            if(forumPlate.getResult().get(i).getShowType()==1){
                                forumPlateList.get(0).setSelect(false);
                                forumPlateList.get(i).setSelect(true);
                                forumPlateId=forumPlateList.get(i).getId();
                                break;
                            }
                        }
                        // Redraws the selection flags before the child list for forumPlateId is
                        // requested.
                        forumPlateAdapter.notifyDataSetChanged();
                        //默认加载第一个论坛
                        getForumHasChildPlateList(true,true,forumPlateId);
                    }else {//无版块
                        showEmpty();
                    }
                }else {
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
     * 设置论坛适配器
     */
    private void setForumPlateAdapter() {

        // Single-select behaviour: a click clears every flag, marks the clicked plate, stores its
        // id and reloads that plate's children.
        forumPlateAdapter = (new ForumPlateAdapter(this, forumPlateList,R.layout.item_forum_plate));
        mListView.setAdapter(forumPlateAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                //根据不同设置选择
                ForumPlate.ResultBean resultBean  =   forumPlateList.get(i);
                //单选刷新
                for (int j = 0; j < forumPlateList.size(); j++) {
                    forumPlateList.get(j).setSelect(false);
                }
                resultBean.setSelect(true);
                forumPlateAdapter.notifyDataSetHasChanged();
                // forumPlateId is updated before the request so the stale check in the callbacks
                // matches this new plate.
                forumPlateId  = resultBean.getId();
                getForumHasChildPlateList(true,true,forumPlateId);
            }
        });
    }
    /**
     * 设置论坛子版块适配器
     */
    private void setForumHasChildPlateAdapter() {
        // The child adapter wraps forumHasChildPlateList, and its clear and addAll calls drive the
        // right pane.
        forumHasChildPlateAdapter = new ForumPlateChildAdapter(this,forumHasChildPlateList, R.layout.item_forum_plate_title,true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(forumHasChildPlateAdapter);
    }
    /**
     * 初始化界面
     */

    private void iniView() {
        // Looks up every view this screen uses and wires the retry click, pull-to-refresh and
        // scroll listeners.
        xRefreshView    =   (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView   = (RecyclerView)findViewById(R.id.rv_datas);
        mListView       = (ListView)findViewById(R.id.lv_left);
        tvNoData        =   (TextView) findViewById(R.id.tvNoData);
        tvLoadData      =   findViewById(R.id.tvLoadData);
        llErrorPage     =   findViewById(R.id.llErrorPage);
        mRecyclerView.setHasFixedSize(true);
        tvErrorContent  =   (TextView) findViewById(R.id.tvErrorContent);
        tvLoadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getForumPlate();
            }
        });
        /**
         * 刷新论坛数据
         */
        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads only the children of the currently selected plate.
                getForumHasChildPlateList(true,true,forumPlateId);
            }
        });
        /**
         * 关闭加载更多
         */
        xRefreshView.setEnableLoadmore(false);
        //滚动时暂停图片加载，停止时恢复
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide image loading pauses while the list is dragged or settling and resumes
                // once it is idle.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(ChooseForumActivity.this)
                                .resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(ChooseForumActivity.this)
                                .pauseRequests();
                        break;
                }
            }
        });
    }


    /**
     * Loads the child plates of forumPlateId. isRefresh clears the list first and scrolls to the
     * top, and lazyFinish false skips the request entirely; every caller shown passes true for
     * both.
     */
    public void getForumHasChildPlateList(final boolean isRefresh, final boolean lazyFinish,final int forumPlateId) {
        if (lazyFinish) {
            // Hides the error and no-data views before the request so an earlier state does not
            // linger.
            llErrorPage.setVisibility(View.GONE);
            tvNoData.setVisibility(View.GONE);
            BBSModel.getInstance().getForumChildList(forumPlateId,
                             new ServiceResponse<ForumHasChildPlateList>(){
                            @Override
                            public void onNext(ForumHasChildPlateList forumHasChildPlateList) {
                                // A response for a plate that is no longer selected is dropped.
                                if (forumPlateId != ChooseForumActivity.this.forumPlateId) return;
                                // The list is cleared before the response code is checked, so a
                                // failed refresh leaves the right pane empty.
                                if (isRefresh) {
                                    forumHasChildPlateAdapter.clear();

                                }
                                showContent();
                                // Both finish calls run on every accepted response so the refresh
                                // spinner always stops.
                                getRefreshLayout().finishRefresh();
                                getRefreshLayout().finishLoadmore();

                                if (forumHasChildPlateList != null && forumHasChildPlateList.code == 1) {
                                    if (forumHasChildPlateList.result != null && forumHasChildPlateList.result.size() != 0) {

                                        if (isRefresh) {
                                            forumHasChildPlateAdapter.addAll(forumHasChildPlateList.result);
                                            getRecyclerView().smoothScrollToPosition(0);
                                        } else {
                                            forumHasChildPlateAdapter.addAll(forumHasChildPlateList.result);
                                        }

                                    } else {
                                        // A successful response with no children shows the no-data
                                        // view.
                                        tvNoData.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // The error page shows the server's msg when it is not blank;
                                    // otherwise its text is left as it was.
                                    llErrorPage.setVisibility(View.VISIBLE);
                                    if (forumHasChildPlateList != null && StringUtils.isNotBlank(forumHasChildPlateList.msg))
                                        tvErrorContent.setText(forumHasChildPlateList.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // The error path also ignores failures that belong to a plate that
                                // is no longer selected.
                                if (forumPlateId != ChooseForumActivity.this.forumPlateId) return;
                                ChooseForumActivity.this.showError();
                                getRefreshLayout().finishRefresh();
                                getRefreshLayout().finishLoadmore();

                            }
                    });
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    /**
     * The right title bar event does nothing on this screen.
     */
    @Override
    public void rightEvent() {

    }
}
