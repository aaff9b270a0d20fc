/*
 * Shows a list of TV channels that is fetched when the screen is created and fetched again
 * whenever the error view is tapped. The adapter is built once over tvChannels. Each response
 * clears it before choosing content or the empty state, so a reload never appends onto stale rows.
 * Tapping an item only shows a toast message.
 */
package com.valvivel.ltty.activity.slidemenu;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valvivel.core.activity.SuperBarActivity;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.utils.ToastUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.slidemenu.TVListAdapter;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.BaseListResult;
import com.valvivel.ltty.modle.bean.TVChannel;
import com.valvivel.ltty.widget.SetTitlebar;

import java.util.ArrayList;

public class TVListActivity extends SuperBarActivity implements SetTitlebar.ITitleCallback {
    ListView mLv_data;
    TVListAdapter tvListAdapter;

    private ArrayList<TVChannel> tvChannels = new ArrayList<TVChannel>();

    /**
     * Gives the anonymous response callback below access to the adapter field.
     */
    public TVListAdapter getAdapter() {
        return tvListAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvlist);
        SetTitlebar titleBar = new SetTitlebar();
        titleBar.updateTitlebar(this, headerBar, true, "直播列表", "",
                false, 0, null, TVListActivity.this);
        mLv_data = (ListView) findViewById(R.id.lv_datas);
        ButterKnife.bind(this);
        // The adapter is created only when the field is null, so the same instance is reused if
        // this runs again on the same object.
        if (tvListAdapter == null) {
            tvListAdapter = new TVListAdapter(this, tvChannels,
                    R.layout.item_tvlist);
        }
        // The list starts empty; rows appear only after getDatas delivers data.
        mLv_data.setAdapter(tvListAdapter);
        mLv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ToastUtils.show(TVListActivity.this, "正在苦逼研发中");
            }
        });
        getDatas();
    }

    @Override
    public void back(View view) {
        finish();
    }

    @Override
    public void rightEvent() {

    }

    /**
     * 获取数据
     */
    private void getDatas() {
        JavaCourseModel.getInstance().getTVChannel(
                new ServiceResponse<BaseListResult<TVChannel>>() {
                    @Override
                    public void onNext(
                            BaseListResult<TVChannel> response) {
                        super.onNext(response);
                        // Clearing comes first, so a null or empty response leaves no rows behind
                        // and shows the empty state.
                        TVListActivity.this.getAdapter().clear();
                        if (response != null) {
                            if (response.result != null) {
                                if (response.result.list != null
                                        && response.result.list.size() != 0) {
                                    // Only a non-null response with a non-null result and a
                                    // non-empty list reaches this branch, and it is the only path
                                    // that calls showContent.
                                    TVListActivity.this.getAdapter().addAll(
                                            response.result.list);
                                    TVListActivity.this.showContent();
                                } else {
                                    TVListActivity.this.showEmpty();
                                }
                            } else {
                                TVListActivity.this.showEmpty();
                            }
                        } else {
                            TVListActivity.this.showEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onClickErrorLoadData(View view) {
        super.onClickErrorLoadData(view);
        getDatas();
    }

}
