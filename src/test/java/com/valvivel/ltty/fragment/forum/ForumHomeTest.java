package com.valvivel.ltty.fragment.forum;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.valvivel.ltty.R;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.activity.TabMainActivity;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.modle.AccountModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumHomeTest {

    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the 论坛 tab of the main screen. */
    public static TabMainActivity openForumTab() {
        TestServer.get();
        final TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        ((FixedIndicatorView) main.findViewById(R.id.tabmain_indicator)).getChildAt(1).performClick();
        TestServer.await(() -> main.findViewById(R.id.vp_race) != null);
        return main;
    }

    /** The page of the forum tab: 0 推荐 (post feed), 1 论坛 (plates and their forums). */
    public static View page(TabMainActivity main, int index) {
        ViewPager pages = (ViewPager) main.findViewById(R.id.vp_race);
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            if ((page.findViewById(R.id.lv_left) != null) == (index == 1)) return page;
        }
        return null;
    }

    /** Taps a view guarded by OnSingleClickListener, which drops taps less than a second apart. */
    public static void tap(View v) {
        try {
            Thread.sleep(1001);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        v.performClick();
    }

    public static View find(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void forumTabShowsPostsThenPlatesWithTheirForums() {
        AccountModel.getInstance().deleteAccount();
        final TabMainActivity main = openForumTab();
        TestServer.await(() -> page(main, 0) != null && ((RecyclerView) page(main, 0).findViewById(R.id.rv_datas)).getAdapter().getItemCount() > 2);
        final RecyclerView feed = (RecyclerView) page(main, 0).findViewById(R.id.rv_datas);
        // 轮播、关注的论坛之后是帖子，置顶的在前，最早的在最后
        feed.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotNull(find(feed, "今天这场赢得太刺激了"));
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotNull(find(feed, "第30天打卡"));   // 最早的帖子在最后

        ((ViewPager) main.findViewById(R.id.vp_race)).setCurrentItem(1);
        TestServer.await(() -> find(page(main, 1), "湖人吧") != null);
        assertNotNull(find(page(main, 1), "篮球"));
        assertNotNull(find(page(main, 1), "NBA球队"));
        // 换到“综合”版块，右边换成它的论坛
        ListView plates = (ListView) page(main, 1).findViewById(R.id.lv_left);
        plates.performItemClick(plates.getChildAt(2), 2, 3);
        TestServer.await(() -> find(page(main, 1), "跑步打卡") != null);
        assertEquals(null, find(page(main, 1), "湖人吧"));
        // 发帖按钮只在推荐页，未登录时去登录
        assertEquals(View.GONE, main.findViewById(R.id.iv_forum_post).getVisibility());
        ((ViewPager) main.findViewById(R.id.vp_race)).setCurrentItem(0);
        tap(main.findViewById(R.id.iv_forum_post));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
