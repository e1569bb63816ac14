/*
 * Builds each validator's message and minimum length from string resources. Every field-specific
 * getter pairs its localized message with minimum 1, so an empty field fails before any format
 * check. The general getter takes the minimum from its caller and also passes it as the resource's
 * format argument.
 */
package com.cytavex.android.obiletpartnerapp.util.validator;

import android.content.Context;
import com.cytavex.android.obiletpartnerapp.R;

public class ValidatorErrorMessageFactory {
    public static class Messages {
        public final String message;
        public final int minLength;

        /**
         * Package-private, so code outside this package gets Messages only from these getters.
         */
        Messages(String message, int minLength) {
            this.message = message;
            this.minLength = minLength;
        }
    }

    /**
     * minLength fills the message's format argument and also becomes the validator's lower bound.
     */
    public static Messages getMinLenghtGeneralErrorMessage(Context context, int minLength) { return new Messages(context.getString(R.string.error_min_length, minLength), minLength); }

    public static Messages getFullNameErrorMessages(Context context) { return of(context, R.string.error_full_name); }

    public static Messages getExpDateErrorMessages(Context context) { return of(context, R.string.error_exp_date); }

    public static Messages getCreditCardNumberErrorMessages(Context context) { return of(context, R.string.error_card_number); }

    public static Messages getCvcNumberErrorMessages(Context context) { return of(context, R.string.error_cvc); }

    public static Messages getEmailErrorMessages(Context context) { return of(context, R.string.error_email); }

    public static Messages getPhoneErrorMessages(Context context) { return of(context, R.string.error_phone); }

    private static Messages of(Context context, int id) { return new Messages(context.getString(id), 1); }
}
