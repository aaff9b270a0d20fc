/*
 * Binds the team-details activity's seventeen view fields to views found by resource id in the
 * given source, and clears them again on unbind. For each field, bind first asks the finder for
 * the required view, then casts it to the field's declared type. The quoted field name is used
 * only in the error text ButterKnife raises when the id is missing or the view has the wrong type.
 * So each target field must be reachable from this package, and every id must exist in the
 * inflated layout, or binding stops at the first mismatch.
 */
package com.valvivel.ltty.activity.datas;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvivel.ltty.R;
import com.valvivel.ltty.widget.CustomToolbar;
import com.shizhefei.view.indicator.Indicator;

/**
 * The type parameter lets one binder serve the activity or any subclass of it, since it only
 * touches fields declared on the activity.
 */
public class BasketballTeamDetailsActivity$$ViewBinder<T extends com.valvivel.ltty.activity.datas.BasketballTeamDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Called through ButterKnife.bind after the content view is set, with the activity itself as
   * source. Fields are assigned in this fixed order, so an exception partway leaves the earlier
   * fields set and the later ones unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.collapsingToolbarLayout = (CollapsingToolbarLayout) finder.castView((View) finder.findRequiredView(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'"), R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
    target.indicator = (Indicator) finder.castView((View) finder.findRequiredView(source, R.id.fragment_indicator, "field 'indicator'"), R.id.fragment_indicator, "field 'indicator'");
    target.appBarLayout = (AppBarLayout) finder.castView((View) finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'"), R.id.app_bar_layout, "field 'appBarLayout'");
    target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.view_pager_detail, "field 'viewPager'"), R.id.view_pager_detail, "field 'viewPager'");
    target.ivLeftlogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_leftlogo, "field 'ivLeftlogo'"), R.id.iv_leftlogo, "field 'ivLeftlogo'");
    target.ivHeadlogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_headlogo, "field 'ivHeadlogo'"), R.id.iv_headlogo, "field 'ivHeadlogo'");
    target.ivJersey = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_jersey, "field 'ivJersey'"), R.id.iv_jersey, "field 'ivJersey'");
    target.ivJerseynum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.iv_jerseynum, "field 'ivJerseynum'"), R.id.iv_jerseynum, "field 'ivJerseynum'");
    target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.headLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.head_layout, "field 'headLayout'"), R.id.head_layout, "field 'headLayout'");
    target.llHeader = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'"), R.id.ll_header, "field 'llHeader'");
    target.ltMainTitleLeft = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.lt_main_title_left, "field 'ltMainTitleLeft'"), R.id.lt_main_title_left, "field 'ltMainTitleLeft'");
    target.ltMainTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.lt_main_title, "field 'ltMainTitle'"), R.id.lt_main_title, "field 'ltMainTitle'");
    target.ltMainTitleRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.lt_main_title_right, "field 'ltMainTitleRight'"), R.id.lt_main_title_right, "field 'ltMainTitleRight'");
    target.topToolbar = (CustomToolbar) finder.castView((View) finder.findRequiredView(source, R.id.top_toolbar, "field 'topToolbar'"), R.id.top_toolbar, "field 'topToolbar'");
    target.rootLayout = (CoordinatorLayout) finder.castView((View) finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'"), R.id.root_layout, "field 'rootLayout'");
    target.ivHeaderBg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_header_bg, "field 'ivHeaderBg'"), R.id.iv_header_bg, "field 'ivHeaderBg'");
  }

  /**
   * Drops every view reference assigned in bind, so after this call the activity holds no bound
   * views and any later use of these fields sees null.
   */
  @Override
  public void unbind(T target) {
    target.collapsingToolbarLayout = null;
    target.indicator = null;
    target.appBarLayout = null;
    target.viewPager = null;
    target.ivLeftlogo = null;
    target.ivHeadlogo = null;
    target.ivJersey = null;
    target.ivJerseynum = null;
    target.tvName = null;
    target.headLayout = null;
    target.llHeader = null;
    target.ltMainTitleLeft = null;
    target.ltMainTitle = null;
    target.ltMainTitleRight = null;
    target.topToolbar = null;
    target.rootLayout = null;
    target.ivHeaderBg = null;
  }
}
