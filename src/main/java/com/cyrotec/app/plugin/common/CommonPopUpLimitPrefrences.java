/*
 * Counts how often each popup type has been shown, kept in a private SharedPreferences file, so
 * callers can limit showings in total, per calendar day, per calendar month, per week, and per
 * scene per day. Each counter sits under a key built from the popup type, an optional date stamp
 * and a suffix. Day and month keys embed the current date, so a new day or month reads a fresh key
 * that defaults to 0 instead of resetting anything. doPopUp records one showing by bumping the
 * total, day and month counters and storing the current time. The week and per-scene counters
 * change only through their own setters.
 */
package com.cyrotec.app.plugin.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.persistence.BaseAppPreferences;

import java.text.SimpleDateFormat;

public class CommonPopUpLimitPrefrences {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first getInstance call; volatile so the double-checked lock publishes a fully
     * built object.
     */
    private static volatile CommonPopUpLimitPrefrences instance;
    public static final String PREFS_NAME = "com.cyrotec.app.mass.popup.prefs";
    protected SharedPreferences sPreferences;
    /**
     * Uses the default locale and time zone, so the day changes at local midnight. The leading
     * underscore joins the stamp onto the key, giving "<type>_<yyyy-MM-dd>_count_day".
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("_yyyy-MM-dd");
    private SimpleDateFormat monthFormat = new SimpleDateFormat("_yyyy-MM");
    /**
     * These suffixes keep one popup type's counters apart within the same file.
     */
    private static final String COUNT_SUFFIX = "_count";
    private static final String COUNT_WEEK_SUFFIX = "_count_week";
    private static final String COUNT_DAY_SUFFIX = "_count_day";
    private static final String COUNT_MONTH_SUFFIX = "_count_month";
    private static final String LAST_TIME_SUFFIX = "_lasttime";
    private static final String SCENE_COUNT_DAY_SUFFIX = "_scene_count_day";

