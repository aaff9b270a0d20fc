/*
 * Checks the launch path: the launcher starts the main tab screen right after setup. The main
 * screen, built from that intent, shows four bottom tabs, and the first is labelled 首页.
 */
package com.valvivel.ltty.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.valvivel.ltty.R;
import com.valvivel.ltty.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherHandsOnToTheMainScreenWithFourTabs() {
        TestServer.get();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The next intent is read straight after setup, so the launcher must start the main screen
        // without waiting on any delay.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(TabMainActivity.class.getName(), next.getComponent().getClassName());

        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class, next).setup().get();
        FixedIndicatorView indicator = (FixedIndicatorView) main.findViewById(R.id.tabmain_indicator);
        // Each tab is one child of the indicator, and the first child is itself the TextView that
        // holds the label.
        assertEquals(4, indicator.getChildCount());
        View first = indicator.getChildAt(0);
        assertEquals("首页", ((TextView) first).getText().toString());
    }
}
