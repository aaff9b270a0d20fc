/*
 * Application subclass that stores the application Context in a static field. At process start it
 * initializes utilities, the LitePal database and the share SDK, then starts the reminder service.
 */
package com.valvivel.ltty;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.service.AlarmClockService;
import com.umeng.socialize.UMShareAPI;

import org.litepal.LitePal;

/**
 * 应用入口：保存全局 Context，初始化各模块
 */
public class App extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the other initializers run, so any of them that call getContext find it
        // set.
        context = getApplicationContext();
        Utils.init(this);
        //本地数据库
        LitePal.initialize(this);
        //分享
        UMShareAPI.get(this);
        //比赛提醒
        startService(new Intent(this, AlarmClockService.class));
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return context;
    }
}
