package com.valvivel.core.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.valvivel.ltty.activity.slidemenu.PlayerLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    static class Recorder implements RequestPermissionListener {
        final List<String> calls = new ArrayList<>();

        public void onGranted() { calls.add("granted"); }

        public void onDenied(String[] denied) { calls.add("denied " + Arrays.toString(denied)); }

        public void onDeniedForever(String[] denied) { calls.add("forever " + Arrays.toString(denied)); }

        public void onFinish() { calls.add("finish"); }
    }

    @Test
    public void grantedAndDeniedRequestsReachTheListener() {
        Activity activity = Robolectric.buildActivity(PlayerLiveActivity.class).setup().get();
        PermissionHandler handler = PermissionManager.getInstance().getPermissionHandler(activity);

        // not yet granted: the system is asked, and its answer reaches the listener
        Recorder denied = new Recorder();
        handler.requestPermission(denied, Manifest.permission.CAMERA);
        assertEquals(Manifest.permission.CAMERA,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        handler.notifyPermissionChange(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList("forever [" + Manifest.permission.CAMERA + "]", "finish"), denied.calls);

        // already granted: the listener is told at once
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Recorder granted = new Recorder();
        handler.requestPermission(granted, Manifest.permission.CAMERA);
        assertEquals(Arrays.asList("granted", "finish"), granted.calls);
        PermissionManager.getInstance().unregisterPermissionHandler(activity);
    }
}
