/*
 * Checks the notice screen in one pass: its title, its four indicator tabs, the edit toggle that
 * shows and hides the bottom delete bar, the refusal to delete with nothing selected, and that
 * moving to the fourth tab creates that tab's fragment.
 */
package com.valvivel.ltty.activity.slidemenu;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.valvivel.ltty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Test
    public void noticesShowFourTabsAndAnEditBar() {
        // No login or TestServer is set up, so only local screen behaviour is checked here.
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class)).setup().get();
        assertEquals("我的通知", ((TextView) notice.findViewById(R.id.tv_titlebar_title)).getText().toString());
        FixedIndicatorView tabs = (FixedIndicatorView) notice.findViewById(R.id.fragment_indicator);
        assertEquals(4, tabs.getChildCount());
        // Index 3 is the fourth and last tab.
        assertEquals("赞我的", ((TextView) tabs.getChildAt(3)).getText().toString());

        // 编辑 opens the bottom bar; deleting with nothing chosen is refused
        TextView edit = (TextView) notice.findViewById(R.id.tv_titlebar_title_bill);
        edit.performClick();
        assertEquals(View.VISIBLE, notice.findViewById(R.id.ll_collect_bottom).getVisibility());
        // The edit button doubles as cancel, and its text flips on each tap.
        assertEquals("取消", edit.getText().toString());
        notice.findViewById(R.id.btn_del).performClick();
        assertEquals("对不起，您未选择！", ShadowToast.getTextOfLatestToast());

        // the last tab (赞我的) has a page of its own
        ViewPager pager = (ViewPager) notice.findViewById(R.id.fragment_viewPager);
        pager.setCurrentItem(3);
        // Idling the main looper lets the pager finish the page change and commit its fragment
        // before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // The tag has the form FragmentPagerAdapter uses: android:switcher, the pager id, then the
        // position.
        assertTrue(notice.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.fragment_viewPager + ":3") != null);

        edit.performClick();
        assertEquals(View.GONE, notice.findViewById(R.id.ll_collect_bottom).getVisibility());
        assertEquals("编辑", edit.getText().toString());
    }
}
