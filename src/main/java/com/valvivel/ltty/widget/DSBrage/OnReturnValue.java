/*
 * Single-method callback through which one string value is handed back to the caller.
 */
package com.valvivel.ltty.widget.DSBrage;

public interface OnReturnValue {
    void onValue(String value);
}
