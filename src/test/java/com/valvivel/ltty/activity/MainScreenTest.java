/*
 * Robolectric tests of the main screen against the test server. They cover the tab fragments and
 * the startup ad, the ball-type title popup, the update offer against the server's apk version,
 * the logged-out drawer menus, and the back key. Each test starts through start, which follows
 * LauncherActivity's started intent into TabMainActivity, then waits on conditions with
 * TestServer.await or on fixed time with idleFor. shownText flattens the visible text of a view
 * tree, shown finds a dialog still on screen, and slide completes the drawer's animation on a host
 * that draws no frames.
 */
package com.valvivel.ltty.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.valvivel.core.widget.dialog.CustomDialog;
import com.valvivel.core.widget.dialog.ZYDownLoadDialog;
import com.valvivel.ltty.R;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.activity.slidemenu.HistoryActivity;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.event.MessageEvent;
import com.valvivel.ltty.fragment.datas.DatasTestFragment;
import com.valvivel.ltty.fragment.forum.TabForumIndexFragment;
import com.valvivel.ltty.fragment.index.TabIndexFragment;
import com.valvivel.ltty.fragment.mine.TabMineFragment;
import com.valvivel.ltty.widget.dialog.MainADDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.valvivel.ltty.Screens.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** Opens the app as the launcher does and follows it into the main screen. */
    private TabMainActivity start() {
        // Started before any activity is built, so the app's base URL points at the server.
        TestServer.get();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The intent LauncherActivity started, reused so TabMainActivity gets whatever the
        // launcher put in it.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(TabMainActivity.class, next).setup().get();
    }

    /** The texts of the views that are visible under v. */
    private static String shownText(View v) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            // Every visible TextView adds its text and a bar, even when the text is empty, so
            // "推荐|论坛|" means two labels in that order.
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(shownText(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static Dialog shown(Class<? extends Dialog> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // ShadowDialog keeps the dialogs shown earlier in the test, dismissed ones included,
            // so only a dialog that is still showing counts.
            if (type.isInstance(d) && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    private static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Waits on the wall clock and runs posted work every 20 ms, so answers from background
        // threads get time to arrive.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The host draws no frames: let the drawer's slide run its time, then draw the frame that ends it. */
    private static void slide(DrawerLayout drawer) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll is what a frame would call; it moves the drawer to the end of its slide.
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachTabShowsItsFirstScreenAndTheAdShows() {
        TabMainActivity main = start();
        // 首页广告（服务器 index 接口）
        TestServer.await(() -> shown(MainADDialog.class) != null);

        FixedIndicatorView indicator = (FixedIndicatorView) main.findViewById(R.id.tabmain_indicator);
        // Rows follow the indicator's order: the fragment the tab shows, and text its view must
        // contain.
        Object[][] tabs = {
                {TabIndexFragment.class, "头条|篮球|足球|关注|综合|"},   // the server's news columns
                {TabForumIndexFragment.class, "推荐|论坛|"},
                {DatasTestFragment.class, "数据|"},
                {TabMineFragment.class, "登录/注册|"}};
        for (int i = 0; i < tabs.length; i++) {
            indicator.getChildAt(i).performClick();
            @SuppressWarnings("unchecked")
            Fragment f = fragment(main, (Class<? extends Fragment>) tabs[i][0]);
            String expected = (String) tabs[i][1];
            // Waits until the fragment is marked visible to the user and its shown text holds the
            // row's labels.
            TestServer.await(() -> f.getUserVisibleHint() && shownText(f.getView()).contains(expected));
            assertTrue(indicator.getChildAt(i).isSelected());
        }
        // the data tab lists the leagues of its columns
        assertTrue(shownText(fragment(main, DatasTestFragment.class).getView()).contains("NBA|CBA|"));

        // the title opens the ball-type list; a pick becomes the title
        TextView title = (TextView) main.findViewById(R.id.tv_middle_title);
        title.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the last PopupWindow shown, which is the ball-type list opened by
        // the title.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("全部|篮球|足球|NBA|", shownText(pop.getContentView()));
        ((ViewGroup) pop.getContentView().findViewById(R.id.rv_balls_pop)).getChildAt(1).performClick();
        // Picking row 1 (篮球) sets the title and closes the popup.
        assertEquals("篮球", title.getText().toString());
        assertFalse(pop.isShowing());
    }

    @Test
    public void newerApkOnTheServerOffersTheUpdateAndEqualDoesNot() throws Exception {
        // the app is 2.0.6, the server's apk table holds 2.1.0
        start();
        TestServer.await(() -> shown(CustomDialog.class) != null);
        Dialog update = shown(CustomDialog.class);
        assertTrue(shownText(update.getWindow().getDecorView()).contains("发现新版本2.1.0|"));
        // The positive button closes the offer and shows the download dialog read below.
        update.findViewById(R.id.core_dialog_positive).performClick();
        assertFalse(update.isShowing());
        final ZYDownLoadDialog download = (ZYDownLoadDialog) ShadowDialog.getLatestDialog();
        // the package comes down from the server and is handed on to be installed
        TestServer.await(() -> !download.isShowing());
        // Reaching 100% before closing shows the apk was fully downloaded from the server.
        assertEquals("100%", ((TextView) download.findViewById(R.id.core_download_percent)).getText().toString());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Clears the recorded dialogs, so the earlier update dialog cannot fail the null check in
        // the second run.
        ShadowDialog.reset();

        // the same version as the server's: no update dialog
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "2.1.0";
        // With versionName now equal to the server's, a second start must offer no update.
        start();
        // The ad dialog shows that the startup requests have been answered; 1.5 s more gives a
        // late update dialog time to appear if one would.
        TestServer.await(() -> shown(MainADDialog.class) != null);
        idleFor(1500);
        assertNull(shown(CustomDialog.class));
    }

    @Test
    public void loggedOutDrawerMenusLeadToLogin() {
        TabMainActivity main = start();
        // the pages' avatar posts this event to open the drawer
        EventBus.getDefault().post(new MessageEvent(true));
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Child 1 of the DrawerLayout is taken as the menu; its logged-out header offers 登录/注册.
        View menu = drawer.getChildAt(1);
        assertTrue(shownText(menu).contains("登录/注册|"));

        GridView top = (GridView) menu.findViewById(R.id.gv_person_menu_top);
        // 我的收藏 asks for a login, 阅读历史 does not
        top.performItemClick(null, 0, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // performItemClick takes a view, a position and an id; position 2 is 阅读历史, which opens
        // without a login.
        top.performItemClick(null, 2, 2);
        assertEquals(HistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the server's function menu
        GridView find = (GridView) menu.findViewById(R.id.gv_person_menu_find);
        // The function menu fills from the server, hence the wait for its three entries.
        TestServer.await(() -> find.getAdapter().getCount() == 3);
        find.performItemClick(null, 0, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        menu.findViewById(R.id.sbtn_tologin).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backClosesTheDrawerThenExitsOnTheSecondPress() {
        TabMainActivity main = start();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        slide(drawer);
        // With the drawer open, back only closes it and the activity stays.
        main.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());

        // the host's clock starts near 0: let the first seconds of use pass
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press right after the first, with no looper time between them, finishes the
        // activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
