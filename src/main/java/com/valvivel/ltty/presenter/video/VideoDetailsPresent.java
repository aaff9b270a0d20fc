package com.valvivel.ltty.presenter.video;

import android.content.Context;
import android.util.Log;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.ToastUtils;
import com.valvivel.ltty.activity.video.VideoDetailsActivity;
import com.valvivel.ltty.modle.MediaModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.VideoDetails;

/**
 * Loads a video's details and sends like, comment and favourite requests for the detail screen.
 */
public class VideoDetailsPresent extends SuperPresenter<VideoDetailsActivity> {

    Integer videoId=null;
    @Override
    public void onCreate() {
        // -1 when the intent carries no "video_id". The value is still requested as is and kept
        // for setComment.
        videoId=getView().getIntent().getIntExtra("video_id",-1);
        Log.e("Log","vid---------"+videoId);
        getData(videoId,true);
    }

    /**
     * Nothing is requested when lazyFinish is false.
     */
    public void getData( Integer videoId,boolean lazyFinish) {
        if (lazyFinish) {
            MediaModel.getInstance().getPlayDetail(videoId, new ServiceResponse<BaseSingleResult<VideoDetails>>() {
                 @Override
                 public void onNext(BaseSingleResult<VideoDetails> detailsResult) {
                     super.onNext(detailsResult);
                     // Code 1 means success. Codes 403 and 0 produce no toast here. Any other code
                     // shows the generic server error. The handlers below follow the same rule.
                     if (detailsResult == null) {
                         ToastUtils.show(getView(), "数据加载错误！");
                     } else if (detailsResult != null && detailsResult.code == 1) {
                         if(detailsResult.result!= null){
                             getView().setViewData(detailsResult.result);
                         }else{
                             ToastUtils.show(getView(), "对不起，加载数据错误！");
                         }
                     } else if (detailsResult.code != 403 && detailsResult.code != 0) {
                         ToastUtils.show(getView(), "对不起，服务器出现异常！");
                     }
                 }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                }
            });

            }
        }

    public void agree( Integer videoId, Integer type) {
        MediaModel.getInstance().getAgree(videoId, type, new ServiceResponse<BaseSingleResult>() {


            @Override
            public void onNext(BaseSingleResult orderResultLike) {
                super.onNext(orderResultLike);
                if (orderResultLike == null) {
                    ToastUtils.show(getView(), "数据加载错误！");
                } else if (orderResultLike != null && orderResultLike.code == 1) {
                    if(orderResultLike.result!= null){

                        // The result is cast to Double. Any other runtime type throws
                        // ClassCastException inside onNext.
                        getView().setLike((Double) orderResultLike.result);
                    }else{
                        // On success without a result, the server's own message is shown instead.
                        ToastUtils.show(getView(), orderResultLike.msg);
                    }
                } else if (orderResultLike.code != 403 && orderResultLike.code != 0) {
                    ToastUtils.show(getView(), "对不起，服务器出现异常！");
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    public void setComment(String contents, int commentUser) {
        // Uses the videoId stored in onCreate, not a parameter. The constants 3 and 1 are passed
        // through unchanged.
        MediaModel.getInstance().insertCommentsOrReply(videoId, contents, commentUser,  3, 1, new ServiceResponse<BaseSingleResult>() {
             @Override
             public void onNext(BaseSingleResult orderResultLike) {
                 super.onNext(orderResultLike);
                 if (orderResultLike == null) {
                     ToastUtils.show(getView(), "数据加载错误！");
                 } else if (orderResultLike != null && orderResultLike.code == 1) {
                     // Always passes 1, since this branch only runs when code == 1.
                     getView().refreshComment(orderResultLike.code);
                     ToastUtils.show(getView(), "发布成功");
                 } else if (orderResultLike.code != 403 && orderResultLike.code != 0) {
                     ToastUtils.show(getView(), "对不起，服务器出现异常！");
                 }
             }

             @Override
             public void onError(Throwable e) {
                 // Failures only print a stack trace. The user sees no toast.
                 super.onError(e);
                 e.printStackTrace();
             }
         });
    }

    public void favoModify(String token, Integer type, Integer contentId) {
        MediaModel.getInstance().favoModify(token, type, contentId, new ServiceResponse<BaseSingleResult>() {
            @Override
            public void onNext(BaseSingleResult collectResult) {
                super.onNext(collectResult);
                if (collectResult == null) {
                    ToastUtils.show(getView(), "数据加载错误！");
                } else if (collectResult != null && collectResult.code == 1) {
                    Log.e("Log","收藏："+collectResult.code+"---"+collectResult.result+"---"+collectResult.msg);
                    // The result is cast to Boolean. Any other runtime type throws
                    // ClassCastException.
                    getView().refreshCollect((Boolean) collectResult.result);
                    ToastUtils.show(getView(), collectResult.msg);
                } else if (collectResult.code != 403 && collectResult.code != 0) {
                    ToastUtils.show(getView(), "对不起，服务器出现异常！");
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });

    }
}
