/*
 * Shows one tutorial item passed in the intent: a title bar with a back button, then a title,
 * subtitle, text and cover image. Without an item it switches to the empty state; otherwise it
 * fills the views and switches to the content state.
 */
package com.valvivel.ltty.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvivel.core.activity.SuperBarActivity;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.config.Config;
import com.valvivel.ltty.modle.bean.JavaCourse;
import com.valvivel.ltty.utils.StrUtils;
import com.valvivel.ltty.widget.SetTitlebar;

/**
 * 图文教程详情（extra Config.JAVA_COURSE_DETAIL）
 */
public class ImageTextDetailActivity extends SuperBarActivity implements SetTitlebar.ITitleCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_text_detail);
        SetTitlebar titleBar = new SetTitlebar();
        titleBar.updateTitlebar(this, headerBar, true, "详情", this);

        // The extra is read as Serializable and cast, so the sender must put a JavaCourse under
        // this key.
        JavaCourse course = (JavaCourse) getIntent().getSerializableExtra(Config.JAVA_COURSE_DETAIL);
        if (course == null) {
            showEmpty();
            // Returning here leaves the text and image views unfilled.
            return;
        }
        ((TextView) findViewById(R.id.tv_detail_title)).setText(course.title == null ? "" : course.title);
        ((TextView) findViewById(R.id.tv_detail_subtitle)).setText(course.subtitle == null ? "" : course.subtitle);
        ((TextView) findViewById(R.id.tv_detail_content)).setText(course.content == null ? "" : course.content);
        // The cover path is passed through StrUtils.getTrueHttp with the base image URL and then
        // loaded along with two drawable resources.
        ShowImageUtils.showImageView(this, R.drawable.ic_news_item_default, R.drawable.ic_error_item_header,
                StrUtils.getTrueHttp(course.cover, Config.BASE_IMG_URL), (ImageView) findViewById(R.id.iv_detail_cover));
        showContent();
    }

    @Override
    public void back(View v) {
        // The title bar's back button closes the activity; its right-hand action does nothing.
        finish();
    }

    @Override
    public void rightEvent() {
    }
}
