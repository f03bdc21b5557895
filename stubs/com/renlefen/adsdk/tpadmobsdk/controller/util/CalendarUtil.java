// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; dates.
package com.renlefen.adsdk.tpadmobsdk.controller.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CalendarUtil {
    public static final String STR_FOMATER_DATA = "yyyy-MM-dd";

    public static String getDateTimeNow(String format) {
        return new SimpleDateFormat(format, Locale.US).format(new Date());
    }

    /** Whole hours between two times in milliseconds. */
    public static long hoursBetween(long time1, long time2) {
        return Math.abs(time1 - time2) / 3600000L;
    }
}
