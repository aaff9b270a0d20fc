/*
 * Shows saved (collected) ComprehensiveActicle entries as a pull-to-refresh, load-more list and
 * lets an outer screen drive multi-select and delete through the event bus. The presenter fills
 * the list through refreshData and loadMore, which are called from onCreateViewLazy and from the
 * refresh, load-more and error-retry hooks. Bus codes 16 to 18 carry an EventObject whose
 * codeObject picks invert, delete or select-all, and the page acts only when its pageIndex equals
 * type; codes 19 and 20 switch edit mode. Inverting, selecting all and item callbacks all end in
 * sendEventToChecked, which republishes the checked items, and the delete dialog hands that same
 * list to the presenter.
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
import com.valvivel.ltty.adapter.slidemenu.CollectArticleAdapter;
import com.valvivel.ltty.modle.bean.ComprehensiveActicle;
import com.valvivel.ltty.presenter.slidemenu.CollectVideoPresent;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏 的视频Fragment
 */

@RequirePresenter(CollectVideoPresent.class)
public class CollectVideoFragment extends ICQLazyBarFragment<CollectVideoPresent> implements CollectArticleAdapter.OnCallBackBean {
    private CollectArticleAdapter mAdapter;
    /**
     * Starts empty and is read only in onCreateViewLazy, where its items are added to the new
     * adapter.
     */
    List<ComprehensiveActicle> articleList = new ArrayList<>();

    RefreshRecyclerView mRecyclerView;
    MaterialDialog materialDialog;
    /**
     * Tab number this page answers to. Events are acted on only when their pageIndex equals it, it
     * picks the outgoing event code (1 gives 14), and it is passed to the adapter.
     */
    int type = 1;

    public CollectVideoFragment() {
        super(R.layout.fragment_article_collect, true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Holds the currently checked items. sendEventToChecked clears and refills it in place, and
     * the delete dialog sends it to the presenter, unless a code 16 event has swapped in its own
     * list.
     */
    ArrayList<ComprehensiveActicle> teamsChecked = new ArrayList<>();

    /**
     * Needs mAdapter, so it must run after onCreateViewLazy. The same ArrayList object is sent
     * each time, so a receiver that keeps it sees it cleared and refilled on the next call; after
     * code 16 has swapped in the event's list, that list is the one cleared.
     */
    public void sendEventToChecked() {
        if (teamsChecked == null)
            teamsChecked = new ArrayList<>();
        else teamsChecked.clear();

        List<ComprehensiveActicle> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).checked) teamsChecked.add(data.get(i));
        }
        // Type 0, 1 and 2 map to codes 13, 14 and 15, and any other type falls back to 1; with
        // type at its initial 1, listeners get code 14.
        int eventCode = 1;
        if (type == 0) eventCode = 13;
        else if (type == 1) eventCode = 14;
        else if (type == 2) eventCode = 15;

        EventBusUtil.sendEvent(new Event<ArrayList<ComprehensiveActicle>>(eventCode, teamsChecked));
    }

    private int dialogType;

    /**
     * The dialog is built once; the positive listener reads the type stored by the latest call,
     * so each delete uses the type passed most recently.
     */
    private void showDialog(final int type) {
        dialogType = type;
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
                        public void onClick(DialogInterface dialog, int which) {
                            // Sends whatever teamsChecked holds at click time, not what it held
                            // when the dialog was opened.
                            getPresenter().delList(teamsChecked, dialogType);
                            materialDialog.dismiss();
                        }
                    }).create();
        }
        materialDialog.show();
    }

    /**
     * Inverts each item's checked flag, e.g. [true, false, false] becomes [false, true, true],
     * then redraws and publishes the new selection.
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
     * Both branches set checked to true, so every item ends selected whatever its prior state; the
     * list is then redrawn and published.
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
     * Unchecks every item and switches the adapter's edit mode. mAdapter is null until
     * onCreateViewLazy, so a code 19 or 20 that arrives earlier is skipped; the cleared selection
     * is not published here.
     */
    private void isCanEdite(boolean isEdit) {
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                mAdapter.getData().get(i).checked = false;
            }
            mAdapter.setEdit(isEdit);
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            // Only code 16 replaces teamsChecked with the list carried in the event, and only for
            // the tab it names. Its delete also passes pageIndex + 1, whereas 17 and 18 pass
            // pageIndex unchanged.
            case 16:
                EventObject eo2 = (EventObject) event.getData();
                if (eo2.pageIndex == type)
                    teamsChecked = (ArrayList<ComprehensiveActicle>) eo2.obj;
                // codeObject must hold an Integer: 0 inverts, 1 asks to delete, 2 selects all, and
                // any other value does nothing. It is unboxed before the pageIndex test, so this
                // applies to events meant for other tabs too.
                int state2 = (int) eo2.codeObject;
                if (state2 == 0) {
                    if (eo2.pageIndex == type)
                        optCheck();
                } else if (state2 == 1) {
                    if (eo2.pageIndex == type)
                        showDialog(eo2.pageIndex + 1);
                } else if (state2 == 2) {
                    if (eo2.pageIndex == type)
                        checkAll();

                }


                break;
            // Same dispatch as code 16, but it keeps the current teamsChecked and passes pageIndex
            // as the delete type, so with type 1 the delete uses type 1.
            case 17:
                EventObject eo = (EventObject) event.getData();
                int state = (int) eo.codeObject;
                if (state == 0) {
                    if (eo.pageIndex == type)
                        optCheck();
                } else if (state == 1) {
                    if (eo.pageIndex == type)
                        showDialog(eo.pageIndex);
                } else if (state == 2) {
                    if (eo.pageIndex == type)
                        checkAll();

                }
                break;
            case 18:
                EventObject eo3 = (EventObject) event.getData();
                int state3 = (int) eo3.codeObject;
                if (state3 == 0) {
                    if (eo3.pageIndex == type)
                        optCheck();
                } else if (state3 == 1) {
                    if (eo3.pageIndex == type)
                        showDialog(eo3.pageIndex);
                } else if (state3 == 2) {
                    if (eo3.pageIndex == type)
                        checkAll();

                }
                break;

            // Codes 19 and 20 are not filtered by pageIndex.
            case 19:
                isCanEdite(true);
                break;
            case 20:
                isCanEdite(false);
                break;
        }
    }

    public CollectArticleAdapter getAdapter() {
        return mAdapter;
    }

    public RefreshRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Retrying after a load error repeats the full refresh.
     */
    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        getPresenter().refreshData(true);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        getArguments();
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.mrl_rvdata);

        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(
                getResources().getColor(R.color.divider), 1, 1,
                40, 40));

        // The adapter starts outside edit mode, reports item check changes back through
        // onCallBackBean and is given type.
        mAdapter = new CollectArticleAdapter(getContext(), false, this, type);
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

                // RecyclerView rejects adapter changes while it computes a layout. When it is both
                // scrolling and mid-layout, the load is therefore posted 200 ms later on a Handler
                // bound to the calling thread's looper instead of running now.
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

        // The first page is requested as soon as the view exists, and content is shown without
        // waiting for the result.
        getPresenter().refreshData(true);
        showContent();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCallBackBean(int position, ComprehensiveActicle article) {
        sendEventToChecked();
    }

}
