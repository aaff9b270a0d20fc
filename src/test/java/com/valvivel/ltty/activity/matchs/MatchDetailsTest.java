/*
 * Robolectric tests that drive the match details screen against TestServer by opening it for a
 * server game id through open, switching ViewPager pages and checking what the selected page
 * shows. open first fetches the match through DatasModel and builds the launch intent from the
 * result, so the screen gets the same data the server holds for that id. Results that arrive
 * asynchronously are checked through conditions handed to TestServer.await. Each page switch is
 * followed by idling the main looper, so the newly selected fragment is attached before
 * visibleChat or the fragment loops look for it.
 */
package com.valvivel.ltty.activity.matchs;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.ltty.R;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.activity.news.WebViewOtherActivity;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.fragment.common.WebViewCommonFragment;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.DatasModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.Matchs;
import com.valvivel.ltty.player.YYSMediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static com.valvivel.ltty.Screens.findAfterLayout;
import static com.valvivel.ltty.Screens.login;
import static com.valvivel.ltty.Screens.row;
import static com.valvivel.ltty.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchDetailsTest {

    @Before
    public void setUp() {
        // Runs before each test; the same TestServer.get() accessor later supplies origin() and
        // url() for the expected links.
        TestServer.get();
    }

    @Test
    public void liveMatchShowsLiveTextAndChatMessages() {
        login("13800000001", "123456");
        final MatchsDetailsActivity details = open(3);
        View root = details.getWindow().getDecorView();
        // For game 3 the left score reads 56 before any live message; the pushed message below
        // must raise it to 59.
        TestServer.await(() -> "56".equals(text(details, R.id.tv_left_score)));
        assertEquals("金州勇士", text(details, R.id.tv_left_name));

        // 文字直播：服务器推到直播间 live3 的一条
        final boolean[] sent = new boolean[1];
        // sent is a one-element array so the anonymous callback can set a flag the lambda reads.
        // Each evaluation of this condition sends the message again, until onSuccess has set
        // sent[0].
        TestServer.await(() -> {
            // The room id live3 matches game 3. The first field inside the braces, 59, is the left
            // score checked two steps below, and the text before the braces is the line expected
            // in the live text list.
            Message m = Message.obtain("live3", Conversation.ConversationType.CHATROOM, TextMessage.obtain("库里三分命中{59,61,5,第三节|05:12}"));
            RongIMClient.getInstance().sendMessage(m, null, null, new IRongCallback.ISendMessageCallback() {
                public void onAttached(Message message) { }
                public void onSuccess(Message message) { sent[0] = true; }
                public void onError(Message message, RongIMClient.ErrorCode errorCode) { }
            });
            return sent[0];
        });
        TestServer.await(() -> findAfterLayout(root, "库里三分命中") != null);
        TestServer.await(() -> "59".equals(text(details, R.id.tv_left_score)));

        // 聊天室
        ((ViewPager) details.findViewById(R.id.view_pager_detail)).setCurrentItem(2);
        // Idling runs the work posted by setCurrentItem, so the chat fragment for page 2 is
        // created and has a view before visibleChat searches for it.
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.await(() -> visibleChat(details) != null);
        ChatRoomFragment chat = visibleChat(details);
        chat.getView().findViewById(R.id.tv_tocomment).performClick();
        // The comment button opens a PopupWindow rather than an activity, so the input is reached
        // through the application shadow's latest popup.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.edt_popu_content)).setText("湖人加油");
        pop.getContentView().findViewById(R.id.btn_comment).performClick();
        // Passes once the sent text is found in the chat fragment's own view, not merely in the
        // popup.
        TestServer.await(() -> findAfterLayout(chat.getView(), "湖人加油") != null);
    }

    @Test
    public void chatSendsNoEmptyMessageAndSendsAGuestToLogIn() {
        // With the account removed the user is a guest, so the first tap on the comment button
        // must start LoginActivity instead of opening the input popup.
        AccountModel.getInstance().deleteAccount();
        final MatchsDetailsActivity details = open(3);
        ((ViewPager) details.findViewById(R.id.view_pager_detail)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.await(() -> visibleChat(details) != null);
        View comment = visibleChat(details).getView().findViewById(R.id.tv_tocomment);
        comment.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        // The same comment view is tapped again after logging in, so this time the input popup is
        // expected.
        login("13800000002", "654321");
        comment.performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Sends with the input field left untouched, that is with empty text.
        pop.getContentView().findViewById(R.id.btn_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        // The refused send leaves the popup showing, so the user can still type.
        assertTrue(pop.isShowing());
    }

    @Test
    public void finishedMatchShowsReportHighlightsAndRecordsAndPlaysAHighlight() {
        // 手机连着 WiFi（移动网络时播放器先问是否用流量）
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Arguments are the detailed state, network type Wi-Fi, subtype 0, available true and the
        // connected state.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        final MatchsDetailsActivity details = open(1);
        final View root = details.getWindow().getDecorView();
        // 播放器在屏上，窗口为它建好画面
        SurfaceView surface = (SurfaceView) details.findViewById(R.id.mn_palyer_surfaceView);
        // The shadow's fake holder only records callbacks, so surfaceCreated is invoked by hand on
        // each registered callback to give the player a surface.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(surface.getHolder());
        }
        // 战报
        TestServer.await(() -> findAfterLayout(root, "湖人主场险胜勇士，詹姆斯砍下32分") != null);
        // 集锦：网页链接另开页面，站内视频在头部播放器里播
        ViewPager pager = (ViewPager) details.findViewById(R.id.view_pager_detail);
        pager.setCurrentItem(1);
        TestServer.await(() -> findAfterLayout(root, "湖人末节逆转") != null);
        // row turns the found title view into its clickable row. A web-link highlight starts
        // WebViewOtherActivity with the link in the URL extra.
        row(findAfterLayout(root, "库里三分十佳球")).performClick();
        Intent web = shadowOf(details).getNextStartedActivity();
        assertEquals(WebViewOtherActivity.class.getName(), web.getComponent().getClassName());
        // The expected link is the TestServer origin plus the video path.
        assertEquals(TestServer.get().origin() + "/video/2.mp4", web.getStringExtra("URL"));
        row(findAfterLayout(root, "湖人末节逆转")).performClick();
        YYSMediaPlayer player = (YYSMediaPlayer) details.findViewById(R.id.yysplayer);
        // The in-site highlight plays in the header player, so the condition waits for a media
        // player that exists and is playing.
        TestServer.await(() -> player.getMediaPlayer() != null && player.getMediaPlayer().isPlaying());
        // The match header is hidden while the video plays.
        assertEquals(View.GONE, details.findViewById(R.id.ll_header).getVisibility());
        // 数据页是服务器上的网页
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        WebView data = null;
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            // Only the fragment of the selected page has a true user-visible hint, so this picks
            // the data page's WebView.
            if (f instanceof WebViewCommonFragment && f.getUserVisibleHint()) {
                data = (WebView) f.getView().findViewById(R.id.wv_common);
            }
        }
        String url = shadowOf(data).getLastLoadedUrl();
        // The URL doubles as the assertion message so a failure shows it; gameId=1 matches the
        // game passed to open.
        assertTrue(url, url.startsWith(TestServer.get().url() + "static/NBAcondition.html?gameId=1"));
        // 录像
        pager.setCurrentItem(3);
        TestServer.await(() -> findAfterLayout(root, "湖人vs勇士全场集锦") != null);
    }

    @Test
    public void finishedFootballMatchHasItsChatAndLiveRoomUnderTheirTitles() {
        // 英超，已完赛：战报、统计、集锦、录像、盘路、聊天室、直播间
        MatchsDetailsActivity details = open(5);
        ViewPager pager = (ViewPager) details.findViewById(R.id.view_pager_detail);
        // Page indices follow the tab order in the comment above: chat is index 5 and the live
        // room index 6.
        pager.setCurrentItem(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visibleChat(details) != null);
        pager.setCurrentItem(6);
        shadowOf(Looper.getMainLooper()).idle();
        boolean live = false;
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            // ORs the check across every fragment, so it passes if any LiveRoomFragment is the
            // visible one.
            live |= f instanceof LiveRoomFragment && f.getUserVisibleHint();
        }
        assertTrue(live);
    }

    /**
     * Returns the first chat fragment that is user-visible, has a view and has the comment button
     * in that view, or null. Callers treat null as not yet shown.
     */
    static ChatRoomFragment visibleChat(MatchsDetailsActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatRoomFragment && f.getUserVisibleHint() && f.getView() != null
                    && f.getView().findViewById(R.id.tv_tocomment) != null) {
                return (ChatRoomFragment) f;
            }
        }
        return null;
    }

    /**
     * Fetches the match with arguments 0 and an empty string besides the id, then keeps the result
     * in a one-element array set from the callback.
     */
    static MatchsDetailsActivity open(int gameId) {
        final Matchs[] m = new Matchs[1];
        DatasModel.getInstance().getScoreMatchsDetails(0, "", gameId, new ServiceResponse<BaseSingleResult<Matchs>>() {
            @Override
            public void onNext(BaseSingleResult<Matchs> r) {
                m[0] = r.result;
            }
        });
        // The intent cannot be built until the match has arrived, since every extra is read from
        // it.
        TestServer.await(() -> m[0] != null);
        // 与比赛列表点击时相同的 extras
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchsDetailsActivity.class);
        intent.putExtra("teamId", m[0].gameId);
        intent.putExtra("ballType", m[0].type);
        intent.putExtra("columnId", m[0].competionId);
        intent.putExtra("homeaway", m[0]);
        // setup() takes the activity through its create, start and resume steps, so it is already
        // visible when returned.
        return Robolectric.buildActivity(MatchsDetailsActivity.class, intent).setup().get();
    }
}
