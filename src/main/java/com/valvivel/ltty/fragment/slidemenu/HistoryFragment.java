/*
 * Shows history Article entries as a pull-to-refresh, load-more list and lets an outer screen
 * drive multi-select and delete over the event bus. onCreateViewLazy reads the tab number from the
 * "tab_history" argument, builds the adapter and asks the presenter for the first page; refresh,
 * load-more and error retry call the presenter again. Codes 8 to 10 carry an EventObject whose
 * codeObject selects invert (0), delete (1) or select-all (2), and the page acts only when
 * pageIndex equals index. Codes 11 and 12 switch edit mode. Selection changes republish the
 * checked items with code 5, 6 or 7, and the delete dialog passes that list to the presenter.
 */
package com.valvivel.ltty.fragment.slidemenu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvivel.EventObject;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.eventbus.EventBusUtil;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.widget.MaterialDialog;
import com.valvivel.core.widget.refreshrecyclerview.Action;
import com.valvivel.core.widget.refreshrecyclerview.RefreshRecyclerView;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.slidemenu.HistoryArticleAdapter;
import com.valvivel.ltty.modle.bean.Article;
import com.valvivel.ltty.presenter.slidemenu.HistoryPresent;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录Fragment
 */

@RequirePresenter(HistoryPresent.class)
public class HistoryFragment extends ICQLazyBarFragment<HistoryPresent> implements HistoryArticleAdapter.OnCallBackBean {
    private HistoryArticleAdapter mAdapter;
    /**
     * Starts empty; its items are added to the adapter once, in onCreateViewLazy.
     */
    List<Article> articleList = new ArrayList<>();
    RefreshRecyclerView mRecyclerView;
    MaterialDialog materialDialog;
    private boolean isEdit = false;
    /**
     * Tab number of this page. It stays -1 until onCreateViewLazy sets it from tab_history, so
     * earlier events for pageIndex 0 do not match; it also picks the outgoing event code.
     */
    int index = -1;

    public HistoryFragment() {
        super(R.layout.fragment_article_collect, true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Checked items as last published. The list is cleared and refilled in place and handed to the
     * presenter on delete.
     */
    ArrayList<Article> teamsChecked = new ArrayList<>();

    /**
     * Requires mAdapter, so it only works after onCreateViewLazy; it sends the same list object
     * every time.
     */
    public void sendEventToChecked() {
        if (teamsChecked == null)
            teamsChecked = new ArrayList<>();
        else teamsChecked.clear();

        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getData().get(i).checked) teamsChecked.add(mAdapter.getData().get(i));
        }

        // Index 0, 1 and 2 map to codes 5, 6 and 7, and any other index sends -1. A missing
        // tab_history argument gives index 0 and therefore code 5.
        int eventCode = -1;
        if (index == 0)
            eventCode = 5;
        else if (index == 1)
            eventCode = 6;
        else if (index == 2)
            eventCode = 7;

        EventBusUtil.sendEvent(new Event<ArrayList<Article>>(eventCode, teamsChecked));
    }

