/*
 * Shows one tab of collected articles in a pull-to-refresh list and lets the user select entries
 * for removal, steered by event-bus messages. onCreateViewLazy reads the tab from the
 * "tab_collect" argument, builds the adapter and asks the presenter for the first page; refresh,
 * load-more and the error view call the presenter again. Selection commands (codes 16 to 18) and
 * edit-mode switches (19, 20) arrive in receiveEvent. Every change to the checked flags ends in
 * sendEventToChecked, which gathers the checked items into teamsChecked and posts them under a
 * per-tab code, and a confirmation dialog hands that list to the presenter's delList.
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
import com.valvivel.ltty.presenter.slidemenu.CollectPresent;
import com.valvivel.ltty.utils.decoration.SpaceDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表Fragment
 */
@RequirePresenter(CollectPresent.class)
public class CollectFragment extends ICQLazyBarFragment<CollectPresent> implements CollectArticleAdapter.OnCallBackBean {
    /**
     * Nothing in this class adds to this list, so addAll in onCreateViewLazy starts the adapter
     * with no items.
     */
    private List<ComprehensiveActicle> articleList= new ArrayList<>();
    private CollectArticleAdapter mAdapter;
    private RefreshRecyclerView mRecyclerView;
    /**
     * Tab index read from the arguments; it picks the outgoing event code and is compared with
     * each incoming pageIndex so only the matching tab reacts.
     */
    private int type=0;
    /**
     * Current selection: rebuilt in place by sendEventToChecked, replaced by the event's list on a
     * matching code 16, and passed to delList when the dialog is confirmed.
     */
    private ArrayList<ComprehensiveActicle> teamsChecked = new ArrayList<>();
    public CollectFragment(){
        super(R.layout.fragment_article_collect,true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Collects adapter items whose checked flag is set, in list order, then posts them; type 0, 1
     * and 2 map to codes 13, 14 and 15 and also set the presenter's type, while any other type
     * posts code 1 and leaves the presenter alone. Example: type 1 with items 2 and 5 checked
     * posts code 14 carrying those two items. It reads mAdapter, so it needs onCreateViewLazy to
     * have run.
     */
    public void sendEventToChecked(){

        if (teamsChecked == null){
            teamsChecked = new ArrayList<ComprehensiveActicle>();
        }else {
            // The same list object is reused, so a list adopted from a code 16 event is emptied
            // and refilled here as well.
            teamsChecked.clear();
        }
        List<ComprehensiveActicle> datas = mAdapter.getData();
        for (int i=0;i<datas.size();i++){
            if (datas.get(i).checked){
                teamsChecked.add(datas.get(i));
            }
        }
        int eventcode = 1;
        if (type==0){
            getPresenter().setType(0);
            eventcode = 13;
        }else if (type==1){
            getPresenter().setType(1);
            eventcode = 14;
        }else if (type==2){
            getPresenter().setType(2);
            eventcode = 15;
        }
        EventBusUtil.sendEvent(new Event<>(eventcode,teamsChecked));

    }

    /**
     * Built on the first showDialog call and reused after that; both buttons dismiss it.
     */
    private MaterialDialog materialDialog;
    /**
     * Asks for confirmation before removal; on confirm it passes teamsChecked as it stands at
     * click time, together with a type number, to delList.
     */
    private void showDialog(final int type) {
        if(materialDialog == null) {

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
                            getPresenter().delList(teamsChecked,type);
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
    private void optCheck(){
        // Flips every item's checked flag, redraws the list and republishes the selection; an
        // empty list simply posts an empty selection.
        for (int i=0;i<mAdapter.getData().size();i++){
            if (mAdapter.getData().get(i).checked){
                mAdapter.getData().get(i).checked=false;
            }else {
                mAdapter.getData().get(i).checked=true;
            }
        }
        mAdapter.notifyDataSetChanged();
        sendEventToChecked();
    }
    /**
     * 全选
     */
    private void checkAll(){
        // Both branches assign true, so every item ends up checked before the redraw and
        // republish.
        for (int i=0;i<mAdapter.getData().size();i++){
            if (mAdapter.getData().get(i).checked){
                mAdapter.getData().get(i).checked=true;
            }else {
                mAdapter.getData().get(i).checked=true;
            }
        }
        mAdapter.notifyDataSetChanged();
        sendEventToChecked();
    }
    /**
     * Clears every checked flag and switches the adapter's edit mode; the null check lets codes 19
     * and 20 arrive before the lazy view exists. The emptied selection is not posted.
     */
    private void isCanEdite(boolean is){
        if (mAdapter!=null){
            for (int i=0;i<mAdapter.getData().size();i++){
                    mAdapter.getData().get(i).checked=false;
            }
            mAdapter.setEdit(is);
            mAdapter.notifyDataSetChanged();
        }


    }
    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // For codes 16, 17 and 18 the payload is an EventObject whose codeObject chooses 0 invert,
        // 1 confirm removal, 2 select all, each acted on only when pageIndex equals this tab's
        // type; codes other than 16 to 20 do nothing here beyond the base handler.
        switch (event.getCode()){
            case 16:
                EventObject  eventObject  = (EventObject) event.getData();
                if (eventObject.pageIndex == type){
                    teamsChecked = eventObject.obj;
                }
                // The cast unboxes codeObject, so it must hold a non-null Integer.
                int opt = (int) eventObject.codeObject;
                if (opt==0){//反选
                    if (eventObject.pageIndex == type){
                        optCheck();
                    }
                }else if (opt==1){
                    if (eventObject.pageIndex == type){
                        // Code 16 passes pageIndex + 1, so tab 0 opens the dialog with 1, while
                        // codes 17 and 18 pass pageIndex unchanged.
                        showDialog(eventObject.pageIndex+1);
                    }
                }else if (opt==2){
                    if (eventObject.pageIndex == type){
                        checkAll();
                    }
                }
                break;
            case 17:
                EventObject  eventActive  = (EventObject) event.getData();
                int optActive = (int) eventActive.codeObject;
                if (optActive==0){//反选
                    if (eventActive.pageIndex == type){
                        optCheck();
                    }
                }else if (optActive==1){
                    if (eventActive.pageIndex == type){
                        showDialog(eventActive.pageIndex);
                    }
                }else if (optActive==2){
                    if (eventActive.pageIndex == type){
                        checkAll();
                    }
                }
                break;
            case 18:
                EventObject  eventFrum  = (EventObject) event.getData();
                int optFrum = (int) eventFrum.codeObject;
                if (optFrum==0){//反选
                    if (eventFrum.pageIndex == type){
                        optCheck();
                    }
                }else if (optFrum==1){
                    if (eventFrum.pageIndex == type){
                        showDialog(eventFrum.pageIndex);
                    }
                }else if (optFrum==2){
                    if (eventFrum.pageIndex == type){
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
     * Null until onCreateViewLazy has built the adapter.
     */
    public CollectArticleAdapter getAdapter(){
        return mAdapter;
    }
    public RefreshRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Retries by asking the presenter for a fresh first page after the base error handling.
     */
    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);

        getPresenter().refreshData(true);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Defaults to tab 0 when the key is absent; getArguments() itself must not be null.
        type = getArguments().getInt("tab_collect",0);
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.mrl_rvdata);
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider),1,1,0,0));
        // The adapter starts outside edit mode, reports per-item changes to onCallBackBean and is
        // given the tab type.
        mAdapter = new CollectArticleAdapter(getContext(),false,this,type);
        mAdapter.addAll(articleList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // Pull-to-refresh reloads from the first page, while reaching the end asks for the next
        // page.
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
        // Starts the first load and then shows the content view at once, without waiting for the
        // result.
        getPresenter().refreshData(true);
        showContent();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Ignores the index and item and rebuilds the whole selection, so the posted list matches the
     * current checked flags.
     */
    @Override
    public void onCallBackBean(int index, ComprehensiveActicle comprehensiveActicle) {
        sendEventToChecked();
    }
}
