/*
 * Demo screen with a banner pager and a column selector. Four sample News items fill a ViewPager
 * tied to an indicator through IndicatorViewPager, and an anonymous adapter builds each page's
 * title and image. The same columnList backs both a top FixedIndicatorView strip and a GridView
 * menu. A selection in either clears every isChecked flag, sets one, then refreshes the grid
 * adapter. An image button toggles between showing the grid with its label and showing the strip.
 */
package com.valvivel.ltty.demo;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvivel.core.activity.SuperActivity;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.ColumnsAdapter;
import com.valvivel.ltty.listener.CallBackSelect;
import com.valvivel.ltty.modle.bean.BallTeam;
import com.valvivel.ltty.modle.bean.News;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

public class DemoActivity extends SuperActivity {

    private List<News> banners = new ArrayList<>();
    private LayoutInflater inflate;
    private IndicatorViewPager indicatorViewPager;
    private List<BallTeam> columnList = new ArrayList<>();

    ViewPager viewPager;
    FixedIndicatorView fixedIndicatorView;//顶部栏目
    /** ----------------------更多栏目菜单---------------------------- **/
    private ColumnsAdapter columnsMenuAdapter;
    private GridView mRv_columns;
    /**
     * True while the grid is hidden: the next switch click shows the grid and label, hides the
     * strip and flips this to false.
     */
    boolean isShowGrid = true;
    Indicator indicator;
    private TextView mTv_switch;
    private ImageView mIv_column_switch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useStatusPages(false);
        setContentView(R.layout.fragment_tab_news);
        banners.add(new News("标题内容","文章内容","http://img30.360buyimg.com/da/jfs/t3265/291/1948857672/131035/e42797fb/57d8afd4N280f1c83.jpg"));
        banners.add(new News("标题内容","文章内容","http://img11.360buyimg.com/da/jfs/t3052/116/1975555484/106427/d22be3c0/57d7ba94N8560eee6.jpg"));
        banners.add(new News("标题内容","文章内容","http://img13.360buyimg.com/da/jfs/t3304/122/2298991539/98540/900e4f81/57df4a1cNf97c9b00.jpg"));
        banners.add(new News("标题内容","文章内容","http://203.0.113.10/image/banner2.jpg\",\"http://203.0.113.10/image/banner1.jpg"));
        viewPager = (ViewPager) findViewById(R.id.vp_news_banner);
        indicator = (Indicator) findViewById(R.id.fiv_news_banner);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        // Must be assigned before setAdapter, since the adapter's getViewForTab inflates tabs with
        // this inflater.
        inflate = LayoutInflater.from(getApplicationContext());
        // adapter is a field initializer, so it already exists when onCreate runs this line.
        indicatorViewPager.setAdapter(adapter);

