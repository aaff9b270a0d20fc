/*
 * Validates phone-number input and splits pipe-separated strings by calling StrUtils.getObject,
 * which returns null for null or empty input.
 */
package com.valvivel.ltty.utils;

import java.util.regex.Pattern;

/**
 * 字符串校验与拆分
 */
public class StringUtil {

    //手机号：1开头的11位数字
    private static final Pattern PHONE = Pattern.compile("^1[3-9][0-9]{9}$");

    /**
     * 是否为合法的手机号
     */
    public static boolean isPhoneNumberValid(String phone) {
        // Surrounding whitespace is trimmed before matching, and the second digit must be 3 to 9.
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /**
     * 按"|"拆分，如 "a.jpg|b.jpg" 得到 ["a.jpg","b.jpg"]
     */
    public static String[] splitString1(String str) {
        return StrUtils.getObject(str, "|");
    }
}
