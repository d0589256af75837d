package com.cyrotec.app.stat;

import java.util.HashMap;

/**
 * Statistics with a number: the label goes as "function" and the value as "select" of a click
 * event.
 */
public class AppStatServiceUtil {
    private AppStatServiceUtil() {
    }

    public static void reportStat(String eventId, String label, long value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("function", label == null ? "" : label);
        params.put("select", String.valueOf(value));
        YMTClickAgent.onEventWithParams(eventId, params);
    }
}
