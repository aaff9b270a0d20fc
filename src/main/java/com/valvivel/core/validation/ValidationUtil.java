/*
 * Static regex checks for digit-only and email-shaped strings. Both return false for null, and
 * both use matches, so the whole string must fit the pattern.
 */
package com.valvivel.core.validation;

import java.util.regex.Pattern;

/**
 * 常用的格式判断
 */
public class ValidationUtil {

    private static final Pattern NUMERIC = Pattern.compile("[0-9]+");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * 是否全部由数字组成（空串不算）
     */
    public static boolean isNumeric(String str) {
        return str != null && NUMERIC.matcher(str).matches();
    }

    /**
     * 是否是邮箱地址
     */
    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }
}
