/*
 * Binds ten TextView fields of PlayerInfoFragment to their views by id and clears them again. bind
 * looks up each required view in source and casts it to TextView. Each lookup passes a field
 * description that ButterKnife puts in its error message if the view is missing or of the wrong
 * type. unbind sets every field back to null, and PlayerInfoFragment relies on tvHeight becoming
 * null to tell that its views are gone.
 */
package com.valvivel.ltty.fragment.datas.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvivel.ltty.R;


public class PlayerInfoFragment$$ViewBinder<T extends PlayerInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws instead of returning null, so a layout missing any of these ids
    // fails at bind time rather than later at setText.
    target.tvHeight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_height, "field 'tvHeight'"), R.id.tv_height, "field 'tvHeight'");
    target.tvWeight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_weight, "field 'tvWeight'"), R.id.tv_weight, "field 'tvWeight'");
    target.tvBirthday = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'"), R.id.tv_birthday, "field 'tvBirthday'");
    target.tvCountry = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_country, "field 'tvCountry'"), R.id.tv_country, "field 'tvCountry'");
    target.tvTeam = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_team, "field 'tvTeam'"), R.id.tv_team, "field 'tvTeam'");
    target.tvNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'"), R.id.tv_number, "field 'tvNumber'");
    target.tvLike = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_like, "field 'tvLike'"), R.id.tv_like, "field 'tvLike'");
    target.tvPosition = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'"), R.id.tv_position, "field 'tvPosition'");
    target.tvWorth = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_worth, "field 'tvWorth'"), R.id.tv_worth, "field 'tvWorth'");
    target.tvInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'"), R.id.tv_info, "field 'tvInfo'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the references to the views and is the signal that
    // PlayerInfoFragment's network callbacks check before they touch them.
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvBirthday = null;
    target.tvCountry = null;
    target.tvTeam = null;
    target.tvNumber = null;
    target.tvLike = null;
    target.tvPosition = null;
    target.tvWorth = null;
    target.tvInfo = null;
  }
}
