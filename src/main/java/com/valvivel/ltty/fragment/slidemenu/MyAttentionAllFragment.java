/*
 * Shows a two-pane picker: forums in a list on the left and a grid of the selected forum's teams
 * on the right, where tapping a team toggles whether it is followed. Data comes from a remote call
 * made in onCreate, and again on event 49 or on an error retry. teamsMap, keyed by team identify,
 * holds every followed team and drives the rest: resumeData rewrites each team's attention flag
 * from it and rebuilds teamsChecked, and sendEventToAtted posts a snapshot of it on events 1 and
 * 3. Event 2 from another screen applies one team's new flag to both the forum data and the map.
 */
package com.valvivel.ltty.fragment.slidemenu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.eventbus.EventBusUtil;
import com.valvivel.core.fragment.SuperFragment;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.utils.SPreferenceUtils;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.slidemenu.LeftMenuDatasAdapter;
import com.valvivel.ltty.adapter.slidemenu.MyAttentionAllAdapter;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.Forum;
import com.valvivel.ltty.modle.bean.InnerList;
import com.valvivel.ltty.modle.bean.Teams;
import com.valvivel.ltty.utils.LocalFileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAttentionAllFragment extends SuperFragment {

    /**
     * Right-pane grid and left-pane list; both are looked up in onViewCreated, so they are null
     * until the view exists.
     */
    GridView mRightData;
    ListView mLeftMenu;

    /**
     * Forums from the last successful load; getData clears and refills this same list instance,
     * which the left adapter was built with.
     */
    private List<Forum> forumList = new ArrayList<>();
    /**
     * Initial backing list of the grid adapter; the left-list click handler refills it with the
     * selected forum's teams.
     */
    private List<Teams> rightData = new ArrayList<>();

    /**
     * Followed teams as last broadcast; resumeData rebuilds it in forum order, and
     * sendEventToAtted replaces it with a fresh list of teamsMap's values.
     */
    private ArrayList<Teams> teamsChecked = new ArrayList<>();

    /**
     * Followed teams keyed by identify, so a team listed under two forums is stored once; a key is
     * present exactly while that team is followed.
     */
    private Map<String, Teams> teamsMap = new HashMap<>();

    private LeftMenuDatasAdapter leftMenuDatasAdapter;

    private MyAttentionAllAdapter rightAttAdapter;

    /**
     * Index of the forum shown in the grid; grid taps write through forumList.get(checkedLeftPos)
     * by grid position, so it must match the left selection.
     */
    int checkedLeftPos = 0;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    public MyAttentionAllFragment() {
        super(R.layout.fragment_menu_myattentionall, true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("MyAttentionAllFragment", "进来了");
    }

    /**
     * The old list is cleared before being replaced, so anyone still holding it sees it empty.
     * Events 1 and 3 carry the same new list, ordered by HashMap iteration rather than by when
     * teams were followed.
     */
    public void sendEventToAtted() {
        teamsChecked.clear();
        teamsChecked = new ArrayList<>(teamsMap.values());
        EventBusUtil.sendEvent(new Event<>(1, teamsChecked));
        EventBusUtil.sendEvent(new Event<>(3, teamsChecked));
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Code 2 carries one Teams whose attention changed elsewhere; code 49 reloads everything
        // from the server.
        switch (event.getCode()) {
            case 2:
                Teams team = (Teams) event.getData();
                updateCheckItem(team);
                break;
            case 49:
                getData();
                break;

        }
    }

    /**
     * Copies the team's flag onto every entry with the same identify in every forum, then adds or
     * removes it in teamsMap; a null attention counts as unfollowed and removes it. The grid is
     * then redrawn from the selected forum, so rightAttAdapter must already exist.
     */
    private void updateCheckItem(Teams team) {
        for (int i = 0; i < forumList.size(); i++) {
            for (int j = 0; j < forumList.get(i).teams.size(); j++) {
                if (team.identify != null && team.identify.equals(forumList.get(i).teams.get(j).identify)) {
                    forumList.get(i).teams.get(j).attention = team.attention;
                }
            }
        }
        if (Boolean.TRUE.equals(team.attention)) {
            teamsMap.put(team.identify, team);
        } else {
            teamsMap.remove(team.identify);
        }

        rightAttAdapter.replaceAll(forumList.get(checkedLeftPos).teams);
    }

    public MyAttentionAllAdapter getAdapter() {
        return rightAttAdapter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first load starts as soon as the fragment is created, before its view.
        getData();
    }

    private void getData() {
        Utils.getDeviceIMEI(getContext());
        showLoading();
        JavaCourseModel.getInstance().attentionGetList(new ServiceResponse<BaseSingleResult<List<Forum>>>() {
            @Override
            public void onNext(BaseSingleResult<List<Forum>> listBaseSingleResult) {
                super.onNext(listBaseSingleResult);
                // Only code 1 with a non-null result replaces the data; any other code, a null
                // result or a failed call shows the error view, whose retry runs getData again.
                if (listBaseSingleResult.code == 1) {
                    if (listBaseSingleResult.result != null) {

                        forumList.clear();
                        forumList.addAll(listBaseSingleResult.result);

                        // firstInit must come before the save and sends below, since it fills
                        // teamsMap and teamsChecked from the server's attention flags.
                        firstInit();
                        if (AccountModel.getInstance().isLogin()) {
                            // Only for a logged-in user: saves the followed list under the named
                            // preference and key, then posts event 4 with no data.
                            SPreferenceUtils.save(getContext(), "attentionInfo", "attentionChecked", teamsChecked);
                            EventBusUtil.sendEvent(new Event<>(4));
                        }
                        sendEventToAtted();
                        // Always shows the first forum and throws on an empty result;
                        // checkedLeftPos is reset to match.
                        checkedLeftPos = 0;
                        mLeftMenu.setItemChecked(0, true);
                        rightAttAdapter.replaceAll(forumList.get(0).teams);
                        showContent();
                    } else {
                        showError();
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
     * 第一次数据初始化,
     */
    private void firstInit() {
        // Adds each team with a non-empty identify and attention TRUE to both teamsMap and
        // teamsChecked, skipping identifies already mapped, so a team under two forums is added
        // once. Nothing here removes entries, so teams mapped during an earlier load stay even
        // when the server reports them unfollowed.
        for (int i = 0; i < forumList.size(); i++) {
            for (int j = 0; j < forumList.get(i).teams.size(); j++) {
                if (forumList.get(i).teams.get(j).identify != null &&
                        !(forumList.get(i).teams.get(j).identify.equals(null)
                                || forumList.get(i).teams.get(j).identify.equals("")) &&
                        Boolean.TRUE.equals(forumList.get(i).teams.get(j).attention) &&
                        !teamsMap.containsKey(forumList.get(i).teams.get(j).identify)) {

                    teamsMap.put(forumList.get(i).teams.get(j).identify, forumList.get(i).teams.get(j));
                    teamsChecked.add(forumList.get(i).teams.get(j));
                }
            }
        }
        // Posts the map on event 48 once every forum has been scanned.
        EventBusUtil.sendEvent(new Event<>(48, teamsMap));
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        getData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sends whatever teamsMap holds at this point, which is empty unless a load has already
        // finished.
        sendEventToAtted();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRightData = (GridView) findViewById(R.id.gv_rightdata);
        mLeftMenu = (ListView) findViewById(R.id.lv_left);

        // The grid starts from the empty rightData until a load or a left click fills it.
        leftMenuDatasAdapter = new LeftMenuDatasAdapter(getContext(), forumList, R.layout.item_atten_menu);
        rightAttAdapter = new MyAttentionAllAdapter(getContext(), rightData, R.layout.item_att_attention);
        mLeftMenu.setAdapter(leftMenuDatasAdapter);
        mRightData.setAdapter(rightAttAdapter);

        mLeftMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //粘性checked位置
                checkedLeftPos = position;
                // The grid redraws from the adapter's own data list, which is cleared here and
                // refilled only when the forum has teams; a forum with an empty list leaves the
                // grid empty.
                rightData.clear();
                rightData.addAll(forumList.get(position).teams);
                rightAttAdapter.getData().clear();
                if (forumList.get(position).teams == null || forumList.get(position).teams.size() == 0) {
                    rightAttAdapter.notifyDataSetHasChanged();
                } else {
                    rightAttAdapter.addAll(forumList.get(position).teams);
                    rightAttAdapter.notifyDataSetChanged();
                }

            }
        });
        mRightData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped cell's icon and background are changed directly, without rebinding
                // the grid.
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_content);
                ImageView checkIcon = (ImageView) view.findViewById(R.id.iv_check);
                Teams teams = rightAttAdapter.getData().get(position);
                // A true flag becomes false and clears the icon and background; null or false
                // becomes true. The adapter item and the forum entry at the same position are both
                // written, which relies on the grid listing the selected forum's teams in order.
                if (rightAttAdapter.getData().get(position).attention != null
                        && rightAttAdapter.getData().get(position).attention == true) {
                    rightAttAdapter.getData().get(position).attention = false;
                    forumList.get(checkedLeftPos).teams.get(position).attention = false;
                    checkIcon.setVisibility(View.GONE);
                    layout.setBackground(null);
                    if (teamsMap.containsKey(teams.identify)) {
                        teamsMap.remove(teams.identify);
                    }
                } else {
                    rightAttAdapter.getData().get(position).attention = true;
                    forumList.get(checkedLeftPos).teams.get(position).attention = true;
                    checkIcon.setVisibility(View.VISIBLE);
                    layout.setBackgroundResource(R.drawable.bg_att_rectangle_whitebgsysborder);
                    teamsMap.put(teams.identify, rightAttAdapter.getData().get(position));
                }


                // resumeData then re-derives every flag from teamsMap, so other forums holding the
                // same identify pick up the change before the new set is broadcast.
                resumeData();
                sendEventToAtted();
            }


        });

        mLeftMenu.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fast scroll turns on once the list has more items than fit on screen, and is
                // never turned off.
                if (totalItemCount > visibleItemCount)
                    mLeftMenu.setFastScrollEnabled(true);
            }
        });

        // Posted so the first row is checked after the list has been laid out, matching
        // checkedLeftPos's starting value of 0.
        mLeftMenu.post(new Runnable() {
            public void run() {
                mLeftMenu.setItemChecked(0, true);
            }
        });


    }


    /**
     * Adds one entry per team occurrence in forum order, so a team listed under two forums appears
     * twice here, while sendEventToAtted later sends one entry per identify.
     */
    private void resumeData() {
        teamsChecked.clear();
        for (int i = 0; i < forumList.size(); i++) {
            for (int j = 0; j < forumList.get(i).teams.size(); j++) {
                if (teamsMap.containsKey(forumList.get(i).teams.get(j).identify)) {
                    forumList.get(i).teams.get(j).attention = true;
                    teamsChecked.add(forumList.get(i).teams.get(j));
                } else {
                    forumList.get(i).teams.get(j).attention = false;
                }
            }
        }

    }

    private void getLocalData() {
        String json = LocalFileUtils.getStringFormAsset(getContext(), "attention.json");
        forumList = ((InnerList<Forum>) new Gson().fromJson(json, new TypeToken<InnerList<Forum>>() {
        }.getType())).result;
    }

}
