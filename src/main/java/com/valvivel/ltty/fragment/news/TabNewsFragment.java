/*
 * Shows two news tabs in a ViewPager with an Indicator, and mirrors the current tab in a
 * SegmentControl. A segment click moves both the pager and the indicator. A new indicator
 * selection or pager page moves the segment, which keeps all three in step. The left header icon
 * shows the current account's avatar, reloaded on each lazy resume, and posts a MessageEvent when
 * tapped.
 */
package com.valvivel.ltty.fragment.news;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.valvivel.core.fragment.ICQLazyFragment;
import com.valvivel.core.widget.segment.SegmentControl;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.news.NewsIndicatorAdapter;
import com.valvivel.ltty.event.MessageEvent;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.bean.Account;
import com.valvivel.ltty.modle.net.CircleTransform;
import com.valvivel.ltty.utils.IndicatorUtils;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import org.greenrobot.eventbus.EventBus;

public class TabNewsFragment extends ICQLazyFragment {
    private SegmentControl mSegmentControl;
    /**
     * Tab titles in display order. The same array feeds the SegmentControl and the indicator
     * adapter, so index i means the same tab in both.
     */
    private String[] segmentTitles = {
            "NBA新闻",
            "足球新闻"};

    ViewPager viewPager;
    Indicator indicator;
    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;
    NewsIndicatorAdapter newsIndicatorAdapter;
    private ImageView mIv_header;

    public TabNewsFragment() {
        super(R.layout.fragment_tab_news, false);
    }

    /**
     * mIv_header is assigned only here, so updateAccountInfo relies on this having run first;
     * onCreateViewLazy calls it as its last step.
     */
    private void setLeftHeader() {
        mIv_header = (ImageView) findViewById(R.id.iv_left_icon);
        mIv_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转
                EventBus.getDefault().post(new MessageEvent(true));
            }
        });
    }

    @Override
    protected void onResumeLazy() {
        // Re-reads the account each time the tab resumes, so an account change made elsewhere
        // shows up on return.
        super.onResumeLazy();
        updateAccountInfo();
    }

    /**
     * With an account, Glide loads its headerPic through CircleTransform, showing the menu-header
     * icon while it loads and a separate error icon on failure. With no account, the menu-header
     * icon is set directly.
     */
    public void updateAccountInfo() {
        Account account = AccountModel.getInstance().getAccount();
        if (account != null) {
            Glide.with(getContext()).load(account.headerPic).error(R.drawable.ic_error_index_header).placeholder(R.drawable.icon_left_menuheader).transform(new BitmapTransformation[]{new CircleTransform(getContext())}).into(mIv_header);
        } else {
            mIv_header.setImageResource(R.drawable.icon_left_menuheader);
        }

    }


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        mSegmentControl = (SegmentControl) findViewById(R.id.segment_control);
        mSegmentControl.setText(segmentTitles);


        viewPager = (ViewPager) findViewById(R.id.fragment_tabmain_viewPager);
        indicator = (Indicator) findViewById(R.id.fragment_tabmain_indicator);
        // The indicator that getIndicator returns replaces the one found in the layout, and all
        // later code uses the returned object.
        indicator = IndicatorUtils.getIndicator(getContext(), indicator, R.color.text_bg_columns_checked, R.color.text_bg_columns_text_default, 14f, 14f);

        viewPager.setOffscreenPageLimit(0);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(getContext());
        // The child fragment manager ties the tab fragments to this fragment's lifecycle.
        newsIndicatorAdapter = new NewsIndicatorAdapter(getChildFragmentManager(), segmentTitles, inflate);
        indicatorViewPager.setAdapter(newsIndicatorAdapter);

        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                mSegmentControl.setCurrentIndex(select);
            }
        });

        mSegmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                viewPager.setCurrentItem(index);
                indicator.setCurrentItem(index);
            }
        });

        // Of the three callbacks, only onPageSelected does anything: it syncs the segment after a
        // swipe.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mSegmentControl.setCurrentIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        setLeftHeader();
    }


}
