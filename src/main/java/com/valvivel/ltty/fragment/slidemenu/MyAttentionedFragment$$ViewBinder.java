/*
 * Binds MyAttentionedFragment's button and empty-state layout by id from the given source onto the
 * target's fields, failing if either view is absent; unbind sets both fields back to null.
 */
package com.valvivel.ltty.fragment.slidemenu;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.valvivel.ltty.R;

public class MyAttentionedFragment$$ViewBinder<T extends MyAttentionedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_toatt, "field 'btnToatt'");
    target.btnToatt = finder.castView(view, R.id.btn_toatt, "field 'btnToatt'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
  }

  @Override public void unbind(T target) {
    target.btnToatt = null;
    target.llEmpty = null;
  }
}
