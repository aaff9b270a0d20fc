/*
 * Connects MainThemeContentActivity's view fields to the views found by id in the given source and
 * gives ten of those views click listeners. bind looks up each of the eighteen ids in turn, casts
 * the view to the field's type and stores it on the target. Seven header and action views forward
 * their clicks to onViewClicked, and the three bottom-bar views forward to onClick. unbind sets
 * every bound field back to null, so the target must not read them afterwards. bind has to run
 * after the layout holding these ids is in place, because a required lookup fails when its id is
 * absent.
 */
package com.valvivel.ltty.activity.forum;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cjj.MaterialRefreshLayout;
import com.valvivel.core.widget.list.CustomListView;
import com.valvivel.core.widget.multiview.MultiView;
import com.valvivel.ltty.R;

public class MainThemeContentActivity$$ViewBinder<T extends MainThemeContentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error quoting this description when the id is not in
        // source, so a layout without this id stops binding instead of leaving the field null.
        // castView then checks the view against the field's type.
        view = finder.findRequiredView(source, R.id.iv_maintheme_logo, "field 'ivMainthemeLogo' and method 'onViewClicked'");
        target.ivMainthemeLogo = finder.castView(view, R.id.iv_maintheme_logo, "field 'ivMainthemeLogo'");
        // DebouncingOnClickListener drops a click that arrives while an earlier click is still
        // waiting for its re-enable post on the main thread. A fast double tap therefore produces
        // a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Avatar, name, collection, sort, like, share and report all call this same
                // onViewClicked, which tells them apart by view id.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_mainthreme_name, "field 'tvMainthremeName' and method 'onViewClicked'");
        target.tvMainthremeName = finder.castView(view, R.id.tv_mainthreme_name, "field 'tvMainthremeName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The time label gets no listener. The same holds for title, content, image grid, refresh
        // layout, comment list, bottom bar and root, because none of them appear in an OnClick
        // annotation.
        view = finder.findRequiredView(source, R.id.tv_mainthreme_time, "field 'tvMainthremeTime'");
        target.tvMainthremeTime = finder.castView(view, R.id.tv_mainthreme_time, "field 'tvMainthremeTime'");
        view = finder.findRequiredView(source, R.id.tv_mainthreme_collection, "field 'tvMainthremeCollection' and method 'onViewClicked'");
        target.tvMainthremeCollection = finder.castView(view, R.id.tv_mainthreme_collection, "field 'tvMainthremeCollection'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_mainthreme_sort, "field 'tvMainthremeSort' and method 'onViewClicked'");
        target.tvMainthremeSort = finder.castView(view, R.id.tv_mainthreme_sort, "field 'tvMainthremeSort'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_mainthreme_title, "field 'tvMainthremeTitle'");
        target.tvMainthremeTitle = finder.castView(view, R.id.tv_mainthreme_title, "field 'tvMainthremeTitle'");
        view = finder.findRequiredView(source, R.id.tv_mainthreme_content, "field 'tvMainthremeContent'");
        target.tvMainthremeContent = finder.castView(view, R.id.tv_mainthreme_content, "field 'tvMainthremeContent'");
        view = finder.findRequiredView(source, R.id.multi_view, "field 'mMultiView'");
        target.mMultiView = finder.castView(view, R.id.multi_view, "field 'mMultiView'");
        view = finder.findRequiredView(source, R.id.tv_mainthreme_like, "field 'tvMainthremeLike' and method 'onViewClicked'");
        target.tvMainthremeLike = finder.castView(view, R.id.tv_mainthreme_like, "field 'tvMainthremeLike'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_mainthreme_share, "field 'tvMainthremeShare' and method 'onViewClicked'");
        target.tvMainthremeShare = finder.castView(view, R.id.tv_mainthreme_share, "field 'tvMainthremeShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_mainthreme_report, "field 'tvMainthremeReport' and method 'onViewClicked'");
        target.tvMainthremeReport = finder.castView(view, R.id.tv_mainthreme_report, "field 'tvMainthremeReport'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The activity later looks up mrl_rvdata again with findViewById and overwrites this field
        // with the same view.
        view = finder.findRequiredView(source, R.id.mrl_rvdata, "field 'materialRefreshLayout'");
        target.materialRefreshLayout = finder.castView(view, R.id.mrl_rvdata, "field 'materialRefreshLayout'");
        view = finder.findRequiredView(source, R.id.clv_comment, "field 'customListView'");
        target.customListView = finder.castView(view, R.id.clv_comment, "field 'customListView'");
        // The three bottom-bar views forward to onClick rather than onViewClicked, matching the
        // activity's second OnClick group.
        view = finder.findRequiredView(source, R.id.tv_tocomment, "field 'tvTocomment' and method 'onClick'");
        target.tvTocomment = finder.castView(view, R.id.tv_tocomment, "field 'tvTocomment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_bottom_share, "field 'ivBottomShare' and method 'onClick'");
        target.ivBottomShare = finder.castView(view, R.id.iv_bottom_share, "field 'ivBottomShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_bottom_more, "field 'ivBottomMore' and method 'onClick'");
        target.ivBottomMore = finder.castView(view, R.id.iv_bottom_more, "field 'ivBottomMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
        target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
        // The activity finds this same root again by id and uses it as the anchor when it shows
        // the comment popup.
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
    }

    /**
     * Clears the eighteen fields set in bind, in the same order. It does not remove the click
     * listeners attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.ivMainthemeLogo = null;
        target.tvMainthremeName = null;
        target.tvMainthremeTime = null;
        target.tvMainthremeCollection = null;
        target.tvMainthremeSort = null;
        target.tvMainthremeTitle = null;
        target.tvMainthremeContent = null;
        target.mMultiView = null;
        target.tvMainthremeLike = null;
        target.tvMainthremeShare = null;
        target.tvMainthremeReport = null;
        target.materialRefreshLayout = null;
        target.customListView = null;
        target.tvTocomment = null;
        target.ivBottomShare = null;
        target.ivBottomMore = null;
        target.llBottom = null;
        target.content = null;
    }
}
