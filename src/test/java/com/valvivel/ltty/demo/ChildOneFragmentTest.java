/*
 * Checks, under Robolectric, that tapping the permission button of a ChildOneFragment hosted in a
 * bare FragmentActivity reports each camera-permission outcome as a log line under tag "a". The
 * test first leaves the permission ungranted, answers the recorded system request with a denial
 * and reads the first logged line. It then grants the permission on the shadow application and
 * taps again to read the second line. The order matters because outcomes() returns every line
 * logged so far, indexed by position.
 */
package com.valvivel.ltty.demo;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;

import com.valvivel.ltty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChildOneFragmentTest {

    /**
     * Collects the messages logged under tag "a" in logging order, each trimmed, so trailing
     * whitespace in a message does not affect the asserts.
     */
    private static List<String> outcomes() {
        List<String> list = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("a")) {
            list.add(item.msg.trim());
        }
        return list;
    }

    @Test
    public void cameraRequestTellsTheListenerEachOutcome() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChildOneFragment fragment = new ChildOneFragment();
        // commitNow attaches the fragment synchronously to the already resumed activity, so
        // getView below is non-null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Button button = (Button) fragment.getView().findViewById(R.id.btn_ChildRequestPermission);

        // not granted yet: the system is asked, and a denial reaches the observer
        button.performClick();
        assertEquals(Manifest.permission.CAMERA,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The result is fed back with the request code the shadow recorded rather than a fixed
        // one.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // Drains the main looper before reading the log, so any outcome posted from the result
        // callback has been logged.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onDeniedForever: [" + Manifest.permission.CAMERA + "]", outcomes().get(0));

        // granted: the observer is told at once
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With the permission granted up front, this tap is expected to log its outcome without
        // any request and result round trip.
        button.performClick();
        assertEquals("onGranted:", outcomes().get(1));
    }
}
