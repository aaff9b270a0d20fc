/*
 * ButterKnife binder that fills the view fields of MatchsDetailsActivity from its inflated layout
 * and clears them again. bind looks up each view by resource id and casts it to the field's
 * declared type. unbind sets the same fields back to null. bind must run after the layout is set,
 * because every lookup is required and fails on an absent id.
 */
package com.valvivel.ltty.activity.matchs;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvivel.ltty.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

/**
 * The type parameter lets one binder serve MatchsDetailsActivity and any subclass, since it only
 * writes fields declared on that activity.
 */
public class MatchsDetailsActivity$$ViewBinder<T extends MatchsDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which fails with the quoted field description when
   * source has no view with that id, so the layout must contain every id listed here. castView
   * then casts the view to the field's type, and a view of the wrong class fails at that step
   * rather than later in the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // indicator and viewPager are paired later by IndicatorViewPager in the activity's initView,
    // so both must come from the same layout.
    view = finder.findRequiredView(source, R.id.fragment_indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.fragment_indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.view_pager_detail, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager_detail, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.iv_leftlogo, "field 'ivLeftlogo'");
    target.ivLeftlogo = finder.castView(view, R.id.iv_leftlogo, "field 'ivLeftlogo'");
    view = finder.findRequiredView(source, R.id.iv_rightlogo, "field 'ivRightlogo'");
    target.ivRightlogo = finder.castView(view, R.id.iv_rightlogo, "field 'ivRightlogo'");
    view = finder.findRequiredView(source, R.id.head_layout, "field 'headLayout'");
    target.headLayout = finder.castView(view, R.id.head_layout, "field 'headLayout'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
    view = finder.findRequiredView(source, R.id.tv_titlebar_back_icon, "field 'ltMainTitleLeft'");
    target.ltMainTitleLeft = finder.castView(view, R.id.tv_titlebar_back_icon, "field 'ltMainTitleLeft'");
    // closeVideo is declared as a plain View, so the found view is assigned without a castView
    // step.
    view = finder.findRequiredView(source, R.id.tv_close_video_icon, "field 'closeVideo'");
    target.closeVideo = view;
    view = finder.findRequiredView(source, R.id.tv_titlebar_title, "field 'ltMainTitle'");
    target.ltMainTitle = finder.castView(view, R.id.tv_titlebar_title, "field 'ltMainTitle'");
    view = finder.findRequiredView(source, R.id.tv_titlebar_title_bill, "field 'ltMainTitleRight'");
    target.ltMainTitleRight = finder.castView(view, R.id.tv_titlebar_title_bill, "field 'ltMainTitleRight'");
    view = finder.findRequiredView(source, R.id.iv_header_bg, "field 'ivHeaderBg'");
    target.ivHeaderBg = finder.castView(view, R.id.iv_header_bg, "field 'ivHeaderBg'");
    view = finder.findRequiredView(source, R.id.tv_left_score, "field 'tv_left_score'");
    target.tv_left_score = finder.castView(view, R.id.tv_left_score, "field 'tv_left_score'");
    view = finder.findRequiredView(source, R.id.tv_right_score, "field 'tv_right_score'");
    target.tv_right_score = finder.castView(view, R.id.tv_right_score, "field 'tv_right_score'");
    // The activity also looks up top_toolbar by id on its own and keeps that same view as mToolbar
    // for the player.
    view = finder.findRequiredView(source, R.id.top_toolbar, "field 'topToolbar'");
    target.topToolbar = finder.castView(view, R.id.top_toolbar, "field 'topToolbar'");
    view = finder.findRequiredView(source, R.id.tv_left_name, "field 'tv_left_name'");
    target.tv_left_name = finder.castView(view, R.id.tv_left_name, "field 'tv_left_name'");
    view = finder.findRequiredView(source, R.id.tv_right_name, "field 'tv_right_name'");
    target.tv_right_name = finder.castView(view, R.id.tv_right_name, "field 'tv_right_name'");
    // tv_match_status is the view the activity also casts to Button and uses as its play button,
    // so the layout view must be a Button.
    view = finder.findRequiredView(source, R.id.tv_match_status, "field 'tv_match_status'");
    target.tv_match_status = finder.castView(view, R.id.tv_match_status, "field 'tv_match_status'");
    view = finder.findRequiredView(source, R.id.tv_match_status1, "field 'tvMatchStatus1'");
    target.tvMatchStatus1 = finder.castView(view, R.id.tv_match_status1, "field 'tvMatchStatus1'");
  }

  /**
   * Clears every field that bind set, so the activity stops referencing its views after unbinding;
   * code must not touch these fields afterwards.
   */
  @Override public void unbind(T target) {
    target.indicator = null;
    target.viewPager = null;
    target.ivLeftlogo = null;
    target.ivRightlogo = null;
    target.headLayout = null;
    target.llHeader = null;
    target.ltMainTitleLeft = null;
    target.closeVideo = null;
    target.ltMainTitle = null;
    target.ltMainTitleRight = null;
    target.ivHeaderBg = null;
    target.tv_left_score = null;
    target.tv_right_score = null;
    target.topToolbar = null;
    target.tv_left_name = null;
    target.tv_right_name = null;
    target.tv_match_status = null;
    target.tvMatchStatus1 = null;
  }
}
