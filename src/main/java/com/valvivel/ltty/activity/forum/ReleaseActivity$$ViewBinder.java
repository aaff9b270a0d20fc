/*
 * ButterKnife view binder for ReleaseActivity. bind looks up the title field, the content field
 * and the photo grid in the given source and casts each one into the matching target field.
 * findRequiredView fails when a view is missing, and the quoted field name goes into that message.
 * unbind sets all three fields back to null.
 */
package com.valvivel.ltty.activity.forum;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.valvivel.ltty.R;

public class ReleaseActivity$$ViewBinder<T extends ReleaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_release_title, "field 'etReleaseTitle'");
    target.etReleaseTitle = finder.castView(view, R.id.et_release_title, "field 'etReleaseTitle'");
    view = finder.findRequiredView(source, R.id.et_release_content, "field 'etReleaseContent'");
    target.etReleaseContent = finder.castView(view, R.id.et_release_content, "field 'etReleaseContent'");
    view = finder.findRequiredView(source, R.id.gv_photos, "field 'gvPhotos'");
    target.gvPhotos = finder.castView(view, R.id.gv_photos, "field 'gvPhotos'");
  }

  @Override
  public void unbind(T target) {
    target.etReleaseTitle = null;
    target.etReleaseContent = null;
    target.gvPhotos = null;
  }
}
