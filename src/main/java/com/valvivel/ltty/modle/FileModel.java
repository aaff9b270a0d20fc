/*
 * Uploads local image files in a single multipart request. Each path becomes an "images" part, and
 * the call goes through the shared ServiceAPI with SchedulersTransformer before reaching the
 * caller's subscriber.
 */
package com.valvivel.ltty.modle;

import com.valvivel.core.model.SuperModel;
import com.valvivel.core.net.SchedulersTransformer;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.net.RetrofitModel;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 文件上传
 */
public class FileModel extends SuperModel {

    public static FileModel getInstance() {
        // Delegates to SuperModel.getInstance with this class.
        return FileModel.getInstance(FileModel.class);
    }

    /**
     * 上传多张图片，每张一个 "images" 表单项；result 为逗号分隔的图片地址
     */
    public void uploadPictures(List<String> paths, ServiceResponse<BaseSingleResult<String>> subscriber) {
        // One part per path; an empty list sends a request with no image parts.
        MultipartBody.Part[] parts = new MultipartBody.Part[paths.size()];
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            // The file's contents are read when the request is written, not here, so a missing
            // path fails during sending rather than in this loop.
            RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
            // Every part uses the field name "images" and the file's own name as its filename.
            parts[i] = MultipartBody.Part.createFormData("images", file.getName(), body);
        }
        // The transformer is applied before subscribe so the subscriber receives the result
        // through it.
        RetrofitModel.getServiceAPI()
                .uploadPictures(parts)
                .compose(new SchedulersTransformer<BaseSingleResult<String>>())
                .subscribe(subscriber);
    }
}
