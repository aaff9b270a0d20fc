/*
 * Connects the score screen's three views to the activity: bind looks up each view by id in source
 * and stores it, cast to the field's type, in the matching field of target, while unbind sets the
 * same three fields back to null.
 */
package com.valvivel.ltty.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.valvivel.ltty.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class MatchScoreActivity$$ViewBinder<T extends MatchScoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the layout has no view
    // with this id, so binding stops instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.mScore_indicator, "field 'scrollIndicatorView'");
    target.scrollIndicatorView = finder.castView(view, R.id.mScore_indicator, "field 'scrollIndicatorView'");
    view = finder.findRequiredView(source, R.id.match_score_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.match_score_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn'");
    target.refreshBtn = finder.castView(view, R.id.refresh_btn, "field 'refreshBtn'");
  }

  @Override public void unbind(T target) {
    target.scrollIndicatorView = null;
    target.viewPager = null;
    target.refreshBtn = null;
  }
}
