/*
 * Drives phone-number registration: the user enters a phone number, requests a verification code,
 * fills in the password and the code, and submits. onCreate binds the views and attaches an
 * EditTextValidator over username, password and code to the register button. The username watcher
 * sets showCode, which gates the send-code branch of onViewClicked. A successful register saves
 * the account, logs into the Cyan comment SDK, queues a JPush alias through mHandler, opens
 * RecommendAttentionActivity and loads followed forums with getData. lastIntent also sets
 * RESULT_OK and finishes, but only once both getListTrue and loginCyTrue are set; the two
 * asynchronous callbacks may arrive in either order.
 */
package com.valvivel.ltty.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.TagAliasCallback;

import com.valvivel.core.activity.SuperBarActivity;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.eventbus.EventBusUtil;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.utils.SPreferenceUtils;
import com.valvivel.core.utils.StringUtils;
import com.valvivel.core.utils.ToastUtils;
import com.valvivel.core.utils.Utils;
import com.valvivel.core.validation.EditTextValidator;
import com.valvivel.core.validation.ValidationModel;
import com.valvivel.core.widget.dialog.CustomDialog;
import com.valvivel.core.widget.stateview.ICQStatedButton;
import com.valvivel.core.widget.stateview.ICQStatedFormButton;
import com.valvivel.core.widget.time.TimeButton;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.Account;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.Forum;
import com.valvivel.ltty.modle.bean.Teams;
import com.valvivel.ltty.utils.JLog;
import com.valvivel.ltty.utils.StrUtils;
import com.valvivel.ltty.utils.StringUtil;
import com.valvivel.ltty.utils.validate.PasswordValidation;
import com.valvivel.ltty.utils.validate.UserNameValidation;
import com.valvivel.ltty.utils.validate.ValCodeValidation;
import com.valvivel.ltty.widget.SetTitlebar;
import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RegisterActivity extends SuperBarActivity implements CustomDialog.CallBackChecked, SetTitlebar.ITitleCallback {
    @Bind(R.id.et_register_username)
    EditText etRegisterUsername;
    @Bind(R.id.et_register_password)
    EditText etRegisterPassword;
    @Bind(R.id.et_register_confirm_password)
    EditText etRegisterConfirmPassword;
    @Bind(R.id.et_register_verificationcode)
    EditText etRegisterVerificationcode;
    @Bind(R.id.sbtn_sendcode)
    ICQStatedButton sbtnSendcode;
    @Bind(R.id.sbtn_register_toregister)
    ICQStatedFormButton sbtnRegisterToregister;
    @Bind(R.id.activity_register)
    LinearLayout activityRegister;
    @Bind(R.id.password_openOrClose)
    ImageView passwordOpenOrClose;
    /**
     * True while the password is masked. Each tap on the toggle flips it and swaps both the icon
     * and the transformation method.
     */
    private boolean closePassword = true;
    @Bind(R.id.et_invite_code)
    EditText etInviteCode;

    /**
     * Built in onCreate after ButterKnife.bind, because it reads the bound fields.
     * Confirm-password and invite-code are not among its checked fields, so validate() ignores
     * them.
     */
    private EditTextValidator editTextSValidator;

    private Context context;
    @Bind(R.id.imgView)
    ImageView imgView;
    /**
     * Set by getData's success path and by the Cyan login success callback; lastIntent needs both
     * to be true.
     */
    private boolean getListTrue = false;
    private boolean loginCyTrue = false;
    /**
     * 手机号码校验是否通过，通过后才可发送验证码
     */
    private boolean showCode = false;

    /**
     * Countdown for the send-code button, created on each tap that passes the phone check. The
     * send response starts it only while this reference is still non-null.
     */
    TimeButton timeButton = null;
    /**
     * forumList is replaced on each successful forum load. teamsChecked and teamsMap accumulate
     * across loads, and teamsMap, keyed by team identify, keeps the same team from being added to
     * teamsChecked twice.
     */
    private List<Forum> forumList = new ArrayList<Forum>();
    private ArrayList<Teams> teamsChecked = new ArrayList<>();
    /* 已关注的teams*/
    private Map<String, Teams> teamsMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);
        new SetTitlebar().updateTitlebar(this, headerBar, true, "注册", "", false, 0, null, this);
        // Must run before the validator and initView below, which read the bound fields.
        ButterKnife.bind(this);
        // The validator is tied to the register button, and registerLogin calls validate() again
        // before sending, so an invalid form sends no request.
        editTextSValidator = new EditTextValidator(this)
                .setButton(sbtnRegisterToregister)
                .add(new ValidationModel(etRegisterUsername, new UserNameValidation()))
                .add(new ValidationModel(etRegisterPassword, new PasswordValidation()))
                .add(new ValidationModel(etRegisterVerificationcode, new ValCodeValidation()))
                .execute();
        context = this;
        showContent();
        initView();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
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
                // The number is checked only once at least 11 characters are present. Example: 11
                // valid digits set showCode true, while deleting back to 10 characters leaves
                // showCode at its last value, because shorter text is not re-checked.
                if (s.length() > 10) {
                    if (StringUtil.isPhoneNumberValid(etRegisterUsername.getText().toString())) {
                        showCode = true;
                    } else {
                        showCode = false;
                        ToastUtils.show(context, "请输入正确手机号");
                    }
                }
            }
        });

        // This watcher does nothing; the invite code is read and trimmed directly at submit time.
        etInviteCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.password_openOrClose, R.id.sbtn_register_toregister, R.id.sbtn_sendcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.password_openOrClose:
                closePassword = closePassword ? false : true;
                if (closePassword) {
                    passwordOpenOrClose.setImageResource(R.drawable.passw_close);
                    // PasswordTransformationMethod masks the text, and
                    // HideReturnsTransformationMethod shows it as plain text.
                    etRegisterPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordOpenOrClose.setImageResource(R.drawable.passw_open);
                    etRegisterPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;

            case R.id.sbtn_register_toregister:
                registerLogin();
                break;
            case R.id.sbtn_sendcode:
                // Sending is allowed only when the field is non-empty and the watcher last judged
                // it a valid phone number.
                if (TextUtils.isEmpty(etRegisterUsername.getText().toString()) || !showCode) {
                    Utils.Toast("手机号格式不正确！");
                    etRegisterUsername.setFocusable(true);
                } else {
                    // A new TimeButton is built with 60 and 1 on each allowed tap. It is started
                    // only after the server confirms the send, and when it finishes imgView is
                    // shown again.
                    timeButton = new TimeButton(sbtnSendcode, "发送校验码", "s后重发", 60, 1);
                    timeButton.setOnFinishListener(new TimeButton.OnFinishListener() {
                        @Override
                        public void finish() {
                            imgView.setVisibility(View.VISIBLE);
                        }
                    });
                    // A result code of 1 means success. Any other code shows the server's msg and
                    // leaves the countdown unstarted.
                    AccountModel.getInstance().sendVerificationcode(etRegisterUsername.getText().toString(), "1", new ServiceResponse<BaseSingleResult<String>>() {
                        @Override
                        public void onNext(BaseSingleResult<String> baseSingleResult) {
                            if (baseSingleResult.code == 1) {
                                Utils.Toast("发送成功");
                                if (timeButton != null) {
                                    timeButton.start();
                                }
                                imgView.setVisibility(View.GONE);
                            } else {
                                Utils.Toast(baseSingleResult.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.show(getApplicationContext(), "访问错误");
                            super.onError(e);
                        }
                    });
                }
                break;
        }
    }

    private void registerLogin() {
        if (editTextSValidator.validate()) {
            // Sends the phone, the password, a fixed "0", the verification code and the trimmed
            // invite code; the confirm-password field is not sent.
            AccountModel.getInstance().register1(etRegisterUsername.getText().toString(), etRegisterPassword.getText().toString(), "0", etRegisterVerificationcode.getText().toString(), etInviteCode.getText().toString().trim(), new ServiceResponse<BaseSingleResult<Account>>() {
                @Override
                public void onNext(BaseSingleResult<Account> baseSingleResult) {
                    if (baseSingleResult.code == 1) {
                        Account account = baseSingleResult.result;
                        if (account != null) {
                            // The token arrives on the result wrapper, so it is copied onto the
                            // account before saveAccount stores it.
                            account.token = baseSingleResult.token;
                            String userIcon = StrUtils.getTrueHttp(account.headerPic,
                                    "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
                            // A blank nickname becomes null, which makes requestCyanLogin skip the
                            // Cyan login. loginCyTrue then stays false, so lastIntent never
                            // finishes this screen.
                            String userName = "";
                            if (StringUtils.isNotBlank(account.nickName)) {
                                userName = account.nickName;
                            } else {
                                userName = null;
                            }
                            AccountModel.getInstance().saveAccount(account);

                            EventBusUtil.sendEvent(new Event(74));

                            requestCyanLogin(userName, account.uId + "", userIcon);

                            setAlias(account.uId);

                            startActivity(new Intent(RegisterActivity.this, RecommendAttentionActivity.class));

                            // getData runs here and again from the Cyan success callback. On the
                            // second run the teams are already in teamsMap, so none is added
                            // twice.
                            getData();
                        }
                        // Any response with code 1 closes this screen, even with a null account.
                        // Other codes keep it open and show the server message.
                        finish();
                    } else {
                        Utils.Toast(baseSingleResult.msg);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        }
    }

    public void getPersonMoney() {
        // Refreshes the stored account from the server; an error is ignored.
        AccountModel.getInstance().getPersonMoney(new ServiceResponse<BaseSingleResult<Account>>() {
            @Override
            public void onNext(BaseSingleResult<Account> accountBaseSingleResult) {
                AccountModel.getInstance().saveAccount(accountBaseSingleResult.result);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the reference makes a late send-code response skip timeButton.start().
        if (timeButton != null) {
            timeButton = null;
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void rightEvent() {

    }

    @Override
    public void callBackCheckedResult(boolean isChecked) {
        finish();
    }

    /*
    * 登录畅言账号
    * */
    private void requestCyanLogin(String userName, String uId, String userIcon) {
        // Both the nickname and the user id must be non-blank; otherwise nothing is sent and
        // neither callback runs.
        if (com.sohu.cyan.android.sdk.util.StringUtil.isNotBlank(userName)
                && com.sohu.cyan.android.sdk.util.StringUtil.isNotBlank(uId)) {
            AccountInfo info = new AccountInfo();
            info.isv_refer_id = uId;
            info.nickname = userName;
            info.img_url = StrUtils.getTrueHttp(userIcon, "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
            // On success the callback sets loginCyTrue and reloads forums, so lastIntent can see
            // both flags set. On error it only clears the flag.
            CyanSdk.getInstance(this).setAccountInfo(info, new CallBack() {

                @Override
                public void success() {
                    loginCyTrue = true;
                    getData();
                }

                @Override
                public void error(CyanException e) {
                    loginCyTrue = false;
                }
            });
        }
    }

    private void getData() {
        Utils.getDeviceIMEI(ContextUtil.getContext());
        JavaCourseModel.getInstance().attentionGetList(new ServiceResponse<BaseSingleResult<List<Forum>>>() {
            @Override
            public void onNext(BaseSingleResult<List<Forum>> listBaseSingleResult) {
                super.onNext(listBaseSingleResult);
                dismissOptLoading();
                // Only code 1 with a non-null list updates state. lastIntent runs after every
                // response, so it finishes only if the Cyan login has also succeeded.
                if (listBaseSingleResult.code == 1 && listBaseSingleResult.result != null) {
                    getListTrue = true;
                    forumList.clear();
                    forumList.addAll(listBaseSingleResult.result);
                    firstInit();
                    // The whole teamsChecked list is saved under file "attentionInfo" and key
                    // "attentionChecked", then event 4 is broadcast.
                    SPreferenceUtils.save(RegisterActivity.this, "attentionInfo", "attentionChecked", teamsChecked);
                    EventBusUtil.sendEvent(new Event(4));

                }
                lastIntent();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On error getListTrue keeps its previous value and lastIntent is not called.
                dismissOptLoading();
            }
        });
    }

    private void firstInit() {
        for (int i = 0; i < forumList.size(); i++) {
            for (int j = 0; j < forumList.get(i).teams.size(); j++) {
                // Teams without a non-empty identify are skipped, because identify is the map key.
                if (forumList.get(i).teams.get(j).identify != null && !forumList.get(i).teams.get(j).identify.equals(null) && !forumList.get(i).teams.get(j).identify.equals("")) {
                    // Example: forums A and B both list team "x" with attention TRUE. The first
                    // pass adds x to teamsMap and teamsChecked, and the second finds the key and
                    // skips it. A null attention counts as not followed.
                    if (Boolean.TRUE.equals(forumList.get(i).teams.get(j).attention) && !teamsMap.containsKey(forumList.get(i).teams.get(j).identify)) {
                        teamsMap.put(forumList.get(i).teams.get(j).identify, forumList.get(i).teams.get(j));
                        teamsChecked.add(forumList.get(i).teams.get(j));
                    }
                }
            }
        }
    }

    /**
     * 返回完成 条件
     */
    private void lastIntent() {
        if (getListTrue && loginCyTrue) {
            Utils.Toast("登录成功");
            setResult(RESULT_OK);
            finish();
        }
    }

    // ========== 极光推送　绑定　别名 开始 ==========
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * mHandler is read only when this callback runs, after all instance fields have been
     * initialized.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    JLog.i("====极光别名设置成功===");
                    break;

                case 6002:
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    JLog.i("====极光别名设置失败=======重新设置-----");
                    break;
                default:
                    JLog.i("====极光别名设置失败=======错误码==" + code);
            }
        }
    };
    /**
     * A Handler built with no Looper binds to the creating thread's looper, the main thread here,
     * so alias requests and delayed retries run on that thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // Hands the alias in msg.obj to JPush; mAliasCallback gets the result.
                    Log.d(TAG, "Set alias in handler.");
                    cn.jpush.android.api.JPushInterface.setAlias(getApplicationContext(), (String) msg.obj, mAliasCallback);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };
    private String TAG = "LoginActivity";

    /**
     * 发送设置别名的消息
     *
     * @param uId 拼接别名
     */
    private void setAlias(Long uId) {
        // The alias is "yys" followed by the user id. For example, id 42 gives "yys42", and a null
        // uId gives "yysnull".
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, "yys" + uId));
    }
    // ========== 极光绑定 结束 ==========
}
