/*
 * Card number, expiry, security code and type, all kept as plain strings.
 */
package com.cytavex.android.obiletpartnerapp.data.model;

public class BankCard {
    public String number, expiration, securityCode, type;
}
