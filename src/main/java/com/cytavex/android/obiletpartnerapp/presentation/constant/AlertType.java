/*
 * Alert source, client or service, passed to showAlertWithMessage.
 */
package com.cytavex.android.obiletpartnerapp.presentation.constant;

public enum AlertType { CLIENT, SERVICE }
