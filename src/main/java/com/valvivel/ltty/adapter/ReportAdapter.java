/*
 * Lists report reasons, each with its text and a check mark shown when the item is marked as
 * checked.
 */
package com.valvivel.ltty.adapter;

import android.content.Context;
import android.view.View;

import com.valvivel.core.adapter.CommonAdapter;
import com.valvivel.core.adapter.ViewHolder;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.Report;

import java.util.List;

/**
 * 举报内容
 */

public class ReportAdapter extends CommonAdapter {

    public ReportAdapter(Context context, List mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convertItem(ViewHolder helper, Object item, int position) {
        // The cast assumes every item in the list is a Report; any other type throws here.
        Report report =(Report)item;
        String title= report.content==null?"":report.content;
        helper.setText(R.id.tv_content,title);
        // Visibility is set in both branches so a reused row does not keep an earlier item's check
        // mark.
        if (report.isChecked)
            helper.getView(R.id.iv_check).setVisibility(View.VISIBLE);
        else
            helper.getView(R.id.iv_check).setVisibility(View.GONE);
    }
}
