/*
 * Formats an ISO local date-time as HH:mm, so 2026-12-20T14:30 gives 14:30, and formats a Date by
 * pattern in Turkish.
 */
package com.cytavex.android.obiletpartnerapp.util;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

public class DateUtils {
    public static String getTimeStringFromDateString(String date) { return LocalDateTime.parse(date).format(DateTimeFormatter.ofPattern("HH:mm")); }

    public static String dateToString(Date date, String pattern) { return new SimpleDateFormat(pattern, new Locale("tr")).format(date); }
}
