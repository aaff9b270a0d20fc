/*
 * Shared base for HTTP connections. getInstance keeps one lazily created object per subclass,
 * built through its no-argument constructor, and headers added to that object are applied in every
 * later configURLConnection call on it. configURLConnection prepares an HttpURLConnection from a
 * Request, readInputStream turns the reply into a UTF-8 string, and parseResult converts that
 * string to the requested type.
 */
package com.valvivel.resthttp.request;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the connections: one instance per class, the headers added for later requests, and
 * the setup of an HttpURLConnection from a Request.
 */
public abstract class Connection {

    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 15 * 1000;

    /**
     * Keyed by class, so each subclass has its own instance and its own header map; access goes
     * through the static synchronized getInstance.
     */
    private static final Map<Class<?>, Connection> instances = new HashMap<>();

    private final Map<String, String> headers = new LinkedHashMap<>();

    protected static synchronized <T extends Connection> T getInstance(Class<T> connectionClass) {
        Connection connection = instances.get(connectionClass);
        if (connection == null) {
            try {
                // Requires a declared no-argument constructor that Connection can access; any
                // reflection failure is rethrown as IllegalStateException.
                connection = connectionClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            instances.put(connectionClass, connection);
        }
        // cast checks the stored object against the requested class, so a wrong mapping fails here
        // and not at the caller.
        return connectionClass.cast(connection);
    }

    public synchronized void addHeader(String name, String value) {
        // Names and values are trimmed; adding a name again replaces its value but keeps the
        // header's first place in the order.
        headers.put(name.trim(), value.trim());
    }

    /**
     * The URL for a GET, or the URL followed by the form fields for a POST; used for the log and
     * as the cache key.
     */
    public String getPostLog(String url, Map<String, String> params) {
        // Example: /news with {id=3, page=1} gives /news?id=3&page=1, in the map's iteration
        // order; values are not URL-encoded here.
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url).append("?");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        // Removes the ampersand that the loop leaves at the end.
        return builder.deleteCharAt(builder.length() - 1).toString();
    }

    /**
     * Sets method, timeouts and headers; a POST writes its fields form-encoded.
     */
    public HttpURLConnection configURLConnection(HttpURLConnection conn, Request<?> request) throws IOException {
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        // Turns off the platform HTTP response cache for this connection.
        conn.setUseCaches(false);
        conn.setDoInput(true);
        // The header map is read under the same lock that addHeader takes, so a concurrent
        // addHeader cannot disturb the loop.
        synchronized (this) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        // Any method code other than POST, GET included, is sent as GET.
        if (request.method == Request.POST) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            byte[] body = encodeParams(request.params).getBytes("UTF-8");
            // The body is written only after all request properties are set, because
            // getOutputStream starts the request and headers can no longer change.
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.flush();
            out.close();
        } else {
            conn.setRequestMethod("GET");
        }
        return conn;
    }

    private static String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The separator goes only between pairs, so null or empty params give an empty
                // body.
                if (builder.length() > 0) {
                    builder.append("&");
                }
                // Keys and values are both form-encoded, so a space becomes +; URLEncoder.encode
                // throws on a null value.
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        return builder.toString();
    }

    public String readInputStream(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return "";
        }
        // The stream is read to its end but not closed here; the caller keeps ownership of it.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // Bytes are collected first and decoded once, so a multi-byte UTF-8 character split across
        // two reads stays intact.
        return out.toString("UTF-8");
    }

    /**
     * A Void or missing type gives null, String gives the body itself, any other type is parsed
     * from JSON.
     */
    @SuppressWarnings("unchecked")
    protected static <T> T parseResult(String json, Class<T> resultType) {
        // Checking both Void.TYPE and Void.class covers void and Void as result types.
        if (resultType == null || resultType == Void.TYPE || resultType == Void.class) {
            return null;
        }
        if (resultType == String.class) {
            return (T) json;
        }
        // A new Gson is made per call; an empty body gives null and malformed JSON throws
        // JsonSyntaxException.
        return new Gson().fromJson(json, resultType);
    }
}
