/*
 * Records the device IMEI into a static field, then opens the main tab screen and finishes itself
 * so that back does not return here.
 */
package com.valvivel.ltty.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.BuildConfig;

/**
 * 启动页：记录请求头用到的设备与版本信息，然后进入主页
 */
public class LauncherActivity extends Activity {
    /**
     * Static values read elsewhere for request headers: version name and flavor come from the
     * build config, while the others start empty and onCreate fills only imei.
     */
    public static String appVersion = BuildConfig.VERSION_NAME;
    public static String imei = "";
    public static String uid = "";
    public static String channel = BuildConfig.FLAVOR;
    public static String secretKey = "";
    public static String registrationId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imei = Utils.getDeviceIMEI(this);
        startActivity(new Intent(this, TabMainActivity.class));
        finish();
    }
}
