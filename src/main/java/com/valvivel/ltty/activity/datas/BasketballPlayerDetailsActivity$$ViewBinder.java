/*
 * Connects each view field of BasketballPlayerDetailsActivity to its view in the source hierarchy
 * by resource id, and clears those fields again. bind looks up each id through the finder, casts
 * the found view to the field's declared type and stores it on the target. unbind sets the same
 * sixteen fields back to null. bind must run once the layout holding these ids is in place, and
 * the fields are usable only between bind and unbind.
 */
package com.valvivel.ltty.activity.datas;

import android.view.View;

import butterknife.ButterKnife;

import com.valvivel.ltty.R;

public class BasketballPlayerDetailsActivity$$ViewBinder<T extends com.valvivel.ltty.activity.datas.BasketballPlayerDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If an id is absent from source, or the view found has a class that
   * does not fit the field, ButterKnife fails with a message quoting the field description string.
   * A layout change that removes or retypes one of these views therefore breaks at bind time
   * rather than later. The single local view is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.fragment_indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.fragment_indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.view_pager_detail, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager_detail, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.iv_leftlogo, "field 'ivLeftlogo'");
    target.ivLeftlogo = finder.castView(view, R.id.iv_leftlogo, "field 'ivLeftlogo'");
    view = finder.findRequiredView(source, R.id.iv_headlogo, "field 'ivHeadlogo'");
    target.ivHeadlogo = finder.castView(view, R.id.iv_headlogo, "field 'ivHeadlogo'");
    view = finder.findRequiredView(source, R.id.iv_jersey, "field 'ivJersey'");
    target.ivJersey = finder.castView(view, R.id.iv_jersey, "field 'ivJersey'");
    // castView takes its result type from the field being assigned, so ivJerseynum is resolved as
    // a TextView here, not an ImageView.
    view = finder.findRequiredView(source, R.id.iv_jerseynum, "field 'ivJerseynum'");
    target.ivJerseynum = finder.castView(view, R.id.iv_jerseynum, "field 'ivJerseynum'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.head_layout, "field 'headLayout'");
    target.headLayout = finder.castView(view, R.id.head_layout, "field 'headLayout'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
    view = finder.findRequiredView(source, R.id.lt_main_title_left, "field 'ltMainTitleLeft'");
    target.ltMainTitleLeft = finder.castView(view, R.id.lt_main_title_left, "field 'ltMainTitleLeft'");
    view = finder.findRequiredView(source, R.id.lt_main_title, "field 'ltMainTitle'");
    target.ltMainTitle = finder.castView(view, R.id.lt_main_title, "field 'ltMainTitle'");
    view = finder.findRequiredView(source, R.id.lt_main_title_right, "field 'ltMainTitleRight'");
    target.ltMainTitleRight = finder.castView(view, R.id.lt_main_title_right, "field 'ltMainTitleRight'");
    view = finder.findRequiredView(source, R.id.top_toolbar, "field 'topToolbar'");
    target.topToolbar = finder.castView(view, R.id.top_toolbar, "field 'topToolbar'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
  }

  /**
   * Clearing the fields drops the target's references to views, so they can be released once the
   * view hierarchy is gone. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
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
  }
}
