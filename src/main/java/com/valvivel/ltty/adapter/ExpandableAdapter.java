/*
 * Groups forum sections in an expandable list, where each forum is one header row and its single
 * child row holds a nested list of that forum's teams. Group views read the forum's name and logo.
 * Child views rebuild a ChildExpandAdapter over teamsOf and open ForumDetailsActivity when a team
 * is tapped. clear and addAll change the same list the caller passed in and then refresh the view,
 * so any other holder of that list sees the change too.
 */
package com.valvivel.ltty.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.valvivel.ltty.activity.forum.ForumDetailsActivity;
import com.valvivel.ltty.modle.bean.Forum;
import com.valvivel.ltty.modle.bean.Teams;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛分组列表：组为论坛分组，每组一个子项，内嵌该组球队论坛的列表（ChildExpandAdapter）
 */
public class ExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * The caller's list itself, not a copy, so clear and addAll change the caller's data as well.
     */
    private List<Forum> forumList;

    public ExpandableAdapter(Context context, List<Forum> forumList) {
        this.context = context;
        this.forumList = forumList;
    }

    public void clear() {
        forumList.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<Forum> list) {
        forumList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Gets the team list shown in a group's child row, used both by getChild and by getChildView.
     */
    private List<Teams> teamsOf(int groupPosition) {
        // 每组列出全部球队（teams 只是已关注的）
        List<Teams> teams = forumList.get(groupPosition).teamTotals;
        // A forum with no teamTotals gets an empty list, so the nested list shows nothing instead
        // of failing on null.
        return teams == null ? new ArrayList<Teams>() : teams;
    }

    @Override
    public int getGroupCount() {
        return forumList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child per group, because that one child row embeds the whole team list rather
        // than one row per team.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return forumList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the whole team list for the group; childPosition is ignored because there is
        // only one child.
        return teamsOf(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_attention_header, parent, false);
        }
        Forum forum = forumList.get(groupPosition);
        ImageView ivLogo = (ImageView) convertView.findViewById(R.id.iv_atten_logo);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_atten_title_parent);
        ImageView ivDrop = (ImageView) convertView.findViewById(R.id.iv_atten_icondrop);
        // Title prefers groupName, then name, then an empty string; for example, a forum with
        // groupName null and name "NBA" shows "NBA".
        String name = forum.groupName != null ? forum.groupName : (forum.name == null ? "" : forum.name);
        tvTitle.setText(name);
        // The arrow icon follows the expanded state, turning up when open and down when closed.
        ivDrop.setImageResource(isExpanded ? R.drawable.ic_menu_dropup : R.drawable.ic_menu_dropdown);
        // Loads groupLogo into ivLogo as a circle, passing ic_toolbar_head for both drawable
        // arguments.
        ShowImageUtils.showImageViewToCircle(context, R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, forum.groupLogo, ivLogo);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_atten_child_listview, parent, false);
        }
        CustomListView listView = (CustomListView) convertView.findViewById(R.id.item_child_listview);
        final List<Teams> teams = teamsOf(groupPosition);
        // A new adapter is set on every bind, because a recycled convertView may have shown
        // another group's teams.
        listView.setAdapter(new ChildExpandAdapter(context, teams, R.layout.item_forum_expand_team));
        //进入球队论坛
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same teams list that was handed to the nested adapter,
                // so the tapped row and the team match.
                Teams team = teams.get(position);
                Intent intent = new Intent(context, ForumDetailsActivity.class);
                // The same tId is sent under both "Id" and "teamId".
                intent.putExtra("Id", team.tId);
                intent.putExtra("teamId", team.tId);
                intent.putExtra("teamName", team.teamName);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
