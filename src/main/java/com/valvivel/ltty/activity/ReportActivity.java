/*
 * Lets the user pick one reason from a fixed list of seven report reasons. onCreate sets up a
 * title bar with a send button, binds the views and fills reports. It then attaches the adapter
 * and a click listener that keeps exactly one row checked and records that row's id in checkedId.
 * The send button shows a toast.
 */
package com.valvivel.ltty.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvivel.core.activity.SuperBarActivity;
import com.valvivel.core.utils.ToastUtils;
import com.valvivel.core.widget.list.CustomListView;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.ReportAdapter;
import com.valvivel.ltty.modle.bean.Report;
import com.valvivel.ltty.widget.SetTitlebar;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报
 */
public class ReportActivity extends SuperBarActivity implements SetTitlebar.ITitleCallback {

    @Bind(R.id.clv_reports)
    CustomListView clvReports;
    @Bind(R.id.tv_report_name)
    TextView tvReportName;
    @Bind(R.id.tv_report_time)
    TextView tvReportTime;
    @Bind(R.id.tv_report_title)
    TextView tvReportTitle;
    private ReportAdapter mReportAdapter;
    private List<Report> reports = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        new SetTitlebar().updateTitlebar(this, headerBar, true, "举报", "发送", true, 0, null, this);
        ButterKnife.bind(this);
        showContent();
        clvReports.setFocusable(false);
        // reports must be filled before the adapter is built from it.
        initData();
        mReportAdapter = new ReportAdapter(this, reports, R.layout.item_report_check);
        clvReports.setAdapter(mReportAdapter);
        clvReports.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped row's id is recorded even if the row is already checked. Only an
                // unchecked row clears every flag, checks itself and redraws the list, so tapping
                // the checked row changes nothing on screen.
                checkedId = reports.get(position).rId;
                if (!reports.get(position).isChecked) {
                    for (int i = 0; i < reports.size(); i++) {
                        reports.get(i).isChecked = false;
                    }
                    reports.get(position).isChecked = true;
                    mReportAdapter.notifyDataSetChanged();
                }

            }
        });


    }

    private void initData() {
        // Only the first reason starts checked, which matches checkedId's starting value of 1.
        reports.add(new Report(1, "球迷攻击、地域攻击、挑衅谩骂", true));
        reports.add(new Report(2, "广告、宣传QQ群、垃圾信息", false));
        reports.add(new Report(3, "诱导点赞、刷屏刷赞、无关回复、刷段子", false));
        reports.add(new Report(4, "乱报比分", false));
        reports.add(new Report(5, "政治、色情等敏感信息", false));
        reports.add(new Report(6, "昵称、头像违规", false));
        reports.add(new Report(7, "其他", false));
    }

    /**
     * rId of the selected reason; it starts at 1 to match the pre-checked first row.
     */
    int checkedId = 1;

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void rightEvent() {
        ToastUtils.show(this, "点击发送");
    }

    int cId = -1;

}
