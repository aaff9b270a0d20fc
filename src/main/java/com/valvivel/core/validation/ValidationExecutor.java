package com.valvivel.core.validation;

import android.content.Context;

/**
 * 单个输入框的校验规则，校验不通过时由实现类自己提示用户
 */
public abstract class ValidationExecutor {

    /**
     * @param context 上下文，用来提示
     * @param input   输入框当前内容
     * @return 是否通过校验
     */
    public abstract boolean doValidate(Context context, String input);
}
