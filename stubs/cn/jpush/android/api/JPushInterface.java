// Stand-in for the JPush SDK: no push service is reached; the alias is kept in this process and
// the callback is told the outcome from what was given.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** code reported for an empty alias */
    public static final int ERROR_INVALID_ALIAS = 6001;

    private static String alias;

    /**
     * The callback runs at once here, unlike the JPush SDK, which answers later.
     */
    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        if (newAlias == null || newAlias.trim().length() == 0) {
            if (callback != null) {
                callback.gotResult(ERROR_INVALID_ALIAS, newAlias, null);
            }
            return;
        }
        alias = newAlias;
        if (callback != null) {
            callback.gotResult(0, newAlias, null);
        }
    }
}
