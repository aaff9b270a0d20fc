/*
 * Gates a submit button and runs per-field rules for a form. Fields are registered with add and
 * the button with setButton. execute then attaches one shared TextWatcher to each registered
 * field, so every edit re-checks whether the button may be enabled. validate does not depend on
 * the button state: it runs each field's ValidationExecutor in the order the fields were added.
 */
package com.valvivel.core.validation;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 表单校验：所有输入框都有内容时提交按钮才可点，validate() 依次执行各输入框的校验规则
 */
public class EditTextValidator {

    private Context context;
    private View button;
    private List<ValidationModel> validationModels = new ArrayList<>();

    /**
     * One watcher instance is shared by all fields, and only afterTextChanged acts; it re-checks
     * every field, not just the one that was edited.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            setEnabled();
        }
    };

    public EditTextValidator(Context context) {
        this.context = context;
    }

    public EditTextValidator setButton(View button) {
        this.button = button;
        return this;
    }

    public EditTextValidator add(ValidationModel validationModel) {
        validationModels.add(validationModel);
        return this;
    }

    /**
     * 开始监听输入框，并按当前内容设置按钮状态
     */
    public EditTextValidator execute() {
        // Only fields added before this call get the watcher. Fields added later are still counted
        // by setEnabled, but editing them does not trigger it.
        for (ValidationModel model : validationModels) {
            model.getEditText().addTextChangedListener(textWatcher);
        }
        setEnabled();
        return this;
    }

    /**
     * With no fields registered, the loop finds nothing empty, so the button ends up enabled.
     */
    private void setEnabled() {
        if (button == null) {
            return;
        }
        boolean enabled = true;
        for (ValidationModel model : validationModels) {
            if (model.getEditText().getText().length() == 0) {
                enabled = false;
                break;
            }
        }
        button.setEnabled(enabled);
    }

    /**
     * 按添加顺序校验，遇到第一个不通过的即返回 false
     */
    public boolean validate() {
        for (ValidationModel model : validationModels) {
            String input = model.getEditText().getText().toString();
            if (!model.getValidationExecutor().doValidate(context, input)) {
                return false;
            }
        }
        return true;
    }
}
