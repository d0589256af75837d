package com.cyrotec.app.stat;

import java.util.HashMap;

/**
 * Click and function statistics. Arguments are the event id followed by key/value pairs
 * ("function", "source", "select", "position", "related_id"); a pair whose key or value is null is
 * left out.
 */
public class StatServiceUtil {
    private StatServiceUtil() {
    }

    public static void trackEvent(String... args) {
        if (args == null || args.length == 0 || args[0] == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        for (int i = 1; i + 1 < args.length; i += 2) {
            if (args[i] != null && args[i + 1] != null) {
                params.put(args[i], args[i + 1]);
            }
        }
        YMTClickAgent.onEventWithParams(args[0], params);
    }
}
