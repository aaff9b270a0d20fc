/*
 * Builds and caches one ServiceAPI for all requests. The base URL comes from a system property
 * with Config.BASE_URL as the default. The client is rebuilt whenever the resolved URL differs
 * from the one it was built with, and callers always use getServiceAPI instead of keeping their
 * own instance.
 */
package com.valvivel.ltty.modle.net;

import com.valvivel.core.net.HeadersInterceptor;
import com.valvivel.ltty.config.Config;
import com.valvivel.ltty.modle.ServiceAPI;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 网络请求入口，所有接口共用一个 ServiceAPI
 */
public class RetrofitModel {

    private static ServiceAPI serviceAPI;
    /**
     * The URL the cached serviceAPI was built with, compared on each call.
     */
    private static String baseUrl;

    /**
     * 服务器地址：系统属性 ltty.base.url，未设置时为 Config.BASE_URL
     */
    public static String getBaseUrl() {
        return System.getProperty("ltty.base.url", Config.BASE_URL);
    }

    /**
     * Synchronized so concurrent first calls build the client only once.
     */
    public static synchronized ServiceAPI getServiceAPI() {
        // 地址变了（如换了一个服务器）就重建
        if (serviceAPI == null || !getBaseUrl().equals(baseUrl)) {
            baseUrl = getBaseUrl();
            // 15 s connect and 20 s read timeouts. HeadersInterceptor runs once per call;
            // NetworkInterceptor runs for each network request, redirects included.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(new HeadersInterceptor())
                    .addNetworkInterceptor(new NetworkInterceptor())
                    .build();
            // The Gson converter parses responses and the RxJava adapter lets interface methods
            // return Observables, which FileModel composes and subscribes to.
            serviceAPI = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ServiceAPI.class);
        }
        return serviceAPI;
    }
}
