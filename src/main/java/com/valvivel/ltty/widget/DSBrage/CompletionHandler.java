/*
 * Callback contract for signalling completion, optionally with a string result, and for passing
 * string progress updates.
 */
package com.valvivel.ltty.widget.DSBrage;

public interface CompletionHandler {
    void complete();
    void setProgressData(String value);
    void complete(String value);
}
