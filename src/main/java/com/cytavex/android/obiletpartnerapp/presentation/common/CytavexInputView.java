package com.cytavex.android.obiletpartnerapp.presentation.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The app's form field: a text input that its validator checks. */
public class CytavexInputView extends EditText {
    private CytavexInputValidator validator;
    private String message;

    public CytavexInputView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setValidator(CytavexInputValidator validator) { this.validator = validator; }

    public String getInputString() { return getText().toString().trim(); }

    /** Runs the validator on the input and keeps its message. */
    public boolean isValid() {
        message = validator.validate(getInputString());
        return message == null;
    }

    /** Status 9 marks the field invalid and shows the kept message. */
    public void setStatus(int status) { setError(status == 9 ? message : null); }

    public void requestInputFocus() { requestFocus(); }
}
