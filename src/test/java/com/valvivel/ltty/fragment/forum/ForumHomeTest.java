/*
 * Walks the forum tab of the main screen as a logged-out user under Robolectric. It covers the
 * post order of the first page's feed, the plate list and the forums shown for a chosen plate, and
 * the post button sending a guest to login. Pages are reached through Screens.forumPage by index
 * on the vp_race pager, and a rule idles after each test.
 */
package com.valvivel.ltty.fragment.forum;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.valvivel.ltty.R;
import com.valvivel.ltty.Screens;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.activity.TabMainActivity;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.modle.AccountModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.valvivel.ltty.Screens.find;
import static com.valvivel.ltty.Screens.forumPage;
import static com.valvivel.ltty.Screens.openForumTab;
import static com.valvivel.ltty.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumHomeTest {

    @Rule
    public final TestRule settle = Screens.idleAfterEachTest();

    @Test
    public void forumTabShowsPostsThenPlatesWithTheirForums() {
        // Deleting the account first makes the user a guest, which the login redirect at the end
        // relies on.
        AccountModel.getInstance().deleteAccount();
        final TabMainActivity main = openForumTab();
        // The feed counts as ready once it has more than the two leading rows that come before the
        // posts.
        TestServer.await(() -> forumPage(main, 0) != null && ((RecyclerView) forumPage(main, 0).findViewById(R.id.rv_datas)).getAdapter().getItemCount() > 2);
        final RecyclerView feed = (RecyclerView) forumPage(main, 0).findViewById(R.id.rv_datas);
        // 轮播、关注的论坛之后是帖子，置顶的在前，最早的在最后
        feed.scrollToPosition(2);
        // Scrolling takes effect only once the main looper runs the layout pass, so 100 ms of
        // looper time is idled before rows are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotNull(find(feed, "今天这场赢得太刺激了"));
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotNull(find(feed, "第30天打卡"));   // 最早的帖子在最后

        ((ViewPager) main.findViewById(R.id.vp_race)).setCurrentItem(1);
        TestServer.await(() -> find(forumPage(main, 1), "湖人吧") != null);
        assertNotNull(find(forumPage(main, 1), "篮球"));
        assertNotNull(find(forumPage(main, 1), "NBA球队"));
        // 换到“综合”版块，右边换成它的论坛
        ListView plates = (ListView) forumPage(main, 1).findViewById(R.id.lv_left);
        // performItemClick is given the third visible child, position 2 and id 3.
        plates.performItemClick(plates.getChildAt(2), 2, 3);
        TestServer.await(() -> find(forumPage(main, 1), "跑步打卡") != null);
        // 湖人吧 belongs to the first plate, so its absence shows that the right-hand list was
        // replaced rather than appended to.
        assertEquals(null, find(forumPage(main, 1), "湖人吧"));
        // 发帖按钮只在推荐页，未登录时去登录
        assertEquals(View.GONE, main.findViewById(R.id.iv_forum_post).getVisibility());
        ((ViewPager) main.findViewById(R.id.vp_race)).setCurrentItem(0);
        // Back on page 0 the button is tapped as a guest, so the next started activity is expected
        // to be LoginActivity.
        tap(main.findViewById(R.id.iv_forum_post));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
