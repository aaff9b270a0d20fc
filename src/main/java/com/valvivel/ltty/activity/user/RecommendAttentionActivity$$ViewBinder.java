/*
 * Binds the views of the RecommendAttentionActivity layout to its fields, routes clicks on three
 * of them to its onViewClicked method, and clears those fields on unbind. Each lookup is required,
 * so bind must run after the layout is set, or ButterKnife throws for a missing id.
 */
package com.valvivel.ltty.activity.user;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvivel.ltty.R;

public class RecommendAttentionActivity$$ViewBinder<T extends com.valvivel.ltty.activity.user.RecommendAttentionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener below is attached to the view it holds
    // at that moment, so the listener must be set before the next reassignment.
    View view;
    view = finder.findRequiredView(source, R.id.lin_title, "field 'linTitle'");
    target.linTitle = finder.castView(view, R.id.lin_title, "field 'linTitle'");
    view = finder.findRequiredView(source, R.id.gv_rightdata, "field 'gvRightdata'");
    target.gvRightdata = finder.castView(view, R.id.gv_rightdata, "field 'gvRightdata'");
    view = finder.findRequiredView(source, R.id.refresh_text, "field 'refreshText' and method 'onViewClicked'");
    target.refreshText = finder.castView(view, R.id.refresh_text, "field 'refreshText'");
    // The debouncing listener suppresses further clicks until the current one has been handled, so
    // rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textdemo_titleholderview, "field 'textdemoTitleholderview'");
    // There is no cast here because the field is a plain View, so the found view is stored as it
    // is.
    target.textdemoTitleholderview = view;
    view = finder.findRequiredView(source, R.id.finishBtn, "field 'finishBtn' and method 'onViewClicked'");
    target.finishBtn = finder.castView(view, R.id.finishBtn, "field 'finishBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_goUse, "field 'btnGoUse' and method 'onViewClicked'");
    target.btnGoUse = finder.castView(view, R.id.btn_goUse, "field 'btnGoUse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.linTitle = null;
    target.gvRightdata = null;
    target.refreshText = null;
    target.textdemoTitleholderview = null;
    target.finishBtn = null;
    target.btnGoUse = null;
  }
}
