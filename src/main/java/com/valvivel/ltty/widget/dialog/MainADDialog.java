/*
 * Dialog that shows one advertising image. onCreate inflates the layout and wires the close
 * button, setUrl stores the image path, and onStart loads the image with Glide after
 * StrUtils.getTrueHttp resolves the path against Config.BASE_IMG_URL. setUrl must be called before
 * show, because loading happens in onStart.
 */
package com.valvivel.ltty.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valvivel.ltty.R;
import com.valvivel.ltty.config.Config;
import com.valvivel.ltty.utils.StrUtils;

/**
 * 首页广告弹窗：显示广告图，点关闭按钮消失
 */
public class MainADDialog extends Dialog {
    private Context context;
    private String url;
    private ImageView ivAd;

    public MainADDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_main_ad);
        ivAd = (ImageView) findViewById(R.id.iv_main_ad);
        findViewById(R.id.iv_main_ad_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every show, so showing the dialog again reloads whatever url is stored
        // at that time.
        Glide.with(context).load(StrUtils.getTrueHttp(url, Config.BASE_IMG_URL)).into(ivAd);
    }
}
