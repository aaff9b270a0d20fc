/*
 * Loads the list of seasons for a basketball competition and hands it to the parent fragment's
 * season selector. onCreate reads the competition id and ball type from the fragment arguments and
 * sends the request at once. getData saves the first season in shared preferences and passes the
 * whole array to initTimeSelect1, or passes null when no season comes back.
 */
package com.valvivel.ltty.presenter.datas;

import android.os.Bundle;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.SPreferenceUtils;
import com.valvivel.ltty.fragment.datas.basketball.BasketBallParentFragment;
import com.valvivel.ltty.modle.DatasModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;

public class NBAParentPresent  extends SuperPresenter<BasketBallParentFragment> {

    private int competitionId = 3;
    private String ballType = "basketball";

    @Override
    public void onCreate() {
        Bundle bundle = getView().getArguments();
        // A missing "columnId" argument gives -1, and that value is still sent in the request.
        competitionId = bundle.getInt("columnId",-1);
        ballType = bundle.getString("ballType","basketball");
        getData();
    }

    /**
     * 获取赛季
     */

    public void getData() {
        DatasModel.getInstance().getScheduleSeasonsByBall(
                competitionId,ballType,
                new ServiceResponse<BaseSingleResult<String[]>>() {
                    @Override
                    public void onNext(BaseSingleResult<String[]> result) {
                        super.onNext(result);
                        // A null response, a null array and an empty array all take the else
                        // branch.
                        if (result != null && result.result != null && result.result.length > 0) {
                            // Clears the store named without the id, then writes into one whose
                            // name and key end in the id; for id 3 these are
                            // "basketball_season_pref3" and "basketball_season_value3", holding
                            // the first season returned.
                            SPreferenceUtils.clear(getView().getContext(),"basketball_season_pref");
                            SPreferenceUtils.save(getView().getContext(), "basketball_season_pref"+competitionId,
                                    "basketball_season_value"+competitionId, result.result[0]);
                            getView().initTimeSelect1(result.result);
                        } else {
                            SPreferenceUtils.clear(getView().getContext(),"basketball_season_pref");
                            // With no season available, null is written under the same
                            // per-competition name and key.
                            SPreferenceUtils.save(getView().getContext(), "basketball_season_pref"+competitionId,
                                    "basketball_season_value"+competitionId,null);
                            getView().initTimeSelect1(null);
                        }
                    }

                    // Errors reach only the base handler, so the season selector is not set up.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
