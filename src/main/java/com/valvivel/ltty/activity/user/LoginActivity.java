/*
 * Runs the login screen and, after a successful server login, performs several follow-up steps
 * before returning RESULT_OK. On success the account is saved, an event is posted, the Cyan SDK is
 * given the user's account info, a JPush alias is queued through a Handler, and the followed forum
 * list is fetched. Two flags record the forum fetch and the Cyan login; lastIntent closes the
 * screen only once both are set, and the Cyan success callback fetches the list again so that
 * check runs after both.
 */
package com.valvivel.ltty.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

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
import com.valvivel.core.utils.Utils;
import com.valvivel.core.validation.EditTextValidator;
import com.valvivel.core.validation.ValidationModel;
import com.valvivel.core.widget.stateview.ICQStatedFormButton;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.Account;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.Forum;
import com.valvivel.ltty.modle.bean.Teams;
import com.valvivel.ltty.utils.JLog;
import com.valvivel.ltty.utils.StrUtils;
import com.valvivel.ltty.utils.validate.PasswordValidation;
import com.valvivel.ltty.utils.validate.UserNameValidation;
import com.valvivel.ltty.widget.SetTitlebar;
import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.util.StringUtil;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LoginActivity extends SuperBarActivity implements SetTitlebar.ITitleCallback {
    @Bind(R.id.et_login_username)
    EditText etLoginUsername;
    @Bind(R.id.et_login_password)
    EditText etLoginPassword;
    @Bind(R.id.tv_login_misspassword)
    TextView tvLoginMisspassword;
    @Bind(R.id.sbtn_login_tologin)
    ICQStatedFormButton sbtnLoginTologin;
    @Bind(R.id.ibtn_weibo)
    ImageButton ibtnWeibo;
    @Bind(R.id.ibtn_qq)
    ImageButton ibtnQq;
    @Bind(R.id.ibtn_wechat)
    ImageButton ibtnWechat;
    @Bind(R.id.tv_toregister)
    TextView tvToregister;
    private EditTextValidator editTextSValidator;
    /**
     * Completion flags read by lastIntent; each is set from its own asynchronous callback, so
     * either may arrive first.
     */
    private boolean getListTrue = false, loginCyTrue = false;
    //关注信息获取
    private List<Forum> forumList = new ArrayList<Forum>();
    /**
     * teamsChecked and teamsMap persist across getData calls; the map, keyed by identify, keeps a
     * team from entering the list twice.
     */
    private ArrayList<Teams> teamsChecked = new ArrayList<Teams>();
    private Map<String, Teams> teamsMap = new HashMap<String, Teams>();

    @Override
    public void onResume() {
        super.onResume();
        // The password is cleared every time the screen returns to the foreground, so it is not
        // shown again on return.
        if (etLoginPassword != null) {
            etLoginPassword.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        SetTitlebar setTitlebar = new SetTitlebar();
        setTitlebar.updateTitlebar(LoginActivity.this, headerBar, true, "登录", "注册", true, 0, null, this);
        ButterKnife.bind(this);
        // 初始化 表单验证
        editTextSValidator = new EditTextValidator(this)
                .setButton(sbtnLoginTologin)
                .add(new ValidationModel(etLoginUsername, new UserNameValidation()))
                .add(new ValidationModel(etLoginPassword, new PasswordValidation()))
                .execute();
        showContent();
    }

    @OnClick({R.id.sbtn_login_tologin, R.id.ibtn_weibo, R.id.ibtn_qq, R.id.ibtn_wechat, R.id.tv_login_misspassword, R.id.tv_toregister})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sbtn_login_tologin:
                // Both values are read before validation and kept final for use inside the
                // response callback.
                final String username = etLoginUsername.getText().toString();
                final String password = etLoginPassword.getText().toString();
                if (editTextSValidator.validate()) {
                    // The loading indicator stays up until the forum-list response or a login
                    // error dismisses it.
                    showOptLoading();
                    AccountModel.getInstance().login(username, password, new ServiceResponse<BaseSingleResult<Account>>() {
                        @Override
                        public void onNext(final BaseSingleResult<Account> accountBaseSingleResult) {
                            if (accountBaseSingleResult.code == 1) {
                                Account mAccount = accountBaseSingleResult.result;
                                if (mAccount != null) {
                                    // The header picture path is resolved with
                                    // StrUtils.getTrueHttp against the upload base, and the
                                    // nickname falls back to the typed username when blank.
                                    String head = StrUtils.getTrueHttp(mAccount.headerPic, "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
                                    String nickName = StringUtils.isNotBlank(mAccount.nickName) ? mAccount.nickName : username;
                                    // The account is saved and the event sent before the Cyan
                                    // login, alias and forum fetch start, all of which complete
                                    // asynchronously.
                                    AccountModel.getInstance().saveAccount(accountBaseSingleResult.result);
                                    EventBusUtil.sendEvent(new Event(74));
                                    requestCyanLogin(nickName, mAccount.uId + "", head);
                                    setAlias(mAccount.uId);
                                    // This first fetch may finish before the Cyan callback;
                                    // lastIntent then does nothing, and the Cyan success path
                                    // calls getData again.
                                    getData();
                                }
                            } else {
                                Utils.Toast(accountBaseSingleResult.msg + "");
                                dismissOptLoading();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request is shown as a general login failure, and the
                            // loading indicator is dismissed.
                            dismissOptLoading();
                            Utils.Toast("登录失败，请检查网络");
                        }
                    });
                }
                break;
            case R.id.tv_login_misspassword:
                // Password recovery opens on top of this screen, while registration replaces it.
                startActivity(new Intent(this, FindPasswordActivity.class));
                break;
            case R.id.tv_toregister:
                startActivity(new Intent(this, RegisterActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void rightEvent() {
        startActivity(new Intent(this, RegisterActivity.class));
        finish();
    }

    /**
     * Finishes with RESULT_OK only when both the forum list and the Cyan login have succeeded;
     * otherwise it does nothing and the screen stays open.
     */
    private void lastIntent() {
        if (getListTrue && loginCyTrue) {
            Utils.Toast("登录成功");
            setResult(Activity.RESULT_OK);
            finish();
        }
    }


    /**
     * Both a nickname and an id are needed; if either is blank no Cyan call is made and
     * loginCyTrue keeps its value.
     */
    private void requestCyanLogin(String nickname, String accountID, String imgURL) {
        if (StringUtil.isNotBlank(nickname) && StringUtil.isNotBlank(accountID)) {
            AccountInfo accountInfo = new AccountInfo();
            accountInfo.isv_refer_id = accountID; // ISV帐号系统的用户ID
            accountInfo.nickname = nickname; // ISV帐号系统中用户昵称
            accountInfo.img_url = StrUtils.getTrueHttp(imgURL, "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs"); // ISV帐号系统中用户头像地址
            CyanSdk.getInstance(LoginActivity.this).setAccountInfo(accountInfo, new CallBack() {
                @Override
                public void success() {
                    // Success sets the flag and starts another forum fetch, which ends in
                    // lastIntent; on error the flag is false and that path never closes the
                    // screen.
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
            public void onNext(BaseSingleResult<List<Forum>> baseSingleResult) {
                // Every response, whatever its code, dismisses the loading indicator and ends in
                // lastIntent.
                super.onNext(baseSingleResult);
                dismissOptLoading();
                if (baseSingleResult.code == 1) {
                    if (baseSingleResult.result != null) {
                        // Only a code-1 response with a non-null result sets getListTrue and
                        // replaces forumList.
                        getListTrue = true;
                        forumList.clear();
                        forumList.addAll(baseSingleResult.result);
                        // firstInit adds newly followed teams to teamsChecked before the list is
                        // saved under the attentionInfo and attentionChecked keys.
                        firstInit();
                        SPreferenceUtils.save(LoginActivity.this, "attentionInfo", "attentionChecked", teamsChecked);
                        EventBusUtil.sendEvent(new Event(4));
                    }
                }
                lastIntent();
            }

            @Override
            public void onError(Throwable e) {
                // On failure getListTrue keeps its value and lastIntent is not reached.
                super.onError(e);
                dismissOptLoading();
            }
        });
    }

    /**
     * Collects each team whose attention is Boolean.TRUE and whose identify is non-empty and not
     * yet in teamsMap. For example, if two forums both list a followed team with identify "a",
     * only the first is added, and a second getData call adds nothing new for it.
     */
    private void firstInit() {

        for (int i = 0; i < forumList.size(); i++) {
            for (int j = 0; j < forumList.get(i).teams.size(); j++) {

                if (forumList.get(i).teams.get(j).identify != null) {
                    if (!forumList.get(i).teams.get(j).identify.equals(null) && !forumList.get(i).teams.get(j).identify.equals("")) {
                        if (Boolean.TRUE.equals(forumList.get(i).teams.get(j).attention) && !teamsMap.containsKey(forumList.get(i).teams.get(j).identify)) {
                            teamsMap.put(forumList.get(i).teams.get(j).identify, forumList.get(i).teams.get(j));
                            teamsChecked.add(forumList.get(i).teams.get(j));
                        }
                    }
                }
            }
        }
    }

    private String TAG = "LoginActivity";

    /**
     * Message code shared by setAlias and mHandler.
     */
    private final static int MSG_SET_ALIAS = 1001;

    /**
     * 设置别名
     *
     * @param aliasId 具体别名
     */
    private void setAlias(Long aliasId) {
        // The alias is "yys" followed by the account id, so id 42 becomes "yys42"; a null id gives
        // "yysnull".
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, "yys" + aliasId));
    }

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Code 0 logs success; code 6002 re-queues the same alias through mHandler after 1000
            // * 60 = 60000 ms; any other code is only logged.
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
                    break;
            }

        }

    };
    /**
     * MSG_SET_ALIAS hands the alias in msg.obj to JPush with the callback above.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // The no-argument Handler runs this on the looper of the thread that
                    // constructed the activity, and JPush reports back through mAliasCallback.
                    cn.jpush.android.api.JPushInterface.setAlias(getApplicationContext(), (String) msg.obj, mAliasCallback);
                    break;

                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };
}
