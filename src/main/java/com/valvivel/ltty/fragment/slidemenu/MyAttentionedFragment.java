/*
 * Shows the followed teams in a four-column grid and lets the user drop one by tapping it. The
 * list arrives on event 1, which the all-teams picker posts with its full followed set; event 43
 * switches an edit look that shows a delete icon on each cell. A tap marks the team unfollowed,
 * posts the teams still flagged on event 3 and the changed team on event 2, then removes it from
 * the grid. After each change, an empty-state layout replaces the grid when no items remain.
 */
package com.valvivel.ltty.fragment.slidemenu;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvivel.core.eventbus.Event;
import com.valvivel.core.eventbus.EventBusUtil;
import com.valvivel.core.fragment.SuperFragment;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.superadapter.OnItemClickListener;
import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.core.widget.recycleview.GridSpacingItemDecoration;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.Teams;
import com.valvivel.ltty.presenter.slidemenu.AttentionedPresent;
import com.valvivel.ltty.utils.JLog;
import com.valvivel.ltty.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(AttentionedPresent.class)
public class MyAttentionedFragment extends SuperFragment<AttentionedPresent> {

    /**
     * Found by id in onViewCreated, unlike the two fields below.
     */
    RecyclerView mRecyclerView;
    @Bind(R.id.btn_toatt)
    Button btnToatt;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;

    private AttentionedAdapter mAttAdapter;

    /**
     * Last followed set received on event 1; onViewCreated builds the adapter over this list if
     * none exists yet.
     */
    private ArrayList<Teams> teamsChecked = new ArrayList<>();

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    public MyAttentionedFragment() {

        super(R.layout.fragment_menu_myattentioned, false);
    }

    /**
     * itemTeam is the team just unfollowed: event 3 carries only the teams in teamsChecked whose
     * flag is still true, and event 2 carries the single changed team, which the picker applies to
     * its own map.
     */
    public void sendEvent(Teams itemTeam) {
        ArrayList<Teams> list = new ArrayList<>();
        for (int i = 0; i < teamsChecked.size(); i++) {
            if (teamsChecked.get(i).attention == true) {
                list.add(teamsChecked.get(i));
            }
        }

        EventBusUtil.sendEvent(new Event<>(3, list));
        EventBusUtil.sendEvent(new Event<>(2, itemTeam));


    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Code 1 replaces the whole displayed list with the received teams; code 43 carries a
        // Boolean that switches the edit look and redraws every cell, so it needs the adapter to
        // exist.
        switch (event.getCode()) {
            case 1:
                Log.d("EventBus", "接收到AttentionAll类型的Event");
                if (teamsChecked != null) {
                    teamsChecked.clear();
                    ArrayList<Teams> temp = (ArrayList<Teams>) event.getData();
                    teamsChecked.addAll(temp);
                    // If event 1 arrives before the view, the adapter is created here, and
                    // onViewCreated then reuses it.
                    if (mAttAdapter == null)
                        mAttAdapter = new AttentionedAdapter(getContext(), false, temp, R.layout.item_att_attention);
                    // The grid gets a list separate from teamsChecked.
                    ArrayList<Teams> shown = new ArrayList<>(teamsChecked);
                    mAttAdapter.clear();

                    mAttAdapter.replaceAll(shown);
                }
                setViewVisibility();
                break;
            case 43:
                Boolean isEdit = (Boolean) event.getData();
                mAttAdapter.isEdit(isEdit);
                mAttAdapter.notifyDataSetChanged();
                break;

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("MyAttentionedFragment", "进来了");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reloads the grid from teamsChecked, which holds whatever event 1 delivered before this
        // point.
        mAttAdapter.clear();
        mAttAdapter.replaceAll(teamsChecked);


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        if (mAttAdapter == null)
            mAttAdapter = new AttentionedAdapter(getContext(), false, teamsChecked, R.layout.item_att_attention);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        mRecyclerView.setLayoutManager(layoutManager);


        // The decoration's first argument matches the layout's span count of 4; change the two
        // together.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 30, false));
        mRecyclerView.setAdapter(mAttAdapter);
        //单击事件
        mAttAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                JLog.i("----mAttAdapter---->" + position);
                // A position of -1 is skipped. Otherwise the team is flagged false and both events
                // are posted before it is removed from the grid.
                if (position != -1) {
                    Teams item = mAttAdapter.getItem(position);
                    item.attention = false;
                    sendEvent(item);
                    mAttAdapter.remove(item);
                    setViewVisibility();
                }
            }
        });

        setViewVisibility();


        btnToatt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到全部选项中去
                EventBusUtil.sendEvent(new Event<>(44, 0));
            }
        });


    }

    /**
     * Does nothing until the adapter, the empty layout and the grid all exist, so it is harmless
     * from event handling before the view is ready or after ButterKnife.unbind has nulled llEmpty.
     */
    private void setViewVisibility() {
        if (mAttAdapter != null) {
            if (llEmpty != null && mRecyclerView != null) {
                if (mAttAdapter.getData() != null && mAttAdapter.getData().size() != 0) {
                    llEmpty.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the inflated view; onDestroyView undoes this.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Its only state besides the items is the edit flag; setting it through isEdit does not
     * redraw, so callers notify afterwards, as event 43 does.
     */
    public class AttentionedAdapter extends SuperAdapter<Teams> {
        private boolean isEdit = false;

        public AttentionedAdapter(Context context, boolean isEdit, List<Teams> items, @LayoutRes int layoutResId) {
            super(context, items, layoutResId);
            this.isEdit = isEdit;
        }

        public void isEdit(boolean isEdit) {
            this.isEdit = isEdit;
        }

        public boolean getIsEdit() {
            return isEdit;
        }


        @Override
        public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Teams item) {
            // Each bind sets the name, the logo and the edit look, so a reused cell never keeps
            // the previous item's state.
            LinearLayout layout = (LinearLayout) holder.findViewById(R.id.ll_content);
            ImageView deleteIcon = (ImageView) holder.findViewById(R.id.iv_delete);
            holder.setText(R.id.tv_name, item.teamName);
            ImageView logoView = (ImageView) holder.findViewById(R.id.iv_logo);
            // The photo value and a fixed base URL go through StrUtils.getTrueHttp to make the
            // address handed to the image loader, along with two fallback drawables.
            String url = StrUtils.getTrueHttp(item.teamPhoto, "http://203.0.113.10:8081/api/uploadFiles/uploadImgs");
            ShowImageUtils.showImageView(getContext()
                    , R.drawable.ic_match_item
                    , R.drawable.ic_error_index_header
                    , url, logoView);
            if (isEdit) {
                deleteIcon.setVisibility(View.VISIBLE);
                layout.setBackgroundResource(R.drawable.bg_att_rectangle_whitebggrayborder);
            } else {
                deleteIcon.setVisibility(View.GONE);
                layout.setBackground(null);
            }
        }
    }
}
