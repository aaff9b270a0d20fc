/*
 * Adds a fixed set of user, device and app identity headers to every outgoing OkHttp request, then
 * passes it down the chain. Values come from mutable static fields here and in LauncherActivity
 * and are read on each call, so whatever was set before the request is what is sent.
 */
package com.valvivel.core.net;

import android.os.Build;
import android.util.Log;

import com.valvivel.ltty.activity.LauncherActivity;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求头拦截器
 */
public class HeadersInterceptor implements Interceptor {

    /**
     * Sent through string concatenation, so the default goes out as "-1".
     */
    public static Long UID = -1L;                              //用户uid
    public static String TOKEN = "";                           //用户token
    public static String PLATFORM = "1";                       //平台来源
    /**
     * Computed once at class load, giving for example "9_28" for release 9 on API level 28.
     */
    public static String OS = Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT;
    public static String VERSION = "";                         //app版本信息

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request headerRequest;

        // OkHttp's addHeader rejects a null value, so any unset LauncherActivity field throws here
        // and the request goes out with none of these headers.
        try{
            //设置请求头参数
            headerRequest = request.newBuilder()
                    .addHeader("UID",               "" + UID)
                    .addHeader("token",             TOKEN)                          //token
                    .addHeader("platform",          PLATFORM)                       //平台
                    .addHeader("os",                OS)                             //设备版本
                    .addHeader("version",           LauncherActivity.appVersion)       //版本号
                    .addHeader("imei",              LauncherActivity.imei)
                    .addHeader("uid",               LauncherActivity.uid)
                    .addHeader("channel",           LauncherActivity.channel)
                    .addHeader("secretKey",         LauncherActivity.secretKey)
                    .addHeader("registrationId",    LauncherActivity.registrationId)
                    .build();

            Log.d(getClass().getSimpleName(), "UID:" + UID + ",platform:" + PLATFORM + ",OS:" + OS + ",version:" + LauncherActivity.appVersion + ",imei:" + LauncherActivity.imei + ",uid:" + LauncherActivity.uid + ",channel:" + LauncherActivity.channel + ",registrationId:" + LauncherActivity.registrationId);
        }catch (Exception e){
            // 请求头设置失败时按原请求继续
            return chain.proceed(request);
        }


        return chain.proceed(headerRequest);

    }


}
