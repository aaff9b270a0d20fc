package com.valvivel.core.permission.per;

/**
 * PermissionDispatcher 的结果回调：onGranted / onDenied / onDeniedForever 三者之一，最后总是 onComplete
 */
public interface PermissionObserver {

    /**
     * onComplete runs after whichever result method fired, so shared cleanup belongs there.
     */
    void onGranted();

    void onDenied(String[] permission);

    void onDeniedForever(String[] permission);

    void onComplete();
}
