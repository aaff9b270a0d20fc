/*
 * Fills the view fields of PlayerDetailsActivity from its inflated layout and clears them again.
 * bind looks up each view by resource id inside source, casts it to the field's declared type and
 * stores it on the target, while unbind sets the same seventeen fields back to null. Every lookup
 * is required, so bind must run after the layout has been set, which is why the activity calls
 * ButterKnife.bind(this) right after setContentView.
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
 * The type bound lets subclasses of the activity reuse this binder; it assigns the activity's
 * package-private fields directly, which works because both classes share a package.
 */
public class PlayerDetailsActivity$$ViewBinder<T extends PlayerDetailsActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each pair of lines below follows one pattern: find the view by id in source, then cast and
   * assign it, with the quoted field description used in any error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is absent from source, so a
    // layout missing any of these ids fails at bind time instead of leaving a null field for later
    // code.
    view = finder.findRequiredView(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
    // castView converts the found View to the field's type; a layout whose view at that id has
    // another class fails here with the same description rather than at first use.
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
    // ivJerseynum is a TextView despite its prefix, so the layout's iv_jerseynum must be a
    // TextView for this cast to succeed.
    target.ltMainTitle = finder.castView(view, R.id.lt_main_title, "field 'ltMainTitle'");
    view = finder.findRequiredView(source, R.id.lt_main_title_right, "field 'ltMainTitleRight'");
    target.ltMainTitleRight = finder.castView(view, R.id.lt_main_title_right, "field 'ltMainTitleRight'");
    view = finder.findRequiredView(source, R.id.top_toolbar, "field 'topToolbar'");
    // top_toolbar is cast to the app's CustomToolbar, so the layout has to declare that class or a
    // subclass of it.
    target.topToolbar = finder.castView(view, R.id.top_toolbar, "field 'topToolbar'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.iv_header_bg, "field 'ivHeaderBg'");
    target.ivHeaderBg = finder.castView(view, R.id.iv_header_bg, "field 'ivHeaderBg'");
  }

  /**
   * Drops every view reference bind stored so the activity stops holding the view tree; fields the
   * activity builds itself, such as indicatorViewPager, are not touched.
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
    target.ivHeaderBg = null;
  }
}
