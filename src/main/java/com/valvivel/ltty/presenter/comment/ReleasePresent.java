/*
 * Publishes a forum post that may include images. sentRichText stores the title and content, then
 * either publishes at once or uploads the images first and publishes from the upload callback with
 * the returned image string. onCreate reads tId and teamId from the launching Intent. On a
 * failure, the shown paths toast, call setbSendPost(false) and hide the loading indicator. A
 * successful publish posts event 50 and closes the activity.
 */
package com.valvivel.ltty.presenter.comment;

import android.util.Log;

import com.valvivel.core.eventbus.Event;
import com.valvivel.core.eventbus.EventBusUtil;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.activity.forum.ReleaseActivity;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.BBSModel;
import com.valvivel.ltty.modle.FileModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;

import java.util.ArrayList;

public class ReleasePresent extends SuperPresenter<ReleaseActivity> {


    private String TAG = ReleasePresent.class.getSimpleName();
    /**
     * title and content are kept so that the upload callback can publish them later. resultImages
     * starts as null, is set only by a successful upload, and publishContent sends whatever it
     * holds.
     */
    String title,content,resultImages = null;

    int tId;
    int teamId;
    @Override
    public void onCreate() {
        super.onCreate();
        // Defaults to 0 without the "Id" extra. This is the id passed to publishBBS.
        tId = getView().getIntent().getIntExtra("Id",0);
        teamId = getView().getIntent().getIntExtra("teamId",0);
    }

    public void sentRichText(String title, String content, ArrayList<String> imagePaths){
        this.title = title;
        this.content = content;
        // A null list and an empty list both skip the upload and publish with the current
        // resultImages.
        if (imagePaths == null || imagePaths.size() == 0){
            publishContent(title,content);
        }else {
            uploadPic(imagePaths);
        }
    }


    public void uploadPic(ArrayList<String> imagePaths) {
        getView().showOptLoading();
        FileModel.getInstance().uploadPictures(imagePaths, new ServiceResponse<BaseSingleResult<String>>() {
            @Override
            public void onNext(BaseSingleResult<String> baseSingleResult) {
                super.onNext(baseSingleResult);
                Log.d(TAG, "onResponse() called with: " + baseSingleResult.result);
                if (baseSingleResult.code == 1) {
                    // A success code with a null or empty image string counts as a failed upload.
                    // It gets the same cleanup as a failed code, and nothing is published.
                    if (baseSingleResult.result == null || baseSingleResult.result.isEmpty()) {
                            Utils.Toast("上传图片失败");
                        getView().setbSendPost(false);
                        getView().dismissOptLoading();
                        return;
                    }

                    resultImages = baseSingleResult.result;

                    if (resultImages != null){
                        publishContent(title,content);
                    }
                } else {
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

    public void publishContent(String title, String content) {
        // Expects a logged-in account, because getAccount() is dereferenced with no login check.
        Long uId = AccountModel.getInstance().getAccount().uId;
        getView().showOptLoading();
        BBSModel.getInstance().publishBBS(uId, tId, title, content, resultImages, new ServiceResponse<BaseSingleResult<String>>() {
            @Override
            public void onNext(BaseSingleResult<String> result) {
                // A null response and a non-1 code both count as a failed publish. The send flag
                // is reset and loading is hidden.
                if (result == null || result.code != 1) {
                    Utils.Toast("发布失败");
                    getView().setbSendPost(false);
                    getView().dismissOptLoading();
                    return;
                }
                Utils.Toast("发布成功");
                getView().showContent();
                getView().dismissOptLoading();
                // The event is posted before finish(), while the activity is still alive.
                EventBusUtil.sendEvent(new Event<>(50));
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
