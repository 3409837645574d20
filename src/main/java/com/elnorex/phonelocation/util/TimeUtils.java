/*
 * Formats epoch milliseconds with the given pattern in the default time zone and locale.
 */
package com.elnorex.phonelocation.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    public static String convertTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }
}
