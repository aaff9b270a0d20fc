/*
 * OkHttp interceptor that times each call, reads the whole response body into memory and logs the
 * URL, elapsed seconds and body text through JLog for GET, POST, PUT and DELETE. It then returns a
 * copy of the response whose new body is built from the same bytes, so downstream code can still
 * read it.
 */
package com.valvivel.ltty.modle.net;

import com.valvivel.ltty.utils.JLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class NetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The measured time covers only chain.proceed, that is, the rest of the chain and the
        // network exchange, not the body read below.
        long t1 = System.nanoTime();
        Response response = chain.proceed(request);
        long t2 = System.nanoTime();
        String Content = null;
        byte[] bytes = null;
        MediaType mediaType = null;
        if (response.body() != null) {
            mediaType = response.body().contentType();
            try {
                // bytes() reads and closes the body, so it cannot be read again; the body is
                // rebuilt below.
                bytes = response.body().bytes();
                // Decoded as UTF-8 whatever charset the content type declares; the bytes, not this
                // string, are used to rebuild the body.
                Content = new String(bytes, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                // The error is printed and rethrown, so the call fails instead of returning a
                // response whose body was already consumed.
                throw e;
            }
        }
        // Converts nanoseconds to milliseconds, and the logs divide by 1000 again for seconds.
        // Example: 250,000,000 ns gives 250.0 ms, logged as 0.25 seconds.
        double time = (t2 - t1) / 1e6;
        // Other methods such as HEAD or PATCH match no case and are not logged, but their body is
        // still rebuilt below.
        switch (request.method()) {
            case "GET":
                JLog.i("GET------>" + request.url());
                JLog.i("TIME----->" + time / 1000 + "秒");
                // Content is null when the response had no body, so the text null is logged.
                JLog.i("CONTENT-->" + Content);
                break;
            case "POST":
                JLog.i("POST----->" + request.url());
                JLog.i("TIME----->" + time / 1000 + "秒");
                JLog.i("CONTENT-->" + Content);
                break;
            case "PUT":
                JLog.i("PUT------>" + request.url());
                JLog.i("TIME----->" + time / 1000 + "秒");
                JLog.i("CONTENT-->" + Content);
                break;
            case "DELETE":
                JLog.i("DELETE--->" + request.url());
                JLog.i("TIME----->" + time / 1000 + "秒");
                JLog.i("CONTENT-->" + Content);
                break;
        }
        if (response.body() != null) {
            assert Content != null;
            // The body is rebuilt from the buffered bytes so later consumers can still read it.
            ResponseBody body = ResponseBody.create(mediaType, bytes);
            response = response.newBuilder().body(body).build();
        }
        return response;
    }
}
