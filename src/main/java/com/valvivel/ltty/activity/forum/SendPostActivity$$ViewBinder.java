/*
 * Binds SendPostActivity's six annotated view fields to their layout ids and sends clicks on the
 * forum-chooser row and the plate label to the activity's onViewClicked. unbind clears the same
 * fields.
 */
package com.valvivel.ltty.activity.forum;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvivel.ltty.R;

public class SendPostActivity$$ViewBinder<T extends com.valvivel.ltty.activity.forum.SendPostActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is absent from the source, so every
    // id bound here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.et_release_title, "field 'etReleaseTitle'");
    target.etReleaseTitle = finder.castView(view, R.id.et_release_title, "field 'etReleaseTitle'");
    view = finder.findRequiredView(source, R.id.et_release_content, "field 'etReleaseContent'");
    target.etReleaseContent = finder.castView(view, R.id.et_release_content, "field 'etReleaseContent'");
    view = finder.findRequiredView(source, R.id.gv_photos, "field 'gvPhotos'");
    target.gvPhotos = finder.castView(view, R.id.gv_photos, "field 'gvPhotos'");
    view = finder.findRequiredView(source, R.id.llChooseForum, "field 'llChooseForum' and method 'onViewClicked'");
    target.llChooseForum = finder.castView(view, R.id.llChooseForum, "field 'llChooseForum'");
    // DebouncingOnClickListener suppresses rapid repeat clicks before delegating to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivTeamLogo, "field 'ivTeamLogo'");
    target.ivTeamLogo = finder.castView(view, R.id.ivTeamLogo, "field 'ivTeamLogo'");
    // The plate label uses the same handler as the row above, so both open the same forum chooser.
    view = finder.findRequiredView(source, R.id.tvPlate, "field 'tvPlate' and method 'onViewClicked'");
    target.tvPlate = finder.castView(view, R.id.tvPlate, "field 'tvPlate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind assigned, so the activity no longer holds its views after
    // unbinding.
    target.etReleaseTitle = null;
    target.etReleaseContent = null;
    target.gvPhotos = null;
    target.llChooseForum = null;
    target.ivTeamLogo = null;
    target.tvPlate = null;
  }
}
