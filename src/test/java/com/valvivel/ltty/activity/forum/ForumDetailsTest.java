/*
 * Tests a forum's detail screen, opened from the forum tab with a logged-in user. It publishes ten
 * posts through BBSModel before opening the forum, so the forum holds eleven. It checks the first
 * page of ten, then the second page loaded by pulling up. It then follows the forum and checks
 * that a new screen reads the followed state back from the server.
 */
package com.valvivel.ltty.activity.forum;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valvivel.ltty.R;
import com.valvivel.ltty.Screens;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.activity.TabMainActivity;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.ltty.modle.BBSModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.valvivel.ltty.Screens.clickForumRow;
import static com.valvivel.ltty.Screens.drag;
import static com.valvivel.ltty.Screens.find;
import static com.valvivel.ltty.Screens.forumPage;
import static com.valvivel.ltty.Screens.login;
import static com.valvivel.ltty.Screens.openForumTab;
import static com.valvivel.ltty.Screens.row;
import static com.valvivel.ltty.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumDetailsTest {

    @Rule
    public final TestRule settle = Screens.idleAfterEachTest();

    @Test
    public void forumOpensFromTheForumPageShowsItsPostsAndKeepsAFollow() {
        login("13800000001", "123456");

        final TabMainActivity main = openForumTab();
        ((ViewPager) main.findViewById(R.id.vp_race)).setCurrentItem(1);
        // Page 1 of the forum pager is the one showing forum rows; wait until the named row is
        // laid out before clicking it.
        TestServer.await(() -> find(forumPage(main, 1), "勇士吧") != null);
        clickForumRow(find(forumPage(main, 1), "勇士吧"));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ForumDetailsActivity.class.getName(), open.getComponent().getClassName());

        // ten newer posts: the forum's eleven posts take two pages, each shown once
        final int[] posted = {0};
        // A one-element array lets the anonymous callbacks bump a counter that a lambda later
        // reads, since captured locals must be effectively final.
        for (int i = 1; i <= 10; i++) {
            BBSModel.getInstance().publishBBS(1L, 2, "勇士加油" + i, "冲", "", new ServiceResponse<BaseSingleResult<String>>() {
                @Override
                public void onNext(BaseSingleResult<String> result) {
                    posted[0]++;
                }
            });
        }
        // Publishing is asynchronous, so wait for all ten callbacks before opening the forum, or
        // the first page would hold fewer new posts.
        TestServer.await(() -> posted[0] == 10);
        final ForumDetailsActivity forum = Robolectric.buildActivity(ForumDetailsActivity.class, open).setup().get();
        // The first page holds ten posts.
        TestServer.await(() -> forum.getAdapter().getItemCount() == 10);
        row(forum.getRecyclerView(), 9);
        // Dragging upward from 300 to 100 pulls the list to load its next page.
        drag((View) forum.getRefreshLayout(), 300, 100);
        TestServer.await(() -> forum.getAdapter().getItemCount() >= 11);
        settle();
        // After settling, the count must still be 11, which shows the second page was added only
        // once.
        assertEquals(11, forum.getAdapter().getItemCount());
        row(forum.getRecyclerView(), 10);
        assertNotNull(find(forum.getRecyclerView(), "库里还能投几年"));
        final TextView follow = (TextView) forum.findViewById(R.id.btn_team_atten);
        assertEquals("勇士吧", ((TextView) forum.findViewById(R.id.tv_name)).getText().toString());
        // The forum is not followed yet; clicking sends the follow, and the label changes when the
        // answer returns.
        assertEquals("+关注", follow.getText().toString());

        follow.performClick();
        TestServer.await(() -> "取消关注".equals(follow.getText().toString()));

        // 重新打开：关注状态来自服务端
        final ForumDetailsActivity again = Robolectric.buildActivity(ForumDetailsActivity.class, open).setup().get();
        // A new screen built from the same intent gets its label from the server's answer, worded
        // differently from the label set right after clicking.
        TestServer.await(() -> "已关注".equals(((TextView) again.findViewById(R.id.btn_team_atten)).getText().toString()));
    }
}
