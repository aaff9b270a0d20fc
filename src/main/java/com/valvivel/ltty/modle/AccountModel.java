/*
 * Keeps the signed-in Account and wraps the account-related server calls. The account lives in two
 * places: the stored object under the key "Account", and the in-memory mAccount, which getAccount
 * fills lazily from that store. saveAccount writes both and copies the token into the static
 * HeadersInterceptor.TOKEN; deleteAccount clears both and resets the header fields. Each request
 * method gets the service from RetrofitModel, applies SchedulersTransformer and subscribes the
 * caller's ServiceResponse. Only login, getInfo and getPersonMoney add a doOnNext step that
 * updates the saved account before the caller's subscriber sees the result.
 */
package com.valvivel.ltty.modle;

import com.valvivel.core.model.SuperModel;
import com.valvivel.core.net.HeadersInterceptor;
import com.valvivel.core.net.SchedulersTransformer;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.ltty.activity.TabMainActivity;
import com.valvivel.ltty.fragment.mine.TabMineFragment;
import com.valvivel.ltty.modle.bean.Account;
import com.valvivel.ltty.modle.bean.BaseLisResult;
import com.valvivel.ltty.modle.bean.BaseListResult;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.ComprehensiveActicle;
import com.valvivel.ltty.modle.bean.FirstOpen;
import com.valvivel.ltty.modle.bean.Forumc;
import com.valvivel.ltty.modle.bean.Function;
import com.valvivel.ltty.modle.bean.MyComments;
import com.valvivel.ltty.modle.bean.MyPostBean;
import com.valvivel.ltty.modle.bean.PraiseMeBean;
import com.valvivel.ltty.modle.bean.PraiseModelsBean;
import com.valvivel.ltty.modle.bean.forum.MyReplyActicle;
import com.valvivel.ltty.modle.net.RetrofitModel;
import com.valvivel.ltty.utils.StrUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * Paged calls come in two shapes: those returning BaseListResult take pageSize and pageNumber,
 * while those returning BaseLisResult take only pageNumber.
 */
public class AccountModel extends SuperModel {
    /**
     * 获取当前实例
     */
    public static AccountModel getInstance() {
        // mAccount is an instance field, so the cached account is shared only by callers that
        // receive the same object from this lookup.
        return getInstance(AccountModel.class);
    }

    public void setChatRoomId() {

    }

    public void saveAccount(Account account) {
        // The order is store, then cache, then header token, so a later getAccount and the next
        // request both see the new account. The account must be non-null, because setHeaders reads
        // account.token after the other two writes have already happened.
        putObject("Account", account);
        setAccount(account);
        setHeaders(account);
    }

    /**
     * In-memory copy of the stored account. Null means either not yet loaded or logged out;
     * getAccount cannot tell these apart, so it re-reads the store for as long as this stays null.
     */
    private Account mAccount;

    public Account getAccount() {
        // Only a non-null read is cached. If the store has nothing, null is returned and the next
        // call tries the store again.
        if (mAccount == null) {
            mAccount = (Account) getInstance().getObject("Account");
        }
        return mAccount;
    }

    public void setHeaders(Account account) {
        // TOKEN is static, so the value is process-wide and replaces whatever an earlier login
        // set. A null account.token is copied as null.
        HeadersInterceptor.TOKEN = account.token;
    }

    private void setAccount(Account account) {
        mAccount = account;
    }

    public void deleteAccount() {
        // Clearing mAccount alone would not log out, because getAccount would reload the stored
        // object; clearCacheObject runs for that reason. The static header fields are then reset
        // to -1 and empty strings so no value from this session stays in them.
        mAccount = null;
        clearCacheObject();
        HeadersInterceptor.UID = -1L;
        HeadersInterceptor.TOKEN = "";
        HeadersInterceptor.PLATFORM = "";
        HeadersInterceptor.OS = "";
        HeadersInterceptor.VERSION = "";
    }

    public boolean isLogin() {
        // This goes through getAccount, so after a restart it reports true as soon as a stored
        // account exists, before any network call.
        return getAccount() != null;
    }


    //注册    用户名，密码，type，验证码
    public void register(String userName, String password, String type, String identifyingCode, ServiceResponse<BaseSingleResult<String>> subscriber) {
        RetrofitModel.getServiceAPI()
                .register(userName, password, type, identifyingCode)
                .compose(new SchedulersTransformer<BaseSingleResult<String>>())
                .subscribe(subscriber);
    }

