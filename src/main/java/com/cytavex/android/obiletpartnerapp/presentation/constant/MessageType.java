package com.cytavex.android.obiletpartnerapp.presentation.constant;

/**
 * Alert severity, warning or error, passed with each alert.
 */
public enum MessageType { WARNING, ERROR }
