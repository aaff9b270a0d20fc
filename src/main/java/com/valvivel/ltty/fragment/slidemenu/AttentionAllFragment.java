/*
 * Shows forums as expandable groups of teams and keeps the set of followed teams in sync with a
 * sibling screen over EventBus. When the adapter reports a team change, onCallBackTeam runs
 * checkOpt. checkOpt rebuilds teamsMap and teamsChecked from the adapter's map and broadcasts the
 * list under event codes 1 and 3. Incoming code-2 events carry one Teams and copy its isAttention
 * onto every entry in forumList with the same tId. View setup builds the adapter over forumList,
 * expands the groups and then calls presenter.refreshData(true).
 */
package com.valvivel.ltty.fragment.slidemenu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.eventbus.EventBusUtil;
import com.valvivel.core.fragment.SuperFragment;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.slidemenu.AttentionExpandableAdapter;
import com.valvivel.ltty.modle.bean.Forum;
import com.valvivel.ltty.modle.bean.InnerList;
import com.valvivel.ltty.modle.bean.Teams;
import com.valvivel.ltty.presenter.slidemenu.AttentionAllPresent;
import com.valvivel.ltty.utils.LocalFileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RequirePresenter(AttentionAllPresent.class)
public class AttentionAllFragment extends SuperFragment<AttentionAllPresent> implements AttentionExpandableAdapter.OnCallBackAttTeam {

    ExpandableListView mExpandableListView;
    AttentionExpandableAdapter mAdapter;
    MaterialRefreshLayout materialRefreshLayout;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    /*
    比较是否选中遗漏
    */
    private void checkOpt() {
        // Rebuilds both structures from the adapter's map. Because teamsChecked is built from the
        // map's values, each tId appears once, and the order follows HashMap iteration, not forum
        // order.
        teamsMap.clear();
        teamsMap.putAll(getAdapter().getTeamsMap());
        teamsChecked.clear();
        teamsChecked=new ArrayList<>(teamsMap.values());
        sendEventToAtted();
    }

    /*
    发送事件
    */
    public void sendEventToAtted(){
        // The same list is sent under codes 1 and 3; AttentionedFragment replaces its own list
        // when it receives code 1.
        EventBusUtil.sendEvent(new Event<>(1, teamsChecked));
        EventBusUtil.sendEvent(new Event<>(3, teamsChecked));
    }


