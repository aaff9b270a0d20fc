/*
 * Backs the main tab screen. On creation it checks for a newer APK using the installed version
 * name and reports the app opening. It also offers login-gated navigation, logout, account
 * refreshes, the function list and an advert. Each server call goes through the AccountModel or
 * JavaCourseModel singleton with a callback that updates the activity. Logout tells other screens
 * by posting a string event on the default EventBus.
 */
package com.valvivel.ltty.presenter;

import android.content.DialogInterface;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.activity.TabMainActivity;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.ADBean;
import com.valvivel.ltty.modle.bean.Account;
import com.valvivel.ltty.modle.bean.BaseLisResult;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.FirstOpen;
import com.valvivel.ltty.modle.bean.Function;
import com.valvivel.ltty.modle.bean.apk.ApkInfo;
import com.valvivel.ltty.utils.StrUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TabMainPresenter extends SuperPresenter<TabMainActivity> {


    /**
     * The given activity opens only when AccountModel reports a login; otherwise a toast appears
     * and LoginActivity opens instead.
     */
    public void checkLogin(Class activity) {
        if (!AccountModel.getInstance().isLogin()) {
            Utils.Toast("请先登录");
            getView().startActivity(LoginActivity.class);
        } else {
            getView().startActivity(activity);
        }
    }

    /**
     * Without a login this redirects to LoginActivity just as checkLogin does; with one it asks
     * for confirmation first.
     */
    public void loginOut() {
        if (!AccountModel.getInstance().isLogin()) {
            Utils.Toast("请先登录");
            getView().startActivity(LoginActivity.class);
        } else {
            // Passing null as the second listener leaves the other dialog button with no action of
            // its own here.
            getView().showDialog("确定要退出？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Utils.Toast("已退出");
                    getView().dismissDialog();
                    // The account is deleted before the event is posted, so a subscriber checking
                    // login state after "check_status" finds it already gone.
                    AccountModel.getInstance().deleteAccount();
                    EventBus.getDefault().post("check_status");
                }
            }, null);
        }
    }

    @Override
    public void onCreate() {
        // After base setup it starts the APK version check, then records the app opening with a
        // plain ServiceResponse whose result is not read here.
        super.onCreate();
        /**检查更新**/
        checkApkVersion(StrUtils.getVersionName(getView()));
        /**首次开启应用记录**/
        AccountModel.getInstance().oneOpenApp(new ServiceResponse<BaseLisResult<FirstOpen>>());
    }

    /**
     * 检查更新apk
     *
     * @param versionNum
     */
    public void checkApkVersion(String versionNum) {
        JavaCourseModel.getInstance().checkApkVersion(versionNum, new ServiceResponse<BaseSingleResult<ApkInfo>>() {
            @Override
            public void onNext(BaseSingleResult<ApkInfo> apkInfoBaseSingleResult) {
                super.onNext(apkInfoBaseSingleResult);
                // Only code 1 with a non-null ApkInfo reaches initCheckVersion; any other code
                // leaves the view untouched.
                if (apkInfoBaseSingleResult.code == 1) {
                    ApkInfo info = apkInfoBaseSingleResult.result;
                    if (info != null)
                        getView().initCheckVersion(info);

                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        });
    }

    /**
     * 获取当前用户信息
     */
    public void getInfo() {
        // The response body is not read; both success and failure ask the activity to redraw
        // account info, so the screen updates whether or not the request worked.
        AccountModel.getInstance().getInfo(new ServiceResponse<BaseSingleResult<Account>>() {
            @Override
            public void onNext(BaseSingleResult<Account> accountBaseSingleResult) {
                getView().updateAccountInfo();
            }

            @Override
            public void onError(Throwable e) {
                getView().updateAccountInfo();
            }
        });
    }

    /**
     * 获取当前的余额信息
     */
    public void getPersonMoney() {
        // Same pattern as getInfo: both callbacks only ask the activity to redraw account info.
        AccountModel.getInstance().getPersonMoney(new ServiceResponse<BaseSingleResult<Account>>() {
            @Override
            public void onNext(BaseSingleResult<Account> accountBaseSingleResult) {
                getView().updateAccountInfo();

            }

            @Override
            public void onError(Throwable e) {
                getView().updateAccountInfo();

            }
        });
    }

    public void getFunctionList() {
        AccountModel.getInstance().getFunctionList(new ServiceResponse<BaseLisResult<Function>>() {
            @Override
            public void onNext(BaseLisResult<Function> accountBaseSingleResult) {
                super.onNext(accountBaseSingleResult);
                // On code 1 the result list goes to the view as it is, even when null or empty;
                // other codes and errors leave the view unchanged.
                if (accountBaseSingleResult.code == 1) {
                    List<Function> list = accountBaseSingleResult.result;
                    getView().setFunctionList(list);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
    public void getAD(){
        JavaCourseModel.getInstance().getAD(new ServiceResponse<ADBean>() {
            @Override
            public void onNext(ADBean ad) {
                super.onNext(ad);
                // The advert URL goes to the view only when the response is non-null and its
                // status is 0.
                if(ad!=null&&ad.status==0){
                    getView().showAD(ad.url);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

}
