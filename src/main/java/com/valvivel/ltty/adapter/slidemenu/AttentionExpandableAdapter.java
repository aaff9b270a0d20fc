/*
 * Shows forums as expandable groups, each with one child row that hosts a nested list of the
 * forum's teams, and tracks followed teams in teamsMap. The adapter keeps the caller's forum list
 * and changes isAttention on its Teams objects in place, and the nested adapters read those same
 * objects. Clicking a team toggles its flag, and an entry with a negative tId switches its whole
 * group. checkedAll then copies the new flag to every entry with a matching tId in all forums and
 * recomputes each forum's first entry. Finally teamsMap is rebuilt and the callback is told.
 */
package com.valvivel.ltty.adapter.slidemenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.core.widget.list.CustomListView;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.Forum;
import com.valvivel.ltty.modle.bean.Teams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 侧滑栏-关注-适配器
 */
public class AttentionExpandableAdapter extends BaseExpandableListAdapter{
    Context context;
    OnCallBackAttTeam onCallBackAttTeam;
    /**
     * Followed teams keyed by tId; getTeamsMap hands out this live map itself, which each click
     * clears and refills.
     */
    private Map<Integer, Teams> teamsMap=new HashMap<>();
    public Map<Integer, Teams> getTeamsMap() {
        return teamsMap;
    }
    /**
     * Receives the group position, the child row position, the clicked index in the nested list,
     * the clicked team and that group's whole team list.
     */
    public interface OnCallBackAttTeam {
        void onCallBackTeam(int plist, int position, int clist, Teams childAtte, List<Teams> teamses);
    }

    /**
     * The constructor replaces this with the caller's list without copying it, so clear and addAll
     * change the caller's list.
     */
    private List<Forum> forumList= new ArrayList<>();
    public AttentionExpandableAdapter(Context context, List<Forum> forumList, OnCallBackAttTeam onCallBackAttTeam) {
        this.context = context;
        this.forumList = forumList;
        this.onCallBackAttTeam=onCallBackAttTeam;
        for (int i = 0; i < forumList.size(); i++) {
            for (int k = 0; k < forumList.get(i).teamTotals.size(); k++) {
                if(forumList.get(i).teamTotals.get(k).isAttention){
                    teamsMap.put(forumList.get(i).teamTotals.get(k).tId,forumList.get(i).teamTotals.get(k));
                }
                // Only tIds recorded earlier in the scan can force the flag on. For example, if
                // forum 0 has tId 7 unflagged and forum 1 has tId 7 flagged, forum 0's entry stays
                // unflagged.
                if(teamsMap.containsKey(forumList.get(i).teamTotals.get(k).tId)){
                    if(!forumList.get(i).teamTotals.get(k).isAttention){
                        forumList.get(i).teamTotals.get(k).isAttention=true;
                    }
                }
            }
        }
    }

