/*
 * Runs network requests in the background. addRestRequest puts a request on an unbounded queue,
 * and four daemon threads take requests from it, run the call through RestHttpConnection and
 * report to the request's callback on that same worker thread. Any null result is reported as a
 * failure with the request URL, and requests without a callback run with their result discarded.
 */
package com.valvivel.resthttp.request;

import com.valvivel.resthttp.request.rest.RestHttpConnection;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Queue of network requests, worked off by a few dispatcher threads; each answer goes to the
 * request's RestCallback on the thread that ran it.
 */
public class RequestDispatcher {

    private static final int THREAD_COUNT = 4;

    private static RequestDispatcher instance;

    private final BlockingQueue<Request<?>> queue = new LinkedBlockingQueue<>();

    private RequestDispatcher() {
        for (int i = 0; i < THREAD_COUNT; i++) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        Request<?> request;
                        try {
                            request = queue.take();
                        } catch (InterruptedException e) {
                            // An interrupt ends this worker's loop, and nothing restarts the
                            // thread.
                            return;
                        }
                        try {
                            dispatch(request);
                        } catch (RuntimeException e) {
                            // A RuntimeException from a request or its callback is printed, and
                            // the worker goes on to the next request.
                            e.printStackTrace();
                        }
                    }
                }
            }, "RestDispatcher-" + i);
            // Daemon threads do not keep the process alive.
            thread.setDaemon(true);
            thread.start();
        }
    }

    /**
     * Because the instance is created under the class lock, the worker threads start once, on the
     * first call.
     */
    public static synchronized RequestDispatcher getInstance() {
        if (instance == null) {
            instance = new RequestDispatcher();
        }
        return instance;
    }

    public void addRestRequest(Request<?> request) {
        queue.add(request);
    }

    private <T> void dispatch(Request<T> request) {
        T result = RestHttpConnection.getInstance().request(request);
        if (request.callback == null) {
            return;
        }
        // Callbacks run on the dispatcher thread, so UI work inside them must be posted to the
        // main thread.
        if (result != null) {
            request.callback.onSuccess(result);
        } else {
            request.callback.onFailure(request.url);
        }
    }
}
