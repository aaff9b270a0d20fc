package com.valvivel.ltty.presenter.person;

import android.content.Context;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.ToastUtils;
import com.valvivel.ltty.activity.user.RecommendAttentionActivity;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.BaseLisResult;
import com.valvivel.ltty.modle.bean.RecommendTopicBean;

/**
 * Fetches the recommended topic list once per getData call and loads it into the activity's list
 * and adapter. A non-empty result with code 1 replaces all current data, while an empty result
 * shows the server message as a toast.
 */
public class RecommendAttentionPresent extends SuperPresenter<RecommendAttentionActivity> {

    public void getData() {
        JavaCourseModel.getInstance().getBbssportsList(new ServiceResponse<BaseLisResult<RecommendTopicBean>>() {
            @Override
            public void onNext(BaseLisResult<RecommendTopicBean> recommendTopicBeanBaseLisResult) {
                super.onNext(recommendTopicBeanBaseLisResult);
                // Any code other than 1 is ignored: the view keeps its current data and shows no
                // error.
                if (recommendTopicBeanBaseLisResult.code == 1) {
                    if (!recommendTopicBeanBaseLisResult.result.isEmpty() && !recommendTopicBeanBaseLisResult.result.equals("[]")) {
                        // The activity's own list and both adapter stores are cleared before the
                        // new result is added, so repeated calls replace rather than append.
                        getView().newses.clear();
                        getView().getList(recommendTopicBeanBaseLisResult.result);
                        getView().getAdapter().clear();
                        getView().getAdapter().clearData();
                        getView().getAdapter().addAll(recommendTopicBeanBaseLisResult.result);
                    } else {
                        ToastUtils.show((Context) getView(), "" + recommendTopicBeanBaseLisResult.msg);
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Guarded because the view may already be detached when the error arrives.
                if (getView() != null)
                    getView().showError();
            }
        });

    }

}
