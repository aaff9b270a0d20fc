/*
 * Implements ButterKnife's ViewBinder for NBATeamAdapter. bind looks up four views by id in the
 * given source, casts them and stores them in the adapter's package-private fields; unbind clears
 * the same four fields. Each lookup carries a field description, which findRequiredView uses to
 * name the field when the view is missing.
 */
package com.valvivel.ltty.adapter.datas.basketball;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvivel.ltty.R;

public class NBATeamAdapter$$ViewBinder<T extends NBATeamAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the required view and then casts it to the field's type; the pairs do not
    // depend on each other's order.
    view = finder.findRequiredView(source, R.id.tv_match_ranking, "field 'tvMatchRanking'");
    target.tvMatchRanking = finder.castView(view, R.id.tv_match_ranking, "field 'tvMatchRanking'");
    view = finder.findRequiredView(source, R.id.iv_team_logo, "field 'ivTeamLogo'");
    target.ivTeamLogo = finder.castView(view, R.id.iv_team_logo, "field 'ivTeamLogo'");
    view = finder.findRequiredView(source, R.id.tv_team_name, "field 'tvTeamName'");
    target.tvTeamName = finder.castView(view, R.id.tv_team_name, "field 'tvTeamName'");
    view = finder.findRequiredView(source, R.id.tv_team_data, "field 'tvTeamData'");
    target.tvTeamData = finder.castView(view, R.id.tv_team_data, "field 'tvTeamData'");
  }

  @Override public void unbind(T target) {
    // Setting the fields to null drops the adapter's references to the views after unbinding.
    target.tvMatchRanking = null;
    target.ivTeamLogo = null;
    target.tvTeamName = null;
    target.tvTeamData = null;
  }
}
