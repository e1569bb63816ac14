/*
 * Shared validation limit: the minimum phone number length.
 */
package com.cytavex.android.obiletpartnerapp.util.validator;

public class ValidationConstant {
    public static final int VALID_PHONE_MIN_LENGTH = 10;
}
