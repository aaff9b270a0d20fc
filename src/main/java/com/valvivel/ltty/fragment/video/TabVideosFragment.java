/*
 * Hosts two video sections as pages of a ViewPager that is driven by an IndicatorViewPager and
 * mirrored by a SegmentControl. Listeners keep the three in step: a segment click moves the pager
 * and the indicator, while a page change or an indicator selection updates the segment index. The
 * left header image shows the current account's avatar, reloaded on every lazy resume, and posts a
 * MessageEvent(true) when clicked.
 */
package com.valvivel.ltty.fragment.video;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valvivel.core.fragment.ICQLazyFragment;
import com.valvivel.core.widget.segment.SegmentControl;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.video.VideoIndicatorAdapter;
import com.valvivel.ltty.event.MessageEvent;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.bean.Account;
import com.valvivel.ltty.modle.net.CircleTransform;
import com.valvivel.ltty.utils.IndicatorUtils;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import org.greenrobot.eventbus.EventBus;

public class TabVideosFragment extends ICQLazyFragment {

    private SegmentControl mSegmentControl;
    private ImageView mIv_header;
    ViewPager viewPager;
    Indicator indicator;
    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;
    /**
     * Titles handed to VideoIndicatorAdapter; their indices 0 and 1 are the positions the
     * listeners pass between the controls.
     */
    private String[] segmentTitles = {"NBA视频", "足球视频"};
    private VideoIndicatorAdapter videoIndicatorAdapter;

    public TabVideosFragment() {
        super(R.layout.fragment_tab_videos, false);
    }



    private void setLeftHeader() {
        mIv_header = (ImageView) findViewById(R.id.iv_left_icon);
        mIv_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts to the default EventBus instead of acting locally, so the reaction is left
                // to whatever subscribes to MessageEvent.
                EventBus.getDefault().post(new MessageEvent(true));
            }
        });
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Reloads the avatar on each lazy resume so it matches the current account whenever the
        // page comes back.
        updateAccountInfo();
    }

    public void updateAccountInfo() {
        // mIv_header must already be assigned by setLeftHeader, which runs at the end of
        // onCreateViewLazy.
        Account account = AccountModel.getInstance().getAccount();
        // With an account, Glide loads headerPic as a circle, showing the menu header icon while
        // loading and the error icon on failure; with no account the menu header icon is set
        // directly.
        if (account != null) {
            Glide.with(getContext()).load(account.headerPic).error(R.drawable.ic_error_index_header).placeholder(R.drawable.icon_left_menuheader).transform(new
                    CircleTransform(getContext())).into(mIv_header);
        } else {
            mIv_header.setImageResource(R.drawable.icon_left_menuheader);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        mSegmentControl = (SegmentControl) findViewById(R.id.segment_control);
        viewPager = (ViewPager) findViewById(R.id.fragment_tabmain_viewPager);
        indicator = (Indicator) findViewById(R.id.fragment_tabmain_indicator);
        // The indicator is replaced by the one IndicatorUtils returns, configured with the checked
        // and default column colors.
        indicator = IndicatorUtils.getIndicator(getContext(), indicator, R.color.text_bg_columns_checked, R.color.text_bg_columns_text_default, 14, 14);
        //预加载页面数量
        viewPager.setOffscreenPageLimit(0);
        // Links the indicator and the pager so taps and swipes move together; the adapter gets the
        // child fragment manager, the titles and an inflater.
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(getContext());
        videoIndicatorAdapter = new VideoIndicatorAdapter(getChildFragmentManager(),segmentTitles,inflate);
        indicatorViewPager.setAdapter(videoIndicatorAdapter);

        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                Log.d("ItemSelectedd","1Fragment位置在"+select);
                // select is the new index and preSelect the old one; the segment control follows
                // the new index.
                mSegmentControl.setCurrentIndex(select);
            }
        });
        mSegmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // A segment tap drives both the pager and the indicator, so all three agree on the
                // index.
                viewPager.setCurrentItem(index);
                indicator.setCurrentItem(index);
            }
        });
        // Swipes update the segment index through onPageSelected; the scroll callbacks do nothing.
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
        // Runs last in view setup and assigns mIv_header, the view that updateAccountInfo loads
        // into.
        setLeftHeader();
    }


}
