/*
 * Turns an interface whose methods carry GET, POST and Header annotations into an HTTP client
 * through a dynamic proxy. Each call builds a URL from Builder's static base URL and the
 * annotation path, gathers Query or Field arguments and wraps them in a Request. With a
 * RestCallback argument the request is queued and the call returns null. Without one it is
 * answered from the server cache or by RestHttpConnection on the calling thread.
 */
package com.valvivel.resthttp.request.rest;

import android.util.Log;

import com.valvivel.resthttp.request.Request;
import com.valvivel.resthttp.request.RequestDispatcher;
import com.valvivel.resthttp.request.ServerCache;
import com.valvivel.resthttp.request.ServerCacheDispatcher;
import com.valvivel.resthttp.request.callback.RestCallback;
import com.valvivel.resthttp.request.rest.method.GET;
import com.valvivel.resthttp.request.rest.method.POST;
import com.valvivel.resthttp.request.rest.param.Field;
import com.valvivel.resthttp.request.rest.param.Header;
import com.valvivel.resthttp.request.rest.param.Query;
import com.valvivel.resthttp.util.Util;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RestFactory {


    public Object create(Class<?> service) {
        return Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new ServiceAPIHandler());
    }

    class ServiceAPIHandler implements InvocationHandler {


        @Override
        public Object invoke(Object target, Method method, Object[] values) throws Throwable {

            Annotation[] methodAnnotations = method.getAnnotations();
            Annotation[][] parameterAnnotations = method.getParameterAnnotations();
            Class<?>[] parameterTypes = method.getParameterTypes();
            Object result = null;
            for (Annotation methodAnnotation : methodAnnotations) {
                if (methodAnnotation instanceof Header) {
                    // header written as "name:value"
                    String[] headerParts = ((Header) methodAnnotation).value().split(":");
                    // The header goes to the shared RestHttpConnection instance, not to the
                    // Request being built here.
                    RestHttpConnection.getInstance().addHeader(headerParts[0], headerParts[1]);
                } else if (methodAnnotation instanceof GET) {
                    // The trailing '?' lets the loop below append 'name=value&' pairs; each
                    // argument is matched to its annotations by the same index i.
                    StringBuilder getStringBuilder = new StringBuilder(Builder.baseUrl + ((GET) methodAnnotation).value() + "?");
                    for (int i = 0; i < parameterAnnotations.length; i++) {
                        for (int j = 0; j < parameterAnnotations[i].length; j++) {
                            if (parameterAnnotations[i][j] instanceof Query) {
                                // String.valueOf turns a null argument into the text null before
                                // it is URL-encoded as UTF-8.
                                getStringBuilder = getStringBuilder.append(((Query) parameterAnnotations[i][j]).value() + "=" + URLEncoder.encode(String.valueOf(values[i]), "UTF-8") + "&");
                            }
                        }
                    }
                    StringBuilder requestStringBuilder = getStringBuilder.deleteCharAt(getStringBuilder.length() - 1);

                    boolean isRestCache = false;
                    int cacheIndex = 0;
                    // If several arguments are RestCallbacks, the last one is used because
                    // cacheIndex is overwritten.
                    for (int i = 0; values != null && i < values.length; i++) {
                        if (values[i] instanceof RestCallback) {
                            isRestCache = true;
                            cacheIndex = i;
                        }
                    }
                    String url = requestStringBuilder.toString();
                    //如果有RestCallback回调。那么返回的数据是异步执行的.
                    if (isRestCache) {
                        // On this path the callback, not the method's return type, supplies the
                        // type the response is converted to.
                        Class<?> actualClass = ((RestCallback<?>) values[cacheIndex]).getActualClass();
                        Request<?> urlRequest = new Request<>(url, 11, null, actualClass, (RestCallback) values[cacheIndex]);
                        dispatchRequest(urlRequest);
                    } else {
                        //否者是同步获取数据的
                        Request<?> urlRequest = new Request<>(url, 11, null, method.getReturnType());
                        result = fetchResponse(urlRequest);
                    }
                } else if (methodAnnotation instanceof POST) {
                    Map<String, String> params = new HashMap<>();
                    for (int i = 0; i < parameterAnnotations.length; i++) {
                        Class<?> parameterType = parameterTypes[i];
                        for (int j = 0; j < parameterAnnotations[i].length; j++) {
                            if (parameterAnnotations[i][j] instanceof Field) {
                                // Each Field argument becomes a form parameter through toString; a
                                // repeated field name keeps the last value.
                                params.put(((Field) parameterAnnotations[i][j]).value(), values[i].toString());
                            }
                        }
                    }
                    // Unlike GET, the URL has no query string, because the parameters travel in
                    // the Request's params map.
                    String url = Builder.baseUrl + ((POST) methodAnnotation).value();

                    boolean isRestCache = false;
                    int cacheIndex = 0;
                    for (int i = 0; values != null && i < values.length; i++) {
                        if (values[i] instanceof RestCallback) {
                            isRestCache = true;
                            cacheIndex = i;
                        }
                    }

                    if (isRestCache) {
                        Class<?> actualClass = ((RestCallback<?>) values[cacheIndex]).getActualClass();
                        Request<?> urlRequest = new Request<>(url, 12, params, actualClass, (RestCallback) values[cacheIndex]);
                        dispatchRequest(urlRequest);
                    } else {

                        Request<?> urlRequest = new Request<>(url, 12, params, method.getReturnType());
                        result = fetchResponse(urlRequest);
                    }
                }
            }
            return result;
        }
    }


    /**
     * Blocks the caller: a cached response is read synchronously, otherwise the request runs on
     * the current thread.
     */
    private Object fetchResponse(Request<?> urlRequest) {
        Object result;
        if (ServerCache.getInstance().isExistsCache(Util.getCacheKey(urlRequest.url))) {
            result = ServerCacheDispatcher.getInstance().getRestCacheSync(urlRequest);
        } else {
            Log.i("Network", "thread-name:" + Thread.currentThread().getName());
            result = RestHttpConnection.getInstance().request(urlRequest);
        }
        return result;
    }

    /**
     * Uses the same cache check as fetchResponse but only enqueues the request, so the caller
     * returns before any response exists.
     */
    private void dispatchRequest(Request<?> urlRequest) {

        if (ServerCache.getInstance().isExistsCache(Util.getCacheKey(urlRequest.url))) {
            ServerCacheDispatcher.getInstance().addCacheRequest(urlRequest);
        } else {
            RequestDispatcher.getInstance().addRestRequest(urlRequest);
        }

    }


    public static final class Builder {
        /**
         * Static, so every Builder and RestFactory shares it; it is read on each proxy call, so a
         * later baseUrl call also changes proxies built earlier.
         */
        private static String baseUrl = "";

        public Builder() {
        }

        public Builder baseUrl(String baseUrl) {
            Builder.baseUrl = baseUrl;
            return this;
        }

        public RestFactory build() {
            return new RestFactory();
        }
    }
}
