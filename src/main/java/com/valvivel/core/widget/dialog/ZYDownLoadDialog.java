/*
 * Non-cancelable dialog that downloads an APK into the app cache when shown and reports progress
 * as it runs. show starts a background thread that streams the HTTP body into a fixed file name
 * and posts percent updates to the main-thread handler. On success the dialog closes, and if
 * autoInstall is set the file is handed to the system installer through FileProvider. Any
 * IOException closes the dialog and shows a short failure toast.
 */
package com.valvivel.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valvivel.ltty.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 新版本下载框：显示下载进度，下载完成后打开安装界面
 */
public class ZYDownLoadDialog extends Dialog {

    /**
     * The name is fixed, so each download overwrites the previous file in the cache directory.
     */
    private static final String APK_NAME = "update.apk";

    private String url;
    private boolean autoInstall;
    private ProgressBar progressBar;
    private TextView tvProgress;
    /**
     * Main-looper handler. Views and dismiss are touched only from runnables posted here, never
     * from the download thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * @param url         安装包地址
     * @param autoInstall 下载完成后是否直接打开安装界面
     */
    public ZYDownLoadDialog(Context context, String url, boolean autoInstall) {
        super(context);
        this.url = url;
        this.autoInstall = autoInstall;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.core_widget_download_dialog);
        setCancelable(false);
        progressBar = (ProgressBar) findViewById(R.id.core_download_progress);
        tvProgress = (TextView) findViewById(R.id.core_download_percent);
    }

    @Override
    public void show() {
        super.show();
        final File apkFile = new File(getContext().getCacheDir(), APK_NAME);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(apkFile);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                            if (autoInstall) {
                                install(apkFile);
                            }
                        }
                    });
                } catch (IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                            Toast.makeText(getContext(), R.string.core_widget_download_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    private void download(File apkFile) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Ten seconds for connecting and for each read. A timeout surfaces as an IOException and
        // goes through the failure path.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        InputStream in = null;
        OutputStream out = null;
        try {
            // Any status other than 200 fails the download.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // getContentLength is -1 when the server sends no length. In that case no progress is
            // posted and the bar stays unchanged.
            final int total = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(apkFile);
            byte[] buffer = new byte[8192];
            int len;
            int done = 0;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                if (total > 0) {
                    // The 100L promotes the math to long so done * 100 cannot overflow. For
                    // example, 30,000,000 bytes times 100 exceeds the int range, and with a total
                    // of 60,000,000 the result is 50.
                    final int percent = (int) (done * 100L / total);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(percent);
                            tvProgress.setText(percent + "%");
                        }
                    });
                }
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            connection.disconnect();
        }
    }

    /**
     * 安装包经 FileProvider（授权名为 包名.fileprovider）交给系统安装界面
     */
    private void install(File apkFile) {
        Context context = getContext();
        // The authority must match a FileProvider declared in the manifest, with a path that
        // covers the cache directory, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed when starting from a non-activity context. The read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
