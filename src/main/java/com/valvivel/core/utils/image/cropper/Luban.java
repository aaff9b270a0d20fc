/*
 * Compresses one image file off the main thread. launch calls onStart on the caller's thread, then
 * a new thread decodes the file with a power-of-two sample size and writes a JPEG into the app
 * cache, and the file or the exception is posted to a main-thread Handler. load and
 * setCompressListener have to be called before launch, since the worker reads those fields.
 */
package com.valvivel.core.utils.image.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩: 按长边不超过 MAX_SIDE 取 inSampleSize 解码, 再以 JPEG 质量 QUALITY 写入缓存目录.
 * 用法: Luban.with(context).load(file).setCompressListener(listener).launch();
 */
public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context mContext;
    private File mFile;
    private OnCompressListener mListener;
    /**
     * Bound to the main looper whichever thread builds this object, so results always reach the
     * listener on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Luban(Context context) {
        // The application context keeps no Activity alive while the worker runs.
        mContext = context.getApplicationContext();
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        mFile = file;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * 在后台线程压缩, 结果回到主线程
     */
    public void launch() {
        if (mListener != null) {
            // Runs synchronously on the thread that calls launch, before the worker starts.
            mListener.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any Exception from compress, runtime ones included, goes to onError.
                try {
                    final File result = compress();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onSuccess(result);
                            }
                        }
                    });
                } catch (final Exception e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onError(e);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private File compress() throws IOException {
        // A null or missing file is reported through onError.
        if (mFile == null || !mFile.exists()) {
            throw new IOException("image file not found: " + mFile);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; an
        // undecodable file leaves them negative, caught below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mFile.getAbsolutePath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            throw new IOException("not an image: " + mFile);
        }
        // Doubles until the long side fits: 4000 px goes 4000, 2000, 1000, so the sample size is 4
        // and the long side is 1000.
        int sampleSize = 1;
        while (longSide / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        // Fresh options so inJustDecodeBounds is off and pixels are actually decoded.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(mFile.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("decode failed: " + mFile);
        }
        // Output goes under the cache directory, which the system may clear.
        File dir = new File(mContext.getCacheDir(), "luban");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // Name is the current time plus the hash of the source name, always with a .jpg extension.
        File out = new File(dir, System.currentTimeMillis() + "_" + mFile.getName().hashCode() + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
        } finally {
            fos.close();
            bitmap.recycle();
        }
        return out;
    }
}
