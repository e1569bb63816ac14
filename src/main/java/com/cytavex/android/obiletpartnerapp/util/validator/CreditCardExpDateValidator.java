/*
 * Accepts an MM/YY expiry, read as a year in the 2000s, that is not earlier than the current
 * month.
 */
package com.cytavex.android.obiletpartnerapp.util.validator;

import java.time.YearMonth;
import com.cytavex.android.obiletpartnerapp.presentation.common.CytavexInputValidator;

public class CreditCardExpDateValidator extends CytavexInputValidator {
    public CreditCardExpDateValidator(ValidatorErrorMessageFactory.Messages messages) { super(messages); }

    @Override
    protected boolean accepts(String input) {
        // Parsing runs only after the pattern matches. 12/99 becomes December 2099, and the
        // current month itself still passes.
        return input.matches("(0[1-9]|1[0-2])/\\d\\d")
                && !YearMonth.of(2000 + Integer.parseInt(input.substring(3)), Integer.parseInt(input.substring(0, 2))).isBefore(YearMonth.now());
    }
}
