package com.valvivel.ltty.activity.news;

import com.valvivel.ltty.activity.comment.CommonWebViewActivity;

/**
 * 视频新闻的原网页（extra "link"）
 */
public class VideoWebViewActivity extends CommonWebViewActivity {
}
