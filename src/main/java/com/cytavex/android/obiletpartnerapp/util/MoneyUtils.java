/*
 * Two decimals, Turkish comma and lira sign: 350.5 gives 350,50 ₺.
 */
package com.cytavex.android.obiletpartnerapp.util;

import java.util.Locale;

public class MoneyUtils {
    public static String moneyStringIncludingTurkishCurrencySymbol(Double amount) { return String.format(new Locale("tr"), "%.2f ₺", amount); }
}
