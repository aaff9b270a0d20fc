/*
 * Lists the teams marked as followed that arrive from AttentionAllFragment, and lets the user
 * toggle each one. A code-1 event replaces teamsChecked and the adapter contents with the received
 * list. Tapping a row flips that team's isAttention flag and redraws the list. It then sends code
 * 3 with only the still-followed teams, and code 2 with the tapped team so the other screen can
 * update its flags.
 */
package com.valvivel.ltty.fragment.slidemenu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valvivel.core.eventbus.Event;
import com.valvivel.core.eventbus.EventBusUtil;
import com.valvivel.core.fragment.SuperFragment;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.slidemenu.AttentionChildExpandAdapter;
import com.valvivel.ltty.modle.bean.Teams;
import com.valvivel.ltty.presenter.slidemenu.AttentionedPresent;

import java.util.ArrayList;

@RequirePresenter(AttentionedPresent.class)
public class AttentionedFragment extends
        SuperFragment<AttentionedPresent> {

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Local copy of the received teams. Unfollowed teams stay in it, so they remain listed and can
     * be toggled back.
     */
    private ArrayList<Teams> teamsChecked = new ArrayList<>();
    AttentionChildExpandAdapter attentionChildExpandAdapter;

    /*
    * 发送事件
    * */
    public void sendEvent(Teams itemTeam) {
        // Filters into a fresh list so the broadcast holds only followed teams while teamsChecked
        // keeps every row.
        ArrayList<Teams> temp = new ArrayList<Teams>();
        for (int i = 0; i < teamsChecked.size(); i++) {
            if (teamsChecked.get(i).isAttention) {
                temp.add(teamsChecked.get(i));//复制到临时数据
            }
        }
        EventBusUtil.sendEvent(new Event<>(3, temp));
        EventBusUtil.sendEvent(new Event<>(2, itemTeam));
    }

    /*
     * 接受事件
     * */
    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 1:
                Log.d("EventBus", "接收到AttentionAll类型的Event");
                if (teamsChecked != null) {
                    teamsChecked.clear();
                    // The adapter may not exist yet if this event arrives before onViewCreated, so
                    // it is created here. It is then cleared and refilled from teamsChecked either
                    // way.
                    ArrayList<Teams> data = (ArrayList) event.getData();
                    teamsChecked.addAll(data);
                    if (attentionChildExpandAdapter == null) {
                        attentionChildExpandAdapter = new AttentionChildExpandAdapter(getContext(), data, R.layout.item_attention_child);
                    }
                    attentionChildExpandAdapter.clear();
                    attentionChildExpandAdapter.replaceAll(teamsChecked);
                }
                break;

        }

    }

    private ListView mCustomListView;

    public AttentionedFragment() {
        super(R.layout.fragment_menu_attentioned, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is already set because onViewCreated runs before onActivityCreated in the
        // fragment lifecycle.
        attentionChildExpandAdapter.clear();
        attentionChildExpandAdapter.replaceAll(teamsChecked);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCustomListView = (ListView) findViewById(R.id.clv_hadatten);
        // Reuses an adapter that an earlier code-1 event may already have created and filled.
        if (attentionChildExpandAdapter == null) {
            attentionChildExpandAdapter = new AttentionChildExpandAdapter(getContext(), teamsChecked, R.layout.item_attention_child);
        }
        mCustomListView.setAdapter(attentionChildExpandAdapter);
        mCustomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the flag on the adapter's item, redraws the list, and then broadcasts that
                // same item.
                if (((Teams) attentionChildExpandAdapter.getItem(position)).isAttention) {
                    ((Teams) attentionChildExpandAdapter.getItem(position)).isAttention = false;
                } else {
                    ((Teams) attentionChildExpandAdapter.getItem(position)).isAttention = true;
                }
                attentionChildExpandAdapter.notifyDataSetHasChanged();
                //AttentionedFragment发送事件
                sendEvent((Teams) attentionChildExpandAdapter.getItem(position));
            }
        });

    }
}
