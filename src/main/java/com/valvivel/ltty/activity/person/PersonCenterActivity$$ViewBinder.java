/*
 * Binds the fourteen header, indicator, app bar and pager views of the person center layout into
 * the activity's fields, and clears the same fourteen fields on unbind.
 */
package com.valvivel.ltty.activity.person;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvivel.ltty.R;
import com.shizhefei.view.indicator.FixedIndicatorView;

public class PersonCenterActivity$$ViewBinder<T extends PersonCenterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines first finds the view by id in the source and then casts it to the declared
   * type of the target field. A missing id or a view of the wrong type makes the bind fail. The
   * quoted string in each call names the field in that error message, so a broken layout can be
   * traced to one field. The pairs do not depend on each other, and their order only decides which
   * missing view is reported first. The activity reads these fields right after binding, when it
   * sets up the title bar and indicator and later fills the header text in updateAccountInfo, so
   * bind has to complete before those steps run.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_tab_icon, "field 'ivTabIcon'");
    target.ivTabIcon = finder.castView(view, R.id.iv_tab_icon, "field 'ivTabIcon'");
    view = finder.findRequiredView(source, R.id.tv_person_name, "field 'tvPersonName'");
    target.tvPersonName = finder.castView(view, R.id.tv_person_name, "field 'tvPersonName'");
    view = finder.findRequiredView(source, R.id.tv_person_comment, "field 'tvPersonComment'");
    target.tvPersonComment = finder.castView(view, R.id.tv_person_comment, "field 'tvPersonComment'");
    view = finder.findRequiredView(source, R.id.ll_left_comment, "field 'llLeftComment'");
    target.llLeftComment = finder.castView(view, R.id.ll_left_comment, "field 'llLeftComment'");
    view = finder.findRequiredView(source, R.id.tv_person_fan, "field 'tvPersonFan'");
    target.tvPersonFan = finder.castView(view, R.id.tv_person_fan, "field 'tvPersonFan'");
    view = finder.findRequiredView(source, R.id.ll_left_fan, "field 'llLeftFan'");
    target.llLeftFan = finder.castView(view, R.id.ll_left_fan, "field 'llLeftFan'");
    view = finder.findRequiredView(source, R.id.tv_person_ranking, "field 'tvPersonRanking'");
    target.tvPersonRanking = finder.castView(view, R.id.tv_person_ranking, "field 'tvPersonRanking'");
    view = finder.findRequiredView(source, R.id.ll_left_ranking, "field 'llLeftRanking'");
    target.llLeftRanking = finder.castView(view, R.id.ll_left_ranking, "field 'llLeftRanking'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
    view = finder.findRequiredView(source, R.id.login_layout, "field 'loginLayout'");
    target.loginLayout = finder.castView(view, R.id.login_layout, "field 'loginLayout'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.fragment_indicator, "field 'fragmentIndicator'");
    target.fragmentIndicator = finder.castView(view, R.id.fragment_indicator, "field 'fragmentIndicator'");
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.view_pager_detail, "field 'viewPagerDetail'");
    target.viewPagerDetail = finder.castView(view, R.id.view_pager_detail, "field 'viewPagerDetail'");
  }

  /**
   * Sets every field that bind filled back to null, so the activity no longer holds on to views
   * from the old layout. This list must stay in step with bind. A field added to one and not the
   * other is either left unset or kept after unbinding. Any code that runs after unbind and reads
   * these fields, such as a late account reply in updateAccountInfo, would find nulls.
   */
  @Override public void unbind(T target) {
    target.ivTabIcon = null;
    target.tvPersonName = null;
    target.tvPersonComment = null;
    target.llLeftComment = null;
    target.tvPersonFan = null;
    target.llLeftFan = null;
    target.tvPersonRanking = null;
    target.llLeftRanking = null;
    target.llHeader = null;
    target.loginLayout = null;
    target.collapsingToolbarLayout = null;
    target.fragmentIndicator = null;
    target.appBarLayout = null;
    target.viewPagerDetail = null;
  }
}
