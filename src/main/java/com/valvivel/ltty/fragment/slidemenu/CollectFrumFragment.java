/*
 * Shows the forum-post tab of collected items in a pull-to-refresh list with multi-select removal,
 * steered by event-bus messages. The flow matches the other collection fragment: receiveEvent
 * handles codes 16 to 18 for invert, confirm removal and select all and codes 19 and 20 for edit
 * mode, each checked-flag change ends in sendEventToChecked posting the selection, and the
 * confirmation dialog hands teamsChecked to delList. Here the tab is fixed at 2 instead of read
 * from arguments, the presenter's type is never set, and the dialog reads its removal type from a
 * field on each confirm.
 */
package com.valvivel.ltty.fragment.slidemenu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.valvivel.ltty.adapter.slidemenu.CollectArticleAdapter;
import com.valvivel.ltty.modle.bean.ComprehensiveActicle;
import com.valvivel.ltty.presenter.slidemenu.CollectFrumPresent;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏（论坛)帖子Fragment
 */
@RequirePresenter(CollectFrumPresent.class)
public class CollectFrumFragment extends ICQLazyBarFragment<CollectFrumPresent> implements CollectArticleAdapter.OnCallBackBean {
    /**
     * Nothing in this class adds to this list, so the adapter starts empty when it is added in
     * onCreateViewLazy.
     */
    List<ComprehensiveActicle> articleList = new ArrayList<>();
    private CollectArticleAdapter mAdapter;
    RefreshRecyclerView mRecyclerView;
    /**
     * Fixed at 2, so outgoing selections use code 15 and only events whose pageIndex is 2 act on
     * this list.
     */
    int type = 2;
    public CollectFrumFragment() {
        super(R.layout.fragment_article_collect, true);

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Current selection, refilled in place by sendEventToChecked, swapped for the event's list on
     * a matching code 16, and handed to delList on confirm.
     */
    ArrayList<ComprehensiveActicle> teamsChecked = new ArrayList<>();

    /**
     * Refills teamsChecked with the checked adapter items in order and posts it; with type 2 the
     * code is 15, so the 13, 14 and fallback 1 branches only matter if type changes. It reads
     * mAdapter and therefore needs onCreateViewLazy to have run.
     */
    public void sendEventToChecked() {

        if (teamsChecked == null) {
            teamsChecked = new ArrayList<ComprehensiveActicle>();
        } else {
            // Clearing reuses the object, so a list adopted from a code 16 event is emptied and
            // refilled too.
            teamsChecked.clear();
        }
        List<ComprehensiveActicle> datas = mAdapter.getData();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).checked) {
                teamsChecked.add(datas.get(i));
            }
        }
        int eventcode = 1;
        if (type == 0) {
            eventcode = 13;
        } else if (type == 1) {
            eventcode = 14;
        } else if (type == 2) {
            eventcode = 15;
        }
        EventBusUtil.sendEvent(new Event<>(eventcode, teamsChecked));

    }

    MaterialDialog materialDialog;
    /**
     * Written on every showDialog call and read by the confirm listener, so the cached dialog
     * always removes with the most recently requested type.
     */
    int dialogType;

    private void showDialog(final int type) {
        dialogType = type;
        // The dialog is built once; later calls only update dialogType and show it again.
        if (materialDialog == null) {

            materialDialog = new MaterialDialog.Builder(getContext())
                    .setTitle("提示")
                    .setContent("确定要取消收藏选定的记录？")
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
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getPresenter().delList(teamsChecked, dialogType);
                            materialDialog.dismiss();
                        }
                    })
                    .create();
        }
        materialDialog.show();
    }

    /**
     * 反选
     */
    private void optCheck() {
        // Inverts every checked flag, redraws and republishes; an empty list posts an empty
        // selection.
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
     * 全选
     */
    private void checkAll() {
        // Both branches assign true, so the result is every item checked, followed by a redraw and
        // a republish.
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
     * Resets all checked flags and switches edit mode; the null check covers codes 19 and 20
     * arriving before the lazy view is built. No selection event is posted.
     */
    private void isCanEdite(boolean is) {
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                mAdapter.getData().get(i).checked = false;
            }
            mAdapter.setEdit(is);
            mAdapter.notifyDataSetChanged();
        }


    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Codes 16 to 18 read codeObject as 0 invert, 1 confirm removal, 2 select all, acting only
        // when pageIndex is 2; other codes outside 16 to 20 get only the base handling.
        switch (event.getCode()) {
            case 16:
                EventObject eventObject = (EventObject) event.getData();
                // Only code 16 adopts the sender's selection list, and only for the tab it names.
                if (eventObject.pageIndex == type) {
                    teamsChecked = eventObject.obj;
                }
                // Unboxing requires codeObject to be a non-null Integer.
                int opt = (int) eventObject.codeObject;
                if (opt == 0) {//反选
                    if (eventObject.pageIndex == type) {
                        optCheck();
                    }
                } else if (opt == 1) {
                    if (eventObject.pageIndex == type) {
                        // With type 2, a matching code 16 opens the dialog with 3, while codes 17
                        // and 18 pass 2.
                        showDialog(eventObject.pageIndex + 1);
                    }
                } else if (opt == 2) {
                    if (eventObject.pageIndex == type) {
                        checkAll();
                    }
                }
                break;
            case 17:
                EventObject eventActive = (EventObject) event.getData();
                int optActive = (int) eventActive.codeObject;
                if (optActive == 0) {//反选
                    if (eventActive.pageIndex == type) {
                        optCheck();
                    }
                } else if (optActive == 1) {
                    if (eventActive.pageIndex == type) {
                        showDialog(eventActive.pageIndex);
                    }
                } else if (optActive == 2) {
                    if (eventActive.pageIndex == type) {
                        checkAll();
                    }
                }
                break;
            case 18:
                EventObject eventFrum = (EventObject) event.getData();
                int optFrum = (int) eventFrum.codeObject;
                if (optFrum == 0) {//反选
                    if (eventFrum.pageIndex == type) {
                        optCheck();
                    }
                } else if (optFrum == 1) {
                    if (eventFrum.pageIndex == type) {
                        showDialog(eventFrum.pageIndex);
                    }
                } else if (optFrum == 2) {
                    if (eventFrum.pageIndex == type) {
                        checkAll();
                    }
                }
                break;
            case 19:
                isCanEdite(true);
                break;
            case 20:
                isCanEdite(false);
                break;
        }
    }

    /**
     * Null until onCreateViewLazy has created the adapter.
     */
    public CollectArticleAdapter getAdapter() {
        return mAdapter;
    }

    public RefreshRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Retries the first page through the presenter after the base error handling.
     */
    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);

        getPresenter().refreshData(true);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.mrl_rvdata);

        // This divider passes 40 and 40 as its last two arguments, where the other collection tab
        // passes 0 and 0.
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40, 40));
        // Adapter starts out of edit mode, sends per-item changes to onCallBackBean and receives
        // the fixed type 2.
        mAdapter = new CollectArticleAdapter(getContext(), false, this, type);
        mAdapter.addAll(articleList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // Pulling down reloads from the first page; reaching the end requests the next page.
        mRecyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                getPresenter().refreshData(true);
            }
        });
        mRecyclerView.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getPresenter().loadMore();
            }
        });
        mRecyclerView.setSwipeRefreshColorsFromRes(R.color.colorPrimary);
        // Begins the first load and shows the content view right away instead of waiting for data.
        getPresenter().refreshData(true);
        showContent();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Rebuilds the whole selection regardless of which item changed, keeping the posted list in
     * step with the checked flags.
     */
    @Override
    public void onCallBackBean(int index, ComprehensiveActicle comprehensiveActicle) {
        sendEventToChecked();
    }
}
