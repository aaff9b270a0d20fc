// Stand-in for the Umeng social share library: the entry point; it keeps the context it is
// given for ContextUtil. No other app takes part, so there are no activity results to read.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.utils.ContextUtil;

public class UMShareAPI {

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (ContextUtil.getContext() == null) {
            ContextUtil.setContext(context);
        }
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Does nothing in this stub; in Umeng it passes the result on to the pending share's callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
