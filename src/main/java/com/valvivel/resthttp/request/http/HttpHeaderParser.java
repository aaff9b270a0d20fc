/*
 * Turns a response's Date, Cache-Control, Expires and ETag headers into a Cache.Entry, or null
 * when the response must not be cached. parseCacheHeaders reads headers through getHeader, which
 * matches names ignoring case. It reads dates through parseDate, which takes RFC 1123 dates in GMT
 * and yields 0 when a date is absent or unparsable. The entry's ttl is an absolute time in
 * milliseconds, not a duration.
 */
package com.valvivel.resthttp.request.http;

import com.valvivel.resthttp.request.Cache;
import com.valvivel.resthttp.request.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Reads the caching headers of a response.
 */
public class HttpHeaderParser {

    /**
     * Returns null when the response may not be cached (no-cache, no-store, or neither max-age nor
     * Expires given); otherwise an entry that lives for max-age seconds, or until Expires.
     */
    public static Cache.Entry parseCacheHeaders(Response response) {
        Map<String, String> headers = response.headers;
        long now = System.currentTimeMillis();
        long serverDate = parseDate(getHeader(headers, "Date"));
        long ttl = 0;
        boolean hasMaxAge = false;

        String cacheControl = getHeader(headers, "Cache-Control");
        if (cacheControl != null) {
            // A no-cache or no-store token returns null even if a max-age came before it; if
            // several max-age tokens parse, the last one wins.
            for (String token : cacheControl.split(",")) {
                token = token.trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                } else if (token.startsWith("max-age=")) {
                    try {
                        // For example, max-age=60 gives now + 60000; an unparsable value leaves
                        // hasMaxAge false, so Expires is tried instead.
                        ttl = now + Long.parseLong(token.substring(8)) * 1000;
                        hasMaxAge = true;
                    } catch (NumberFormatException e) {
                        // 忽略无法解析的max-age
                    }
                }
            }
        }
        if (!hasMaxAge) {
            long expires = parseDate(getHeader(headers, "Expires"));
            // With Date 10:00:00 and Expires 10:05:00 the ttl is now + 300000; without Date,
            // serverDate is 0 and the ttl equals Expires itself.
            if (expires <= 0 || expires <= serverDate) {
                return null;
            }
            // 按服务器时间计算剩余时间
            ttl = now + (expires - (serverDate > 0 ? serverDate : now));
        }

        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = getHeader(headers, "ETag");
        entry.serverDate = serverDate;
        entry.ttl = ttl;
        entry.responseHeaders = headers;
        return entry;
    }

    /**
     * Header names are matched ignoring case; the map may hold a null key for the status line.
     */
    private static String getHeader(Map<String, String> headers, String name) {
        if (headers == null) {
            return null;
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (name.equalsIgnoreCase(header.getKey())) {
                return header.getValue();
            }
        }
        return null;
    }

    private static long parseDate(String date) {
        if (date == null) {
            return 0;
        }
        // A new formatter on each call, since SimpleDateFormat is not thread-safe; Locale.US keeps
        // day and month names in English.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
