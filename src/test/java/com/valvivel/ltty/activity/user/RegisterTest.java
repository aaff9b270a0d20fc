/*
 * Walks through sign-up starting from the login screen: request an SMS code, watch the resend
 * countdown, register with the code TestServer stored, then pick a recommended topic and accept
 * the reward dialog. Registering logs the user in and sets the request header token, and
 * RecommendAttentionActivity is the next screen. Closing the reward dialog moves to the main tabs
 * and finishes that screen. Each screen is built from the intent its predecessor started, and
 * @After deletes the account so no login carries into other tests.
 */
package com.valvivel.ltty.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import android.os.Looper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @After
    public void logOut() {
        AccountModel.getInstance().deleteAccount();
    }

    @Test
    public void registerWithSmsCodeThenFollowRecommendedTopics() {
        TestServer.get();
        // 登录页的“注册”进入注册页
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_toregister).performClick();
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();

        // This number is used only by this test, so it is not yet registered on TestServer.
        String phone = "13900000031";
        ((EditText) register.findViewById(R.id.et_register_username)).setText(phone);
        final TextView send = (TextView) register.findViewById(R.id.sbtn_sendcode);
        send.performClick();
        // Waits for the server's reply before inspecting the countdown that the reply starts.
        TestServer.await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // During the 60-second countdown the button is disabled and imgView is hidden.
        assertEquals("60s后重发", send.getText().toString());
        assertFalse(send.isEnabled());
        assertEquals(View.GONE, register.findViewById(R.id.imgView).getVisibility());
        // Advancing the main looper's clock by 61 seconds runs the whole countdown without real
        // waiting; the extra second ensures the final tick has fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("发送校验码", send.getText().toString());
        assertTrue(send.isEnabled());
        assertEquals(View.VISIBLE, register.findViewById(R.id.imgView).getVisibility());

        ((EditText) register.findViewById(R.id.et_register_password)).setText("abc123");
        ((EditText) register.findViewById(R.id.et_register_verificationcode)).setText(TestServer.get().smsCode(phone));
        register.findViewById(R.id.sbtn_register_toregister).performClick();
        // The screen finishes only after the server accepts the registration.
        TestServer.await(register::isFinishing);
        // 注册后已登录，请求头带上了新账号的 token
        assertTrue(AccountModel.getInstance().isLogin());
        assertEquals(phone, AccountModel.getInstance().getAccount().userName);
        assertEquals(AccountModel.getInstance().getAccount().token, HeadersInterceptor.TOKEN);
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(RecommendAttentionActivity.class.getName(), next.getComponent().getClassName());

        // 推荐关注：选第一个，提交
        final RecommendAttentionActivity recommend = Robolectric.buildActivity(RecommendAttentionActivity.class, next).setup().get();
        final GridView grid = (GridView) recommend.findViewById(R.id.gv_rightdata);
        TestServer.await(() -> grid.getAdapter().getCount() > 0);
        // getView builds a cell for position 0 without relying on laid-out children. The click is
        // passed this same view, and the assertion expects the selection to show on it.
        View item = grid.getAdapter().getView(0, null, grid);
        grid.performItemClick(item, 0, 0);
        assertEquals(View.VISIBLE, item.findViewById(R.id.chooseBtn).getVisibility());
        recommend.findViewById(R.id.btn_goUse).performClick();
        // The toast confirms that the follow request succeeded; by then the reward dialog is
        // showing.
        TestServer.await(() -> "关注成功！".equals(ShadowToast.getTextOfLatestToast()));

        Dialog reward = ShadowDialog.getLatestDialog();
        // The reward dialog's positive button leads to the main tabs and closes the recommend
        // screen.
        reward.findViewById(R.id.core_dialog_positive).performClick();
        assertEquals(TabMainActivity.class.getName(),
                shadowOf(recommend).getNextStartedActivity().getComponent().getClassName());
        assertTrue(recommend.isFinishing());
    }
}
