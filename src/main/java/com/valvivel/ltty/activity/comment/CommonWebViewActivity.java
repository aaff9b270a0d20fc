/*
 * Hosts a web page inside WebViewCommonFragment under a title bar. The address comes from the
 * "link" extra, or "URL" when "link" is absent, and the title from "playName".
 */
package com.valvivel.ltty.activity.comment;

import android.os.Bundle;
import android.view.View;

import com.valvivel.core.activity.SuperBarActivity;
import com.valvivel.ltty.R;
import com.valvivel.ltty.fragment.common.WebViewCommonFragment;
import com.valvivel.ltty.widget.SetTitlebar;

/**
 * 打开一个网页：地址取 extra "link"（推送、视频链接）或 "URL"（活动、直播源），标题取 "playName"
 */
public class CommonWebViewActivity extends SuperBarActivity implements SetTitlebar.ITitleCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turned off before setContentView so this screen does not use the base activity's status
        // pages.
        useStatusPages(false);
        setContentView(R.layout.activity_common_webview);
        String title = getIntent().getStringExtra("playName");
        SetTitlebar titleBar = new SetTitlebar();
        // A missing title shows as an empty title bar rather than failing.
        titleBar.updateTitlebar(this, headerBar, true, title == null ? "" : title, this);

        String url = getIntent().getStringExtra("link");
        // "link" wins when both extras are present; if neither is, a null url is passed to the
        // fragment.
        if (url == null) {
            url = getIntent().getStringExtra("URL");
        }
        // Added only on first creation; after a recreate the fragment manager restores the
        // fragment, and adding again would stack a second web view.
        if (savedInstanceState == null) {
            WebViewCommonFragment fragment = new WebViewCommonFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_webview_container, fragment).commit();
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void rightEvent() {
    }
}
