/*
 * Fetches one player's or coach's profile from DatasModel and fills ten text views with it. The
 * fragment arguments isCoach, ballType, playerId and teamId choose the request. onCreateView binds
 * the views with ButterKnife, and onViewCreated reads the arguments, shows the loading view and
 * starts the request. The response callback then switches to content or error. onDestroy unbinds
 * the views, so a callback that arrives later finds tvHeight null and returns without touching
 * anything.
 */
package com.valvivel.ltty.fragment.datas.detail;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.utils.ToastUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.DatasModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.data.TeamPlayer;

public class PlayerInfoFragment extends ICQLazyBarFragment {



    @Bind(R.id.tv_height)
    TextView tvHeight;
    @Bind(R.id.tv_weight)
    TextView tvWeight;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;
    @Bind(R.id.tv_country)
    TextView tvCountry;
    @Bind(R.id.tv_team)
    TextView tvTeam;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.tv_like)
    TextView tvLike;
    @Bind(R.id.tv_position)
    TextView tvPosition;
    @Bind(R.id.tv_worth)
    TextView tvWorth;
    @Bind(R.id.tv_info)
    TextView tvInfo;

    private String type = "football";
    private int playerId;
    /**
     * This field is boxed but always set from getInt with a 0 default, and it is unboxed again
     * when passed to getData.
     */
    private Integer teamId;

    private Boolean isCoach = false;

    public PlayerInfoFragment() {
        super(R.layout.fragment_player_info, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null, because the bundle is dereferenced without a check, so
        // the fragment has to be created with arguments set.
        Bundle bundle = getArguments();
        isCoach = bundle.getBoolean("isCoach", false);
        type = bundle.getString("ballType", "football");
        playerId = bundle.getInt("playerId", 0);
        teamId = bundle.getInt("teamId", 0);
        // showLoading stays on screen until the response arrives; onError replaces it with the error view.
        showLoading();
        getData(type, isCoach, playerId, teamId);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here, right after super inflates the layout, means the text views exist by the
        // time onViewCreated starts the request.
        ButterKnife.bind(this, view);

        return view;
    }

    private void getData(String type, Boolean isCoach, int playerId, int teamId) {
        Log.d(getClass().getSimpleName(), "playerId;" + playerId + ",type:" + type + ",isCoach:" + isCoach + ",teamId:" + teamId);
        DatasModel.getInstance().getPlayerInfo(type, isCoach, playerId, teamId, new ServiceResponse<BaseSingleResult<TeamPlayer>>() {
            @Override
            public void onNext(BaseSingleResult<TeamPlayer> teamPlayer) {
                super.onNext(teamPlayer);
                // tvHeight stands in for all the bound views: null means ButterKnife.unbind
                // already ran in onDestroy, so the late response is dropped.
                if (tvHeight == null) {
                    return;
                }
                showContent();
                // A code of 1 is treated as success; any other code shows the error view, even
                // though content was just shown.
                if (teamPlayer.code == 1) {
                    if (teamPlayer.result != null) {
                        bundData(teamPlayer.result);
                    } else {
                        // A success code with no result leaves the content view up with the text
                        // views unchanged and shows only a toast.
                        ToastUtils.show(getContext(), "数据出现错误！");
                    }
                } else {
                    showError();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (tvHeight == null) {
                    return;
                }
                showError();
                ToastUtils.show(getContext(), "服务器错误！");

            }
        });
    }

    private void bundData(TeamPlayer teamInfo) {

        // Each missing field is shown as 未知; for example, a player with a null height but a weight
        // of "80kg" shows 未知 and 80kg.
        tvHeight.setText(teamInfo.height == null ? "未知" : teamInfo.height);
        tvWeight.setText(teamInfo.weight == null ? "未知" : teamInfo.weight);
        tvBirthday.setText(teamInfo.birthday == null ? "未知" : teamInfo.birthday);
        tvCountry.setText(teamInfo.national == null ? "未知" : teamInfo.national);
        tvTeam.setText(teamInfo.club == null ? "未知" : teamInfo.club);
        tvNumber.setText(teamInfo.clubShirtNo == null ? "未知" : teamInfo.clubShirtNo);
        // tvLike and tvPosition both show the position field.
        tvLike.setText(teamInfo.position == null ? "未知" : teamInfo.position);
        tvPosition.setText(teamInfo.position == null ? "未知" : teamInfo.position);
        // Worth is never read from the response, so this view always shows the placeholder.
        tvWorth.setText("未知");
        // The summary uses a different placeholder, 暂无, when it is missing.
        tvInfo.setText(teamInfo.summary == null ? "暂无" : teamInfo.summary);

    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unbinding after super.onDestroy nulls the fields, which is what makes pending callbacks
        // return early instead of writing to dead views.
        ButterKnife.unbind(this);

    }
}
