/*
 * Process-wide registry that hands out one PermissionHandler per Activity or Fragment class and
 * offers static permission checks. Handlers are built on first lookup and kept until unregistered,
 * so a screen's request and its later result forwarding reach the same object.
 */
package com.valvivel.core.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionManager {

    private static PermissionManager instance = null;

    /**
     * Keyed by fully qualified class name, so every instance of one class gets the handler built
     * for whichever instance looked it up first, until it is unregistered.
     */
    private final Map<String, PermissionHandler> handlers;

    private PermissionManager() {
        handlers = new HashMap<>();
    }

    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * Lists the permissions the app's manifest requests; a failed package lookup or no declared
     * permissions gives an empty array.
     */
    public synchronized String[] getManifestPermissions(@NonNull Activity activity) {
        PackageInfo packageInfo = null;
        List<String> list = new ArrayList<>(1);

        try {
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (packageInfo != null) {
            String[] permissions = packageInfo.requestedPermissions;

            if (permissions != null) {
                for (String permission : permissions) {
                    list.add(permission);
                }
            }
        }

        return list.toArray(new String[list.size()]);
    }

    /**
     * True only with a non-null context and every listed permission granted, so an empty list
     * gives true. From API 23 it asks ContextCompat about this process; before that it asks
     * PackageManager about this package name.
     */
    public static synchronized boolean checkPermission(@Nullable Context context, String... permissions) {
        boolean result = false;
        if (context != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                result = true;
                for (String permission : permissions) {
                    result &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
                }
            } else {
                PackageManager packageManager = context.getPackageManager();
                result = true;
                for (String permission : permissions) {
                    result &= packageManager.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
                }
            }
        }

        return result;
    }

    /**
     * Returns the cached handler for this class, or builds one around this activity and caches it.
     */
    public PermissionHandler getPermissionHandler(Activity activity) {
        PermissionHandler permissionHandler = null;
        String activityFullPath = activity.getClass().getName();
        if ((permissionHandler = this.handlers.get(activityFullPath)) == null) {
            permissionHandler = AbstractPermissionHandler.build(activity);
            this.handlers.put(activityFullPath, permissionHandler);
        }

        return permissionHandler;
    }

    public PermissionHandler getPermissionHandler(android.support.v4.app.Fragment fragment) {
        PermissionHandler permissionHandler = null;
        String activityFullPath = fragment.getClass().getName();
        if ((permissionHandler = this.handlers.get(activityFullPath)) == null) {
            permissionHandler = AbstractPermissionHandler.build(fragment);
            this.handlers.put(activityFullPath, permissionHandler);
        }

        return permissionHandler;
    }

    /**
     * Dropping the entry lets the next lookup for this class build a handler bound to the new
     * instance.
     */
    public void unregisterPermissionHandler(Activity activity) {
        String activityFullPath = activity.getClass().getName();
        this.handlers.remove(activityFullPath);
    }

    public void unregisterPermissionHandler(android.support.v4.app.Fragment fragment) {
        String activityFullPath = fragment.getClass().getName();
        this.handlers.remove(activityFullPath);
    }
}
