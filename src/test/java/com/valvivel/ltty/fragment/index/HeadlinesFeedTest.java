/*
 * Exercises the home tab's news feeds under Robolectric: the five column pages of its pager, the
 * item layout each news type inflates, and paging by pull gestures in the 头条 list. The tests reach
 * the tab and feed through Screens.homeTab and Screens.headlines and look rows up with
 * Screens.row. They assert on texts collected from views, so they depend on the test server's
 * fixed news data and its page size.
 */
package com.valvivel.ltty.fragment.index;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvivel.ltty.R;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.config.TypeConfig;
import com.valvivel.ltty.modle.AccountModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.valvivel.ltty.Screens.drag;
import static com.valvivel.ltty.Screens.find;
import static com.valvivel.ltty.Screens.headlines;
import static com.valvivel.ltty.Screens.homeTab;
import static com.valvivel.ltty.Screens.row;
import static com.valvivel.ltty.Screens.settle;
import static com.valvivel.ltty.Screens.tap;
import static com.valvivel.ltty.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HeadlinesFeedTest {

    @Test
    public void homeTabShowsTheColumnsAndTheirNews() {
        AccountModel.getInstance().deleteAccount();
        TabIndexFragment tab = homeTab();
        ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.fragment_tabmain_viewPager);
        // Five columns are expected, with 头条 first; the loop below walks pages 1 to 4.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("头条", pager.getAdapter().getPageTitle(0));

        // 头条: banner, flash news, the next match and the news
        IndexHeadLinesTestFragment feed = (IndexHeadLinesTestFragment) tab.getChildFragmentManager().getFragments().get(0);
        List<String> shown = texts(feed.getRecyclerView());
        assertTrue(shown.toString(), shown.contains("湖人险胜勇士"));
        assertTrue(shown.contains("快讯：热火内线即将复出"));
        // Row 3 follows the banner, flash and next-match rows at positions 0 to 2, so it is the
        // first news item.
        assertTrue(texts(row(feed.getRecyclerView(), 3)).contains("湖人主场险胜勇士，詹姆斯砍下32分"));

        // 篮球 / 足球 pages, 关注 asks a guest to pick teams, 综合 lists news by its tag
        String[] expected = {null, "西部排名变化", "英超第2轮前瞻", null, "全民健身日活动启动"};
        Fragment page = null;
        for (int i = 1; i < expected.length; i++) {
            // Passing false switches the page without animation, so settle() only has to run
            // pending work.
            pager.setCurrentItem(i, false);
            settle();
            // The shown page is the child fragment whose user-visible hint is set; after the loop,
            // page holds the last one, 综合.
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f.getUserVisibleHint()) page = f;
            }
            final View pageView = page.getView();
            final String text = expected[i];
            if (text != null) {
                // Page content arrives asynchronously, so the text is polled for rather than
                // asserted at once.
                TestServer.await(() -> texts(pageView).contains(text));
            } else {
                // As a guest, because of the account deleted above, the 关注 page shows the
                // pick-teams prompt instead of news.
                assertTrue(page instanceof IndexAttenFragment);
                assertEquals(View.VISIBLE, page.getView().findViewById(R.id.ll_toselectteam).getVisibility());
            }
        }
        // a 综合 item opens its news with the comment thread of its id
        tap(row(find(page.getView(), "全民健身日活动启动")));
        // The item's id reaches the next started activity as its cNId extra.
        assertEquals("n16", shadowOf(tab.getActivity()).getNextStartedActivity().getStringExtra("cNId"));
    }

    @Test
    public void eachNewsTypeGetsItsItemLayout() {
        IndexHeadLinesTestFragment feed = headlines();
        RecyclerView list = feed.getRecyclerView();
        // Each pair is a view type and a view id its inflated layout must contain; ADV and
        // BIGRICHTEXT share the video layout, so they are checked for iv_player too.
        int[][] typeAndView = {
                {TypeConfig.NEWS_TYPE_BANNERS, R.id.bb_news_banner},
                {TypeConfig.NEWS_TYPE_FLASH, R.id.flipper},
                {TypeConfig.NEWS_TYPE_LIVE, R.id.tv_header_time},
                {TypeConfig.NEWS_TYPE_NEW_RICHTEXT, R.id.cgv_headline_images},
                {TypeConfig.NEWS_TYPE_NEW_VIDEO, R.id.iv_player},
                {TypeConfig.NEWS_TYPE_NEW_IMGS, R.id.ll_three},
                {TypeConfig.NEWS_TYPE_NEW_ADV, R.id.iv_player},
                {TypeConfig.NEWS_TYPE_NEW_BIGRICHTEXT, R.id.iv_player}};
        for (int[] t : typeAndView) {
            // Holders are created straight from the adapter, so each layout is checked without
            // needing an item of that type in the list.
            View item = feed.getAdapter().onCreateViewHolder(list, t[0]).itemView;
            assertNotNull("type " + t[0], item.findViewById(t[1]));
        }
        // a small-picture item hides the play icon of the video layout it shares
        View small = row(list, 6);
        assertEquals(TypeConfig.NEWS_TYPE_NEW_ADV, feed.getAdapter().getItemViewType(6));
        assertEquals(View.GONE, small.findViewById(R.id.iv_player).getVisibility());
        // Row 5 of the same layout shows the play icon, so the icon is hidden per item type at
        // bind time.
        assertEquals(View.VISIBLE, row(list, 5).findViewById(R.id.iv_player).getVisibility());
    }

    @Test
    public void pullingLoadsTheNextPageUntilTheLastOne() {
        IndexHeadLinesTestFragment feed = headlines();
        RecyclerView list = feed.getRecyclerView();
        SmartRefreshLayout refresh = (SmartRefreshLayout) feed.getRefreshLayout();
        // first page: banner, flash, match and 20 news of 22
        assertEquals(23, feed.getAdapter().getItemCount());

        // Row 22 is the last item of the first page and is reached before dragging up from the
        // bottom.
        row(list, 22);
        drag(refresh, 300, 100);
        // 25 is the 23 first-page rows plus the 2 remaining news items.
        TestServer.await(() -> feed.getAdapter().getItemCount() == 25);
        settle();
        assertFalse(refresh.isLoading());
        assertTrue(texts(row(list, 24)).contains("电竞联赛春季赛开幕"));

        // the second page was short: pulling at the end loads nothing more
        drag(refresh, 300, 100);
        assertFalse(refresh.isLoading());
        settle();
        assertEquals(25, feed.getAdapter().getItemCount());

        // pulling down at the top reloads the first page and shows the search bar
        row(list, 0);
        // Dragging from y 100 to y 300 pulls down; the reload replaces the list, so the count
        // returns to 23 instead of growing.
        drag(refresh, 100, 300);
        TestServer.await(() -> feed.getAdapter().getItemCount() == 23);
        assertEquals(View.VISIBLE, feed.mAppBarLayout.getVisibility());
    }
}
