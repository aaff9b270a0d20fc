/*
 * Smoke-tests three demo activities under Robolectric by building each through its full lifecycle
 * and counting the views under its content root. A count above a threshold shows that a layout was
 * inflated. The test also switches the banner pager to its second page, which must not throw.
 */
package com.valvivel.ltty.demo;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DemoScreensTest {

    /**
     * Counts a view plus, recursively, every descendant; a leaf counts as 1, so a frame with one
     * child that holds two leaves gives 4.
     */
    private static int count(View view) {
        int n = 1;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += count(((ViewGroup) view).getChildAt(i));
            }
        }
        return n;
    }

    @Test
    public void demoScreensShowTheirLayouts() {
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        // More than 3 views means more than the content frame and a couple of children were
        // inflated.
        assertTrue(count(demo.findViewById(android.R.id.content)) > 3);
        // the banner turns to its next picture
        ((android.support.v4.view.ViewPager) demo.findViewById(com.valvivel.ltty.R.id.vp_news_banner)).setCurrentItem(1);
        assertTrue(count(Robolectric.buildActivity(DemoItemActivity.class).setup().get().findViewById(android.R.id.content)) > 1);
        assertTrue(count(Robolectric.buildActivity(MainButterknifeActivity.class).setup().get().findViewById(android.R.id.content)) > 1);
    }
}
