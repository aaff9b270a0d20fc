/*
 * Checks that the TV channel list loads three channels from TestServer, shows the second channel's
 * name, and shows a placeholder toast when an item is tapped.
 */
package com.valvivel.ltty.activity.slidemenu;

import android.widget.ListView;
import android.widget.TextView;

import com.valvivel.ltty.R;
import com.valvivel.ltty.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TVListTest {

    @Test
    public void channelsFromTheServerAreListed() {
        TestServer.get();
        TVListActivity a = Robolectric.buildActivity(TVListActivity.class).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.lv_datas);
        // The adapter fills asynchronously; three is the number of channels the test server
        // returns.
        TestServer.await(() -> list.getAdapter().getCount() == 3);
        // Creates the row views so that getChildAt(1) exists.
        shadowOf(list).populateItems();
        assertEquals("篮球频道", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        shadowOf(list).performItemClick(0);
        assertEquals("正在苦逼研发中", ShadowToast.getTextOfLatestToast());
    }
}