    /**
     * Built on the first call and reused. The positive button deletes whatever teamsChecked holds
     * at click time, and no tab number is passed.
     */
    private void showDialog() {
        if (materialDialog == null) {
            materialDialog = new MaterialDialog.Builder(getContext())
                    .setTitle("提示")
                    .setContent("确定要删除选定的记录？")
                    .setCancelable(true)
                    .setPassiveText("取消")
                    .setOnPassiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            materialDialog.dismiss();
                        }
                    })
                    .setPositiveText("确定")
                    .setOnPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getPresenter().delList(teamsChecked);
                            materialDialog.dismiss();
                        }
                    }).create();
        }
        materialDialog.show();
    }

    /**
     * Inverts each item's checked flag, e.g. [true, false] becomes [false, true], then redraws and
     * publishes.
     */
    private void optCheck() {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getData().get(i).checked) {
                mAdapter.getData().get(i).checked = false;
            } else {
                mAdapter.getData().get(i).checked = true;
            }
        }
        mAdapter.notifyDataSetChanged();
        sendEventToChecked();
    }

    /**
     * Both branches set true, so all items end selected regardless of their prior state.
     */
    private void checkAll() {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getData().get(i).checked) {
                mAdapter.getData().get(i).checked = true;
            } else {
                mAdapter.getData().get(i).checked = true;
            }
        }
        mAdapter.notifyDataSetChanged();
        sendEventToChecked();
    }


    /**
     * As on the video page, mAdapter is checked for null, so code 11 or 12 arriving before
     * the view is created is ignored.
     */
    private void isCanEdite(boolean isEdit) {
        if (mAdapter == null)
            return;
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            mAdapter.getData().get(i).checked = false;
        }
        mAdapter.setEdit(isEdit);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            // Codes 8, 9 and 10 are handled identically; the target tab comes from pageIndex, not
            // from the code. codeObject must be an Integer and is unboxed before the page test,
            // and values outside 0 to 2 do nothing.
            case 8:
                EventObject eo = (EventObject) event.getData();
                int state = (int) eo.codeObject;

                if (state == 0) {
                    // Example: with index 1, an event with pageIndex 1 and state 0 inverts this
                    // page, while one with pageIndex 0 is ignored.
                    if (eo.pageIndex == index)
                        optCheck();
                } else if (state == 1) {
                    if (eo.pageIndex == index)
                        showDialog();
                } else if (state == 2) {
                    if (eo.pageIndex == index)
                        checkAll();

                }
                break;
            case 9:
                EventObject eo1 = (EventObject) event.getData();
                int state1 = (int) eo1.codeObject;

                if (state1 == 0) {
                    if (eo1.pageIndex == index)
                        optCheck();
                } else if (state1 == 1) {
                    if (eo1.pageIndex == index)
                        showDialog();
                } else if (state1 == 2) {
                    if (eo1.pageIndex == index)
                        checkAll();

                }
                break;
            case 10:
                EventObject eo2 = (EventObject) event.getData();

                int state2 = (int) eo2.codeObject;

                if (state2 == 0) {
                    if (eo2.pageIndex == index)
                        optCheck();
                } else if (state2 == 1) {
                    if (eo2.pageIndex == index)
                        showDialog();
                } else if (state2 == 2) {
                    if (eo2.pageIndex == index)
                        checkAll();

                }
                break;
            // Codes 11 and 12 are not filtered by pageIndex.
            case 11:
                isCanEdite(true);
                break;
            case 12:
                isCanEdite(false);
                break;
        }
    }

    public HistoryArticleAdapter getAdapter() {
        return mAdapter;
    }

    public RefreshRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // Error retry repeats the full refresh.
        getPresenter().refreshData(true);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // getArguments() must be non-null here; a missing key yields tab 0.
        index = getArguments().getInt("tab_history", 0);
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.mrl_rvdata);
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(
                getResources().getColor(R.color.divider), 1, 1,
                40, 40));

        mAdapter = new HistoryArticleAdapter(getContext(), false, this, index);
        mAdapter.addAll(articleList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                getPresenter().refreshData(true);
            }
        });
        mRecyclerView.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {

                // Load-more is deferred 200 ms when the RecyclerView is both scrolling and
                // mid-layout, because adapter changes are rejected while it computes a layout.
                if (getRecyclerView().getRecyclerView().getScrollState() != RecyclerView.SCROLL_STATE_IDLE
                        && getRecyclerView().getRecyclerView().isComputingLayout()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getPresenter().loadMore();
                        }
                    }, 200);
                } else {
                    getPresenter().loadMore();
                }
            }
        });
        mRecyclerView.setSwipeRefreshColorsFromRes(R.color.colorPrimary);


        // Requests the first page and shows content at once, without waiting for the result.
        getPresenter().refreshData(true);
        showContent();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCallBackBean(int position, Article article) {
        // Rebuilds the checked list from all items on each item change rather than from this
        // single article.
        sendEventToChecked();
    }

}
