package com.valvivel.ltty.fragment.index;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvivel.ltty.R;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.activity.TabMainActivity;
import com.valvivel.ltty.config.TypeConfig;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.bean.Account;
import com.valvivel.ltty.modle.bean.BaseSingleResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HeadlinesFeedTest {

    /** Lets the answers of the server reach the screen. */
    public static void settle() {
        for (int i = 0; i < 15; i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Logs in through the app's account model, as the login screen does. */
    public static void login(String phone, String password) {
        TestServer.get();
        final boolean[] done = {false};
        AccountModel.getInstance().login(phone, password, new ServiceResponse<BaseSingleResult<Account>>() {
            @Override
            public void onNext(BaseSingleResult<Account> result) {
                done[0] = true;
            }
        });
        TestServer.await(() -> done[0]);
    }

    /** The texts the user sees under a view. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The home tab of the main screen, with its columns loaded. */
    public static TabIndexFragment homeTab() {
        TestServer.get();
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().visible().get();
        TabIndexFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabIndexFragment) tab = (TabIndexFragment) f;
        }
        final ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.fragment_tabmain_viewPager);
        TestServer.await(() -> pager.getAdapter() != null);
        settle();
        return tab;
    }

    /** The headline page of the home tab, with its first page shown. */
    public static IndexHeadLinesTestFragment headlines() {
        final IndexHeadLinesTestFragment feed = (IndexHeadLinesTestFragment) homeTab().getChildFragmentManager().getFragments().get(0);
        TestServer.await(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        settle();
        return feed;
    }

    /** The row at a position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row of a list of the feed kind (a second tap within a second is ignored there). */
    public static void tap(RecyclerView list, int position) {
        View item = row(list, position);
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        item.performClick();
    }

    /** A finger drag on a view from one height to another. */
    public static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void homeTabShowsTheColumnsAndTheirNews() {
        AccountModel.getInstance().deleteAccount();
        TabIndexFragment tab = homeTab();
        ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.fragment_tabmain_viewPager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("头条", pager.getAdapter().getPageTitle(0));

        // 头条: banner, flash news, the next match and the news
        IndexHeadLinesTestFragment feed = (IndexHeadLinesTestFragment) tab.getChildFragmentManager().getFragments().get(0);
        List<String> shown = texts(feed.getRecyclerView());
        assertTrue(shown.toString(), shown.contains("湖人险胜勇士"));
        assertTrue(shown.contains("快讯：热火内线即将复出"));
        assertTrue(texts(row(feed.getRecyclerView(), 3)).contains("湖人主场险胜勇士，詹姆斯砍下32分"));

        // 篮球 / 足球 pages, 关注 asks a guest to pick teams, 综合 lists news by its tag
        String[] expected = {null, "西部排名变化", "英超第2轮前瞻", null, "全民健身日活动启动"};
        for (int i = 1; i < expected.length; i++) {
            pager.setCurrentItem(i, false);
            settle();
            Fragment page = null;
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f.getUserVisibleHint()) page = f;
            }
            final View pageView = page.getView();
            final String text = expected[i];
            if (text != null) {
                TestServer.await(() -> texts(pageView).contains(text));
            } else {
                assertTrue(page instanceof IndexAttenFragment);
                assertEquals(View.VISIBLE, page.getView().findViewById(R.id.ll_toselectteam).getVisibility());
            }
        }
    }

    @Test
    public void eachNewsTypeGetsItsItemLayout() {
        IndexHeadLinesTestFragment feed = headlines();
        RecyclerView list = feed.getRecyclerView();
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
            View item = feed.getAdapter().onCreateViewHolder(list, t[0]).itemView;
            assertNotNull("type " + t[0], item.findViewById(t[1]));
        }
        // a small-picture item hides the play icon of the video layout it shares
        View small = row(list, 6);
        assertEquals(TypeConfig.NEWS_TYPE_NEW_ADV, feed.getAdapter().getItemViewType(6));
        assertEquals(View.GONE, small.findViewById(R.id.iv_player).getVisibility());
        assertEquals(View.VISIBLE, row(list, 5).findViewById(R.id.iv_player).getVisibility());
    }

    @Test
    public void pullingLoadsTheNextPageUntilTheLastOne() {
        IndexHeadLinesTestFragment feed = headlines();
        RecyclerView list = feed.getRecyclerView();
        SmartRefreshLayout refresh = (SmartRefreshLayout) feed.getRefreshLayout();
        // first page: banner, flash, match and 20 news of 22
        assertEquals(23, feed.getAdapter().getItemCount());

        row(list, 22);
        drag(refresh, 300, 100);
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
        drag(refresh, 100, 300);
        TestServer.await(() -> feed.getAdapter().getItemCount() == 23);
        assertEquals(View.VISIBLE, feed.mAppBarLayout.getVisibility());
    }
}
