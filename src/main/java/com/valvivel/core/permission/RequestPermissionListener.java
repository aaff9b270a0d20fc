/*
 * Receives at most one outcome callback per handled request, then onFinish.
 */
package com.valvivel.core.permission;

public interface RequestPermissionListener {
    void onGranted();

    void onDenied(String[] deniedPermissions);

    void onDeniedForever(String[] deniedForeverPermissions);

    void onFinish();
}
