/*
 * Drives the app once under Robolectric and prints what each main tab shows. The test server is
 * started first. LauncherActivity is then built, and the intent it started is used to build a
 * visible TabMainActivity. Each indicator tab is clicked in turn, the looper is run, and the shown
 * texts of the whole window are printed in layout order.
 */
package com.valvivel.ltty;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.valvivel.ltty.activity.LauncherActivity;
import com.valvivel.ltty.activity.TabMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its users do (the README's start command): the server stand-in, then
 * LauncherActivity, followed into TabMainActivity; prints what each tab shows, then stops.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() {
        // Starting the server first sets ltty.base.url, so the activities built below call it.
        System.out.println("server stand-in: " + TestServer.get().url());
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        System.out.println("LauncherActivity -> " + next.getComponent().getClassName());
        // visible() attaches the window; without it, isShown in texts would skip every view.
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class, next).setup().visible().get();
        FixedIndicatorView tabs = (FixedIndicatorView) main.findViewById(R.id.tabmain_indicator);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            settle();
            System.out.println("== tab " + ((TextView) tabs.getChildAt(i)).getText());
            StringBuilder out = new StringBuilder();
            texts(main.getWindow().getDecorView(), out);
            System.out.println(out);
        }
        TestServer.get().stop();
    }

    private static void settle() {
        try {
            // Each round sleeps 50 ms of real time so background answers can be posted, then runs
            // 100 ms of main-looper time: 0.5 s of real time and 1 s of looper time in all.
            for (int i = 0; i < 10; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The texts of the views that are shown, in layout order. */
    private static void texts(View view, StringBuilder out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                // Newlines become spaces so each tab prints on one line, with its texts split by "
                // | ".
                out.append(text.toString().trim().replace('\n', ' ')).append(" | ");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
