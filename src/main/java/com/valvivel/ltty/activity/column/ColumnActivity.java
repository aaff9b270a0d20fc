/*
 * Column editor for one column type read from the "columnType" extra, defaulting to "1". Two grids
 * show "my" and "more" columns; tapping a cell moves the item to the end of the other list. Both
 * lists are loaded from ColumnManage on create and written back only when finish() runs and
 * something changed. Saving stamps the type on every item, then sends event 46 so column pages
 * reload.
 */
package com.valvivel.ltty.activity.column;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.valvivel.core.activity.SuperBarActivity;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.eventbus.EventBusUtil;
import com.valvivel.core.utils.ToastUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.fragment.datas.ColumnItem;
import com.valvivel.ltty.fragment.datas.ColumnManage;
import com.valvivel.ltty.fragment.datas.SQLHelper;
import com.valvivel.ltty.widget.SetTitlebar;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目编辑（extra "columnType"：1 数据，2 视频，3 比赛）：点"我的栏目"中的一项移到"更多栏目"，反之亦然；
 * 离开时保存，并发送事件46让栏目页重新加载
 */
public class ColumnActivity extends SuperBarActivity implements SetTitlebar.ITitleCallback {

    /**
     * Set once in onCreate and used both to load and to stamp items when saving, so both lists
     * stay within one type.
     */
    private String columnType;
    /**
     * Each list is shared with its grid adapter, so moving items here and notifying both adapters
     * updates the screen.
     */
    private List<ColumnItem> userList = new ArrayList<>();
    private List<ColumnItem> otherList = new ArrayList<>();
    private ColumnGridAdapter userAdapter;
    private ColumnGridAdapter otherAdapter;
    private SQLHelper sqlHelper;
    /**
     * Set by any move and cleared after a save, so finish() writes to the database at most once
     * per edit session.
     */
    private boolean changed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column);
        SetTitlebar titleBar = new SetTitlebar();
        titleBar.updateTitlebar(this, headerBar, true, "栏目管理", this);

        columnType = getIntent().getStringExtra("columnType");
        if (columnType == null) {
            columnType = "1";
        }
        sqlHelper = new SQLHelper(this);
        ColumnManage manage = ColumnManage.getManage(sqlHelper);
        // Copies the stored columns into this screen's own lists; nothing reaches storage until
        // saveColumns runs.
        userList.addAll(manage.getUserColumn(columnType));
        otherList.addAll(manage.getOtherColumn(columnType));

        GridView gvUser = (GridView) findViewById(R.id.gv_column_user);
        GridView gvOther = (GridView) findViewById(R.id.gv_column_other);
        userAdapter = new ColumnGridAdapter(this, userList);
        otherAdapter = new ColumnGridAdapter(this, otherList);
        gvUser.setAdapter(userAdapter);
        gvOther.setAdapter(otherAdapter);
        gvUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 至少保留一个栏目
                if (userList.size() <= 1) {
                    ToastUtils.show(ColumnActivity.this, "至少保留一个栏目");
                    return;
                }
                // Moves the tapped item to the end of the other list, e.g. user [A, B, C], tap
                // position 1 gives user [A, C] and B appended to more; with only one item left the
                // toast shows instead.
                otherList.add(userList.remove(position));
                onColumnsChanged();
            }
        });
        gvOther.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adding to "my" columns has no upper limit.
                userList.add(otherList.remove(position));
                onColumnsChanged();
            }
        });
        showContent();
    }

    private void onColumnsChanged() {
        changed = true;
        // Both adapters need notifying since each move changes both lists.
        userAdapter.notifyDataSetChanged();
        otherAdapter.notifyDataSetChanged();
    }

    /**
     * 保存本类型的栏目：同一类型下的行按id覆盖，其它类型不受影响
     */
    private void saveColumns() {
        if (!changed) {
            return;
        }
        ColumnManage manage = ColumnManage.getManage(sqlHelper);
        for (ColumnItem item : userList) {
            // Every item gets this screen's type before saving, including items just moved between
            // the lists.
            item.columnType = columnType;
        }
        for (ColumnItem item : otherList) {
            item.columnType = columnType;
        }
        manage.saveUserColumn(userList);
        manage.saveOtherColumn(otherList);
        changed = false;
        // Sent only after a real save, so closing without changes does not make the column pages
        // reload.
        EventBusUtil.sendEvent(new Event(46));
    }

    @Override
    public void finish() {
        // Saving hooks finish() so both back() and the system back key, which finishes the
        // activity by default, persist changes before closing.
        saveColumns();
        super.finish();
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void rightEvent() {
    }

    /**
     * Grid adapter that shows each column's name; it keeps the list reference it is given, not a
     * copy.
     */
    private static class ColumnGridAdapter extends BaseAdapter {
        private Context context;
        private List<ColumnItem> items;

        ColumnGridAdapter(Context context, List<ColumnItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ColumnItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position serves as the id, so ids shift after every move; nothing here depends on
            // stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled cells and only inflates when there is none, then always rebinds the
            // name.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_column_grid, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_column_name)).setText(items.get(position).name);
            return convertView;
        }
    }
}
