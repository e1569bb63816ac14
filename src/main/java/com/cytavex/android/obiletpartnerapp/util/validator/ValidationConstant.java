package com.cytavex.android.obiletpartnerapp.util.validator;

public class ValidationConstant {
    /** A Turkish mobile number without its leading 0. */
    public static final int VALID_PHONE_MIN_LENGTH = 10;
}
