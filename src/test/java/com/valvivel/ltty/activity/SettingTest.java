/*
 * Checks the settings screen from both of the main screen's entry points. A logged-in account
 * opens settings from the drawer's bottom menu and confirms the logout dialog. The test waits for
 * the screen to finish, then checks the toast, the login state and the cleared request token. The
 * same main screen then opens settings from the mine tab, where the logout button is gone. The
 * @After hook deletes the account so no login carries over into other tests.
 */
package com.valvivel.ltty.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.valvivel.core.net.HeadersInterceptor;
import com.valvivel.ltty.R;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.fragment.mine.TabMineFragment;
import com.valvivel.ltty.modle.AccountModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.valvivel.ltty.Screens.fragment;
import static com.valvivel.ltty.Screens.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @After
    public void logOut() {
        AccountModel.getInstance().deleteAccount();
    }

    @Test
    public void settingsFromTheDrawerLogOutThenFromTheMineTabWithoutLogout() {
        // Log in first so the settings screen offers logout.
        login("13800000002", "654321");

        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        main.findViewById(R.id.tv_bottom_menu_setting).performClick();
        final SettingActivity setting = open(main);
        assertTrue(((TextView) setting.findViewById(R.id.tv_setting_version)).getText().toString().startsWith("V"));
        View logout = setting.findViewById(R.id.tv_setting_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // Logout asks for confirmation, and pressing the dialog's positive button carries it out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The settings screen finishes once logout completes, so the test waits on isFinishing
        // rather than checking at once.
        TestServer.await(setting::isFinishing);
        assertEquals("已退出", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountModel.getInstance().isLogin());
        // Logging out also empties the static token kept on the header interceptor.
        assertEquals("", HeadersInterceptor.TOKEN);

        // “我的”页右上角的设置；未登录时没有退出按钮
        FixedIndicatorView indicator = (FixedIndicatorView) main.findViewById(R.id.tabmain_indicator);
        indicator.getChildAt(3).performClick();
        // Run pending main-looper work so the tab switch creates the mine fragment and its view
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View mine = fragment(main, TabMineFragment.class).getView();
        mine.findViewById(R.id.tv_right_btn).performClick();
        SettingActivity again = open(main);
        assertEquals(View.GONE, again.findViewById(R.id.tv_setting_logout).getVisibility());
    }

    /**
     * Asserts that the last started activity is SettingActivity and builds it from that same
     * intent, so its extras reach the screen as they would in the app.
     */
    private static SettingActivity open(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, next).setup().get();
    }
}
