// Stand-in for the Samsung multi-window SDK: no Samsung device features; initialize only keeps
// the context it was given.
package com.samsung.android.sdk.multiwindow;

import android.content.Context;

public class SMultiWindow {

    private Context context;

    /**
     * Never throws here, unlike the SDK, which throws SsdkUnsupportedException on devices without
     * the feature.
     */
    public void initialize(Context context) {
        this.context = context;
    }
}
