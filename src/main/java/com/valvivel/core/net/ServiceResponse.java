/*
 * Base RxJava subscriber that ignores emitted values and completion and only logs an error's
 * message; subclasses override what they need.
 */
package com.valvivel.core.net;

import android.util.Log;

import rx.Subscriber;

public class ServiceResponse<T> extends Subscriber<T> {

    private final String TAG = "ServiceResponse";

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "onError : " + e.getMessage());
    }

    @Override
    public void onNext(T t) {

    }
}
