/*
 * Null-tolerant string helpers, plus a regex scan that pulls image sources out of HTML.
 */
package com.valvivel.core.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * Case-insensitive; needs whitespace before src, so data-src does not match. Example: <IMG
     * class=a src='x.png'> captures x.png, and unquoted values stop at whitespace or >.
     */
    private static final Pattern IMG_SRC = Pattern.compile(
            "<img[^>]*?\\ssrc\\s*=\\s*['\"]?([^'\"\\s>]+)", Pattern.CASE_INSENSITIVE);

    /**
     * null 或 "" 为空(非字符串对象只有 null 为空)
     */
    public static boolean isEmpty(Object str) {
        // equals is false for any non-String, so an empty StringBuilder does not count as empty.
        return str == null || "".equals(str);
    }

    /**
     * 不为 null 且不全是空白字符
     */
    public static boolean isNotBlank(String str) {
        // trim drops leading and trailing characters up to space, so "  \t" counts as blank.
        return str != null && str.trim().length() > 0;
    }

    /**
     * 截取前 length 个字符; null 返回 ""
     */
    public static String subStringByLength(String str, int length) {
        if (str == null) {
            return "";
        }
        // length must not be negative; a string no longer than length is returned as it is.
        return str.length() > length ? str.substring(0, length) : str;
    }

    /**
     * 取出 html 中所有 img 标签的 src, 按出现顺序
     */
    public static String[] returnImageUrlsFromHtml(String html) {
        List<String> urls = new ArrayList<>();
        if (html != null) {
            Matcher matcher = IMG_SRC.matcher(html);
            while (matcher.find()) {
                urls.add(matcher.group(1));
            }
        }
        // A null or image-free input gives an empty array, not null.
        return urls.toArray(new String[urls.size()]);
    }
}
