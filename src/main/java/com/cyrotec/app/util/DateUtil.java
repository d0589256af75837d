package com.cyrotec.app.util;

import java.util.Calendar;

/**
 * Date and time-of-day helpers.
 */
public class DateUtil {
    /**
     * True when the local time now lies in [start, end); a start later than the end spans
     * midnight, e.g. 22:00 to 06:00.
     */
    public static boolean isNowBetween(int startHour, int startMinute, int endHour, int endMinute) {
        Calendar now = Calendar.getInstance();
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int start = startHour * 60 + startMinute;
        int end = endHour * 60 + endMinute;
        if (start <= end) {
            return minutes >= start && minutes < end;
        }
        return minutes >= start || minutes < end;
    }
}
