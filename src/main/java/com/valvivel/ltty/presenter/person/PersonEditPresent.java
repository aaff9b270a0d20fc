/*
 * Loads the profile shown by PersonEditActivity when the presenter is created, sends profile
 * changes, and uploads a new header image. getPersonInfo fills the view or shows the error state.
 * updatePersonInfo turns a key map into the five nullable arguments of
 * AccountModel.updatePersonInfo and reports the outcome with a toast. uploadMyHeader chains into
 * updatePersonInfo, since the string the upload returns becomes the headerPic value of a second
 * request.
 */
package com.valvivel.ltty.presenter.person;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.activity.person.PersonEditActivity;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.bean.Account;
import com.valvivel.ltty.modle.bean.BaseSingleResult;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PersonEditPresent extends SuperPresenter<PersonEditActivity> {
    /**
     * These hold the same key strings that updatePersonInfo looks up, so callers can build its map
     * from them.
     */
    public  String paramUserName="userName";
    public  String paramGender="gender";
    public  String paramCId="cId";
    public  String paramBirthday="birthday";
    public  String paramHeaderPic="headerPic";

    @Override
    public void onCreate() {
        super.onCreate();
        getPersonInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void getPersonInfo(){
        AccountModel.getInstance().getEditPersonInfo(new ServiceResponse<BaseSingleResult<Account>>() {
            @Override
            public void onNext(BaseSingleResult<Account> accountBaseSingleResult) {
                super.onNext(accountBaseSingleResult);
                // Only code 1 counts as success; any other code toasts the server message and
                // shows the error state, and so does a success that carries no account.
                if(accountBaseSingleResult.code==1){
                    Account account = accountBaseSingleResult.result;
                    if(account!=null){
                        getView().showPersonInfo(account);
                        getView().showContent();
                    }else {
                        getView().showError();

                    }

                }else {
                    Utils.Toast("" + accountBaseSingleResult.msg);
                    getView().showError();

                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().showError();
            }
        });
    }

    /**
     * 修改个人信息，map里面可包含 userName、gender、cId、birthday、headerPic，没有的项传null
     * @param withParams 要修改的信息
     */

    public void updatePersonInfo(Map<String, Object> withParams){
        // Each value stays null unless its key is in the map; a key mapped to null also yields
        // null.
        String userName = null;
        Integer gender = null;
        Integer cId = null;
        Long birthday = null;
        String headerPic = null;

        if(withParams.containsKey("userName")){
            userName = (String) withParams.get("userName");
        }

        if(withParams.containsKey("gender")) {
            // The values are cast, so a gender or cId that is not an Integer, or a birthday that
            // is not a Long, throws ClassCastException here before any request is sent.
            gender = (Integer) withParams.get("gender");
        }

        if(withParams.containsKey("cId")) {
            cId = (Integer) withParams.get("cId");
        }

        if(withParams.containsKey("birthday")) {
            birthday = (Long) withParams.get("birthday");
        }

        if(withParams.containsKey("headerPic")) {
            headerPic = (String) withParams.get("headerPic");
        }

        AccountModel.getInstance().updatePersonInfo(userName, gender, cId, birthday, headerPic, new ServiceResponse<BaseSingleResult<Boolean>>() {
            @Override
            public void onNext(BaseSingleResult<Boolean> booleanBaseSingleResult) {
                super.onNext(booleanBaseSingleResult);
                // A code other than 1 shows no toast. With code 1, the success toast needs a
                // non-null true result; anything else gets the failure toast.
                if (booleanBaseSingleResult.code==1){
                    if (booleanBaseSingleResult.result!=null&&booleanBaseSingleResult.result){
                        Utils.Toast("修改成功!");
                    }else{
                        Utils.Toast("修改失败!");
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Utils.Toast("操作异常!");

            }
        });
    }


    public void uploadMyHeader(File mHeaderFile){
        // Every response path below dismisses this loading indicator.
        getView().showOptLoading();
        AccountModel.getInstance().uploadMyHeader(mHeaderFile,new ServiceResponse<BaseSingleResult<String>>() {
            @Override
            public void onNext(BaseSingleResult<String> baseSingleResult) {
                super.onNext(baseSingleResult);
                if (baseSingleResult.code==1){
                    if (baseSingleResult.result!=null&& !baseSingleResult.result.isEmpty()){
                        // The returned string is saved as headerPic through a separate update
                        // request, whose result comes later through updatePersonInfo's own toasts.
                        // The upload toast and the dismissal here do not wait for it.
                        Map<String, Object> paramsMap = new HashMap<>();
                        paramsMap.put("headerPic",baseSingleResult.result);
                        updatePersonInfo(paramsMap);
                        Utils.Toast("上传成功");
                        getView().dismissOptLoading();


                    }else {
                        Utils.Toast("上传失败");
                        getView().dismissOptLoading();

                    }
                }else {
                    // Any code other than 1 toasts the server message as it is.
                    Utils.Toast("" + baseSingleResult.msg);
                    getView().dismissOptLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Utils.Toast("图片操作异常！");
                getView().dismissOptLoading();
            }
        });
    }
}
