// Stand-in for the Changyan comment service SDK: its string helper.
package com.sohu.cyan.android.sdk.util;

public class StringUtil {

    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() > 0;
    }
}
