/*
 * Sends one request per call over an HttpURLConnection and reports the outcome to the request's
 * callback. request opens the connection from request.url and hands it to requestURLConnection.
 * That method configures the connection, reads the body from the input stream on 200 or from the
 * error stream otherwise, and logs request and response under one id from DebugLog. It parses only
 * a 200 body into request.resultType and disconnects before calling the callback.
 */
package com.valvivel.resthttp.request.http;

import com.valvivel.resthttp.request.Connection;
import com.valvivel.resthttp.request.Request;
import com.valvivel.resthttp.util.DebugLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a request over a plain HttpURLConnection and hands the parsed body to the request's
 * callback.
 */
public class HttpConnection extends Connection {

    public void request(Request request) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
            requestURLConnection(conn, request);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the request on the given connection; the callback gets the parsed body for HTTP 200
     * and onFailure otherwise.
     */
    @SuppressWarnings("unchecked")
    protected void requestURLConnection(HttpURLConnection conn, Request request) {
        int requestID = DebugLog.requestLog(request.method, getPostLog(request.url, request.params));
        Object result = null;
        boolean success = false;
        try {
            configURLConnection(conn, request);
            int responseCode = conn.getResponseCode();
            // For non-200 codes the error stream may be null, which is why the close below is
            // guarded.
            InputStream inputStream = responseCode == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
            String responseJson = readInputStream(inputStream);
            if (inputStream != null) {
                inputStream.close();
            }
            DebugLog.responseLog(responseCode + "\n" + responseJson, requestID);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                result = parseResult(responseJson, request.resultType);
                // success is set only after parseResult returns, so an IOException anywhere above
                // ends in onFailure.
                success = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            DebugLog.responseLog("NETWORK_ERROR 抛出异常：" + e.getMessage(), requestID);
        } finally {
            conn.disconnect();
        }
        if (request.callback != null) {
            if (success) {
                request.callback.onSuccess(result);
            } else {
                request.callback.onFailure(request.url);
            }
        }
    }
}