        /** -------------更多栏目---------------- */
        mRv_columns = (GridView) findViewById(R.id.gv_colums_menu);//更多栏目
        mTv_switch = (TextView) findViewById(R.id.tv_switch);
        mIv_column_switch = (ImageView) findViewById(R.id.iv_column_switch);
        columnsMenuAdapter = new ColumnsAdapter(this, R.layout.item_more_columns,columnList,new CallBackSelect() {

            @Override
            public void selectForumPos(int pos,String title) {
                // Clearing all flags first leaves exactly one column checked, at pos.
                for (int i = 0; i < columnList.size(); i++) {
                    BallTeam news = columnList.get(i);
                    news.isChecked = false;
                }
                columnList.get(pos).isChecked = true;
                //跳转进入对应频道
                columnsMenuAdapter.notifyDataSetChanged();
                // fixedIndicatorView is only assigned further down in onCreate; this works because
                // the callback runs on a grid tap, after onCreate has finished.
                fixedIndicatorView.setCurrentItem(pos);
            }
        });
        // Registered on the banner indicator, so banner page changes drive the column check marks;
        // the bounds check skips positions outside columnList, such as banner index 3 when the
        // list holds three columns.
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                if (select < 0 || select >= columnList.size()) {
                    return;
                }
                for (int i = 0; i < columnList.size(); i++) {
                    BallTeam news = columnList.get(i);
                    news.isChecked = false;
                }
                columnList.get(select).isChecked = true;
                columnsMenuAdapter.notifyDataSetChanged();
            }
        });
        mRv_columns.setAdapter(columnsMenuAdapter);
        fixedIndicatorView = (FixedIndicatorView) findViewById(R.id.fiv_news_column);
        setDatas(fixedIndicatorView, columnList);

        mIv_column_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowGrid){
                    mRv_columns.setVisibility(View.VISIBLE);
                    mTv_switch.setVisibility(View.VISIBLE);
                    fixedIndicatorView.setVisibility(View.GONE);
                    isShowGrid  =false;
                }else {
                    mRv_columns.setVisibility(View.GONE);
                    mTv_switch.setVisibility(View.GONE);
                    fixedIndicatorView.setVisibility(View.VISIBLE);
                    isShowGrid = true;
                }
            }
        });
    }
    private IndicatorViewPager.IndicatorPagerAdapter adapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Inflates a tab view only when none is recycled; nothing is bound to it, so every tab
            // looks the same.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.item_news_tab_banner, container, false);
            }

            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            // A recycled page is reused, but its title and image are rebound for the new position
            // on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(DemoActivity.this).inflate(R.layout.item_news_banner, container, false);
            }
            ImageView iv_news_banner_img = (ImageView) convertView.findViewById(R.id.iv_news_banner_img);
            TextView tv_news_banner_title = (TextView) convertView.findViewById(R.id.tv_news_banner_title);
            tv_news_banner_title.setText(banners.get(position).title);
            ShowImageUtils.showImageView(tv_news_banner_title.getContext(), R.drawable.ic_match_item,R.drawable.ic_error_index_header, banners.get(position).headerPic, iv_news_banner_img);
            return convertView;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells ViewPager that every page changed, so notifyDataSetChanged
            // destroys and rebuilds all pages instead of keeping stale ones.
            return PagerAdapter.POSITION_NONE;//刷新问题
        }

    };
    private void setDatas(Indicator indicator, List<BallTeam> columnList) {
        indicator.setAdapter(new MyAdapter(columnList));
        indicator.setScrollBar(new ColorBar(getApplicationContext(), 0, 0, ScrollBar.Gravity.CENTENT_BACKGROUND));
        int selectedColor = getResources().getColor(R.color.text_bg_columns_checked);
        int unSelectedColor = getResources().getColor(R.color.text_bg_columns_text_default);
        // Equal sizes of 16 keep tab text the same size when selected; only the color moves
        // between the two resource colors.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectedColor, unSelectedColor).setSize(16, 16));
        // Index 2 is zero-based, so this selects the third tab, animated.
        indicator.setCurrentItem(2, true);// 初始化时加载第2项
    }
    /**
     * applyDimension multiplies by the display density and the cast drops the fraction: 50 dip
     * gives 100 px at density 2.0 and 75 px at 1.5.
     */
    public int dipToPix(Context context,int dip) {
        Resources r = context.getResources();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        return px;
    }
    /**
     * Keeps the list reference passed in rather than a copy, so it sees later changes to
     * columnList.
     */
    private class MyAdapter extends Indicator.IndicatorAdapter {
        private List<BallTeam> columnList;

        public MyAdapter(List<BallTeam> columnList) {
            this.columnList = columnList;
        }

        @Override
        public int getCount() {
            return columnList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.tab_top, parent, false);
            }
            // The convertView is cast straight to TextView, so the root view of tab_top must be a
            // TextView or this throws ClassCastException.
            TextView textView = (TextView) convertView;
            // Every tab gets a fixed width of 50 dp, converted per screen density.
            textView.setWidth(dipToPix(getApplicationContext(),50));
            textView.setText(columnList.get(position).tagname);
            return convertView;
        }


    }
}
