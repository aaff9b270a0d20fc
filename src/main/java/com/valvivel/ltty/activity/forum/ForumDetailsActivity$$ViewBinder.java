/*
 * Binds each view field of a ForumDetailsActivity to its layout view and wires its click handlers,
 * then clears those fields on unbind. bind looks up each id through the Finder and casts the view
 * into the matching target field. For the clickable ids it also attaches a
 * DebouncingOnClickListener that passes the clicked view to target.onViewClicked, which then
 * switches on the view id. unbind nulls the same fields. bind has to run once the content view
 * holding all these ids is in place, because every lookup is required.
 */
package com.valvivel.ltty.activity.forum;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvivel.ltty.R;

/**
 * Implements ButterKnife.ViewBinder for ForumDetailsActivity and its subclasses. The fields it
 * writes are assigned directly, so they must not be private in the activity.
 */
public class ForumDetailsActivity$$ViewBinder<T extends ForumDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, using the given description, when the id is not found in the
        // source. A layout lacking any of these ids therefore fails during bind rather than
        // leaving a null field. castView then casts the view to the field's type.
        view = finder.findRequiredView(source, R.id.rv_datas, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.rv_datas, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.xrefreshview, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.xrefreshview, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.iv_header_bg, "field 'ivHeaderBg'");
        target.ivHeaderBg = finder.castView(view, R.id.iv_header_bg, "field 'ivHeaderBg'");
        // The description names both the field and onViewClicked because this view is stored in a
        // field and also gets a click listener.
        view = finder.findRequiredView(source, R.id.iv_headlogo, "field 'ivHeadlogo' and method 'onViewClicked'");
        target.ivHeadlogo = finder.castView(view, R.id.iv_headlogo, "field 'ivHeadlogo'");
        // The debouncing listener ignores a click while an earlier one is still pending on the
        // main thread, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_team_atten, "field 'btn_team_atten' and method 'onViewClicked'");
        target.btn_team_atten = finder.castView(view, R.id.btn_team_atten, "field 'btn_team_atten'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_fans, "field 'tvFans'");
        target.tvFans = finder.castView(view, R.id.tv_fans, "field 'tvFans'");
        view = finder.findRequiredView(source, R.id.tv_follows, "field 'tvFollows'");
        target.tvFollows = finder.castView(view, R.id.tv_follows, "field 'tvFollows'");
        view = finder.findRequiredView(source, R.id.lt_main_title_left, "field 'tvBack' and method 'onViewClicked'");
        target.tvBack = finder.castView(view, R.id.lt_main_title_left, "field 'tvBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar_focus_title, "field 'tvTitle' and method 'onViewClicked'");
        target.tvTitle = finder.castView(view, R.id.toolbar_focus_title, "field 'tvTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title_right_menu, "field 'tvRightMenu' and method 'onViewClicked'");
        target.tvRightMenu = finder.castView(view, R.id.tv_title_right_menu, "field 'tvRightMenu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.top_toolbar, "field 'topToolbar'");
        target.topToolbar = finder.castView(view, R.id.top_toolbar, "field 'topToolbar'");
        view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'");
        target.appBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'appBarLayout'");
        view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
        target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
        view = finder.findRequiredView(source, R.id.head_layout, "field 'headLayout'");
        target.headLayout = finder.castView(view, R.id.head_layout, "field 'headLayout'");
        view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
        target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
        // The field is named mTvShow but bound to tv_request. It is the status text that the
        // activity swaps with the refresh layout.
        view = finder.findRequiredView(source, R.id.tv_request, "field 'mTvShow'");
        target.mTvShow = finder.castView(view, R.id.tv_request, "field 'mTvShow'");
        // iv_forum_post has no field; only its click is wired, and onViewClicked starts the
        // posting screen from it.
        view = finder.findRequiredView(source, R.id.iv_forum_post, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears the seventeen field references set in bind. The click listeners attached there stay
     * on their views.
     */
    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.refreshLayout = null;
        target.ivHeaderBg = null;
        target.ivHeadlogo = null;
        target.tvName = null;
        target.btn_team_atten = null;
        target.tvFans = null;
        target.tvFollows = null;
        target.tvBack = null;
        target.tvTitle = null;
        target.tvRightMenu = null;
        target.topToolbar = null;
        target.appBarLayout = null;
        target.rootLayout = null;
        target.headLayout = null;
        target.llHeader = null;
        target.mTvShow = null;

    }
}
