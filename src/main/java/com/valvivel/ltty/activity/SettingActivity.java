/*
 * Settings screen showing the version name and a logout button that is visible only while logged
 * in. Logout asks for confirmation, then calls AccountModel.loginOut and, on success or error
 * alike, clears the local account, posts an EventBus status event and closes.
 */
package com.valvivel.ltty.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvivel.core.activity.SuperBarActivity;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.config.Config;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.utils.StrUtils;
import com.valvivel.ltty.widget.SetTitlebar;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置：当前版本，退出登录（登录时才显示）
 */
public class SettingActivity extends SuperBarActivity implements SetTitlebar.ITitleCallback {

    private TextView tvLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        SetTitlebar titleBar = new SetTitlebar();
        titleBar.updateTitlebar(this, headerBar, true, "设置", this);

        ((TextView) findViewById(R.id.tv_setting_version)).setText("V" + StrUtils.getVersionName(this));
        tvLogout = (TextView) findViewById(R.id.tv_setting_logout);
        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("确定要退出？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the request starts so only the operation
                        // loading view shows.
                        dismissDialog();
                        loginOut();
                    }
                }, null);
            }
        });
        showContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked in onResume rather than onCreate so the button follows a login or logout made on
        // another screen before returning here.
        tvLogout.setVisibility(AccountModel.getInstance().isLogin() ? View.VISIBLE : View.GONE);
    }

    /**
     * 通知服务器退出，无论结果如何都清除本地账号
     */
    private void loginOut() {
        showOptLoading();
        AccountModel.getInstance().loginOut(new ServiceResponse<BaseSingleResult<Boolean>>() {
            @Override
            public void onNext(BaseSingleResult<Boolean> result) {
                super.onNext(result);
                // Success and failure take the same path; the local account is removed even if the
                // server call fails.
                afterLoginOut();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                afterLoginOut();
            }
        });
    }

    private void afterLoginOut() {
        // Loading is hidden first, then the account is deleted before the event goes out, so
        // subscribers that check login state see it as logged out.
        dismissOptLoading();
        AccountModel.getInstance().deleteAccount();
        Utils.Toast("已退出");
        // 让订阅者刷新登录状态
        EventBus.getDefault().post(Config.CHECK_STATUS_FOR_GROUP_FRAGMENT);
        // Closes settings after logout; onResume would hide the button anyway, but the screen is
        // left instead.
        finish();
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void rightEvent() {
    }
}
