/*
 * Mounts the two video tab screens in a bare AppCompatActivity and checks what they list and open,
 * using the test server for their data. show() gets the test server first, then builds a resumed
 * activity and adds the fragment synchronously. visible() finds which pager page is on screen by
 * its user-visible hint, because more than one page can be attached at a time. titles() turns a
 * VideoFragment page into one string: the header title, then the titles of its rows. The first
 * test works through the column tabs of TabVideoFragment, and the second through the two segments
 * of TabVideosFragment.
 */
package com.valvivel.ltty.fragment.video;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvivel.ltty.R;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.fragment.common.NewsHadHeaderFragment;
import com.valvivel.ltty.modle.bean.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoTabsTest {

    /**
     * Set by each call to show() and read after a row click, because the started activity is
     * recorded on the shadow of this host.
     */
    private static AppCompatActivity host;

    /** No screen of the app hosts the video tabs yet: a plain activity shows the tab fragment. */
    private static <T extends Fragment> T show(T fragment) {
        // Runs before the activity and fragment exist, so anything the fragment loads while it is
        // being created comes after it.
        TestServer.get();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow runs the transaction before returning, and setup() has already resumed the
        // activity, so the caller can use getView() at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static <T extends Fragment> T visible(FragmentManager fm, Class<T> type) {
        // Guards a manager that reports no fragment list as null rather than as an empty list.
        if (fm.getFragments() == null) return null;
        for (Fragment f : fm.getFragments()) {
            // The first match in list order wins, and null means no page of that type is on screen
            // yet, which the wait conditions below test for.
            if (type.isInstance(f) && f.getUserVisibleHint()) return type.cast(f);
        }
        return null;
    }

    /** The header's title, then the titles of the rows below it */
    private static String titles(VideoFragment page) {
        List<String> out = new ArrayList<>();
        // Child 0 of the list is the header, which is not in the adapter's data, so its title is
        // read from the view.
        out.add(((TextView) page.getRecyclerView().getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        for (Video v : page.getAdapter().getData()) out.add(v.title);
        // List.toString gives the "[a, b, c]" form that the assertions compare against.
        return out.toString();
    }

    @Test
    public void columnTabsListTheVideosOfEachColumnWithTheNewestInTheHeader() {
        final TabVideoFragment tab = show(new TabVideoFragment());
        final TabLayout tabs = (TabLayout) tab.getView().findViewById(R.id.moretab_indicator);
        // Two tabs appear only once the columns have loaded, so the checks below wait on this
        // rather than on time.
        TestServer.await(() -> tabs.getTabCount() == 2);
        assertEquals("视频", ((TextView) tab.getView().findViewById(R.id.tv_middle_title)).getText().toString());
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals("篮球", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());

        // Tab 0 is selected at the start, so the page on screen is the basketball column.
        final VideoFragment basketball = visible(tab.getChildFragmentManager(), VideoFragment.class);
        // An item count of 3 is the header plus two rows, which is why titles() gives three names.
        TestServer.await(() -> basketball.getAdapter().getItemCount() == 3);
        RecyclerView list = basketball.getRecyclerView();
        assertEquals("[塔图姆绝杀, 库里三分十佳球, 湖人vs勇士全场集锦]", titles(basketball));
        assertEquals("01:00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());

        // a tapped row opens its own video, not the one below (the header counts as a row)
        list.getChildAt(1).performClick();
        Intent play = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // Only the path is compared, so the test server's host and port make no difference.
        assertEquals("/video/2.mp4", play.getData().getPath());

        tabs.getTabAt(1).select();
        // Looked up again after the switch, because the football column is a different
        // VideoFragment instance.
        final VideoFragment football = visible(tab.getChildFragmentManager(), VideoFragment.class);
        TestServer.await(() -> football != null && football.getAdapter().getItemCount() == 3);
        assertEquals("[萨卡过人集锦, 哈兰德帽子戏法, 曼城2-0利物浦集锦]", titles(football));
    }

    @Test
    public void segmentsSwitchBetweenBasketballAndFootballVideos() {
        TabVideosFragment tab = show(new TabVideosFragment());
        ViewGroup segments = (ViewGroup) tab.getView().findViewById(R.id.segment_control);
        assertEquals(2, segments.getChildCount());
        assertEquals("NBA视频", ((TextView) segments.getChildAt(0)).getText().toString());

        final FragmentManager pages = tab.getChildFragmentManager();
        // There are two levels of paging: the outer pager shows a VideosChildFragment, and its own
        // child manager holds the NewsHadHeaderFragment whose rows are counted.
        TestServer.await(() -> visible(pages, VideosChildFragment.class) != null
                && visible(visible(pages, VideosChildFragment.class).getChildFragmentManager(), NewsHadHeaderFragment.class) != null
                && visible(visible(pages, VideosChildFragment.class).getChildFragmentManager(), NewsHadHeaderFragment.class).getAdapter().getItemCount() == 2);

        segments.getChildAt(1).performClick();
        ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.fragment_tabmain_viewPager);
        // The pager index is checked right after the click with no wait, so the segment click must
        // move the pager synchronously.
        assertEquals(1, pager.getCurrentItem());
        TestServer.await(() -> {
            VideosChildFragment football = visible(pages, VideosChildFragment.class);
            // The basketball page is also a VideosChildFragment, so the ballId of 2 keeps the wait
            // from passing on the wrong page.
            if (football == null || football.getArguments().getInt("ballId") != 2) return false;
            NewsHadHeaderFragment recommended = visible(football.getChildFragmentManager(), NewsHadHeaderFragment.class);
            // The adapter can still be null while the new page is being set up, so it is checked
            // before its count is read.
            return recommended != null && recommended.getAdapter() != null && recommended.getAdapter().getItemCount() == 1;
        });
        NewsHadHeaderFragment recommended = visible(visible(pages, VideosChildFragment.class).getChildFragmentManager(), NewsHadHeaderFragment.class);
        // The single recommended item must actually be laid out as a child, not just counted by
        // the adapter.
        assertNotNull(recommended.getRecyclerView().getChildAt(0));
    }
}
