/*
 * Performs one blocking HTTP request described by a Request, using the setup from the inherited
 * configURLConnection. On a 200 response it copies the headers and reads the body. It lets
 * HttpHeaderParser derive a cache entry to store in ServerCache, then converts the body to the
 * requested type. Any other status or an IOException is logged through DebugLog and yields null.
 */
package com.valvivel.resthttp.request.rest;

import com.google.gson.Gson;
import com.valvivel.resthttp.request.Cache;
import com.valvivel.resthttp.request.Connection;
import com.valvivel.resthttp.request.Request;
import com.valvivel.resthttp.request.Response;
import com.valvivel.resthttp.request.ServerCache;
import com.valvivel.resthttp.request.http.HttpHeaderParser;
import com.valvivel.resthttp.util.DebugLog;
import com.valvivel.resthttp.util.RestHttpLog;
import com.valvivel.resthttp.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class RestHttpConnection extends Connection {
    public RestHttpConnection() {
    }

    public static synchronized RestHttpConnection getInstance() {
        return getInstance(RestHttpConnection.class);
    }

    public <T> T request(Request<T> request) {

        String url = request.url;
        Map<String, String> params = request.params;
        Class<T> resultType = request.resultType;
        // The logged request text is also what the ServerCache key is derived from, and requestID
        // pairs the later response log with this request.
        String json = getPostLog(url, params);
        int requestID = DebugLog.requestLog(request.method, json);

        try {
            URL connUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) connUrl.openConnection();
            conn = configURLConnection(conn, request);
            // getInputStream sends the request, and a connection failure throws here, skipping
            // straight to the catch below.
            InputStream inputStream = conn.getInputStream();

            int responseCode = conn.getResponseCode();

            String responseJson;
            if (responseCode == HttpURLConnection.HTTP_OK) {
                Set<String> headerSet = conn.getHeaderFields().keySet();
                Map<String, String> responseHeaders = new HashMap();

                RestHttpLog.i(json + "  响应头信息：");
                Iterator response = headerSet.iterator();

                while (response.hasNext()) {
                    String entryTag = (String) response.next();
                    // getHeaderField returns only the last value of a repeated header, so each
                    // name maps to one string.
                    String cacheEntry = conn.getHeaderField(entryTag);
                    responseHeaders.put(entryTag, cacheEntry);
                    RestHttpLog.i(entryTag + "  " + cacheEntry);
                }

                responseJson = readInputStream(inputStream);
                inputStream.close();
                Response cacheResponse = new Response(responseJson, responseHeaders);
                Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(cacheResponse);
                if (entry != null) {
                    // Only responses whose headers yield a cache entry are stored.
                    ServerCache.getInstance().put(Util.getCacheKey(json), entry);
                    RestHttpLog.i(entry.toString());
                }

                if (DebugLog.isDebug) {
                    DebugLog.responseLog(responseCode + "\n" + responseJson, requestID);
                }


                // A null or void result type gives null, String gives the raw body, and any other
                // type is parsed from JSON by a new Gson instance.
                if (resultType != null && resultType != Void.TYPE) {

                    if (resultType != String.class) {
                        return (new Gson()).fromJson(responseJson, resultType);
                    }

                    return (T) responseJson;
                }

                return null;
            }

            // Reads and logs the error body, or the normal body when there is none, but the caller still gets null.
            InputStream errorStream = conn.getErrorStream();
            if (errorStream != null) {
                inputStream = errorStream;
            }
            responseJson = readInputStream(inputStream);
            inputStream.close();
            if (DebugLog.isDebug) {
                DebugLog.responseLog(responseCode + responseJson, requestID);
            }

            return null;
        } catch (IOException ioException) {
            ioException.printStackTrace();
            // requestID was taken before the try, so the failure is logged against the same
            // request.
            DebugLog.responseLog("NETWORK_ERROR 抛出异常：" + ioException.getMessage(), requestID);
        }

        return null;
    }
}
