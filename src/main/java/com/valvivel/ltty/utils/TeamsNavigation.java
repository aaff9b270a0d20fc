/*
 * Shows a list of ball teams as two linked selectors: a five-tab sliding indicator and a
 * toggleable grid menu. The selected team is persisted in SharedPreferences. The constructor finds
 * the header views and calls update, which loads the team list, first from the cached JSON and
 * otherwise from a bundled asset. It then wires both adapters over the same shared columnList.
 * Picking an item in either view clears every isChecked flag, marks the new item, and stores the
 * selected tagid under type+"_type" and the whole list under type+"_json". It then reports the
 * tagid and name through callBackSelect.
 */
package com.valvivel.ltty.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvivel.core.utils.sp.SharedPreferencesUtils;
import com.valvivel.core.widget.gridview.InListViewGridView;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.ColumnsAdapter;
import com.valvivel.ltty.listener.CallBackSelect;
import com.valvivel.ltty.modle.bean.BallTeam;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航栏方法工具
 */
public class TeamsNavigation {
    private Context context;
    MyAdapter myAdapter;
    private InListViewGridView mRv_columns;
    private TextView mTv_switch;
    private FixedIndicatorView fixedIndicatorView;
    private ColumnsAdapter columnsMenuAdapter;
    private List<BallTeam> columnList = new ArrayList<>();
    private CallBackSelect callBackSelect;
    private ImageView mIv_column_switch;
    /**
     * True while the indicator is showing, so the next switch click reveals the grid and hides the
     * indicator.
     */
    boolean isShowGrid = true;
    boolean isShowRootLayout = false;
    private LinearLayout rootLayout;
    /**
     * Category key that prefixes every preference key (type+"_type", type+"_json") and picks which
     * asset update loads.
     */
    private int type;
    private String sp_fileName = "index_checktype_pref";

    /**
     * Leaves isShowRootLayout false, so the header layout ends up hidden.
     */
    public TeamsNavigation(Context context, View layoutView, int type,String sp_fileName, CallBackSelect callBackSelect) {
        this.context = context;
        // mLayoutView must be assigned before initHeaderColumns, which reads it.
        this.mLayoutView = layoutView;
        this.type = type;
        this.callBackSelect = callBackSelect;
        this.sp_fileName = sp_fileName;
        initHeaderColumns(mLayoutView);
    }

    public TeamsNavigation(Context context, View layoutView, int type,String sp_fileName,boolean isShowHead, CallBackSelect callBackSelect) {
        this.context = context;
        this.mLayoutView = layoutView;
        this.type = type;
        this.callBackSelect = callBackSelect;
        this.sp_fileName = sp_fileName;
        this.isShowRootLayout = isShowHead;
        initHeaderColumns(mLayoutView);
    }

    private View mLayoutView;

