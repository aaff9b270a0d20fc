/*
 * Links the report screen's list and its three text views to the activity by id: bind finds each
 * required view in source and assigns it, cast, to the matching field of target, and unbind sets
 * all four fields back to null.
 */
package com.valvivel.ltty.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvivel.core.widget.list.CustomListView;
import com.valvivel.ltty.R;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field name, so none of these fields
    // is left null after bind.
    view = finder.findRequiredView(source, R.id.clv_reports, "field 'clvReports'");
    target.clvReports = finder.castView(view, R.id.clv_reports, "field 'clvReports'");
    view = finder.findRequiredView(source, R.id.tv_report_name, "field 'tvReportName'");
    target.tvReportName = finder.castView(view, R.id.tv_report_name, "field 'tvReportName'");
    view = finder.findRequiredView(source, R.id.tv_report_time, "field 'tvReportTime'");
    target.tvReportTime = finder.castView(view, R.id.tv_report_time, "field 'tvReportTime'");
    view = finder.findRequiredView(source, R.id.tv_report_title, "field 'tvReportTitle'");
    target.tvReportTitle = finder.castView(view, R.id.tv_report_title, "field 'tvReportTitle'");
  }

  @Override public void unbind(T target) {
    target.clvReports = null;
    target.tvReportName = null;
    target.tvReportTime = null;
    target.tvReportTitle = null;
  }
}
