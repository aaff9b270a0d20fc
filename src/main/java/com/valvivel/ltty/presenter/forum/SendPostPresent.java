/*
 * Publishes a forum post, uploading its pictures first when there are any. sentRichText stores the
 * title, content and topic id in fields, then either starts the upload or publishes straight away.
 * The upload callback reads those fields to publish and keeps the returned image string in
 * resultImages, which publishContent sends with the post. Every failure path shows a toast, calls
 * setbSendPost(false) and dismisses the loading view, while success closes the screen.
 */
package com.valvivel.ltty.presenter.forum;

import android.util.Log;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.activity.forum.SendPostActivity;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.BBSModel;
import com.valvivel.ltty.modle.FileModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;

import java.util.ArrayList;

public class SendPostPresent extends SuperPresenter<SendPostActivity> {

    private String TAG = SendPostPresent.class.getSimpleName();
    /**
     * Image string returned by a successful upload; publishContent passes it on as it is, and
     * nothing in this class resets it.
     */
    String resultImages=null;

    String title;
    String content;
    /**
     * publishContent reads the topic id from this field, not from a parameter, so sentRichText
     * must have set it first.
     */
    int tId;

    /**
     * 先上传文件再去发布
     */
    public void sentRichText(String title, String content, ArrayList<String> stringArrayList,int tid) {
        this.title=title;
        this.content=content;
        this.tId=tid;
        // A null or empty list skips the upload; a list with at least one path goes through
        // uploadPic, which publishes only after the upload succeeds.
        if(stringArrayList!=null&&stringArrayList.size()!=0){
            uploadPic(stringArrayList);
        }else{
            publishContent(title,content);
        }
    }

    /**
     * 上传图片
     */
    public void uploadPic(ArrayList<String> stringArrayList){
        getView().showOptLoading();
        FileModel.getInstance().uploadPictures(stringArrayList, new ServiceResponse<BaseSingleResult<String>>() {

            @Override
            public void onNext(BaseSingleResult<String> baseSingleResult) {
                super.onNext(baseSingleResult);
                Log.d(TAG, "onResponse() called with: " + baseSingleResult.result);
                // A response with any code other than 1 reports a failure and re-enables sending;
                // nothing is published.
                if(baseSingleResult.code==1){
                    // Even with code 1, a null or empty result string counts as a failed upload.
                    if(baseSingleResult.result==null ||baseSingleResult.result.isEmpty()){
                        Utils.Toast("上传图片失败");
                        getView().setbSendPost(false);
                        getView().dismissOptLoading();
                    }else{
                        // title and content come from the fields set by sentRichText, because
                        // uploadPic receives only the picture list.
                        resultImages = baseSingleResult.result;
                        publishContent(title,content);
                    }
                }else{
                    Utils.Toast("上传图片失败");
                    getView().setbSendPost(false);
                    getView().dismissOptLoading();
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Utils.Toast("图片操作异常！");
                getView().setbSendPost(false);
                getView().dismissOptLoading();
            }
        });
    }

    /**
     * 发布内容
     */
    public void publishContent(String title,String content){
        // The user id comes from the currently stored account and is sent together with the topic
        // id field, the title, the content and any uploaded image string.
        Long uId = AccountModel.getInstance().getAccount().uId;
        BBSModel.getInstance().publishBBS(uId,tId,title,content,resultImages,new ServiceResponse<BaseSingleResult<String>>() {
            @Override
            public void onNext(BaseSingleResult<String> stringBaseSingleResult) {
                // Only a result code of 1 counts as success; the screen is closed only then.
                if(stringBaseSingleResult.code!=1){
                    Utils.Toast("发布失败");
                    getView().setbSendPost(false);
                    getView().dismissOptLoading();
                    return;
                }
                Utils.Toast("发布成功");
                getView().showContent();
                getView().dismissOptLoading();
                getView().finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Utils.Toast("操作异常！");
                getView().setbSendPost(false);
                getView().dismissOptLoading();
            }
        });

    }



}