    public static CommonPopUpLimitPrefrences getInstance() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 4266, new Class[]{}, CommonPopUpLimitPrefrences.class);
        if (result.isSupported) {
            return (CommonPopUpLimitPrefrences) result.result;
        }

        if (instance == null) {
            synchronized (CommonPopUpLimitPrefrences.class) {
                if(instance == null) instance = new CommonPopUpLimitPrefrences();
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get the object; it reads the application instance
     * when constructed.
     */
    private CommonPopUpLimitPrefrences() {
        this.sPreferences = BaseYMTApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Lifetime total, with no date in the key; returns 0 when nothing is stored or preferences are
     * missing.
     */
    public int getCount(String popUpType) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{popUpType}, this, changeQuickRedirect, false, 4267, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        if (sPreferences != null) {
            return sPreferences.getInt(popUpType + COUNT_SUFFIX, 0);
        } else {
            return 0;
        }
    }

    /**
     * The key changes at local midnight: a count of 3 yesterday reads as 0 today because today's
     * key does not exist yet. Keys from past days stay in the file.
     */
    public int getCountDay(String popUpType) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{popUpType}, this, changeQuickRedirect, false, 4268, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        if (sPreferences != null) {
            return sPreferences.getInt(popUpType + dayFormat.format(System.currentTimeMillis()) + COUNT_DAY_SUFFIX, 0);
        } else {
            return 0;
        }
    }

    /**
     * Returns the app's general preference store from BaseAppPreferences, not this popup file.
     */
    public SharedPreferences getSharedBasePrefs() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4269, new Class[]{}, SharedPreferences.class);
        if (result.isSupported) {
            return (SharedPreferences) result.result;
        }

        return BaseAppPreferences.getInstance().sharedPreferences;
    }

    /**
     * Per-scene daily count. Scene "home" with type "ad" reads the key
     * "home_ad_<yyyy-MM-dd>_scene_count_day".
     */
    public int getCountDay(String sceneType, String popUpType) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{sceneType, popUpType}, this, changeQuickRedirect, false, 4270, new Class[]{String.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        if (sPreferences != null) {
            return sPreferences.getInt(sceneType + "_" + popUpType + dayFormat.format(System.currentTimeMillis()) + SCENE_COUNT_DAY_SUFFIX, 0);
        } else {
            return 0;
        }
    }

    /**
     * This key holds no date, so it never rolls over on its own; only setCountWeek changes it.
     */
    public int getCountWeek(String popUpType) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{popUpType}, this, changeQuickRedirect, false, 4271, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        if (sPreferences != null) {
            return sPreferences.getInt(popUpType + COUNT_WEEK_SUFFIX, 0);
        } else {
            return 0;
        }
    }

    /**
     * Rolls over like the day counter, but at the start of each calendar month.
     */
    public int getCountMonth(String popUpType) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{popUpType}, this, changeQuickRedirect, false, 4272, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        if (sPreferences != null) {
            return sPreferences.getInt(popUpType + monthFormat.format(System.currentTimeMillis()) + COUNT_MONTH_SUFFIX, 0);
        } else {
            return 0;
        }
    }

    /**
     * Milliseconds since the epoch, as stored by setLastPopUpTime; 0 means nothing is stored or
     * preferences are missing.
     */
    public long getLastPopUpTime(String popUpType) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{popUpType}, this, changeQuickRedirect, false, 4273, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }

        if (sPreferences != null) {
            return sPreferences.getLong(popUpType + LAST_TIME_SUFFIX, 0);
        } else {
            return 0;
        }
    }

    /**
     * Each counter is read and then rewritten plus one. For example, a total of 4, a day count of
     * 1 and a month count of 2 become 5, 2 and 3, and the last time becomes now. The week counter
     * is left unchanged.
     */
    public void doPopUp(String dayPopUpConstans) {

        if (PatchProxy.proxy(new Object[]{dayPopUpConstans}, this, changeQuickRedirect, false, 4274, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        int count = getCount(dayPopUpConstans);
        setCount(dayPopUpConstans, count + 1);

        int countDay = getCountDay(dayPopUpConstans);
        setCountDay(dayPopUpConstans, countDay + 1);

        int countMonth = getCountMonth(dayPopUpConstans);
        setCountMonth(dayPopUpConstans, countMonth + 1);

        long now = System.currentTimeMillis();
        setLastPopUpTime(dayPopUpConstans, now);
    }

    /**
     * commit() writes to disk synchronously, and each setter commits its own separate edit.
     */
    public void setCount(String popUpType, int count) {

        if (PatchProxy.proxy(new Object[]{popUpType, count}, this, changeQuickRedirect, false, 4275, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (sPreferences != null) {
            sPreferences.edit().putInt(popUpType + COUNT_SUFFIX, count).commit();
        }
    }

    /**
     * The key is built from today's date, so this always updates the current day's counter and
     * never a past day's.
     */
    public void setCountDay(String popUpType, int count) {

        if (PatchProxy.proxy(new Object[]{popUpType, count}, this, changeQuickRedirect, false, 4276, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (sPreferences != null) {
            sPreferences.edit().putInt(popUpType + dayFormat.format(System.currentTimeMillis()) + COUNT_DAY_SUFFIX, count).commit();
        }
    }

    /**
     * Writes under the same key that getCountDay(sceneType, popUpType) reads, so a value written
     * here is what that getter returns later the same day.
     */
    public int setCountDay(String sceneType, String popUpType, int count) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{sceneType, popUpType, count}, this, changeQuickRedirect, false, 4277, new Class[]{String.class, String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        if (sPreferences != null) {
            sPreferences.edit().putInt(sceneType + "_" + popUpType + dayFormat.format(System.currentTimeMillis()) + SCENE_COUNT_DAY_SUFFIX, count).commit();
            return 0;
        } else {
            return 0;
        }
    }

    /**
     * The only writer of the week counter; nothing in this class clears it.
     */
    public void setCountWeek(String popUpType, int count) {

        if (PatchProxy.proxy(new Object[]{popUpType, count}, this, changeQuickRedirect, false, 4278, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (sPreferences != null) {
            sPreferences.edit().putInt(popUpType + COUNT_WEEK_SUFFIX, count).commit();
        }
    }

    public void setCountMonth(String popUpType, int count) {

        if (PatchProxy.proxy(new Object[]{popUpType, count}, this, changeQuickRedirect, false, 4279, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (sPreferences != null) {
            sPreferences.edit().putInt(popUpType + monthFormat.format(System.currentTimeMillis()) + COUNT_MONTH_SUFFIX, count).commit();
        }
    }

    /**
     * Overwrites the previous time for this popup type, keeping only the latest showing.
     */
    public void setLastPopUpTime(String popUpType, long lastTime) {

        if (PatchProxy.proxy(new Object[]{popUpType, lastTime}, this, changeQuickRedirect, false, 4280, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (sPreferences != null) {
            sPreferences.edit().putLong(popUpType + LAST_TIME_SUFFIX, lastTime).commit();
        }
    }
}
