/*
 * Binds the like list RecyclerView into the activity's likePersonList field, and unbind sets that
 * field back to null.
 */
package com.valvivel.ltty.activity.person;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.valvivel.ltty.R;

public class LikePersonListActivity$$ViewBinder<T extends LikePersonListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field, so a layout without this id fails with a
    // message that points at likePersonList.
    view = finder.findRequiredView(source, R.id.like_person_list, "field 'likePersonList'");
    target.likePersonList = finder.castView(view, R.id.like_person_list, "field 'likePersonList'");
  }

  @Override public void unbind(T target) {
    target.likePersonList = null;
  }
}
