/*
 * Follows one login and logout round trip that starts from the main tabs' drawer. A wrong password
 * keeps the login screen open. The right password finishes it with RESULT_OK, stores the account
 * and copies its token into HeadersInterceptor.TOKEN, which the drawer's balance request needs.
 * The test also checks two side effects of login: the CyanSdk access token and a JLog line about
 * the push alias. Logging out through the drawer's confirm dialog resets the token to an empty
 * string, and the @After hook deletes the account.
 */
package com.valvivel.ltty.activity.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.valvivel.core.net.HeadersInterceptor;
import com.valvivel.ltty.R;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.activity.TabMainActivity;
import com.valvivel.ltty.modle.AccountModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @After
    public void logOut() {
        AccountModel.getInstance().deleteAccount();
    }

    @Test
    public void loginFromTheDrawerThenLogOutThere() {
        TestServer.get();
        // The controller is kept so the main screen can be paused and resumed after login, as it
        // would be when returning from the login screen.
        ActivityController<TabMainActivity> mainController = Robolectric.buildActivity(TabMainActivity.class).setup();
        final TabMainActivity main = mainController.get();
        main.findViewById(R.id.sbtn_tologin).performClick();
        // The login screen is built from the intent the drawer button started, so any extras on
        // that intent carry over.
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();

        // 密码错：显示服务器的提示，仍未登录
        ((EditText) login.findViewById(R.id.et_login_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("wrong99");
        login.findViewById(R.id.sbtn_login_tologin).performClick();
        // The toast text comes from the server's reply, so this waits for the failed request to
        // complete.
        TestServer.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountModel.getInstance().isLogin());
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.sbtn_login_tologin).performClick();
        TestServer.await(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("篮球老王", AccountModel.getInstance().getAccount().nickName);
        // HeadersInterceptor.TOKEN is static, so login sets it for every later request in the
        // process.
        assertEquals(AccountModel.getInstance().getAccount().token, HeadersInterceptor.TOKEN);
        // 畅言以用户 id 登录，极光别名设置成功
        assertEquals("1", CyanSdk.getInstance(login).getAccessToken());
        boolean aliasSet = false;
        // Scans every JLog entry, because other lines may be logged under the same tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JLog")) {
            aliasSet |= item.msg.contains("极光别名设置成功");
        }
        assertTrue(aliasSet);

        // 回到首页：侧栏显示账号，余额要带 token 才取得到
        mainController.pause().resume();
        // The drawer is reached as the parent of its settings item.
        View drawer = (View) main.findViewById(R.id.tv_bottom_menu_setting).getParent();
        final TextView money = (TextView) drawer.findViewById(R.id.tv_money);
        // 520 is the balance TestServer returns for this account; the wait covers the asynchronous
        // request.
        TestServer.await(() -> "520".equals(money.getText().toString()));
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.ll_header).getVisibility());
        assertEquals("篮球老王", ((TextView) drawer.findViewById(R.id.tv_person_name)).getText().toString());

        // 侧栏退出登录
        main.findViewById(R.id.tv_bottom_menu_logout).performClick();
        // Confirms logout in the alert dialog. The main looper is then idled so the posted work
        // completes before the toast and login state are checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已退出", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountModel.getInstance().isLogin());
        // Logout resets the header token to an empty string, not to null.
        assertEquals("", HeadersInterceptor.TOKEN);

        // 未登录时再点，转到登录页
        main.findViewById(R.id.tv_bottom_menu_logout).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
