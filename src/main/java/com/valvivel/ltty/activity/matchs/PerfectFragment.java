/*
 * Lists Perfect items for one match in a RecyclerView backed by PerfectAdapter. When the lazy view
 * is created, the match id and competition id are read from the fragment arguments and exposed
 * through getMatchId and getCopitition. iniView then wires the list and asks the presenter to load
 * data. Results come back through setData, which appends them to the shared list and posts a
 * handler message that refreshes the adapter.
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
import com.valvivel.ltty.presenter.matchs.PerfectPresent;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(PerfectPresent.class)
public class PerfectFragment extends ICQLazyBarFragment<PerfectPresent> implements View.OnClickListener {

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


    public PerfectFragment() {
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

    public int getMatchId() {
        return matchId;
    }

    public int getCopitition() {
        return type;
    }


    /**
     * Appends to the list the adapter holds; only iniView clears it, so repeated calls accumulate.
     */
    public void setData(List<Perfect> perfects) {
        newsList.addAll(perfects);
        mHandler.sendEmptyMessage(1);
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
