/*
 * Hashes a URL, query included, into a cache key: 32 lowercase hex digits of its MD5, or the
 * decimal String hashCode if MD5 or UTF-8 is unavailable.
 */
package com.valvivel.resthttp.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Util {

    /**
     * 缓存的key：url(加参数)的MD5
     */
    public static String getCacheKey(String url) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(url.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff yields 0 to 255, so -1 prints as ff and 10 prints as 0a.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return String.valueOf(url.hashCode());
        }
    }
}
