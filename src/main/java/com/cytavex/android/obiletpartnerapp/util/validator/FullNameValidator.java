/*
 * Requires an inner space once trimmed, as in Ali Veli; a single word fails.
 */
package com.cytavex.android.obiletpartnerapp.util.validator;

import com.cytavex.android.obiletpartnerapp.presentation.common.CytavexInputValidator;

public class FullNameValidator extends CytavexInputValidator {
    public FullNameValidator(ValidatorErrorMessageFactory.Messages messages) { super(messages); }

    @Override
    protected boolean accepts(String input) {
        return input.trim().contains(" ");
    }
}
