package com.cyrotec.app.stat;

import android.content.Context;
import android.os.SystemClock;

import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.stat.ymtinternal.YMTClickEventLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of the click statistics: events go to YMTClickEventLogUtil; page start and end are
 * timed, and they and resume and pause are written to the developer log.
 */
public class YMTClickAgent {
    private static final Map<String, Long> pageStarts = new HashMap<>();

    private YMTClickAgent() {
    }

    public static void onEvent(String eventId) {
        YMTClickEventLogUtil.getInstance().logClickEvent(eventId, null);
    }

    public static void onEventWithParams(String eventId, HashMap<String, String> params) {
        YMTClickEventLogUtil.getInstance().logClickEvent(eventId, params);
    }

    public static synchronized void onPageStart(String pageName) {
        pageStarts.put(pageName, SystemClock.elapsedRealtime());
    }

    public static synchronized void onPageEnd(String pageName) {
        Long start = pageStarts.remove(pageName);
        if (start != null) {
            LogUtil.info("page_stat", pageName + " " + (SystemClock.elapsedRealtime() - start) + "ms");
        }
    }

    public static void onResume(Context context) {
        LogUtil.info("page_stat", "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        LogUtil.info("page_stat", "pause " + context.getClass().getName());
    }
}
