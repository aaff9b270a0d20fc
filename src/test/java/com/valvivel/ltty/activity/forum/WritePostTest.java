/*
 * Tests writing posts with photos, and the checks that refuse a post. photo writes a small
 * temporary PNG and returns its path. pick taps the grid's last tile, checks the photo picker is
 * capped at five, and hands the chosen paths back as the picker's result. get reads a server
 * endpoint directly and strips the currTime fields so two readings can be compared. The tests post
 * a new thread to a chosen forum, post with two photos and watch the forum refresh, and check that
 * a missing forum or a blank title leaves the server's list unchanged.
 */
package com.valvivel.ltty.activity.forum;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidong.photopicker.PhotoPickerActivity;
import com.valvivel.ltty.R;
import com.valvivel.ltty.Screens;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.activity.TabMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import javax.imageio.ImageIO;

import static com.valvivel.ltty.Screens.clickForumRow;
import static com.valvivel.ltty.Screens.find;
import static com.valvivel.ltty.Screens.login;
import static com.valvivel.ltty.Screens.openForumTab;
import static com.valvivel.ltty.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WritePostTest {

    private static String photo(String name) throws Exception {
        // createTempFile gives each call its own file, so several photos in one test never share a
        // path.
        File f = File.createTempFile("img" + name, ".png");
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        img.setRGB(3, 3, 0xff0000);
        ImageIO.write(img, "png", f);
        // The absolute path is what the picker result carries back to the screen.
        return f.getAbsolutePath();
    }

    /** Taps the "+" tile, checks the picker's limit, and answers with these photos. */
    private static void pick(Activity screen, String... paths) {
        GridView grid = (GridView) screen.findViewById(R.id.gv_photos);
        // The add tile is the grid's last item, at count - 1.
        grid.performItemClick(null, grid.getCount() - 1, 0);
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The screen must cap the picker at five photos.
        assertEquals(5, picker.getIntExtra(PhotoPickerActivity.EXTRA_SELECT_COUNT, 0));
        ArrayList<String> chosen = new ArrayList<>();
        for (String p : paths) chosen.add(p);
        // receiveResult calls the screen's onActivityResult with the paths under select_result,
        // just as the picker would return them.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
    }

    private static String get(String path) throws Exception {
        // Requests the path on the test server's base URL, and try-with-resources closes the
        // stream.
        try (InputStream in = new URL(TestServer.get().url() + path).openStream()) {
            // The \A delimiter makes next() return the whole body; removing every currTime pair
            // makes bodies fetched at different times equal.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next().replaceAll("\"currTime\":\\d+", "");
        }
    }

    @Rule
    public final TestRule settle = Screens.idleAfterEachTest();

    @Test
    public void newPostWithAPhotoGoesToTheChosenForum() throws Exception {
        login("13800000001", "123456");
        final TabMainActivity main = openForumTab();
        tap(main.findViewById(R.id.iv_forum_post));
        Intent write = shadowOf(main).getNextStartedActivity();
        final SendPostActivity send = Robolectric.buildActivity(SendPostActivity.class, write).setup().get();

        // 选择论坛：左边选“足球”，右边点“利物浦吧”
        send.findViewById(R.id.tvPlate).performClick();
        // Choosing a forum happens in a separate ChooseForumActivity, started for a result.
        Intent choose = shadowOf(send).getNextStartedActivity();
        final ChooseForumActivity chooser = Robolectric.buildActivity(ChooseForumActivity.class, choose).setup().get();
        // The chooser first loads the first plate's forums; wait for one of them before switching
        // plates.
        TestServer.await(() -> find(chooser.getWindow().getDecorView(), "湖人吧") != null);
        ListView plates = (ListView) chooser.findViewById(R.id.lv_left);
        plates.performItemClick(plates.getChildAt(1), 1, 1);
        TestServer.await(() -> find(chooser.getWindow().getDecorView(), "利物浦吧") != null);
        clickForumRow(find(chooser.getWindow().getDecorView(), "利物浦吧"));
        // Choosing a forum sets a result and finishes the chooser.
        assertTrue(chooser.isFinishing());
        // Robolectric does not deliver the chooser's result by itself, so its code and intent are
        // handed to the send screen here.
        shadowOf(send).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("利物浦吧", ((TextView) send.findViewById(R.id.tvPlate)).getText().toString());

        ((EditText) send.findViewById(R.id.et_release_title)).setText("红军新赛季展望");
        ((EditText) send.findViewById(R.id.et_release_content)).setText("中场要补强");
        pick(send, photo("a"));
        // Tapping the title-bar action publishes, and the screen finishes once the server accepts
        // the post.
        send.findViewById(R.id.tv_titlebar_title_bill).performClick();
        TestServer.await(send::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // Reads the post list for id 4 straight from the server, where the new title must appear.
        String posts = get("bbs/selectSportsPostList?id=4");
        assertTrue(posts, posts.contains("红军新赛季展望"));
        int at = posts.indexOf("uploadFiles/uploadImgs/");
        // A positive index means an uploaded image path appears in that list, so the photo went up
        // with the post.
        assertTrue(posts, at > 0);
    }

    @Test
    public void replyWithPhotosShowsInTheForum() throws Exception {
        login("13800000001", "123456");
        // 曼城吧还没有帖子
        Intent open = new Intent().putExtra("teamId", 5).putExtra("Id", 5).putExtra("teamName", "曼城吧");
        // Opened directly with extras for a forum that has no posts yet, which shows 还没有人发贴.
        open.setClass(org.robolectric.RuntimeEnvironment.getApplication(), ForumDetailsActivity.class);
        final ForumDetailsActivity forum = Robolectric.buildActivity(ForumDetailsActivity.class, open).setup().get();
        TestServer.await(() -> find(forum.getWindow().getDecorView(), "还没有人发贴") != null);
        // From a forum, the post button opens ReleaseActivity rather than SendPostActivity.
        forum.findViewById(R.id.iv_forum_post).performClick();
        Intent write = shadowOf(forum).getNextStartedActivity();
        assertEquals(ReleaseActivity.class.getName(), write.getComponent().getClassName());
        final ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class, write).setup().get();
        ((EditText) release.findViewById(R.id.et_release_title)).setText("德比前瞻");
        ((EditText) release.findViewById(R.id.et_release_content)).setText("主场拿下");
        // Two photos, each written to its own temp file.
        pick(release, photo("b"), photo("c"));
        release.findViewById(R.id.tv_titlebar_title_bill).performClick();
        // Wait for the release screen to finish before checking the still-open forum screen.
        TestServer.await(release::isFinishing);
        // 发布后论坛页收到通知并刷新
        TestServer.await(() -> find(forum.getWindow().getDecorView(), "德比前瞻") != null);
    }

    @Test
    public void missingForumOrTitleIsRefusedBeforeAnyRequest() throws Exception {
        login("13800000001", "123456");
        // The list for id 0 is read before any attempt, as the baseline the final check compares
        // against.
        String before = get("bbs/selectSportsPostList?id=0");
        SendPostActivity send = Robolectric.buildActivity(SendPostActivity.class).setup().get();
        ((EditText) send.findViewById(R.id.et_release_content)).setText("正文");
        send.findViewById(R.id.tv_titlebar_title_bill).performClick();
        // With no forum chosen, the send screen only shows this toast.
        assertEquals("请选择论坛版块！", ShadowToast.getTextOfLatestToast());

        Intent write = new Intent().putExtra("Id", 2).putExtra("teamId", 2);
        write.setClass(org.robolectric.RuntimeEnvironment.getApplication(), ReleaseActivity.class);
        ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class, write).setup().get();
        ((EditText) release.findViewById(R.id.et_release_title)).setText("  ");
        ((EditText) release.findViewById(R.id.et_release_content)).setText("正文");
        // A title of only spaces counts as empty, so the title is trimmed before the check.
        release.findViewById(R.id.tv_titlebar_title_bill).performClick();
        assertEquals("标题不能为空！", ShadowToast.getTextOfLatestToast());
        // A refused post keeps the screen open.
        assertFalse(release.isFinishing());
        TestServer.await(() -> true);
        // Equal bodies, with currTime stripped, show that neither refused post changed the
        // server's list.
        assertEquals(before, get("bbs/selectSportsPostList?id=0"));
    }
}
