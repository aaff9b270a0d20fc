/*
 * Exposes Umeng's Weibo share callback activity unchanged under the app package.
 */
package com.valvivel.ltty;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
