/*
 * Shows the people who liked something, as a vertical RecyclerView list under a title bar. The
 * list normally arrives through the intent extras and is shown at once. When that list is empty,
 * the activity asks AccountModel.selectByPraise for it, using the user id from the extras, and
 * adds the reply to the same adapter. Tapping the error view repeats that request. Views must be
 * bound before init runs, and init must fill the adapter before refreshData checks the list size.
 */
package com.valvivel.ltty.activity.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvivel.core.activity.SuperBarActivity;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.person.LikePersonAdapter;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.bean.BaseLisResult;
import com.valvivel.ltty.modle.bean.PraiseModelsBean;
import com.valvivel.ltty.widget.SetTitlebar;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：点赞列表
 */
public class LikePersonListActivity extends SuperBarActivity implements SetTitlebar.ITitleCallback {

    @Bind(R.id.like_person_list)
    RecyclerView likePersonList;

    private Context context;
    private LikePersonAdapter likePersonAdapter;
    private List<PraiseModelsBean> praiseModelsBeanList;
    private int userId;
    private int mPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_person_list);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The serialized list under "praise_bean" is expected to be present, since init and
        // refreshData read it without a null check.
        praiseModelsBeanList= (List<PraiseModelsBean>) bundle.getSerializable("praise_bean");
        // This id is used only for the fallback request and defaults to 0 when the extra is
        // absent.
        userId=bundle.getInt("selectByPraise",0);
        // Binding must come before init, which sets the layout manager and adapter on
        // likePersonList.
        ButterKnife.bind(this);
        showContent();
        init();
        LoadView();
    }

    private void LoadView() {
        refreshData();
    }

    private void init() {
        this.context = this;
        new SetTitlebar().updateTitlebar(this, headerBar, true, "点赞详情",
                "", false, 0, null, this);
        likePersonAdapter=new LikePersonAdapter(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        likePersonList.setLayoutManager(linearLayoutManager);
        likePersonList.setAdapter(likePersonAdapter);
        // The passed list fills the adapter here, so a non-empty list needs no network call.
        likePersonAdapter.addAll(praiseModelsBeanList);

    }

    @Override
    public void back(View view) {
        finish();
    }

    @Override
    public void rightEvent() {

    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        refreshData();
    }

    /**
     * Fetches only when the passed list has no items, so with a non-empty list both the first load
     * and an error retry do nothing.
     */
    private void refreshData() {
        if (praiseModelsBeanList.size()<=0){
            AccountModel.getInstance().selectByPraise(userId, new ServiceResponse<BaseLisResult<PraiseModelsBean>>() {
                @Override
                public void onNext(BaseLisResult<PraiseModelsBean> baseLisResult) {
                    super.onNext(baseLisResult);
                    List<PraiseModelsBean> newcomment=new ArrayList<PraiseModelsBean>();
                    // Only code 1 counts as success. Any other code leaves the screen unchanged
                    // and shows neither empty nor error.
                    if (baseLisResult.code == 1) {
                        if (baseLisResult.result != null) {
                            newcomment.addAll(baseLisResult.result);
                            // An empty result shows the empty view, but the empty list is still
                            // added and the adapter notified.
                            if (newcomment.isEmpty()) {
                                showEmpty();
                            }

                            likePersonAdapter.addAll(newcomment);
                            likePersonAdapter.notifyDataSetChanged();
                        }else {
                            showError();
                        }


                    }
                }

                // A failed request switches to the error view, whose tap handler calls refreshData
                // again.
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    showError();
                }
            });
        }

    }
}
