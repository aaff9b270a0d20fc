/*
 * Refreshes the profile tab from the account model: account status, coin balance and the list of
 * functions. The two account calls ignore the payload and ask the view to redraw on both success
 * and failure, so the tab is redrawn after every such request. The function list is only replaced
 * on a code-1 response.
 */
package com.valvivel.ltty.presenter.mine;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.ltty.fragment.mine.TabMineFragment;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.bean.Account;
import com.valvivel.ltty.modle.bean.BaseLisResult;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.Function;

import java.util.List;

public class TabMinePresent extends SuperPresenter<TabMineFragment> {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    /** 获取账户状态*/
    public void getInfo() {
        AccountModel.getInstance().getInfo(new ServiceResponse<BaseSingleResult<Account>>() {
            @Override
            public void onNext(BaseSingleResult<Account> accountBaseSingleResult) {
                // The response object is not passed on; updateAccountInfo takes no arguments.
                getView().updateAccountInfo();
            }

            @Override
            public void onError(Throwable e) {
                // Redraws on failure as well, without calling the base error handler.
                getView().updateAccountInfo();
            }
        });
    }

    /** 个人账户金币状态*/
    public void getPersonMoney() {
        AccountModel.getInstance().getPersonMoney(new ServiceResponse<BaseSingleResult<Account>>() {
            @Override
            public void onNext(BaseSingleResult<Account> accountBaseSingleResult) {
                // As in getInfo, the coin response itself is not read here; the view is only told
                // to redraw.
                getView().updateAccountInfo();
            }

            @Override
            public void onError(Throwable e) {
                // Failure triggers the same redraw as success.
                getView().updateAccountInfo();
            }
        });
    }

    /**
     * 获取功能列表
     */
    public  void getFunctionList() {
        AccountModel.getInstance().getFunctionList(new ServiceResponse<BaseLisResult<Function>>() {
            @Override
            public void onNext(BaseLisResult<Function> accountBaseSingleResult) {
                super.onNext(accountBaseSingleResult);
                // Only code 1 updates the list; any other code leaves the shown functions
                // unchanged.
                if(accountBaseSingleResult.code==1){
                    List<Function> functionList = accountBaseSingleResult.result;
                    getView().setFunctionList(functionList);
                }
            }

            // Failures are swallowed without calling the base handler, so the current list stays
            // in place.
            @Override
            public void onError(Throwable e) {
            }
        });
    }
}
