/*
 * Answers requests from ServerCache before going to the network. getRestCacheSync works on the
 * calling thread and falls back to a direct RestHttpConnection call. addCacheRequest queues the
 * request for one daemon worker, which parses a cached body for the callback or, on a miss, passes
 * the request to RequestDispatcher. Lookups use Util.getCacheKey of the URL and
 * ServerCache.isExistsCache, which drops expired entries.
 */
package com.valvivel.resthttp.request;

import com.valvivel.resthttp.request.rest.RestHttpConnection;
import com.valvivel.resthttp.util.Util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Answers requests from ServerCache: synchronously, or on its own thread for requests with a
 * RestCallback. A request whose entry has gone (expired) goes to the network instead.
 */
public class ServerCacheDispatcher {

    private static ServerCacheDispatcher instance;

    private final BlockingQueue<Request<?>> queue = new LinkedBlockingQueue<>();

    /**
     * A single worker, so cache hits reach their callbacks in queue order.
     */
    private ServerCacheDispatcher() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    Request<?> request;
                    try {
                        request = queue.take();
                    } catch (InterruptedException e) {
                        // An interrupt ends the worker, and later queued requests are never
                        // answered.
                        return;
                    }
                    try {
                        dispatch(request);
                    } catch (RuntimeException e) {
                        // A RuntimeException from parsing or a callback is printed, and the loop
                        // continues.
                        e.printStackTrace();
                    }
                }
            }
        }, "RestCacheDispatcher");
        thread.setDaemon(true);
        thread.start();
    }

    public static synchronized ServerCacheDispatcher getInstance() {
        if (instance == null) {
            instance = new ServerCacheDispatcher();
        }
        return instance;
    }

    public void addCacheRequest(Request<?> request) {
        queue.add(request);
    }

    public <T> T getRestCacheSync(Request<T> request) {
        Cache.Entry entry = getEntry(request);
        if (entry == null) {
            // On a miss the request goes straight to RestHttpConnection on the calling thread, and
            // nothing is stored in the cache here.
            return RestHttpConnection.getInstance().request(request);
        }
        // A hit is parsed the same way as a network body, so a String result type gets the raw
        // cached text.
        return Connection.parseResult(entry.data, request.resultType);
    }

    private <T> void dispatch(Request<T> request) {
        Cache.Entry entry = getEntry(request);
        if (entry == null) {
            // On a miss the network worker reports success or failure to the callback, not this
            // method.
            RequestDispatcher.getInstance().addRestRequest(request);
            return;
        }
        // Unlike RequestDispatcher, a hit calls onSuccess even when parsing gives null, as it does
        // for a Void result type.
        T result = Connection.parseResult(entry.data, request.resultType);
        if (request.callback != null) {
            request.callback.onSuccess(result);
        }
    }

    private Cache.Entry getEntry(Request<?> request) {
        // Only the URL forms the key, so the form fields of a POST play no part in the lookup.
        String key = Util.getCacheKey(request.url);
        if (!ServerCache.getInstance().isExistsCache(key)) {
            return null;
        }
        return ServerCache.getInstance().get(key);
    }
}
