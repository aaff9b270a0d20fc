/*
 * Wraps the video list, video detail, like, comment and favourite endpoints of the shared Retrofit
 * service. Each method calls one endpoint, applies a new SchedulersTransformer with compose and
 * subscribes the caller's ServiceResponse, returning nothing and keeping no state.
 */
package com.valvivel.ltty.modle;

import com.valvivel.core.model.SuperModel;
import com.valvivel.core.net.SchedulersTransformer;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.ltty.modle.bean.BaseListResult;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.Video;
import com.valvivel.ltty.modle.bean.VideoDetails;
import com.valvivel.ltty.modle.net.RetrofitModel;

/**
 * 视频数据处理
 */

public class MediaModel extends SuperModel {

    public static MediaModel getInstance() {
        return MediaModel.getInstance(MediaModel.class);
    }

    public void getVideoList(Integer channelId, int pageSize, int pageNum, ServiceResponse<BaseListResult<Video>> subscriber){
        // channelId is a boxed Integer, and the paging values are sent as given.
        RetrofitModel.getServiceAPI()
                .getVideoList(channelId, pageSize, pageNum)
                .compose(new SchedulersTransformer<BaseListResult<Video>>())
                .subscribe(subscriber);
    }

    public void getPlayDetail(Integer id, ServiceResponse<BaseSingleResult<VideoDetails>> subscriber){
        RetrofitModel.getServiceAPI()
                .getPlayDetail(id)
                .compose(new SchedulersTransformer<BaseSingleResult<VideoDetails>>())
                .subscribe(subscriber);
    }

    public void getAgree(Integer postId, Integer agreeOrDisagree, ServiceResponse<BaseSingleResult> subscriber){
        // This call and the two below use the raw BaseSingleResult type, so their subscribers get
        // no compile-time type for the payload.
        RetrofitModel.getServiceAPI()
                .getAgree(postId, agreeOrDisagree)
                .compose(new SchedulersTransformer<BaseSingleResult>())
                .subscribe(subscriber);
    }

    /**
     * Passes null in the second and fifth argument positions of the service call, so callers
     * cannot set those values through this method; level goes in the last position.
     */
    public void insertCommentsOrReply(Integer postId, String content, Integer commentUser, Integer commentType, Integer level, ServiceResponse<BaseSingleResult> subscriber){
        // platform is always sent as 3
        RetrofitModel.getServiceAPI()
                .insertCommentsOrReply(postId, null, content, commentUser, null, 3,level)
                .compose(new SchedulersTransformer<BaseSingleResult>())
                .subscribe(subscriber);
    }

    public void favoModify(String token, Integer type, Integer contentId, ServiceResponse<BaseSingleResult> subscriber){
        // The caller supplies the token; this method reads none itself.
        RetrofitModel.getServiceAPI()
                .favoModify(token, type, contentId)
                .compose(new SchedulersTransformer<BaseSingleResult>())
                .subscribe(subscriber);
    }
}
