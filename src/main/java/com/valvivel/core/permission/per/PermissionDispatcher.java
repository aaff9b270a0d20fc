/*
 * Builder that collects the permissions, then on subscribe finds or adds a headless
 * RequestFragment under a fixed tag in the caller's activity. It hands the request to the
 * PermissionManager handler for that fragment and adapts its callbacks to a PermissionObserver.
 * request should come before subscribe, and the given fragment must be attached, because subscribe
 * reads its activity.
 */
package com.valvivel.core.permission.per;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.valvivel.core.permission.PermissionManager;
import com.valvivel.core.permission.RequestPermissionListener;

/**
 * 链式申请权限：PermissionDispatcher.with(fragment).request(权限...).subscribe(observer)。
 * 申请由挂在宿主 Activity 上的一个不显示界面的 Fragment 发出，系统结果也回到它那里，
 * 再交给 PermissionManager 的处理器通知 observer，调用方不用自己转发 onRequestPermissionsResult
 */
public class PermissionDispatcher {

    /**
     * Fixed tag, so every dispatcher in one activity shares a single RequestFragment.
     */
    private static final String TAG = "com.valvivel.core.permission.per.PermissionDispatcher";

    private Fragment fragment;
    private String[] permissions;

    /**
     * Instances come only from with(), one per request chain.
     */
    private PermissionDispatcher(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PermissionDispatcher with(Fragment fragment) {
        return new PermissionDispatcher(fragment);
    }

    public PermissionDispatcher request(String... permissions) {
        // Stored as given, and a later request call replaces the whole set.
        this.permissions = permissions;
        return this;
    }

    public void subscribe(final PermissionObserver observer) {
        FragmentManager manager = fragment.getActivity().getSupportFragmentManager();
        RequestFragment requestFragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (requestFragment == null) {
            requestFragment = new RequestFragment();
            // commitNow adds the fragment synchronously, so it is attached before the request
            // below is made through it.
            manager.beginTransaction().add(requestFragment, TAG).commitNow();
        }
        // 处理器按类名缓存，换成绑定当前这个 Fragment 的新处理器
        PermissionManager.getInstance().unregisterPermissionHandler(requestFragment);
        // The listener callbacks map one to one, with onFinish reported as onComplete.
        PermissionManager.getInstance().getPermissionHandler(requestFragment).requestPermission(new RequestPermissionListener() {
            @Override
            public void onGranted() {
                observer.onGranted();
            }

            @Override
            public void onDenied(String[] deniedPermissions) {
                observer.onDenied(deniedPermissions);
            }

            @Override
            public void onDeniedForever(String[] deniedForeverPermissions) {
                observer.onDeniedForever(deniedForeverPermissions);
            }

            @Override
            public void onFinish() {
                observer.onComplete();
            }
        }, permissions);
    }

    /**
     * 只用来发出申请、接收结果的 Fragment
     */
    public static class RequestFragment extends Fragment {

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Passes the system result to the handler obtained for this fragment.
            PermissionManager.getInstance().getPermissionHandler(this).notifyPermissionChange(requestCode, permissions, grantResults);
        }

        @Override
        public void onDestroy() {
            // 处理器按类名缓存，页面销毁后要去掉，否则下个页面用到的还是这个旧 Fragment
            PermissionManager.getInstance().unregisterPermissionHandler(this);
            super.onDestroy();
        }
    }
}
