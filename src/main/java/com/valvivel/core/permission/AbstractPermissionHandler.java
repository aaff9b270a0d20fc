/*
 * Runs runtime permission requests for an Activity or a support Fragment and reports one
 * summarised outcome to a listener. A request registers its listener under the request code, sorts
 * each permission into granted or pending (denied outright before API 23), strips the pending ones
 * from the shared list and asks the system for them. notifyPermissionChange appends the system's
 * answers, and the list is then reduced to one callback and cleared. requestPermission must come
 * before notifyPermissionChange, and only the latest request code's results are accepted.
 */
package com.valvivel.core.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractPermissionHandler implements PermissionHandler {

    private static final int DEFAULT_REQUEST_CODE = 1;
    /**
     * Marks a permission not yet granted on API 23+ that must be asked; getUndefinedPermissionList
     * strips these, so it never reaches the listener.
     */
    private static final int UNDEFINED_RESULT = -111;
    private static final int GRANTED_RESULT = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED_RESULT = PackageManager.PERMISSION_DENIED;
    /**
     * Kept apart from the platform's granted (0) and denied (-1) values so it can share the switch
     * in notifyRequestPermissionListener.
     */
    private static final int DENIED_FOREVER_RESULT = 111;

    /**
     * Code of the latest request; results carrying any other code are ignored.
     */
    private int currentRequestCode;
    /**
     * Working list for one request, filled by initRequestPermissionList and notifyPermissionChange
     * and cleared after each notification.
     */
    private List<Permission> permissions = new ArrayList<>();
    /**
     * One listener per request code; a later request with the same code replaces the earlier one.
     */
    private SparseArray<RequestPermissionListener> listeners = new SparseArray<>();

    private AbstractPermissionHandler() {
    }

    public static PermissionHandler build(Activity activity) {
        return new ActivityPermissionHandlerImpl(activity);
    }

    public static PermissionHandler build(android.support.v4.app.Fragment fragment) {
        return new FragmentPermissionHandlerImpl(fragment);
    }

    /**
     * Below API 23 permissions are fixed at install time, so an ungranted one is recorded as
     * denied at once; from 23 it is left undefined so it can be asked.
     */
    protected void initRequestPermissionList(@NonNull Context context, @NonNull String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (PermissionManager.checkPermission(context, permission)) {
                    this.permissions.add(new Permission(permission, GRANTED_RESULT));
                } else {
                    this.permissions.add(new Permission(permission, DENIED_RESULT));
                }
            }
        } else {
            for (String permission : permissions) {
                if (PermissionManager.checkPermission(context, permission)) {
                    this.permissions.add(new Permission(permission, GRANTED_RESULT));
                } else {
                    this.permissions.add(new Permission(permission, UNDEFINED_RESULT));
                }
            }
        }
    }

    /**
     * Returns the undefined names and removes their entries, so the list keeps only
     * already-decided permissions until the system's answers are appended. Returns null rather
     * than an empty array when everything was already granted, which callers use to skip the
     * system dialog.
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected String[] getUndefinedPermissionList() {
        List<String> tmpList = new ArrayList<>();
        for (Permission permission : this.permissions) {
            if (permission.getGrantResult() == UNDEFINED_RESULT) {
                tmpList.add(permission.getPermissionName());
            }
        }

        Iterator<Permission> iterator = this.permissions.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getGrantResult() == UNDEFINED_RESULT) {
                iterator.remove();
            }
        }

        return tmpList.size() == 0 ? null : tmpList.toArray(new String[tmpList.size()]);
    }

    /**
     * A denial counts as permanent when the platform no longer asks for a rationale, which is how
     * it reports that the user chose not to be asked again.
     */
    private boolean isDeniedForever(String permission, int grantResult) {
        return grantResult == DENIED_RESULT && !shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void requestPermission(@NonNull RequestPermissionListener listener, @NonNull String... permissions) {
        requestPermission(listener, DEFAULT_REQUEST_CODE, permissions);
    }

    /**
     * Only records the listener and current code; each subclass calls this first, then does the
     * actual check and request.
     */
    @Override
    public void requestPermission(@NonNull RequestPermissionListener listener, int requestCode, @NonNull String... permissions) {
        this.listeners.put(requestCode, listener);
        this.currentRequestCode = requestCode;
    }

    @Override
    public void notifyPermissionChange(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Empty arrays, which the platform delivers when a request is interrupted, or a stale
        // request code end here without notifying anyone.
        if (permissions.length == 0 || requestCode != this.currentRequestCode) {
            return;
        }

        // Relies on grantResults being index-aligned with permissions; a denial is upgraded to
        // DENIED_FOREVER_RESULT when isDeniedForever holds.
        for (int i = 0; i < permissions.length; i++) {
            if (isDeniedForever(permissions[i], grantResults[i])) {
                this.permissions.add(new Permission(permissions[i], DENIED_FOREVER_RESULT));
            } else {
                this.permissions.add(new Permission(permissions[i], grantResults[i]));
            }
        }

        notifyRequestPermissionListener();
    }

    /**
     * Reports only the worst outcome: permanent denial beats denial, which beats grant. For
     * example, camera already granted plus location denied calls onDenied with just location and
     * never onGranted. onFinish follows whenever a listener exists, even if no outcome fired.
     */
    protected void notifyRequestPermissionListener() {
        RequestPermissionListener listener = this.listeners.get(this.currentRequestCode);
        if (listener != null) {
            List<String> deniedList = null, grantedList = null, deniedForeverList = null;
            for (Permission permission : this.permissions) {
                switch (permission.getGrantResult()) {
                    case DENIED_RESULT:
                        if (deniedList == null) {
                            deniedList = new ArrayList<>();
                        }
                        deniedList.add(permission.getPermissionName());
                        break;
                    case GRANTED_RESULT:
                        if (grantedList == null) {
                            grantedList = new ArrayList<>();
                        }
                        grantedList.add(permission.getPermissionName());
                        break;
                    case DENIED_FOREVER_RESULT:
                        if (deniedForeverList == null) {
                            deniedForeverList = new ArrayList<>();
                        }
                        deniedForeverList.add(permission.getPermissionName());
                        break;
                }
            }

            if (deniedForeverList != null) {
                listener.onDeniedForever(deniedForeverList.toArray(new String[deniedForeverList.size()]));
            } else if (deniedList != null) {
                listener.onDenied(deniedList.toArray(new String[deniedList.size()]));
            } else if (grantedList != null) {
                listener.onGranted();
            }

            listener.onFinish();
        }
        // Cleared even without a listener so the next request starts empty.
        this.permissions.clear();
    }

    /**
     * Results come back through the Activity's onRequestPermissionsResult, so they reach this
     * handler only when passed to notifyPermissionChange.
     */
    static final class ActivityPermissionHandlerImpl extends AbstractPermissionHandler {
        private Activity activity;

        public ActivityPermissionHandlerImpl(@Nullable Activity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }

        @Override
        public void requestPermission(@NonNull RequestPermissionListener listener, int requestCode, @NonNull String... permissions) {
            super.requestPermission(listener, requestCode, permissions);

            initRequestPermissionList(activity, permissions);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                notifyRequestPermissionListener();
            } else {
                String[] requestPermissions = getUndefinedPermissionList();
                if (requestPermissions == null) {
                    notifyRequestPermissionListener();
                } else {
                    ActivityCompat.requestPermissions(activity, requestPermissions, requestCode);
                }
            }
        }
    }

    /**
     * Holds the fragment and its context weakly so a handler kept in PermissionManager's map does
     * not keep them alive.
     */
    static class FragmentPermissionHandlerImpl extends AbstractPermissionHandler {

        private WeakReference<android.support.v4.app.Fragment> fragmentRef;
        private WeakReference<Context> contextRef;

        public FragmentPermissionHandlerImpl(android.support.v4.app.Fragment fragment) {
            super();
            this.fragmentRef = new WeakReference<android.support.v4.app.Fragment>(fragment);
            // The context is taken once here; if the fragment is not attached it is null, and
            // every later requestPermission returns after registering the listener, with no
            // callback.
            this.contextRef = new WeakReference<>(this.fragmentRef.get().getContext());
        }

        @Override
        public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
            // After the fragment is collected this reports false, so any denial then counts as
            // permanent.
            return fragmentRef.get() != null ? fragmentRef.get().shouldShowRequestPermissionRationale(permission) : false;
        }

        @Override
        public void requestPermission(@NonNull RequestPermissionListener listener, int requestCode, @NonNull String... permissions) {
            super.requestPermission(listener, requestCode, permissions);
            Context context = contextRef.get();
            if (context == null) {
                return;
            }

            initRequestPermissionList(context, permissions);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                notifyRequestPermissionListener();
            } else {
                String[] requestPermissions = getUndefinedPermissionList();
                if (requestPermissions == null) {
                    notifyRequestPermissionListener();
                } else {
                    android.support.v4.app.Fragment fragment = fragmentRef.get();
                    if (fragment != null) {
                        // A child fragment hands the system request to its parent;
                        // notifyPermissionChange below shows how the parent relays the answer
                        // back.
                        android.support.v4.app.Fragment parentFragment = fragment.getParentFragment();
                        if (parentFragment != null) {
                            // 确保父Fragment已注册处理器，结果由父Fragment接收
                            PermissionManager.getInstance().getPermissionHandler(parentFragment);
                            parentFragment.requestPermissions(requestPermissions, requestCode);
                        } else {
                            fragment.requestPermissions(requestPermissions, requestCode);
                        }
                    }
                }
            }
        }

        @Override
        public void notifyPermissionChange(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            android.support.v4.app.Fragment fragment = fragmentRef.get();
            if (fragment != null) {
                // Only a top-level fragment relays the result to each child's
                // onRequestPermissionsResult, which is how a child that asked through its parent
                // gets its answer. It then handles the result itself, where the request-code check
                // drops it unless the request was its own.
                if (fragment.getParentFragment() == null) {
                    List<android.support.v4.app.Fragment> fragments = fragment.getChildFragmentManager().getFragments();
                    if (fragments != null) {
                        for (android.support.v4.app.Fragment f : fragments) {
                            f.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                    }
                }

                super.notifyPermissionChange(requestCode, permissions, grantResults);
            }
        }
    }
}
