/*
 * Callbacks for one Luban run: onStart, then exactly one of onSuccess or onError.
 */
package com.valvivel.core.utils.image.cropper;

import java.io.File;

/**
 * 压缩回调, 都在主线程
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
