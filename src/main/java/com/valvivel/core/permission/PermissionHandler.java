package com.valvivel.core.permission;

import android.support.annotation.NonNull;

/**
 * Asks for runtime permissions and reports the outcome to a RequestPermissionListener.
 */
public interface PermissionHandler {

    /**
     * Checks if the app shows permission rational.
     *
     * @param permission permission.
     * @return Whether to show permission rational.
     */
    boolean shouldShowRequestPermissionRationale(@NonNull String permission);

    /**
     * Requests for permissions.
     *
     * @param requestPermissionListener callback listener.
     * @param permissions            List of permissions to be requested.
     */
    void requestPermission(@NonNull RequestPermissionListener requestPermissionListener, @NonNull String... permissions);

    /**
     * Requests for permissions.
     *
     * @param requestPermissionListener callback listener.
     * @param permissions            List of permissions to be requested.
     * @param requestCode            request code
     */
    void requestPermission(@NonNull RequestPermissionListener requestPermissionListener, int requestCode, @NonNull String... permissions);

    /**
     * Notifies the PermissionHandler of the changes of permission.
     *
     * @param requestCode  request code for this call.
     * @param permissions  List of permissions to change.
     * @param grantResults Permission status for the ongoing request.
     */
    void notifyPermissionChange(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
