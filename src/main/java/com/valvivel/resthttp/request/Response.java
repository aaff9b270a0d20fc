package com.valvivel.resthttp.request;

import java.util.Map;

/**
 * Body and headers of a successful response, as handed to the cache.
 */
public class Response {

    public final String data;
    public final Map<String, String> headers;

    /**
     * The headers map is stored as passed, not copied.
     */
    public Response(String data, Map<String, String> headers) {
        this.data = data;
        this.headers = headers;
    }
}
