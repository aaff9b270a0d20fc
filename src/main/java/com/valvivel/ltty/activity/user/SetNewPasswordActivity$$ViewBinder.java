/*
 * Binds the set-new-password screen's views to the activity's fields through ButterKnife's Finder,
 * and undoes that binding later. bind looks up each view by id, casts it to the field's type and
 * stores it on the target. It attaches one debounced click listener each to the visibility toggle
 * and the submit button, and both forward to target.onViewClicked. unbind clears the same five
 * fields.
 */
package com.valvivel.ltty.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvivel.core.widget.stateview.ICQStatedFormButton;
import com.valvivel.ltty.R;

public class SetNewPasswordActivity$$ViewBinder<T extends com.valvivel.ltty.activity.user.SetNewPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout lacks this id, so every view
    // bound here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.et_setnew_password, "field 'etSetnewPassword'");
    target.etSetnewPassword = finder.castView(view, R.id.et_setnew_password, "field 'etSetnewPassword'");
    view = finder.findRequiredView(source, R.id.password_openOrClose, "field 'passwordOpenOrClose' and method 'onViewClicked'");
    target.passwordOpenOrClose = finder.castView(view, R.id.password_openOrClose, "field 'passwordOpenOrClose'");
    // A DebouncingOnClickListener drops rapid repeat clicks before they reach doClick, so a double
    // tap does not toggle twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_setnew_confirm_password, "field 'etSetnewConfirmPassword'");
    target.etSetnewConfirmPassword = finder.castView(view, R.id.et_setnew_confirm_password, "field 'etSetnewConfirmPassword'");
    view = finder.findRequiredView(source, R.id.sbtn_setnew_toset, "field 'sbtnSetnewToset' and method 'onViewClicked'");
    target.sbtnSetnewToset = finder.castView(view, R.id.sbtn_setnew_toset, "field 'sbtnSetnewToset'");
    // The submit button shares onViewClicked with the toggle; the activity tells them apart by
    // view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_setpassword, "field 'activitySetpassword'");
    target.activitySetpassword = finder.castView(view, R.id.activity_setpassword, "field 'activitySetpassword'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views; after this any click
    // handler that reads them would see null.
    target.etSetnewPassword = null;
    target.passwordOpenOrClose = null;
    target.etSetnewConfirmPassword = null;
    target.sbtnSetnewToset = null;
    target.activitySetpassword = null;
  }
}
