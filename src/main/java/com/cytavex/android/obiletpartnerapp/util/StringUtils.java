/*
 * String helpers; removeLastChar throws on an empty string, and nullOrEmpty accepts null.
 */
package com.cytavex.android.obiletpartnerapp.util;

public class StringUtils {
    public static String removeLastChar(String text) { return text.substring(0, text.length() - 1); }

    public static boolean nullOrEmpty(String text) { return text == null || text.isEmpty(); }
}
