/*
 * Presenter for the followed-items edit page. Its load and refresh entry points both call getData
 * with the gate set to true, but getData's body is empty, so neither triggers any work.
 */
package com.valvivel.ltty.presenter.slidemenu;

import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.ltty.fragment.slidemenu.AttentionedFragment;
import com.valvivel.ltty.modle.bean.News;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑页 我的关注
 */
public class AttentionedPresent extends SuperPresenter<AttentionedFragment> {

    private List<News> hotNews = new ArrayList<>();

    @Override
    public void onCreate() {
    }

    public void loadMore() {
        getData(false, true);
    }

    public void refreshData() {
        getData(true, true);
    }

    public void getData(final boolean isRefresh, boolean lazyFinish) {
    }
}