    /**
     * Unlike login, the returned Account is handed to the subscriber without being saved, so this
     * call alone does not change isLogin.
     */
    public void register1(String userName, String password, String type, String identifyingCode, String inviteCode, ServiceResponse<BaseSingleResult<Account>> subscriber) {
        RetrofitModel.getServiceAPI()
                .register1(userName, password, type, identifyingCode, inviteCode)
                .compose(new SchedulersTransformer<BaseSingleResult<Account>>())
                .subscribe(subscriber);
    }

    //登录    用户名，密码
    public void login(String name, String password, ServiceResponse<BaseSingleResult<Account>> subscriber) {
        RetrofitModel.getServiceAPI()
                .login(name, password)
                .compose(new SchedulersTransformer<BaseSingleResult<Account>>())
                .doOnNext(new Action1<BaseSingleResult<Account>>() {
                    @Override
                    public void call(BaseSingleResult<Account> accountBaseSingleResult) {
                        // Only code 1 counts as success. Any other code, or a null result, leaves
                        // the stored account untouched.
                        if (accountBaseSingleResult.code == 1) {
                            Account account = accountBaseSingleResult.result;
                            if (account != null) {
                                // The envelope token wins over the token inside the account when
                                // it is present and non-empty. Otherwise the account keeps its own
                                // token, which saveAccount then copies to the header.
                                if (accountBaseSingleResult.token != null && !accountBaseSingleResult.token.isEmpty()) {
                                    account.token = accountBaseSingleResult.token;
                                }
                                if (account.headerPic != null && !account.headerPic.isEmpty()) {
                                    // headerPic is trimmed and passed through StrUtils.getTrueHttp
                                    // with the upload base path before saving, so the stored
                                    // account holds the rewritten value rather than the raw server
                                    // field.
                                    account.headerPic = StrUtils.getTrueHttp(account.headerPic.trim(), "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
                                }
                                saveAccount(account);
                            }
                        }
                    }
                })
                .subscribe(subscriber);
    }

    public void getPersonMoney(ServiceResponse<BaseSingleResult<Account>> subscriber) {
        RetrofitModel.getServiceAPI()
                .getPersonMoney()
                .compose(new SchedulersTransformer<BaseSingleResult<Account>>())
                .doOnNext(new Action1<BaseSingleResult<Account>>() {
                    @Override
                    public void call(BaseSingleResult<Account> accountBaseSingleResult) {
                        if (accountBaseSingleResult.code == 1) {
                            Account account = accountBaseSingleResult.result;
                            if (account != null) {
                                // The value is written to the static fields on TabMainActivity and
                                // TabMineFragment and to the stored account, so all reflect the same balance
                                // after this call.
                                TabMainActivity.money = account.secondCurrency;
                                TabMineFragment.money = account.secondCurrency;
                                // getAccount() must return a stored account here; with no one
                                // logged in it is null and this line throws. Only secondCurrency
                                // is taken from the response, and every other field of it is
                                // discarded.
                                getAccount().secondCurrency = account.secondCurrency;
                                // This passes mAccount rather than the response account and relies
                                // on the previous line having loaded it. The rest of the saved
                                // profile and its token are therefore kept.
                                saveAccount(mAccount);
                            }
                        }
                    }
                })
                .subscribe(subscriber);
    }


    //发送验证码   手机号，type
    public void sendVerificationcode(String userName, String type, ServiceResponse<BaseSingleResult<String>> subscriber) {
        RetrofitModel.getServiceAPI()
                .sendVerificationcode(userName, type)
                .compose(new SchedulersTransformer<BaseSingleResult<String>>())
                .subscribe(subscriber);
    }

    //验证验证码    手机号，验证码
    public void checkVerificationcode(String userName, String identifyingCode, ServiceResponse<BaseSingleResult<String>> subscriber) {
        RetrofitModel.getServiceAPI()
                .checkVerificationcode(userName, identifyingCode)
                .compose(new SchedulersTransformer<BaseSingleResult<String>>())
                .subscribe(subscriber);
    }


    //修改密码   账号，密码，验证码 identifyingCode
    public void updatePassword(String userName, String password, String identifyingCode, ServiceResponse<BaseSingleResult<String>> subscriber) {
        RetrofitModel.getServiceAPI()
                .updatePassword(userName, password, identifyingCode)
                .compose(new SchedulersTransformer<BaseSingleResult<String>>())
                .subscribe(subscriber);
    }

    public void oneOpenApp(ServiceResponse<BaseLisResult<FirstOpen>> subscriber) {
        RetrofitModel.getServiceAPI()
                .oneOpenApp("", "", "", "", "", "", "", "", "")
                .compose(new SchedulersTransformer<BaseLisResult<FirstOpen>>())
                .subscribe(subscriber);
    }

    //获取编辑用的个人信息
    public void getEditPersonInfo(ServiceResponse<BaseSingleResult<Account>> subscriber) {
        // Returns an Account but, unlike getInfo, does not save it, so fetching data for editing
        // never overwrites the stored session.
        RetrofitModel.getServiceAPI()
                .getEditPersonInfo()
                .compose(new SchedulersTransformer<BaseSingleResult<Account>>())
                .subscribe(subscriber);
    }

    //更新个人信息   昵称，性别，cId，生日， 修改后的头像pic
    public void updatePersonInfo(String userName,
                                 Integer gender,
                                 Integer cId,
                                 Long birthday,
                                 String headerPic, ServiceResponse<BaseSingleResult<Boolean>> subscriber) {
        // The boxed parameters may be null and are forwarded as given. Nothing here changes the
        // stored account; getInfo is the call in this class that refreshes it.
        RetrofitModel.getServiceAPI()
                .updatePersonInfo(userName, gender, cId, birthday, headerPic)
                .compose(new SchedulersTransformer<BaseSingleResult<Boolean>>())
                .subscribe(subscriber);
    }

    public void getInfo(ServiceResponse<BaseSingleResult<Account>> subscriber) {
        RetrofitModel.getServiceAPI()
                .getInfo()
                .compose(new SchedulersTransformer<BaseSingleResult<Account>>())
                .doOnNext(new Action1<BaseSingleResult<Account>>() {
                    @Override
                    public void call(BaseSingleResult<Account> accountBaseSingleResult) {
                        if (accountBaseSingleResult.code == 1) {
                            Account account = accountBaseSingleResult.result;
                            if (account != null) {
                                // When the response carries no token, this falls back to the
                                // current header token. saveAccount copies account.token into
                                // HeadersInterceptor.TOKEN, so without the fallback the session
                                // token would be replaced by null or by the profile's own value.
                                if (accountBaseSingleResult.token != null && !accountBaseSingleResult.token.isEmpty()) {
                                    account.token = accountBaseSingleResult.token;
                                } else {
                                    account.token = HeadersInterceptor.TOKEN;
                                }
                                if (account.headerPic != null && !account.headerPic.isEmpty()) {
                                    account.headerPic = StrUtils.getTrueHttp(account.headerPic.trim(), "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
                                }
                                saveAccount(account);
                            }
                        }
                    }
                })
                .subscribe(subscriber);
    }

    public void uploadMyHeader(File file, ServiceResponse<BaseSingleResult<String>> response) {
        // The file is sent as a multipart part named "images" under its own file name, with the
        // media type parsed from the literal "image/type". The returned String only reaches the
        // subscriber; the stored account's headerPic is not changed here.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/type"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("images", file.getName(), requestFile);
        RetrofitModel.getServiceAPI().uploadMyHeader(body)
                .compose(new SchedulersTransformer<BaseSingleResult<String>>())
                .subscribe(response);
    }

    public void getMyCollectByNewsType(int type, int pageSize, int pageNumber, ServiceResponse<BaseListResult<ComprehensiveActicle>> subscriber) {
        // This calls the listFavByNIdType endpoint, with type forwarded unchanged as its filter
        // argument.
        RetrofitModel.getServiceAPI()
                .listFavByNIdType(type, pageSize, pageNumber)
                .compose(new SchedulersTransformer<BaseListResult<ComprehensiveActicle>>())
                .subscribe(subscriber);
    }

    public void getFrumList(int pageNumber, ServiceResponse<BaseLisResult<Forumc>> subscriber) {
        RetrofitModel.getServiceAPI()
                .getFrumList(pageNumber)
                .compose(new SchedulersTransformer<BaseLisResult<Forumc>>())
                .subscribe(subscriber);
    }

    public void deleteFavByNIdType(String postIds, int newsType, ServiceResponse<BaseSingleResult<Boolean>> subscriber) {
        // postIds is sent as one String, unchanged; this method does not split or check it.
        RetrofitModel.getServiceAPI()
                .deleteFavByNIdType(postIds, newsType)
                .compose(new SchedulersTransformer<BaseSingleResult<Boolean>>())
                .subscribe(subscriber);
    }

    public void getMyComment(int pageSize, int pageNumber, ServiceResponse<BaseListResult<ComprehensiveActicle>> subscriber) {
        RetrofitModel.getServiceAPI()
                .getMyComment(pageSize, pageNumber)
                .compose(new SchedulersTransformer<BaseListResult<ComprehensiveActicle>>())
                .subscribe(subscriber);
    }

    public void getPersonComment(int pageNumber, ServiceResponse<BaseLisResult<MyComments>> subscriber) {
        // Despite its name, this calls the getUserMyComment endpoint and pages by number only.
        RetrofitModel.getServiceAPI()
                .getUserMyComment(pageNumber)
                .compose(new SchedulersTransformer<BaseLisResult<MyComments>>())
                .subscribe(subscriber);
    }

    public void getMyPostComment(int pageNumber, ServiceResponse<BaseLisResult<MyPostBean>> subscriber) {
        RetrofitModel.getServiceAPI()
                .getMyPostComment(pageNumber)
                .compose(new SchedulersTransformer<BaseLisResult<MyPostBean>>())
                .subscribe(subscriber);
    }

    public void getMyCommentLikeMe(int pageNumber, ServiceResponse<BaseLisResult<PraiseMeBean>> subscriber) {
        RetrofitModel.getServiceAPI()
                .getMyCommentLikeMe(pageNumber)
                .compose(new SchedulersTransformer<BaseLisResult<PraiseMeBean>>())
                .subscribe(subscriber);
    }

    public void selectByPraise(int typeId, ServiceResponse<BaseLisResult<PraiseModelsBean>> subscriber) {
        RetrofitModel.getServiceAPI()
                .selectByPraise(typeId)
                .compose(new SchedulersTransformer<BaseLisResult<PraiseModelsBean>>())
                .subscribe(subscriber);
    }

    public void getMyBeComment(int pageSize, int pageNumber, ServiceResponse<BaseListResult<ComprehensiveActicle>> subscriber) {
        RetrofitModel.getServiceAPI()
                .getMyBeComment(pageSize, pageNumber)
                .compose(new SchedulersTransformer<BaseListResult<ComprehensiveActicle>>())
                .subscribe(subscriber);
    }

    public void getMyBeLike(int pageSize, int pageNumber, ServiceResponse<BaseListResult<ComprehensiveActicle>> subscriber) {
        RetrofitModel.getServiceAPI()
                .getMyBeLike(pageSize, pageNumber)
                .compose(new SchedulersTransformer<BaseListResult<ComprehensiveActicle>>())
                .subscribe(subscriber);
    }

    public void getMyCollect(int pageSize, int pageNumber, ServiceResponse<BaseListResult<ComprehensiveActicle>> subscriber) {
        RetrofitModel.getServiceAPI()
                .getMyCollect(pageSize, pageNumber)
                .compose(new SchedulersTransformer<BaseListResult<ComprehensiveActicle>>())
                .subscribe(subscriber);
    }

    //我发布的
    public void getMyPopic(int pageSize, int pageNumber, ServiceResponse<BaseListResult<ComprehensiveActicle>> subscriber) {
        RetrofitModel.getServiceAPI()
                .getMyPopic(pageSize, pageNumber)
                .compose(new SchedulersTransformer<BaseListResult<ComprehensiveActicle>>())
                .subscribe(subscriber);
    }


    public void loginOut(ServiceResponse<BaseSingleResult<Boolean>> subscriber) {
        // Only the server is notified. The local account and the header fields stay set until
        // deleteAccount is called.
        RetrofitModel.getServiceAPI()
                .loginOut()
                .compose(new SchedulersTransformer<BaseSingleResult<Boolean>>())
                .subscribe(subscriber);

    }

    public void insertCommentsOrRepl(int postId, String content, int commentUser, int commentType, int commentOrReply, int commentId, int byReplyUser,
                                     ServiceResponse<BaseSingleResult<String>> response) {
        // Same request as BBSModel.insertCommentsOrRepl. All seven values are forwarded in order
        // without any checks.
        RetrofitModel.getServiceAPI().insertCommentsOrRepl(postId, content, commentUser, commentType,
                commentOrReply, commentId, byReplyUser)
                .compose(new SchedulersTransformer<BaseSingleResult<String>>())
                .subscribe(response);
    }


    public void getMyReply(int pageNumber, ServiceResponse<BaseLisResult<MyReplyActicle>> subscriber) {
        RetrofitModel.getServiceAPI()
                .getMyReply(pageNumber)
                .compose(new SchedulersTransformer<BaseLisResult<MyReplyActicle>>())
                .subscribe(subscriber);
    }


    public void getFunctionList(ServiceResponse<BaseLisResult<Function>> subscriber) {
        RetrofitModel.getServiceAPI()
                .getFunctionList()
                .compose(new SchedulersTransformer<BaseLisResult<Function>>())
                .subscribe(subscriber);
    }
}