    @Override
    public int getGroupCount() {
        return forumList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child, the row that holds the nested list of all its teams.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return forumList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Since childPosition is always 0, this returns the group's first team.
        return forumList.get(groupPosition).teamTotals.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // With one child per group, every child id is 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView=LayoutInflater.from(context).inflate(R.layout.item_attention_header,null);
        }
        ImageView iv_logo= (ImageView) convertView.findViewById(R.id.iv_atten_logo);
        TextView textView= (TextView) convertView.findViewById(R.id.tv_atten_title_parent);
        // The header text is the name followed by the bean's teamCount in parentheses; for
        // example, "A" with teamCount 3 shows "A(3)". The count does not come from
        // teamTotals.size().
        textView.setText(forumList.get(groupPosition).groupName+"("+forumList.get(groupPosition).teamCount+")");
        ImageView iv= (ImageView) convertView.findViewById(R.id.iv_atten_icondrop);
        // The arrow points up while the group is expanded and down while it is collapsed.
        if(isExpanded){
            iv.setImageResource(R.drawable.ic_menu_dropup);
        }else {
            iv.setImageResource(R.drawable.ic_menu_dropdown);
        }
        // The group logo is loaded into a circular view, with ic_toolbar_head passed for both
        // drawable arguments.
        ShowImageUtils.showImageViewToCircle(context,R.drawable.ic_toolbar_head,R.drawable.ic_toolbar_head,forumList.get(groupPosition).groupLogo,iv_logo);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition,final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView=LayoutInflater.from(context).inflate(R.layout.item_atten_child_listview,null);
        }
        CustomListView listView= (CustomListView) convertView.findViewById(R.id.item_child_listview);
        List<Teams>teams=forumList.get(groupPosition).teamTotals;
        // A fresh nested adapter is built on every bind over the group's own teamTotals list.
        AttentionChildExpandAdapter adapter=new AttentionChildExpandAdapter(context,teams ,R.layout.item_attention_child_gray);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The nested list's position indexes teamTotals directly.
                Teams childAtte=forumList.get(groupPosition).teamTotals.get(position);
                if(childAtte.isAttention){
                    forumList.get(groupPosition).teamTotals.get(position).isAttention=false;
                }else {
                    forumList.get(groupPosition).teamTotals.get(position).isAttention=true;
                }
                // An entry with a negative tId acts as a switch for its whole group: its new flag
                // is copied to every team in the group.
                if (childAtte.tId < 0) {
                    if(forumList.get(groupPosition).teamTotals.get(position).isAttention){
                        for (int i = 0; i <forumList.get(groupPosition).teamTotals.size(); i++) {
                            forumList.get(groupPosition).teamTotals.get(i).isAttention=true;
                            teamsMap.put(childAtte.tId, forumList.get(groupPosition).teamTotals.get(i));
                        }
                    }else {
                        for (int i = 0; i < forumList.get(groupPosition).teamTotals.size(); i++) {
                            forumList.get(groupPosition).teamTotals.get(i).isAttention=false;
                            if (teamsMap.containsKey(forumList.get(groupPosition).teamTotals.get(i).tId)) {
                                teamsMap.remove(forumList.get(groupPosition).teamTotals.get(i).tId);
                            }
                        }
                    }
                } else {
                    // An ordinary team is added to the map when it is newly followed and removed
                    // when it is unfollowed.
                    if(!teamsMap.containsKey(childAtte.tId)&&forumList.get(groupPosition).teamTotals.get(position).isAttention){
                        teamsMap.put(childAtte.tId,forumList.get(groupPosition).teamTotals.get(position));
                    }else if(teamsMap.containsKey(childAtte.tId)&&!forumList.get(groupPosition).teamTotals.get(position).isAttention){
                        teamsMap.remove(childAtte.tId);
                    }
                }
                // checkedAll spreads the flag to matching tIds in other forums and recomputes each
                // forum's first entry before the map is rebuilt.
                checkedAll(childAtte,forumList.get(groupPosition).teamTotals);
                // The map is rebuilt from every forum's flags, skipping index 0 of each list. For
                // a tId that appears in several forums, the last occurrence decides whether it
                // stays: a flagged entry puts it and an unflagged one removes it.
                teamsMap.clear();
                for (int i = 0; i < forumList.size(); i++) {
                    for (int k = 0; k < forumList.get(i).teamTotals.size(); k++) {
                        if(k!=0){
                            if(forumList.get(i).teamTotals.get(k).isAttention){
                                if (!teamsMap.containsKey(forumList.get(i).teamTotals.get(k).tId)) {
                                    teamsMap.put(forumList.get(i).teamTotals.get(k).tId, forumList.get(i).teamTotals.get(k));
                                }
                            }else {
                                if (teamsMap.containsKey(forumList.get(i).teamTotals.get(k).tId)) {
                                    teamsMap.remove(forumList.get(i).teamTotals.get(k).tId);
                                }
                            }
                        }

                    }
                }
                // childPosition is always 0 here, so position is the argument that identifies the
                // clicked team.
                onCallBackAttTeam.onCallBackTeam(groupPosition,childPosition,position,forumList.get(groupPosition).teamTotals.get(position),forumList.get(groupPosition).teamTotals);
            }
        });
        listView.setAdapter(adapter);
        return convertView;
    }


    /**
     * Copies childAtte's flag to matching entries in all forums. For a group switch, the matches
     * are every tId in teamses; otherwise only childAtte.tId matches. Each forum's entry 0 is then
     * flagged only if all later entries are flagged. For example, 4 entries with 3 flagged after
     * index 0 gives a=3=size-1, so entry 0 becomes true. A forum holding only entry 0 gives
     * a=0=size-1, so it is flagged.
     */
    private void checkedAll(Teams childAtte, List<Teams> teamses) {
        if (childAtte.tId < 0) {
            for (int i = 0; i <teamses.size(); i++) {
                for (int j = 0; j < forumList.size(); j++) {
                    for (int k = 0; k < forumList.get(j).teamTotals.size(); k++) {
                        if(teamses.get(i).tId==forumList.get(j).teamTotals.get(k).tId){
                            forumList.get(j).teamTotals.get(k).isAttention=childAtte.isAttention;
                        }
                    }
                }
            }
            for (int i = 0; i < forumList.size(); i++) {
                int a=0;
                for (int k = 0; k < forumList.get(i).teamTotals.size(); k++) {
                    if(k!=0){
                        if(forumList.get(i).teamTotals.get(k).isAttention){
                            a++;
                        }
                    }
                }
                if(a==forumList.get(i).teamTotals.size()-1){
                    forumList.get(i).teamTotals.get(0).isAttention=true;
                }else {
                    forumList.get(i).teamTotals.get(0).isAttention=false;
                }
            }
        } else {
            for (int i = 0; i <forumList.size(); i++) {
                for (int k = 0; k < forumList.get(i).teamTotals.size(); k++) {
                    if(forumList.get(i).teamTotals.get(k).tId==childAtte.tId){
                        forumList.get(i).teamTotals.get(k).isAttention=childAtte.isAttention;
                    }
                }
            }
            for (int i = 0; i < forumList.size(); i++) {
                int a=0;
                for (int k = 0; k < forumList.get(i).teamTotals.size(); k++) {
                    if(k!=0){
                        if(forumList.get(i).teamTotals.get(k).isAttention){
                            a++;
                        }
                    }
                }
                if(a==forumList.get(i).teamTotals.size()-1){
                    forumList.get(i).teamTotals.get(0).isAttention=true;
                }else {
                    forumList.get(i).teamTotals.get(0).isAttention=false;
                }
            }
        }
        // Redrawing rebuilds the child views, so fresh nested adapters show the updated flags.
        notifyDataSetChanged();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * teamsMap is left unchanged when the forums are cleared.
     */
    public void clear() {
        if (forumList != null) {
            forumList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * teamsMap does not pick up followed teams from appended forums until the next click rebuilds
     * it.
     */
    public void addAll(List<Forum> forumList) {
        this.forumList.addAll(forumList);
        notifyDataSetChanged();
    }

}
