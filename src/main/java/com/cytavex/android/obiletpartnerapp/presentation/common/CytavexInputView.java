/*
 * A text field that validates its trimmed text with an attached validator and can show that
 * validator's message as its error.
 */
package com.cytavex.android.obiletpartnerapp.presentation.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CytavexInputView extends EditText {
    private CytavexInputValidator validator;
    private String message;

    public CytavexInputView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setValidator(CytavexInputValidator validator) { this.validator = validator; }

    public String getInputString() { return getText().toString().trim(); }

    public boolean isValid() {
        // Keeps the message for a later setStatus(9). Call this first, and set a validator before
        // calling it, or it throws.
        message = validator.validate(getInputString());
        return message == null;
    }

    /** Status 9 marks the field invalid: its validator's message shows. */
    public void setStatus(int status) { setError(status == 9 ? message : null); }

    public void requestInputFocus() { requestFocus(); }
}
