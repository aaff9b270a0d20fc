package com.valvivel.resthttp.request;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory cache of server responses, shared by the whole process.
 */
public class ServerCache implements Cache {

    private static ServerCache instance;

    /**
     * There is no size limit. An entry leaves only when isExistsCache finds it expired.
     */
    private final Map<String, Entry> entries = new HashMap<>();

    private ServerCache() {
    }

    public static synchronized ServerCache getInstance() {
        if (instance == null) {
            instance = new ServerCache();
        }
        return instance;
    }

    @Override
    public synchronized Entry get(String key) {
        // May return an expired entry, so callers check isExistsCache first.
        return entries.get(key);
    }

    @Override
    public synchronized void put(String key, Entry entry) {
        entries.put(key, entry);
    }

    /**
     * True when an entry exists for the key and has not expired; an expired entry is dropped.
     */
    public synchronized boolean isExistsCache(String key) {
        Entry entry = entries.get(key);
        if (entry == null) {
            return false;
        }
        if (entry.isExpired()) {
            // An expired entry is removed as soon as it is looked up.
            entries.remove(key);
            return false;
        }
        return true;
    }
}
