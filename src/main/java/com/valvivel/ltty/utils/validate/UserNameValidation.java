package com.valvivel.ltty.utils.validate;

import android.content.Context;

import com.valvivel.core.utils.ToastUtils;
import com.valvivel.core.validation.ValidationExecutor;
import com.valvivel.core.validation.ValidationUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * User name validation executor
 */

public class UserNameValidation extends ValidationExecutor {
    /**
     * @param context Context
     * @param input   Input, this is required parameter.
     * @description use the regex check user name information is legel
     */
    @Override
    public boolean doValidate(Context context, String input) {
        boolean bReturn = false;
        // 验证手机号
        Pattern p = Pattern.compile("^(13[0-9]|14[57]|15[0-35-9]|17[6-8]|18[0-9])[0-9]{8}$");
        Matcher m = p.matcher(input);

        // 验证手机号或者是邮箱，长度超过6的其他字符串也放行
        if (ValidationUtil.isNumeric(input) || ValidationUtil.isEmail(input) || m.matches()
                || input.length() > 6) {
            // Non-numeric input that got in, such as an email or a long name, is accepted here
            // without any phone check.
            if (!ValidationUtil.isNumeric(input)) {
                return true;
            }
            // Numeric input must be exactly 11 digits; the phone regex result is not needed for
            // this branch.
            if (input.length() != 11) {
                ToastUtils.show(context, "您输入的手机号不合法!");
                return bReturn;
            }
        }
        // Only non-numeric strings of 6 or fewer characters reach here, so they always fail with
        // the phone message.
        if (input.length() < 10) {
            ToastUtils.show(context, "您输入的手机号不合法");
        } else {
            bReturn = true;
        }

        return bReturn;
    }
}
