/*
 * Lazily builds a strip of team tag names and a grid menu of the same tags, and keeps the
 * selection in the two in step. Both views read the shared columnList: the grid through
 * ColumnsAdapter and the strip through MyAdapter, which shows only the first five entries. Picking
 * in either view clears every isChecked flag, checks the chosen entry, refreshes the grid and
 * recolours the strip. A pick in the grid also moves the strip. The switch image toggles between
 * showing the strip and showing the grid with its label.
 */
package com.valvivel.ltty.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.ColumnsAdapter;
import com.valvivel.ltty.listener.CallBackSelect;
import com.valvivel.ltty.modle.bean.BallTeam;
import com.shizhefei.fragment.LazyFragment;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

public class SecondLayerFragment extends LazyFragment {

    private TextView textView;
    private ProgressBar progressBar;
    private String tabName;
    private int position;
    /**
     * Argument keys read in onCreateViewLazy for the tab name and position.
     */
    public final String INTENT_STRING_TABNAME = "intent_String_tabName";
    public final String INTENT_INT_POSITION = "intent_int_position";
    private GridView mRv_columns;

    private TextView mTv_switch;
    /**
     * 更多频道数据
     */
    private List<BallTeam> columnList = new ArrayList<>();
    FixedIndicatorView fixedIndicatorView;

    private ColumnsAdapter columnsMenuAdapter;
    private ImageView mIv_column_switch;
    /**
     * True while the strip is visible and the grid hidden; each switch click flips it and swaps
     * which of the two is shown.
     */
    boolean isShowGrid = true;

    @Override
    protected View getPreviewLayout(LayoutInflater inflater, ViewGroup container) {
        // Placeholder view that the lazy base fragment shows before onCreateViewLazy builds the
        // real content.
        return inflater.inflate(R.layout.layout_preview, container, false);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be created with arguments;
        // a missing key gives null for the name and 0 for the position.
        tabName = getArguments().getString(INTENT_STRING_TABNAME);
        position = getArguments().getInt(INTENT_INT_POSITION);
        // The content reuses the preview layout, so that layout has to hold the grid, switch
        // label, switch image and indicator looked up below.
        setContentView(R.layout.layout_preview);
        mRv_columns = (GridView) findViewById(R.id.gv_colums_menu);
        mTv_switch = (TextView) findViewById(R.id.tv_switch);
        mIv_column_switch = (ImageView) findViewById(R.id.iv_column_switch);
        // fixedIndicatorView is only assigned further down, which works because this callback
        // dereferences it only when a grid item is picked, after setup has finished.
        columnsMenuAdapter = new ColumnsAdapter(getContext(), R.layout.item_more_columns, columnList, new CallBackSelect() {
            @Override
            public void selectForumPos(int pos, String tagName) {

                //改变已选中的文字背景
                for (int i = 0; i < columnList.size(); i++) {
                    columnList.get(i).isChecked = false;
                }
                // Clearing every flag first leaves exactly one entry checked, the one at pos.
                columnList.get(pos).isChecked = true;
                columnsMenuAdapter.notifyDataSetChanged();
                //修改滑动的位置

                fixedIndicatorView.setCurrentItem(pos);
                //根据选择的Position变化文字的背景颜色
                if (pos > 4) {
                    //下拉菜单的时候文字背景变灰
                    int select = getResources().getColor(R.color.text_bg_columns_text_default);
                    // Indices above 4 lie beyond the five strip tabs, so both colours are set to
                    // the default; picking grid item 7, for example, leaves no strip tab
                    // highlighted.
                    int unSelect = getResources().getColor(R.color.text_bg_columns_text_default);
                    fixedIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(select, unSelect).setSize(16, 16));

                } else {
                    //改变滑动的背景
                    int select = getResources().getColor(R.color.text_bg_columns_checked);
                    // Within the first five, the chosen tab takes the checked colour and the
                    // others the default, both at size 16.
                    int unSelect = getResources().getColor(R.color.text_bg_columns_text_default);
                    fixedIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(select, unSelect).setSize(16, 16));
                }

            }
        });
        mRv_columns.setAdapter(columnsMenuAdapter);


        // Looked up after the grid adapter is built but before setDatas, which needs it non-null.
        fixedIndicatorView = (FixedIndicatorView) findViewById(R.id.fiv_news_column);
        setDatas(fixedIndicatorView, columnList);
        fixedIndicatorView.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {

                //改变已选中的文字背景
                for (int i = 0; i < columnList.size(); i++) {
                    columnList.get(i).isChecked = false;
                }
                // select is a strip index, so only entries 0 to 4 can be checked from here, and
                // unlike the grid path the highlight colour is always restored.
                columnList.get(select).isChecked = true;
                columnsMenuAdapter.notifyDataSetChanged();
                //改变已选中的文字背景
                int select1 = getResources().getColor(R.color.text_bg_columns_checked);
                int unSelect = getResources().getColor(R.color.text_bg_columns_text_default);
                fixedIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(select1, unSelect).setSize(16, 16));
            }
        });
        mIv_column_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    private void setDatas(Indicator indicator, List<BallTeam> columnsList) {
        // MyAdapter keeps this very list, not a copy of it.
        indicator.setAdapter(new MyAdapter(columnsList));
        indicator.setScrollBar(new ColorBar(getApplicationContext(), 0, 0, ScrollBar.Gravity.CENTENT_BACKGROUND));

        int selectColor = getResources().getColor(R.color.text_bg_columns_checked);
        int unSelectColor = getResources().getColor(R.color.text_bg_columns_text_default);
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(16, 16));
        // Starts on the third tab, index 2, with the move animated.
        indicator.setCurrentItem(2, true);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            textView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    };

    private class MyAdapter extends Indicator.IndicatorAdapter {
        private List<BallTeam> columnList;

        public MyAdapter(List<BallTeam> columns) {
            this.columnList = columns;
        }

        @Override
        public int getCount() {
            // At most five tabs, and never more than the list holds.
            return Math.min(5, columnList.size());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // Inflates a new tab only when no recycled view is offered; the cast requires the
                // fragment's context to be an Activity.
                convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.tab_top,
                        container, false);
            }
            // The root of the tab_top layout must be a TextView for this cast to hold.
            TextView textView = (TextView) convertView;
            // Fixes each tab at 50dp, converted to pixels for the current screen.
            textView.setWidth(dipToPix(getApplicationContext(), 50));
            textView.setText(this.columnList.get(position).tagname);

            return convertView;
        }
    }

    public int dipToPix(Context context, int dip) {
        // applyDimension scales dip by the display density and the cast drops any fraction: 50dp
        // at density 1.5 gives 75, at 2.0 gives 100, and 3dp at 1.5 gives 4.5, truncated to 4.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
        return size;
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Drops any pending message with code 1 so the handler does not run after the view is
        // gone.
        handler.removeMessages(1);
    }
}
