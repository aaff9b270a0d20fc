/*
 * Lets a user choose a new password after an earlier verification step, which passes the user name
 * and a verification code in the launching intent. onCreate binds the views and attaches a
 * validator to the new-password field and the submit button. Clicks go to onViewClicked. The eye
 * icon flips closePassword and the field's masking. Submit checks the validator, then checks that
 * the two fields match, then sends updatePassword through AccountModel. A result code of 1 opens
 * TabMainActivity and closes this screen.
 */
package com.valvivel.ltty.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvivel.core.activity.SuperBarActivity;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.utils.Utils;
import com.valvivel.core.validation.EditTextValidator;
import com.valvivel.core.validation.ValidationModel;
import com.valvivel.core.widget.stateview.ICQStatedFormButton;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.TabMainActivity;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.utils.validate.PasswordValidation;
import com.valvivel.ltty.widget.SetTitlebar;

/**
 * Also serves as the title bar callback, so back(View) and rightEvent() run when the bar's buttons
 * are pressed.
 */
public class SetNewPasswordActivity extends SuperBarActivity implements SetTitlebar.ITitleCallback {


    @Bind(R.id.et_setnew_password)
    EditText etSetnewPassword;
    @Bind(R.id.password_openOrClose)
    ImageView passwordOpenOrClose;
    @Bind(R.id.et_setnew_confirm_password)
    EditText etSetnewConfirmPassword;
    @Bind(R.id.sbtn_setnew_toset)
    ICQStatedFormButton sbtnSetnewToset;
    @Bind(R.id.activity_setpassword)
    LinearLayout activitySetpassword;

    /**
     * Built in onCreate and read on submit, so onViewClicked depends on onCreate having run first.
     */
    private EditTextValidator editTextSValidator;
    String userName = null;
    /**
     * Starts true, matching a masked field; each toggle click inverts it before the icon and
     * transformation are applied.
     */
    private boolean closePassword = true;
    String identifyingCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setnewpassword);

        // getExtras() is dereferenced directly, so the launching intent must carry extras; a
        // missing key leaves the field null, and that null is sent as-is to updatePassword.
        userName = getIntent().getExtras().getString("userName", null);
        identifyingCode = getIntent().getExtras().getString("identifyingCode", null);

        new SetTitlebar().updateTitlebar(this, headerBar, true, "设置密码", "", false, 0, null, this);

        // Must run before the validator is built, because the validator is handed etSetnewPassword
        // and sbtnSetnewToset, which stay null until binding.
        ButterKnife.bind(this);

        // Only the new-password field is validated here; the confirmation field is compared
        // with it on submit.
        editTextSValidator = new EditTextValidator(this).setButton(sbtnSetnewToset)
                .add(new ValidationModel(etSetnewPassword, new PasswordValidation()))
                .execute();
        showContent();


    }


    @OnClick({R.id.password_openOrClose, R.id.sbtn_setnew_toset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.password_openOrClose://密码开关操作
                // Example: on the first click closePassword goes from true to false, so the field
                // shows plain text with the open-eye icon. Only etSetnewPassword is switched; the
                // confirmation field is left as it is.
                closePassword = !closePassword;
                if (closePassword) {
                    passwordOpenOrClose.setImageResource(R.drawable.passw_close);//显示密码关闭
                    //隐藏密码
                    etSetnewPassword.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                } else {
                    passwordOpenOrClose.setImageResource(R.drawable.passw_open);//显示密码打开
                    //显示密码
                    etSetnewPassword.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                }
                break;
            case R.id.sbtn_setnew_toset://确定设置新密码

                // The request is sent only when the validator accepts the password and the
                // confirmation matches it.
                if (editTextSValidator.validate()) {
                    // The comparison is exact and case-sensitive on the full text: "abc " and
                    // "abc" count as different, and the request is skipped.
                    if (!etSetnewPassword.getText().toString().equals(etSetnewConfirmPassword.getText().toString())) {
                        Utils.Toast("两次输入的密码不一致");
                        break;
                    }
                    // The request sends the typed new password together with the userName and
                    // identifyingCode taken from the intent; the result arrives in the callbacks
                    // below.
                    AccountModel.getInstance().updatePassword(userName,
                            etSetnewPassword.getText().toString(), identifyingCode, new ServiceResponse<BaseSingleResult<String>>() {

                                @Override
                                public void onNext(BaseSingleResult<String> result) {
                                    // Any code other than 1 is a failure: the server's msg is
                                    // toasted and the user stays here to try again.
                                    if (result.code != 1) {
                                        Utils.Toast(result.msg);
                                        return;
                                    }
                                    Utils.Toast("修改成功!");

                                    // On success the screen opens the main tab activity and
                                    // finishes itself, so pressing back does not return to this
                                    // form.
                                    startActivity(new Intent(SetNewPasswordActivity.this, TabMainActivity.class));
                                    finish();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Utils.Toast("访问出现问题了！");
                                    // The toast comes first, then the error is passed on to
                                    // ServiceResponse's own onError handling.
                                    super.onError(e);
                                }
                            });
                }
                break;
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    /**
     * The title bar is set up with no right-hand action, so this callback does nothing.
     */
    @Override
    public void rightEvent() {
    }
}
