/*
 * Pairs one EditText with the ValidationExecutor that EditTextValidator uses, both to watch the
 * field for emptiness and to run its rule in validate.
 */
package com.valvivel.core.validation;

import android.widget.EditText;

/**
 * 输入框与它的校验规则
 */
public class ValidationModel {

    private EditText editText;
    private ValidationExecutor validationExecutor;

    public ValidationModel(EditText editText, ValidationExecutor validationExecutor) {
        this.editText = editText;
        this.validationExecutor = validationExecutor;
    }

    public EditText getEditText() {
        return editText;
    }

    public ValidationExecutor getValidationExecutor() {
        return validationExecutor;
    }
}
