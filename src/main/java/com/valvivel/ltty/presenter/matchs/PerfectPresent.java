/*
 * Fetches the type-2 video list for the match id the fragment reports and passes it to the view.
 * Each getData call replaces the id read from arguments in onCreate.
 */
package com.valvivel.ltty.presenter.matchs;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.ltty.activity.matchs.PerfectFragment;
import com.valvivel.ltty.interfaces.VideoPlayCallBack;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.BaseLisResult;
import com.valvivel.ltty.modle.bean.Perfect;

import java.util.ArrayList;
import java.util.List;

public class PerfectPresent extends SuperPresenter<PerfectFragment> {

    private int mPage = 1;
    private Integer matchId = -1;
    private Integer videoType = 2;
    private VideoPlayCallBack callBack;
    @Override
    public void onCreate() {
        // Default 0 when no column id was passed; getData overwrites this before requesting.
        matchId = getView().getArguments().getInt("columnId", 0);
    }

    public void loadMore() {
    }

    public void refreshData() {
    }

    public void getData() {
        matchId = getView().getMatchId();
        JavaCourseModel.getInstance().getPerfect(matchId, 2, new ServiceResponse<BaseLisResult<Perfect>>() {
            @Override
            public void onNext(BaseLisResult<Perfect> resultData) {
                // An id of -1 shows the empty state whatever the server returned.
                if (matchId == -1 || videoType == -1) {
                    getView().showEmpty();
                    return;
                }
                List<Perfect> list = new ArrayList<>();
                // Only code 1 counts as success; content is shown and data passed on even for an
                // empty list, then the empty state replaces it.
                if (resultData.code == 1) {
                    getView().showContent();
                    list = resultData.result;
                    getView().setData(list);
                    if(list.size()<1)
                        getView().showEmpty();
                }else{
                    getView().showEmpty();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors go to the base response handler only; the view's state is not changed
                // here.
                super.onError(e);
            }
        });

    }

}
