/*
 * Tests the video detail screen: its header data and related videos, storing and undoing a like,
 * sharing, the comment page's JavaScript bridge, and the redirect to login for users who are not
 * logged in. open() hands the player a surface before start and waits until the header shows the
 * title loaded from TestServer. A like is stored on the server, so a second open() sees the new
 * count.
 */
package com.valvivel.ltty.activity.video;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.valvivel.ltty.R;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.activity.news.PhotoBrowserActivity;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.modle.AccountModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import static com.valvivel.ltty.Screens.login;
import static com.valvivel.ltty.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailsTest {

    /** The intent a player's video list builds for 库里三分十佳球 */
    private static VideoDetailsActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class);
        // Id 2 is the video whose details, likes and related videos TestServer serves in the
        // checks below.
        intent.putExtra("video_id", 2);
        intent.putExtra("video_title", "库里三分十佳球");
        intent.putExtra("video_uri", "/video/2.mp4");
        intent.putExtra("video_cover", "/v2.jpg");
        intent.putExtra("video_duration", 180);
        // Only create() runs at first, so the player can be given its surface before start and
        // resume.
        ActivityController<VideoDetailsActivity> screen = Robolectric.buildActivity(VideoDetailsActivity.class, intent).create();
        final VideoDetailsActivity a = screen.get();
        // the window gives the player its surface, as on a device
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) a.findViewById(R.id.mn_palyer_surfaceView)).getFakeSurfaceHolder();
        // Robolectric does not create the surface itself, so each registered callback is told
        // surfaceCreated by hand.
        for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceCreated(holder);
        // postCreate receives null because there is no saved state; visible() attaches the window.
        screen.start().postCreate(null).resume().visible();
        // The title is filled in from the server's reply, so this wait marks the details as
        // loaded.
        TestServer.await(() -> "库里三分十佳球".equals(text(a.getHeaderLayout(), R.id.tv_video_title)));
        return a;
    }

    @Test
    public void detailsShowTheVideoItsRelatedVideosAndALikeIsStored() {
        login("13800000001", "123456");
        final VideoDetailsActivity a = open();
        View header = a.getHeaderLayout();
        // The like count is shown with a leading space; 60 is the count before this user likes the
        // video.
        assertEquals(" 60", text(header, R.id.tv_videolikes));
        RecyclerView related = (RecyclerView) header.findViewById(R.id.rv_video_recommend);
        // The server returns two related videos for video 2.
        assertEquals(2, related.getAdapter().getItemCount());
        // the player has prepared the video and dropped its loading view
        TestServer.await(() -> a.findViewById(R.id.mn_player_rl_progress).getVisibility() == View.GONE);

        header.findViewById(R.id.tv_videolikes).performClick();
        TestServer.await(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the server confirms, the shown count goes up by one, from 60 to 61.
        assertEquals(" 61", text(header, R.id.tv_videolikes));
        // the like is stored: the next open counts it, and a second tap takes it back
        VideoDetailsActivity again = open();
        assertEquals(" 61", text(again.getHeaderLayout(), R.id.tv_videolikes));
        // A second tap on a video already liked removes the like and brings the count back to 60.
        again.getHeaderLayout().findViewById(R.id.tv_videolikes).performClick();
        TestServer.await(() -> "取消点赞".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(" 60", text(again.getHeaderLayout(), R.id.tv_videolikes));
    }

    @Test
    public void shareReportsBackAndPageImagesOpenInTheBrowser() {
        TestServer.get();
        VideoDetailsActivity a = open();
        a.findViewById(R.id.iv_bottom_share).performClick();
        // Picks item 0 in the share dialog; the toast shows that the share result was reported
        // back.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // the comment page's script opens a picture through the "android" bridge
        WebView page = (WebView) a.findViewById(R.id.web_date);
        // Fetches the object the screen registered with the WebView under the name android.
        VideoDetailsActivity.Js2JavaInterface bridge = (VideoDetailsActivity.Js2JavaInterface) shadowOf(page).getJavascriptInterface("android");
        // the comment page and its reply links are on the server the app is set to
        String server = TestServer.get().url();
        // The comment page URL is the configured server base plus the video id passed as pid.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server + "static/reply.html?pid=2"));
        // linkUrl starts an activity whose KEY_POST_URL points at the reply detail page on the
        // same server.
        bridge.linkUrl(5, 1, "篮球老王");
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("KEY_POST_URL").startsWith(server + "static/allReplyDetail.html?"));
        // openImage takes the image list and the index of the tapped image; index 1 is the second
        // of two images, shown as 2/2.
        bridge.openImage(new String[]{"/p1.jpg", "/p2.jpg"}, 1);
        Intent browse = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoBrowserActivity.class.getName(), browse.getComponent().getClassName());
        PhotoBrowserActivity photos = Robolectric.buildActivity(PhotoBrowserActivity.class, browse).setup().get();
        assertEquals("2/2", ((TextView) photos.findViewById(R.id.tv_photo_index)).getText().toString());
    }

    @Test
    public void likingWithoutAnAccountAsksToLogIn() {
        TestServer.get();
        AccountModel.getInstance().deleteAccount();
        VideoDetailsActivity a = open();
        // With no account, a tap on the like count starts LoginActivity instead of sending a like.
        a.getHeaderLayout().findViewById(R.id.tv_videolikes).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
