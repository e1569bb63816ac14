/*
 * Checks a string's length against min and an optional max, then against a subclass's accepts
 * test. It returns the single shared message on any failure, or null when all checks pass.
 */
package com.cytavex.android.obiletpartnerapp.presentation.common;

import com.cytavex.android.obiletpartnerapp.util.validator.ValidatorErrorMessageFactory.Messages;

public class CytavexInputValidator {
    private final Integer min, max;
    private final Messages messages;

    public CytavexInputValidator(Messages messages) { this(messages.minLength, null, messages); }

    public CytavexInputValidator(Integer min, Integer max, Messages messages) {
        this.min = min;
        this.max = max;
        this.messages = messages;
    }

    public String validate(String input) {
        // The length checks short-circuit, so accepts only sees input within bounds: with min 1,
        // an empty string fails before accepts runs.
        return input.length() < min || max != null && input.length() > max || !accepts(input) ? messages.message : null;
    }

    protected boolean accepts(String input) { return true; }
}
