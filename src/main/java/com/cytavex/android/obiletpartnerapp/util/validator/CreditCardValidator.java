/*
 * Accepts 12 to 19 digits that pass the Luhn checksum.
 */
package com.cytavex.android.obiletpartnerapp.util.validator;

import com.cytavex.android.obiletpartnerapp.presentation.common.CytavexInputValidator;

public class CreditCardValidator extends CytavexInputValidator {
    public CreditCardValidator(ValidatorErrorMessageFactory.Messages messages) { super(messages); }

    @Override
    protected boolean accepts(String input) {
        if (!input.matches("\\d{12,19}"))
            return false;
        // From the right, every second digit is doubled and 9 is taken off any result over 9.
        // 4111111111111111 sums to 30 and passes; 4111111111111112 sums to 31 and fails.
        int sum = 0;
        for (int i = 0; i < input.length(); i++) {
            int digit = (input.charAt(input.length() - 1 - i) - '0') * (i % 2 + 1);
            sum += digit > 9 ? digit - 9 : digit;
        }
        return sum % 10 == 0;
    }
}
