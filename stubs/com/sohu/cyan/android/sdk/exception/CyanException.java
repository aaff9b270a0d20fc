// Stand-in for the Changyan comment service SDK: a failed call.
package com.sohu.cyan.android.sdk.exception;

public class CyanException extends Exception {

    public String error_msg;

    public CyanException(String msg) {
        super(msg);
        error_msg = msg;
    }
}