    /*
    接受事件，更新forumList里对应球队的关注状态
    */
    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Only code 2 is acted on; AttentionedFragment sends it with the single team the user just
        // toggled.
        switch (event.getCode()) {
            case 2:
                Teams team = (Teams) event.getData();
                updateCheckItem(team);
                break;
        }


    }

    /**
     *  更新数据源，刷新界面
     */
    private void updateCheckItem(Teams team) {
        // Matches by tId across all groups, so a team listed under several forums is updated in
        // every one. Only forumList changes here, not teamsMap or teamsChecked, and the notify
        // redraws the list.
        for (int i = 0; i < forumList.size(); i++) {
            for (int j = 0; j < forumList.get(i).teamTotals.size(); j++) {
                if (forumList.get(i).teamTotals.get(j).tId == team.tId) {
                    forumList.get(i).teamTotals.get(j).isAttention =
                            team.isAttention;
                }
            }
        }
        getAdapter().notifyDataSetChanged();
    }

    public AttentionExpandableAdapter getAdapter() {
        return mAdapter;
    }

    public MaterialRefreshLayout getRefreshLayout() {
        return materialRefreshLayout;
    }

    /**
     * Same list object passed to the adapter in onViewCreated, so in-place edits here show up
     * after notifyDataSetChanged.
     */
    private List<Forum> forumList = new ArrayList<>();
    private ArrayList<Teams> teamsChecked = new ArrayList<>();
    /**
     * Keyed by team tId, which keeps one entry per team.
     */
    private Map<Integer, Teams> teamsMap = new HashMap<>();

    public AttentionAllFragment() {
        super(R.layout.fragment_menu_attentionall, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getData();

    }

    /**
     * Pull-down refresh and error retry both end here, and this only calls Utils.getDeviceIMEI.
     */
    private void getData() {
        Utils.getDeviceIMEI(getContext());

    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        getData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Broadcasts whatever teamsChecked holds at this point; with nothing collected yet that is
        // an empty list.
        sendEventToAtted();
    }

    private void firstInit() {
        // Collects followed teams with a positive tId, which excludes the synthetic "全部" entries
        // whose ids are negative. The containsKey check adds a team that appears in two forums
        // only once, for example tId 7.
        for (int i = 0; i < forumList.size(); i++) {
            for (int j = 0; j < forumList.get(i).teamTotals.size(); j++) {
                if (forumList.get(i).teamTotals.get(j).tId > 0 &&
                        forumList.get(i).teamTotals.get(j).isAttention &&
                        !teamsMap.containsKey(forumList.get(i).teamTotals.get(j).tId)) {
                    teamsMap.put(forumList.get(i).teamTotals.get(j).tId,
                            forumList.get(i).teamTotals.get(j));
                    teamsChecked.add(forumList.get(i).teamTotals.get(j));
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_rvdata);
        mExpandableListView = (ExpandableListView) findViewById(R.id.elv_forum_datas);
        mAdapter = new AttentionExpandableAdapter(getContext(), forumList, this);
        mExpandableListView.setAdapter(mAdapter);
        // Expands or collapses the group by hand and returns true, which consumes the click so the
        // list's default group handling does not also run.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                } else {
                    parent.expandGroup(groupPosition);
                }
                return true;
            }
        });
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                getData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

            }
        });

        // Expands only the groups that exist right now; openGroup repeats this for groups added
        // later.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mExpandableListView.expandGroup(i);
        }
        getPresenter().refreshData(true);
    }

    public void openGroup() {
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mExpandableListView.expandGroup(i);
        }
    }
    public void stopRefresh() {
        // Ends both the pull-down and load-more indicators.
        materialRefreshLayout.finishRefresh();
        materialRefreshLayout.finishRefreshLoadMore();
    }


    /**
     * 获取本地数据
     */
    private void getLocalData() {
        // Parses the asset attention.json into InnerList<Forum> and takes its result list as the
        // new forumList.
        String stringFormAsset = LocalFileUtils.getStringFormAsset(getContext(), "attention.json");
        Gson gson = new Gson();
        // gson.fromJson()中第二个参数为Type类型
        InnerList<Forum> list2 = gson.fromJson(stringFormAsset,
                new TypeToken<InnerList<Forum>>() {
                }.getType());
        forumList = list2.result;
        //构造全部
        for (int i = 0; i < forumList.size(); i++) {
            // Each forum gets a leading "全部" team with id -(i+1): group 0 gets -1 and group 1 gets
            // -2. These ids stay negative, so they never clash with real ids.
            forumList.get(i).teamTotals.add(0, new Teams(-(i + 1), "全部", true));
        }
        // The "全部" entry stays followed only if every team in its group is followed. For example,
        // teams [A followed, B not] make index 0 be replaced with a "全部" whose isAttention is
        // false.
        for (int i = 0; i < forumList.size(); i++) {
            for (int j = 0; j < forumList.get(i).teamTotals.size(); j++) {
                if (!forumList.get(i).teamTotals.get(j).isAttention) {
                    forumList.get(i).teamTotals.set(0, new Teams(-(i + 1), "全部", false));
                }
            }
        }
    }

    @Override
    public void onCallBackTeam(int groupPosition,int childPosition,int position, Teams team, List<Teams> teams) {
        // The positions and team arguments are only logged; checkOpt re-reads the full state from
        // the adapter.
        Log.d("回调", "groupPosition:"+groupPosition+", childPosition:"+childPosition+", position:"+position);
        checkOpt();
    }

}
