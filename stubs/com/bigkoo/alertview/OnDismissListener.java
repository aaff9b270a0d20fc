// Stand-in for the bigkoo AlertView library: called when the AlertView is dismissed.
package com.bigkoo.alertview;

public interface OnDismissListener {
    void onDismiss(Object o);
}
