/*
 * Checks a password against a regex and shows a short toast with the password hint string when it
 * fails, returning whether it passed.
 */
package com.valvivel.ltty.utils.validate;

import android.content.Context;
import android.widget.Toast;

import com.valvivel.core.validation.ValidationExecutor;
import com.valvivel.ltty.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 密码验证
 *
 */
public class PasswordValidation extends ValidationExecutor {

    @Override
    public boolean doValidate(Context context, String input) {
        boolean bReturn = false;
        Pattern pattern = Pattern.compile("[a-zA-Z0-9_]{5,17}");
        Matcher matcher = pattern.matcher(input);
        // find() accepts if any run of 5 to 17 letters, digits or underscores appears anywhere in
        // the input, so "ab!cdefg" passes through "cdefg".
        if (!matcher.find()) {
            Toast.makeText(context, context.getString(R.string.e_password_hint), Toast.LENGTH_SHORT).show();
            return bReturn;
        } else {
            bReturn = true;
        }
        return bReturn;
    }

}
