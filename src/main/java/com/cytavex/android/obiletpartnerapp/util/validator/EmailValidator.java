/*
 * Accepts input matching Android's EMAIL_ADDRESS pattern after the base length checks.
 */
package com.cytavex.android.obiletpartnerapp.util.validator;

import android.util.Patterns;
import com.cytavex.android.obiletpartnerapp.presentation.common.CytavexInputValidator;

public class EmailValidator extends CytavexInputValidator {
    public EmailValidator(ValidatorErrorMessageFactory.Messages messages) { super(messages); }

    @Override
    protected boolean accepts(String input) {
        // matches requires the whole string to fit the pattern, not just a substring.
        return Patterns.EMAIL_ADDRESS.matcher(input).matches();
    }
}