    private void initHeaderColumns(View layoutView) {
        rootLayout = (LinearLayout) layoutView.findViewById(R.id.ll_news_header);
        if (isShowRootLayout){
            rootLayout.setVisibility(View.VISIBLE);
        }else {
            rootLayout.setVisibility(View.GONE);
        }
        mRv_columns = (InListViewGridView) layoutView.findViewById(R.id.gv_colums_menu);
        mTv_switch = (TextView) layoutView.findViewById(R.id.tv_switch);
        mIv_column_switch = (ImageView) layoutView.findViewById(R.id.iv_column_switch);
        /**顶部导航栏滑动栏*/
        fixedIndicatorView = (FixedIndicatorView) layoutView.findViewById(R.id.fiv_news_column);

        // update fills columnList before either adapter exists, so its notify step is skipped here
        // and the adapters below pick up the filled list directly.
        update(type);
        columnsMenuAdapter = new ColumnsAdapter(context, R.layout.item_more_columns, columnList, new CallBackSelect() {
            @Override
            public void selectForumPos(int type, String name) {

                for (int i = 0; i < columnList.size(); i++) {
                    columnList.get(i).isChecked = false;
                }
                columnList.get(type).isChecked = true;
                columnsMenuAdapter.notifyDataSetChanged();
                fixedIndicatorView.setCurrentItem(type);
                // Only positions 0 to 4 exist as indicator tabs. For a grid pick beyond them, both
                // transition colors are set to the default, so no tab appears highlighted.
                if (type > 4) {
                    int normalColor = context.getResources().getColor(R.color.text_bg_columns_text_default);
                    fixedIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(normalColor, normalColor).setSize(16, 16));
                } else {
                    int checkedColor = context.getResources().getColor(R.color.text_bg_columns_checked);
                    int normalColor = context.getResources().getColor(R.color.text_bg_columns_text_default);
                    fixedIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(checkedColor, normalColor).setSize(16, 16));
                }
                /**保存选中位置*/
                SharedPreferencesUtils.setParam(context, sp_fileName, TeamsNavigation.this.type + "_type", columnList.get(type).tagid);
                String objectToStr = new Gson().toJson(columnList);
                SharedPreferencesUtils.setParam(context, sp_fileName, TeamsNavigation.this.type + "_json", objectToStr);
                // The callback fires only after the selection is saved, unlike the indicator path,
                // which calls back before saving.
                callBackSelect.selectForumPos(columnList.get(type).tagid, name);
            }
        });
        mRv_columns.setAdapter(columnsMenuAdapter);
        setDatas(fixedIndicatorView, columnList);

        fixedIndicatorView.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                for (int i = 0; i < columnList.size(); i++) {
                    columnList.get(i).isChecked = false;
                }
                columnList.get(select).isChecked = true;
                columnsMenuAdapter.notifyDataSetChanged();
                // Tab selection is always within the first five items, so the checked color is
                // always applied here.
                int checkedColor = context.getResources().getColor(R.color.text_bg_columns_checked);
                int normalColor = context.getResources().getColor(R.color.text_bg_columns_text_default);
                fixedIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(checkedColor, normalColor).setSize(16, 16));

                callBackSelect.selectForumPos(columnList.get(select).tagid, columnList.get(select).tagname);

                /**保存选中位置*/
                SharedPreferencesUtils.setParam(context, sp_fileName, TeamsNavigation.this.type + "_type", columnList.get(select).tagid);
                String objectToStr = new Gson().toJson(columnList);
                SharedPreferencesUtils.setParam(context, sp_fileName, TeamsNavigation.this.type + "_json", objectToStr);
            }
        });

        mIv_column_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowGrid) {
                    mRv_columns.setVisibility(View.VISIBLE);
                    mTv_switch.setVisibility(View.VISIBLE);
                    fixedIndicatorView.setVisibility(View.GONE);
                    isShowGrid = false;
                } else {
                    mRv_columns.setVisibility(View.GONE);
                    mTv_switch.setVisibility(View.GONE);
                    fixedIndicatorView.setVisibility(View.VISIBLE);
                    isShowGrid = true;
                }
            }
        });
    }

    private void setDatas(Indicator indicator, List<BallTeam> columns) {

        myAdapter = new MyAdapter(columns);
        indicator.setAdapter(myAdapter);
        // A ColorBar with zero color and height draws no visible slider. Only the text transition
        // marks the current tab.
        indicator.setScrollBar(new ColorBar(context, 0, 0, ScrollBar.Gravity.CENTENT_BACKGROUND));
        //设置默认显示项
        for (int i = 0; i < columnList.size(); i++) {
            if (i > 4) {
                int normalColor = context.getResources().getColor(R.color.text_bg_columns_text_default);
                indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(normalColor, normalColor).setSize(16, 16));
            } else {
                int checkedColor = context.getResources().getColor(R.color.text_bg_columns_checked);
                int normalColor = context.getResources().getColor(R.color.text_bg_columns_text_default);
                indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(checkedColor, normalColor).setSize(16, 16));
            }
            if (columnList.get(i).isChecked) {
                indicator.setCurrentItem(i, true);
                break;
            }

        }

    }

    /**
     * Indicator adapter over the same list instance as columnList, so changes made by update show
     * after notifyDataSetChanged.
     */
    private class MyAdapter extends Indicator.IndicatorAdapter {

        private List<BallTeam> columnList;

        public MyAdapter(List<BallTeam> columnList) {
            this.columnList = columnList;
        }

        @Override
        public int getCount() {
            // The tab count is fixed at five, so columnList must hold at least five entries or
            // getView fails on get(position).
            return 5;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                // The inflater comes from casting context to Activity, so this adapter needs an
                // Activity context.
                convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.tab_top, parent, false);
            }
            TextView textView = (TextView) convertView;
            // Each tab is forced to 50dp, for example 100px at density 2.
            textView.setWidth(dipToPix(context, 50));
            textView.setText(columnList.get(position).tagname);
            return convertView;
        }
    }

    //将dp转换为与之相等的px
    public static int dipToPix(Context context, int dip) {
        // Example: 50dp on a density-3 screen gives 150.0, truncated to 150.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public void update(int type) {
        columnList.clear();
        // "0" is the default when nothing is cached. It is handled the same as an empty string and
        // triggers the asset load.
        String stringFromSP = SharedPreferencesUtils.getString(context, sp_fileName, type+"_json", "0");
        if (stringFromSP.isEmpty() || stringFromSP.equalsIgnoreCase("0")) {
            String path = "all_team.json";
            Log.i(TeamsNavigation.class.getSimpleName(), type+"_type" + "为:"+type);
            // Each known category gets a leading "全部" entry with its own fixed tagid. Any other
            // type value keeps all_team.json with no such entry.
            if (type ==0 ){
                path = "all_team.json";
                columnList.add(0, new BallTeam(8801, "全部", false));
            }else if (type == 1 || type == 3){
                path = "basketball_team.json";
                columnList.add(0, new BallTeam(8802, "全部", false));
            } else  if (type ==2 ){
                path = "football_team.json";
                columnList.add(0, new BallTeam(8803, "全部", false));
            }
            stringFromSP = LocalFileUtils.getStringFormAsset(context, path);
            Log.i(TeamsNavigation.class.getSimpleName(), type+"_type" + ":+++++++读取objectToStr:首次");
        }

        List<BallTeam> fromJson = new Gson().fromJson(stringFromSP, new TypeToken<List<BallTeam>>() {
        }.getType());
        columnList.addAll(fromJson);

        // Writing the merged list back means later calls take the cached branch, so the "全部" entry
        // is not prepended twice.
        String json = new Gson().toJson(columnList);
        SharedPreferencesUtils.setParam(context, sp_fileName, type + "_json", json);
        // index of the last unchecked item seen before a checked one
        int lastIndex = 0;
        // Stops at the first checked item, saves its tagid, and reports it once through the
        // callback.
        for (int i = 0; i < columnList.size(); i++) {
            if (columnList.get(i).isChecked == true) {
                SharedPreferencesUtils.setParam(context, sp_fileName, type + "_type", columnList.get(i).tagid);
                callBackSelect.selectForumPos(columnList.get(i).tagid, columnList.get(i).tagname);
                break;
            }
            lastIndex = i;
        }
        // nothing checked: fall back to the first item
        if (columnList != null && columnList.size()>0 && lastIndex == columnList.size() - 1) {
            columnList.get(0).isChecked = true;
            callBackSelect.selectForumPos(columnList.get(0).tagid, columnList.get(0).tagname);

        }
        // Both adapters exist only once initHeaderColumns has finished, so only later calls to
        // update refresh the views.
        if (columnsMenuAdapter != null && myAdapter!=null) {
            columnsMenuAdapter.notifyDataSetChanged();
            myAdapter.notifyDataSetChanged();
        }
    }
}
