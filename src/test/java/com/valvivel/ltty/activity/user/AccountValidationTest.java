/*
 * Covers input validation on the register and login screens, and tests the three validator classes
 * directly. Each check reads the latest toast, so an assertion has to follow straight after the
 * action that shows its toast; any later toast replaces it. The first test also proves that
 * refused input sends nothing: no SMS code is stored on TestServer, no loading dialog appears and
 * no login takes place.
 */
package com.valvivel.ltty.activity.user;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.valvivel.ltty.R;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.utils.validate.PasswordValidation;
import com.valvivel.ltty.utils.validate.UserNameValidation;
import com.valvivel.ltty.utils.validate.ValCodeValidation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountValidationTest {

    @Test
    public void emptyOrMalformedPhoneIsRefusedBeforeAnyRequest() {
        TestServer.get();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // With the phone field empty, the request for a code is refused locally.
        register.findViewById(R.id.sbtn_sendcode).performClick();
        assertEquals("手机号格式不正确！", ShadowToast.getTextOfLatestToast());

        ((EditText) register.findViewById(R.id.et_register_username)).setText("12345678901");
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        // Idling runs any work posted by the text change before the next click.
        shadowOf(Looper.getMainLooper()).idle();
        register.findViewById(R.id.sbtn_sendcode).performClick();
        assertEquals("手机号格式不正确！", ShadowToast.getTextOfLatestToast());
        // A null code for this number shows that the server never received a send request.
        assertNull(TestServer.get().smsCode("12345678901"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // 空表单时登录按钮不可点
        assertFalse(login.findViewById(R.id.sbtn_login_tologin).isEnabled());
        ((EditText) login.findViewById(R.id.et_login_username)).setText("1380000000");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        assertTrue(login.findViewById(R.id.sbtn_login_tologin).isEnabled());
        login.findViewById(R.id.sbtn_login_tologin).performClick();
        assertEquals("您输入的手机号不合法!", ShadowToast.getTextOfLatestToast());
        // 没有发出请求：没有加载框，也没有登录
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(AccountModel.getInstance().isLogin());
    }

    @Test
    public void validatorRules() {
        Context c = RuntimeEnvironment.getApplication();
        UserNameValidation user = new UserNameValidation();
        // A username passes either as an 11-digit phone number or as an email address.
        assertTrue(user.doValidate(c, "13800000001"));
        assertTrue(user.doValidate(c, "fan@example.com"));
        assertFalse(user.doValidate(c, ""));
        // An empty name shows the message without the trailing "!", and a 12-digit number shows it
        // with the "!", so the two cases take separate branches.
        assertEquals("您输入的手机号不合法", ShadowToast.getTextOfLatestToast());
        assertFalse(user.doValidate(c, "138000000012"));
        assertEquals("您输入的手机号不合法!", ShadowToast.getTextOfLatestToast());

        PasswordValidation password = new PasswordValidation();
        // Six letters and digits pass; four characters including a symbol fail with the length
        // message.
        assertTrue(password.doValidate(c, "abc123"));
        assertFalse(password.doValidate(c, "ab!1"));
        assertEquals("请输入6-16位密码", ShadowToast.getTextOfLatestToast());

        ValCodeValidation code = new ValCodeValidation();
        // A 4-digit code passes; an empty code and a 6-digit code fail with different messages.
        assertTrue(code.doValidate(c, "1234"));
        assertFalse(code.doValidate(c, ""));
        assertEquals("验证码不能为空!", ShadowToast.getTextOfLatestToast());
        assertFalse(code.doValidate(c, "123456"));
        assertEquals("您输入的验证码不合法", ShadowToast.getTextOfLatestToast());
    }
}
