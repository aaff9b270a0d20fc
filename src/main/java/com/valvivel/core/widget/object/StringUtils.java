/*
 * Delegates emptiness checks to core.utils.StringUtils, with isNotEmpty as its plain negation.
 */
package com.valvivel.core.widget.object;

/**
 * 控件用到的字符串判断，空串的判断与 core.utils.StringUtils 一致
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return com.valvivel.core.utils.StringUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
