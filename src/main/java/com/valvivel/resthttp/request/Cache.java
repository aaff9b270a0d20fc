/*
 * Key-value contract for cached responses. Entry carries the body, ETag, server date, expiry time
 * and headers, and isExpired compares ttl with the current clock.
 */
package com.valvivel.resthttp.request;

import java.util.Map;

/**
 * A store of response bodies by cache key.
 */
public interface Cache {

    Entry get(String key);

    void put(String key, Entry entry);

    class Entry {
        /** 响应内容 */
        public String data;
        public String etag;
        /** 服务器时间 (ms) */
        public long serverDate;
        /** 过期时间 (ms) */
        public long ttl;
        public Map<String, String> responseHeaders;

        public boolean isExpired() {
            // ttl is an absolute time in ms, not a duration, and an entry whose ttl equals the
            // current time still counts as valid.
            return ttl < System.currentTimeMillis();
        }

        @Override
        public String toString() {
            return "Cache.Entry{etag=" + etag + ", serverDate=" + serverDate + ", ttl=" + ttl + "}";
        }
    }
}
