/*
 * Binds News items into swipe-to-reveal rows and closes other open rows whenever one starts or
 * finishes opening. setItemChildListener gives every created row a delegate that shares
 * mOpenedSil. Starting to open, or finishing an open, first closes every tracked row, and a
 * finished open then records the new row. A close removes the row from the list. fillData only
 * writes the title, while the delete view's click and long-click go to the base adapter's
 * item-child listeners.
 */
package com.valvivel.ltty.adapter.recycleadapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.News;

import java.util.ArrayList;
import java.util.List;

/**
 * 离散式删除
 */
public class SwipeRecyclerViewAdapter extends BGARecyclerViewAdapter<News> {
    /**
     * Rows reported open by their delegates; every row's delegate shares this one list.
     */
    private List<BGASwipeItemLayout> mOpenedSil = new ArrayList<>();

    /**
     * Every row is inflated from item_swipe, and the RecyclerView is handed to the base adapter.
     */
    public SwipeRecyclerViewAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_swipe);
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        BGASwipeItemLayout swipeItemLayout = helper.getView(R.id.sil_item_swipe_root);
        swipeItemLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
            @Override
            public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                // Closing and clearing before the add leaves the newly opened row as the only
                // tracked entry.
                closeOpenedSwipeItemLayoutWithAnim();
                mOpenedSil.add(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout bgaSwipeItemLayout) {
                mOpenedSil.remove(bgaSwipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                // Closing already at the start of a drag lets the previously open row slide shut
                // while this one slides open.
                closeOpenedSwipeItemLayoutWithAnim();
            }
        });
        // 设置子控件点击事件
        helper.setItemChildClickListener(R.id.tv_item_swipe_delete);
        // 设置子控件长按事件
        helper.setItemChildLongClickListener(R.id.tv_item_swipe_delete);
    }

    @Override
    public void fillData(BGAViewHolderHelper helper, int position, News model) {
        // The same title fills the title, detail and edit views, and no other News field is shown.
        helper.setText(R.id.tv_item_swipe_title, model.title)
                .setText(R.id.tv_item_swipe_detail, model.title)
                .setText(R.id.et_item_swipe_title, model.title);
    }

    /**
     * 关闭所有 Item
     */
    public void closeOpenedSwipeItemLayoutWithAnim() {
        for (BGASwipeItemLayout sil : mOpenedSil) {
            sil.closeWithAnim();
        }
        // The list is emptied after all closes are started, so the next open starts with no
        // tracked rows.
        mOpenedSil.clear();
    }
}
