/*
 * Runs a password-recovery screen: the user enters a phone number, requests a verification code,
 * then submits the number and code for checking. An EditTextValidator ties both fields to the next
 * button, while a text watcher on the number field sets showCode, the flag that gates the
 * send-code button. A successful check opens SetNewPasswordActivity with the number and code in
 * its extras and closes this screen; server or network failures only show a toast.
 */
package com.valvivel.ltty.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvivel.core.activity.SuperBarActivity;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.utils.ToastUtils;
import com.valvivel.core.utils.Utils;
import com.valvivel.core.validation.EditTextValidator;
import com.valvivel.core.validation.ValidationModel;
import com.valvivel.core.widget.stateview.ICQStatedButton;
import com.valvivel.core.widget.stateview.ICQStatedFormButton;
import com.valvivel.core.widget.time.TimeButton;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.utils.StringUtil;
import com.valvivel.ltty.utils.validate.UserNameValidation;
import com.valvivel.ltty.utils.validate.ValCodeValidation;
import com.valvivel.ltty.widget.SetTitlebar;

public class FindPasswordActivity extends SuperBarActivity implements SetTitlebar.ITitleCallback {

    @Bind(R.id.et_register_username)
    EditText etRegisterUsername;
    @Bind(R.id.et_register_verificationcode)
    EditText etRegisterVerificationcode;
    @Bind(R.id.sbtn_sendcode)
    ICQStatedButton sbtnSendcode;
    @Bind(R.id.sbtn_password_next)
    ICQStatedFormButton sbtnPasswordNext;
    @Bind(R.id.img_code_back)
    ImageView imgCodeBack;
    /**
     * Set only by the username watcher and false until more than 10 characters have been typed, so
     * a code can be requested only after the number passed the phone check.
     */
    private boolean showCode;
    private Context context;

    /**
     * Created anew on each accepted send-code tap and drives sbtnSendcode's countdown.
     */
    TimeButton timeButton;

    //表单验证
    private EditTextValidator editTextSValidator ;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_findpassword);
        SetTitlebar setTitlebar =  new SetTitlebar();
        setTitlebar.updateTitlebar(FindPasswordActivity.this,headerBar,true,"找回密码","",false,0,null, this);
        // Binding must happen before the validator below reads the bound fields.
        ButterKnife.bind(this);
        context = this;
        // 初始化 表单验证
        editTextSValidator = new EditTextValidator(this)
                .setButton(sbtnPasswordNext)
                .add(new ValidationModel(etRegisterUsername,new UserNameValidation()))
                .add(new ValidationModel(etRegisterVerificationcode,new ValCodeValidation()))
                .execute();
        showContent();
        initView();
    }

    private void initView() {
        etRegisterUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only input longer than 10 characters is checked. For example, 11 digits trigger
                // StringUtil.isPhoneNumberValid, while deleting back to 10 characters leaves
                // showCode at its last value.
                if (s.length()> 10) {
                    if (StringUtil.isPhoneNumberValid(etRegisterUsername.getText().toString())){
                        showCode = true;
                    }else {
                        showCode =false;
                        // The toast appears on every edit past 10 characters that fails the check.
                        ToastUtils.show(context,"请输入正确手机号");
                    }
                }

            }
        });
    }





    @OnClick({R.id.sbtn_password_next,R.id.sbtn_sendcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sbtn_password_next:
                // The fields are read only after validation passes; userName is final so the
                // callback can put it in the next screen's extras.
                if (editTextSValidator.validate()){
                    final String userName = etRegisterUsername.getText().toString();
                    String verificationcode = etRegisterVerificationcode.getText().toString();
                    AccountModel.getInstance().checkVerificationcode(userName, verificationcode, new ServiceResponse<BaseSingleResult<String>>()
                    {
                        @Override
                        public void onNext(BaseSingleResult<String> baseSingleResult)
                        {
                            // Code 1 is the only success value; any other code shows the server
                            // message and keeps this screen open.
                            if (baseSingleResult.code == 1)
                            {
                                Intent intent = new Intent(FindPasswordActivity.this,SetNewPasswordActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("userName",userName);
                                // The code is read from the field again when the response arrives,
                                // not captured at tap time.
                                bundle.putString("identifyingCode",etRegisterVerificationcode.getText().toString());
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            }
                            else
                            {
                                Utils.Toast(baseSingleResult.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e)
                        {
                            Utils.Toast("访问出现问题了！");
                            super.onError(e);
                        }
                    });
                }
                break;
            case R.id.sbtn_sendcode:
                // An empty number or a false showCode blocks the request before any countdown
                // starts.
                if (etRegisterUsername.getText().toString().isEmpty() || !showCode) {
                    Utils.Toast("对不起号码为空或格式不正确！");
                }else {
                    // The back image stays hidden while the countdown runs and is shown again by
                    // the TimeButton finish listener.
                    imgCodeBack.setVisibility(View.GONE);
                    timeButton = new TimeButton(sbtnSendcode, "发送校验码", "s后重发",60,1);
                    timeButton.setOnFinishListener(new TimeButton.OnFinishListener() {
                        @Override
                        public void finish() {
                            imgCodeBack.setVisibility(View.VISIBLE);
                        }
                    });
                    // The countdown starts before the request is sent, so it runs whatever the
                    // response.
                    timeButton.start();
                    // A response code other than 1 shows the server message; code 1 shows a fixed
                    // success toast.
                    AccountModel.getInstance().sendVerificationcode(etRegisterUsername.getText().toString(), "2", new ServiceResponse<BaseSingleResult<String>>()
                    {
                        @Override
                        public void onNext(BaseSingleResult<String> baseSingleResult)
                        {
                            if (baseSingleResult.code != 1)
                            {
                                Utils.Toast(baseSingleResult.msg);
                            }
                            else
                            {
                                Utils.Toast("发送成功!");
                            }
                        }

                        @Override
                        public void onError(Throwable e)
                        {
                            Utils.Toast("访问出现问题了！");
                            super.onError(e);
                        }
                    });
                    break;
                }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeButton != null) {
            timeButton =null;
        }
    }

    @Override
    public void back(View v)
    {
        // The title bar's back action only closes this screen; rightEvent is left empty.
        finish();
    }

    @Override
    public void rightEvent()
    {

    }
}
