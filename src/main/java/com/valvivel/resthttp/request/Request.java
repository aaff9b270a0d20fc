package com.valvivel.resthttp.request;

import com.valvivel.resthttp.request.callback.RestCallback;

import java.util.Map;

/**
 * One call to the server: the URL (with its query for GET), the method code, the form fields of a
 * POST, the type the body is parsed into and, for asynchronous calls, the callback.
 */
public class Request<T> {

    /**
     * method is only compared with POST, so any other value is sent as GET.
     */
    public static final int GET = 11;
    public static final int POST = 12;

    public final String url;
    public final int method;
    public final Map<String, String> params;
    public final Class<T> resultType;
    /**
     * Null for synchronous calls. The params map is stored as passed, not copied.
     */
    public final RestCallback<T> callback;

    public Request(String url, int method, Map<String, String> params, Class<T> resultType) {
        this(url, method, params, resultType, null);
    }

    public Request(String url, int method, Map<String, String> params, Class<T> resultType, RestCallback<T> callback) {
        this.url = url;
        this.method = method;
        this.params = params;
        this.resultType = resultType;
        this.callback = callback;
    }
}
