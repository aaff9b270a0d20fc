/*
 * Lists Perfect items for a match's video records in a RecyclerView, reusing PerfectAdapter and
 * the same layouts as PerfectFragment but loading through VideoRecordPresent. When the lazy view
 * is created, the match id and competition id come from the fragment arguments and are exposed
 * through getMatchId and getCopitition. iniView wires the list and then asks the presenter to load
 * data. setData appends results to the shared list and posts message 1 so the adapter is refreshed
 * through the handler.
 */
package com.valvivel.ltty.activity.matchs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.ltty.R;
import com.valvivel.ltty.adapter.match.PerfectAdapter;
import com.valvivel.ltty.modle.bean.Perfect;
import com.valvivel.ltty.presenter.matchs.VideoRecordPresent;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(VideoRecordPresent.class)
public class VideoRecordFragment extends ICQLazyBarFragment<VideoRecordPresent> implements View.OnClickListener {

    private List<Perfect> newsList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private TextView emptyView;
    private PerfectAdapter adapter;
    private int matchId, type;

    /**
     * Message 1 refreshes the adapter on the handler's thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    adapter.notifyDataSetChanged();
                    break;


            }
        }
    };


    public VideoRecordFragment() {
        super(R.layout.perfect_recycleview, true);
    }


    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public PerfectAdapter getAdapter() {
        return adapter;
    }

    /**
     * getArguments() must be non-null; a missing key reads as 0 from Bundle.getInt.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        matchId = getArguments().getInt("match_id");
        type = getArguments().getInt("competition_id");
        iniView();
    }

    /**
     * Appends to the list the adapter holds; only iniView clears it, so repeated calls accumulate.
     */
    public void setData(List<Perfect> perfects) {
        newsList.addAll(perfects);
        mHandler.sendEmptyMessage(1);
    }


    public int getMatchId() {
        return matchId;
    }

    public int getCopitition() {
        return type;
    }

    /**
     * The adapter is built on newsList before getData is called, so results have somewhere to go
     * when setData arrives.
     */
    private void iniView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyView = (TextView) findViewById(R.id.chat_empty_view);
        newsList.clear();
        adapter = new PerfectAdapter(getContext(), newsList, R.layout.item_perfect);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        getPresenter().getData();
    }

    @Override
    public void onClick(View v) {

    }
}
