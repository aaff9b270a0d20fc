/*
 * Scrolls a RecyclerView that uses a LinearLayoutManager so that a given adapter position comes
 * into view.
 */
package com.valvivel.ltty.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class UIUtils {
    /**
     * RecyclerView 移动到当前位置，
     * @param manager 设置RecyclerView对应的manager
     * @param mRecyclerView  当前的RecyclerView
     * @param n  要跳转的位置
     */
    public void  MoveToPosition(LinearLayoutManager manager,RecyclerView mRecyclerView, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        // Inside the visible range, the child index is n minus firstItem, and scrolling by that
        // child's top lifts it to the top. E.g. first 5 and n 8 give child 3, and a top of 240
        // scrolls 240 pixels. Outside the range, scrollToPosition only brings the item into view.
        if (n <= firstItem){
            mRecyclerView.scrollToPosition(n);
        }else if ( n <= lastItem ){
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        }else{
            mRecyclerView.scrollToPosition(n);
        }
    }
    /**
     * RecyclerView 移动到当前位置，
     * @param manager 设置RecyclerView对应的manager
     * @param n  要跳转的位置
     */
    public void  MoveToPosition(LinearLayoutManager manager, int n) {
        //将RecyclerView定位到指定位置
        manager.scrollToPositionWithOffset(n,0);
    }
}
