package com.valvivel.ltty.activity.news;

import com.valvivel.ltty.activity.comment.CommonWebViewActivity;

/**
 * 活动页、直播源、集锦等外部网页（extras："URL" 地址，"playName" 标题）
 */
public class WebViewOtherActivity extends CommonWebViewActivity {
}
