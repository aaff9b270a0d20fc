/*
 * Accepts a verification code only when it is exactly four characters long, toasting one message
 * for empty input and another for any other length.
 */
package com.valvivel.ltty.utils.validate;

import android.content.Context;

import com.valvivel.core.utils.ToastUtils;
import com.valvivel.core.validation.ValidationExecutor;

/**
 * 验证码验证
 *
 */
public class ValCodeValidation extends ValidationExecutor {

    @Override
    public boolean doValidate(Context context, String input) {
        boolean bReturn = false;
        // 验证
        if (input.length() == 0) {
            ToastUtils.show(context, "验证码不能为空!");
        } else if (input.length() != 4) {
            ToastUtils.show(context, "您输入的验证码不合法");
        } else {
            bReturn = true;
        }
        return bReturn;
    }

}
