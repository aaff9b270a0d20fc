/*
 * Covers the forum screens against the test server: a post opened from the forum tab's recommended
 * feed, a team club topic that is followed, collected, liked, replied to and shared, a guest
 * logging in from a post's web page, and the report screen keeping one reason checked. Tests log
 * in or clear the account first, tap views, and wait with TestServer.await until the screen shows
 * the server's answer. State the server keeps is confirmed by building the screen again from the
 * same intent or by asking a model directly. The rule idles the main looper after each test so
 * work posted by click handlers finishes before the next test.
 */
package com.valvivel.ltty.activity.forum;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.ltty.R;
import com.valvivel.ltty.Screens;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.activity.ReportActivity;
import com.valvivel.ltty.activity.TabMainActivity;
import com.valvivel.ltty.activity.news.WebViewForumDetailActivity;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.NewsModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.Teams;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.valvivel.ltty.Screens.find;
import static com.valvivel.ltty.Screens.forumPage;
import static com.valvivel.ltty.Screens.openForumTab;
import static com.valvivel.ltty.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopicTest {

    /**
     * Runs Screens.idleAfterEachTest's looper idle after each test, so posted work that turns
     * clicks back on does not leak into the next test.
     */
    @Rule
    public final TestRule settle = Screens.idleAfterEachTest();

    /** Logs in on the login screen, as the user does (this also signs in to the comment service). */
    private static void login() {
        // Obtains the test server before the login screen is built, as the Screens helpers do.
        TestServer.get();
        // Built without an intent and not for a result, unlike Screens.loginFromPage; the screen
        // finishing is the only signal read.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.sbtn_login_tologin).performClick();
        TestServer.await(login::isFinishing);
    }

    private static void comment(String text) {
        // setText replaces any earlier text in the latest popup's box, unlike the appending helper
        // in the comment tests.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.edt_popu_content)).setText(text);
        pop.findViewById(R.id.btn_comment).performClick();
    }

    @Test
    public void postFromTheFeedTakesCommentsCollectAndShare() {
        login();
        final TabMainActivity main = openForumTab();
        // Waits for both the recommended page to exist and its feed to hold more than 2 items,
        // since position 2 is scrolled to next.
        TestServer.await(() -> forumPage(main, 0) != null
                && ((RecyclerView) forumPage(main, 0).findViewById(R.id.rv_datas)).getAdapter().getItemCount() > 2);
        // 推荐页的第一条帖子
        RecyclerView feed = (RecyclerView) forumPage(main, 0).findViewById(R.id.rv_datas);
        feed.scrollToPosition(2);
        // Advances main-looper time by 100 ms so the scrolled rows are bound before they are
        // searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // findViewById returns the first tvTitle under the feed, and row climbs parents until the
        // next parent is the RecyclerView, giving the whole row to click.
        View row = row(feed.findViewById(R.id.tvTitle));
        row.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewForumDetailActivity.class.getName(), open.getComponent().getClassName());

        final WebViewForumDetailActivity post = Robolectric.buildActivity(WebViewForumDetailActivity.class, open).setup().get();
        String page = shadowOf((WebView) post.findViewById(R.id.web_date)).getLastLoadedUrl();
        // The page URL must start with the server's post page for this intent's nId and carry a
        // uid parameter; the URL is the failure message.
        assertTrue(page, page.startsWith(TestServer.get().url() + "static/post.html?pid=" + open.getIntExtra("nId", 0) + "&uid="));
        final TextView count = (TextView) post.findViewById(R.id.iv_btn_comment);
        // 评论数来自服务端
        final int n = open.getIntExtra("newNum", 0);
        // The count text is empty when the server reports 0 comments and the number otherwise,
        // e.g. newNum 3 shows "3".
        TestServer.await(() -> (n == 0 ? "" : String.valueOf(n)).equals(count.getText().toString()));

        post.findViewById(R.id.tv_tocomment).performClick();
        comment("三分还是准");
        // One more comment after sending, e.g. 3 becomes "4" and 0 becomes "1".
        TestServer.await(() -> String.valueOf(n + 1).equals(count.getText().toString()));

        post.findViewById(R.id.iv_bottom_more).performClick();
        // On this screen iv_bottom_more is the collect button; its state is read from the resource
        // id its drawable was created from.
        TestServer.await(() -> shadowOf(((android.widget.ImageView) post.findViewById(R.id.iv_bottom_more)).getDrawable())
                .getCreatedFromResId() == R.drawable.ic_content_collect_checked);
        // 重新打开：收藏状态来自服务端
        final WebViewForumDetailActivity again = Robolectric.buildActivity(WebViewForumDetailActivity.class, open).setup().get();
        // A second screen from the same intent shows collected, so the state came back from the
        // server, not from the first screen.
        TestServer.await(() -> shadowOf(((android.widget.ImageView) again.findViewById(R.id.iv_bottom_more)).getDrawable())
                .getCreatedFromResId() == R.drawable.ic_content_collect_checked);

        again.findViewById(R.id.iv_bottom_share).performClick();
        // Picks the first item of the share board; the toast is checked right after.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clubTopicShowsRepliesAndTakesLikesAndReplies() {
        login();
        // Team 101 is passed both as the team extra and as teamId.
        Teams team = new Teams(101, "洛杉矶湖人", false);
        team.tId = 101;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TeamCommentsActivity.class)
                .putExtra("team", team).putExtra("teamId", 101);
        final TeamCommentsActivity club = Robolectric.buildActivity(TeamCommentsActivity.class, open).setup().get();
        // Waits until a topic of the club, sent by the server, is shown.
        TestServer.await(() -> find(club.getWindow().getDecorView(), "今天这场赢得太刺激了") != null);
        final TextView follow = (TextView) club.findViewById(R.id.btn_team_atten);
        follow.performClick();
        // The team starts followed, so the first tap turns the button to the follow label and the
        // second back to the unfollow label.
        TestServer.await(() -> "关注".equals(follow.getText().toString()));   // 湖人原已关注
        follow.performClick();
        TestServer.await(() -> "取消关注".equals(follow.getText().toString()));

        // Finds the topic's text and climbs to its row in the list.
        View row = row(find(club.getWindow().getDecorView(), "今天这场赢得太刺激了"));
        row.performClick();
        Intent topic = shadowOf(club).getNextStartedActivity();
        assertEquals(MainThemeContentActivity.class.getName(), topic.getComponent().getClassName());

        final MainThemeContentActivity post = Robolectric.buildActivity(MainThemeContentActivity.class, topic).setup().get();
        // 收藏主题帖：服务端记下收藏
        ShadowToast.reset();
        // The toast was reset just before, so the wait below ends only on a toast from this
        // collect.
        post.findViewById(R.id.tv_mainthreme_collection).performClick();
        // null means no answer yet; the wait below ends once onNext stores the server's status.
        final Boolean[] kept = {null};
        TestServer.await(() -> ShadowToast.getLatestToast() != null);
        // Asks the news model directly for the collect status with type 2 and the topic's BBSId
        // extra as a string, so the check does not rest on the screen's own state.
        NewsModel.getInstance().getFavoStatusById(2, "" + topic.getIntExtra("BBSId", -1), new ServiceResponse<BaseSingleResult<Boolean>>() {
            @Override
            public void onNext(BaseSingleResult<Boolean> result) {
                kept[0] = result.result;
            }
        });
        TestServer.await(() -> kept[0] != null);
        assertTrue(kept[0]);
        assertEquals("最后两分钟防守满分！", ((TextView) post.findViewById(R.id.tv_mainthreme_content)).getText().toString());
        // multi_view holds the post's pictures and must be shown.
        assertEquals(View.VISIBLE, post.findViewById(R.id.multi_view).getVisibility());   // 帖子的图片
        TestServer.await(() -> find(post.getWindow().getDecorView(), "同感，防守太关键") != null);

        final TextView like = (TextView) post.findViewById(R.id.tv_mainthreme_like);
        // Reads the current count so the check works whatever the server starts with, e.g. "5"
        // must become "6".
        final int likes = Integer.parseInt(like.getText().toString());
        like.performClick();
        TestServer.await(() -> String.valueOf(likes + 1).equals(like.getText().toString()));

        post.findViewById(R.id.tv_tocomment).performClick();
        comment("湖人总冠军");
        // The comment popup closes once the reply is accepted.
        TestServer.await(() -> !post.getCommentPopWin().isShowing());
        // A screen built again from the same intent must list the new reply, so it was kept on the
        // server.
        final MainThemeContentActivity again = Robolectric.buildActivity(MainThemeContentActivity.class, topic).setup().get();
        TestServer.await(() -> find(again.getWindow().getDecorView(), "湖人总冠军") != null);

        // Shares from the first post screen and picks the board's second item.
        post.findViewById(R.id.tv_mainthreme_share).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuestLogsInFromThePostPage() throws Exception {
        TestServer.get();
        // A guest, so the page's bridge reports not logged in.
        AccountModel.getInstance().deleteAccount();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewForumDetailActivity.class).putExtra("nId", 1);
        final WebViewForumDetailActivity post = Robolectric.buildActivity(WebViewForumDetailActivity.class, open).setup().visible().get();
        WebView web = (WebView) post.findViewById(R.id.web_date);
        // Logs in through the login screen the page opens and returns its result to the post
        // screen.
        Screens.loginFromPage(post, web);
        // Back logged in, the page is loaded again for post 1 with the account's uid and token at
        // the end of its URL.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("pid=1&uid=" + AccountModel.getInstance().getAccount().uId
                + "&token=" + AccountModel.getInstance().getAccount().token));
        AccountModel.getInstance().deleteAccount();
    }

    @Test
    public void reportKeepsOneReasonChecked() {
        // Built without an intent; the reasons list is filled by the screen itself.
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        ListView reasons = (ListView) report.findViewById(R.id.clv_reports);
        // Taps position 2, with 2 also passed as its id.
        reasons.performItemClick(reasons.getChildAt(2), 2, 2);
        // Advances looper time so the list redraws its rows before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < reasons.getChildCount(); i++) {
            int shown = reasons.getChildAt(i).findViewById(R.id.iv_check).getVisibility();
            // Only row 2 shows its check; every other shown row must be GONE, not just invisible.
            assertEquals("row " + i, i == 2 ? View.VISIBLE : View.GONE, shown);
        }
        // The title bar's action shows a toast that is checked right after.
        report.findViewById(R.id.tv_titlebar_title_bill).performClick();
        assertEquals("点击发送", ShadowToast.getTextOfLatestToast());
    }
}
