/*
 * Runs password recovery end to end against TestServer. It first registers a fresh account through
 * AccountModel. It then walks the login, find-password and set-new-password screens, building each
 * one from the intent the previous screen started. A wrong code and mismatched passwords keep the
 * user on the page, while the right code and matching passwords finish it. The test ends by
 * logging in with the new password, and the @After hook deletes the stored account so later tests
 * start logged out.
 */
package com.valvivel.ltty.activity.user;

import android.content.Intent;
import android.widget.EditText;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.ltty.R;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.activity.TabMainActivity;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.bean.Account;
import com.valvivel.ltty.modle.bean.BaseSingleResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.valvivel.ltty.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {

    @After
    public void logOut() {
        AccountModel.getInstance().deleteAccount();
    }

    @Test
    public void recoverThePasswordThenLogInWithTheNewOne() {
        // This number is used only here, so registerUser starts from an unregistered phone.
        final String phone = "13900000041";
        registerUser(phone, "oldpw11");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_misspassword).performClick();
        final FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) find.findViewById(R.id.et_register_username)).setText(phone);
        find.findViewById(R.id.sbtn_sendcode).performClick();
        // Sending is asynchronous; waiting for the success toast ensures the server has issued a
        // code before it is read.
        TestServer.await(() -> "发送成功!".equals(ShadowToast.getTextOfLatestToast()));
        String code = TestServer.get().smsCode(phone);

        // 验证码不对：服务器的提示，留在本页
        EditText codeField = (EditText) find.findViewById(R.id.et_register_verificationcode);
        // Picks a code that always differs from the real one: if the server issued 1234, 4321 is
        // entered instead.
        codeField.setText(code.equals("1234") ? "4321" : "1234");
        find.findViewById(R.id.sbtn_password_next).performClick();
        TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(find.isFinishing());

        codeField.setText(code);
        find.findViewById(R.id.sbtn_password_next).performClick();
        // The screen finishes only once the server accepts the code, and it then starts
        // SetNewPasswordActivity.
        TestServer.await(find::isFinishing);
        Intent toSet = shadowOf(find).getNextStartedActivity();
        assertEquals(SetNewPasswordActivity.class.getName(), toSet.getComponent().getClassName());

        final SetNewPasswordActivity set = Robolectric.buildActivity(SetNewPasswordActivity.class, toSet).setup().get();
        ((EditText) set.findViewById(R.id.et_setnew_password)).setText("newpw88");
        // 两次输入不一致：不提交
        ((EditText) set.findViewById(R.id.et_setnew_confirm_password)).setText("newpw89");
        set.findViewById(R.id.sbtn_setnew_toset).performClick();
        // The mismatch is caught before any request is sent, so the screen stays open.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
        ((EditText) set.findViewById(R.id.et_setnew_confirm_password)).setText("newpw88");
        settle();
        set.findViewById(R.id.sbtn_setnew_toset).performClick();
        TestServer.await(set::isFinishing);
        // A successful reset shows its toast and moves on to the main tabs.
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(TabMainActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());

        // 新密码能登录
        final LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.et_login_username)).setText(phone);
        ((EditText) again.findViewById(R.id.et_login_password)).setText("newpw88");
        again.findViewById(R.id.sbtn_login_tologin).performClick();
        TestServer.await(again::isFinishing);
        // Logging in with newpw88 proves the server stored the new password.
        assertTrue(AccountModel.getInstance().isLogin());
        assertEquals(phone, AccountModel.getInstance().getAccount().userName);
    }

    /** 通过应用的 AccountModel 注册一个本测试专用的账号 */
    private static void registerUser(final String phone, String password) {
        // Starts the server before AccountModel sends requests. The send response is ignored, and
        // the code is polled from the server instead.
        TestServer.get();
        AccountModel.getInstance().sendVerificationcode(phone, "1", new ServiceResponse<BaseSingleResult<String>>());
        TestServer.await(() -> TestServer.get().smsCode(phone) != null);
        // A one-element array lets the anonymous callback record the result code, because a
        // captured local must be effectively final. The value -1 means no reply has arrived yet.
        final int[] code = {-1};
        AccountModel.getInstance().register1(phone, password, "0", TestServer.get().smsCode(phone), "",
                new ServiceResponse<BaseSingleResult<Account>>() {
                    @Override
                    public void onNext(BaseSingleResult<Account> result) {
                        code[0] = result.code;
                    }
                });
        // Result code 1 marks a successful registration; waiting for it ensures the account exists
        // before the screens use it.
        TestServer.await(() -> code[0] == 1);
    }
}
