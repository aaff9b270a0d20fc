/*
 * Fetches the type-1 video list for the match id the fragment reports and passes it to the view.
 * The id read from arguments in onCreate is replaced on every getData call.
 */
package com.valvivel.ltty.presenter.matchs;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.ltty.activity.matchs.VideoRecordFragment;
import com.valvivel.ltty.interfaces.VideoPlayCallBack;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.BaseLisResult;
import com.valvivel.ltty.modle.bean.Perfect;

import java.util.ArrayList;
import java.util.List;

public class VideoRecordPresent extends SuperPresenter<VideoRecordFragment> {

    private int mPage = 1;
    private Integer matchId = -1;
    private Integer videoType = 2;
    private VideoPlayCallBack callBack;
    @Override
    public void onCreate() {
        // Default 0 without a column id; getData replaces it with the fragment's own match id.
        matchId = getView().getArguments().getInt("columnId", 0);
    }

    public void loadMore() {
    }

    public void refreshData() {
    }

    public void getData() {
        matchId = getView().getMatchId();
        JavaCourseModel.getInstance().getPerfect(matchId, 1, new ServiceResponse<BaseLisResult<Perfect>>() {
            @Override
            public void onNext(BaseLisResult<Perfect> resultData) {
                // A match id of -1 forces the empty state before the response is looked at.
                if (matchId == -1 || videoType == -1) {
                    getView().showEmpty();
                    return;
                }
                List<Perfect> list = new ArrayList<>();
                // Code 1 shows content and hands over the list; an empty list then falls back to
                // the empty state, as does any other code.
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
                // Failure only reaches the base handler; no error or empty state is shown here.
                super.onError(e);
            }
        });

    }

}
