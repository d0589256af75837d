/*
 * Formats millisecond values as clock-style durations and as chat-style timestamps relative to
 * now. It also compares a past instant with the current time by day, half day or seconds, and
 * parses "yyyy-MM-dd HH:mm" strings back to epoch milliseconds. The day and half-day checks and
 * format build Calendar objects in the default time zone for now and for the given time, then
 * compare their year, day-of-year and AM/PM fields. format relies on getWhatDay, which maps the
 * weekday of the midnight Calendar from getStartOfDay to a Chinese name, and on the yesterday
 * string resource from the app instance. Every method first offers the call to PatchProxy and
 * returns its value when supported.
 */
package com.cyrotec.app.plugin.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 将毫秒时长换算成 mm:ss 格式
     */
    public static String fmtMusciTime(long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 7872, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Minutes are not wrapped at 60, e.g. 3,725,000 ms is 3725 s, giving 62 minutes and 5
        // seconds, "62:05".
        int x = (int) ((time / 1000) % 60);
        int min = (int) ((time / 1000) / 60);
        return String.format("%02d:%02d", min, x);
    }

    /**
     * 将毫秒时间值转换为时分秒格式的时间
     *
     * @param time 毫秒
     */
    public static String fmtDuration(final long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 7873, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // For example, 3,725,000 ms is 3725 s: that is 1 hour, and the remainder of 125 s gives 2
        // minutes and 5 seconds, "01:02:05". Hours of 100 or more print with more digits.
        long xs = (time / 1000);
        int hr = (int) (xs / 3600);
        int rem = (int) (xs % 3600);
        int min = rem / 60;
        int sec = rem % 60;
        return String.format("%02d:%02d:%02d", hr, min, sec);
    }

    /**
     * 验证是否自然日
     */
    public static boolean checkNaturalDay(long time, int diff) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time), new Integer(diff)}, null, changeQuickRedirect, true, 7874, new Class[]{Long.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Any difference in year returns true whatever diff is. Within a year the absolute
        // day-of-year gap is compared, so future times count too, e.g. days 40 and 37 with diff 3
        // give true.
        Calendar nowC = Calendar.getInstance();
        nowC.setTimeInMillis(System.currentTimeMillis());
        Calendar preC = Calendar.getInstance();
        preC.setTimeInMillis(time);
        if (preC.get(Calendar.YEAR) != nowC.get(Calendar.YEAR)) {
            return true;
        }
        int deltaDay = Math.abs(nowC.get(Calendar.DAY_OF_YEAR)
                - preC.get(Calendar.DAY_OF_YEAR));
        return (deltaDay >= diff);
    }

    /**
     * 验证与当前时间相差是否不少于指定秒数
     */
    public static boolean checkNaturalSecond(long time, long diff) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time), new Long(diff)}, null, changeQuickRedirect, true, 7875, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        long nowTimeMillis = System.currentTimeMillis();
        // The gap is absolute and diff is in seconds, e.g. diff 30 needs at least 30,000 ms
        // between the two times.
        long mDiff = Math.abs(time - nowTimeMillis);
        return mDiff >= (diff * 1000);
    }

    /**
     * 验证是否不在同一个半天（上午/下午）
     */
    public static boolean checkNaturalHalfDay(long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 7876, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Calendar nowC = Calendar.getInstance();
        nowC.setTimeInMillis(System.currentTimeMillis());
        Calendar preC = Calendar.getInstance();
        preC.setTimeInMillis(time);

        int preHalf = preC.get(Calendar.AM_PM);
        int preDay = preC.get(Calendar.DAY_OF_YEAR);

        int nowHalf = nowC.get(Calendar.AM_PM);
        int nowDay = nowC.get(Calendar.DAY_OF_YEAR);
        // Only day-of-year and AM_PM are compared, e.g. 09:00 and 11:59 on the same date match and
        // give false.
        return !(nowDay == preDay && preHalf == nowHalf);
    }

    /**
     * 获取指定时间当天零点的Calendar
     */
    private static Calendar getStartOfDay(long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 7877, new Class[]{Long.TYPE}, Calendar.class);
        if (result.isSupported) {
            return (Calendar) result.result;
        }
        // Clearing hour, minute, second and millisecond gives local midnight of the same date,
        // which leaves the weekday unchanged for getWhatDay.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    public static String getWhatDay(long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 7878, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Calendar c = getStartOfDay(time);
        String week = "";
        // Calendar numbers DAY_OF_WEEK from 1 for Sunday to 7 for Saturday, and each value sets
        // its Chinese weekday name; the empty string remains only if no branch matches.
        if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            week = "星期六";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            week = "星期日";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            week = "星期一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            week = "星期二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            week = "星期三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            week = "星期四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            week = "星期五";
        }

        return week;
    }

    public static String format(long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 7879, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Calendar nowC = Calendar.getInstance();
        nowC.setTimeInMillis(System.currentTimeMillis());
        Calendar preC = Calendar.getInstance();
        preC.setTimeInMillis(time);

        /*同年*/
        DateFormat dformat = new SimpleDateFormat("HH:mm");
        // Within the same year, the same day-of-year prints only HH:mm, and a gap of exactly 1
        // adds the yesterday string. A gap up to 7 adds the weekday from getWhatDay, e.g. now on
        // day 100 and the time on day 95. Larger gaps print the full date. A later time in the
        // same year gives a negative gap and so takes the weekday form.
        if (preC.get(Calendar.YEAR) == nowC.get(Calendar.YEAR)) {
            if (preC.get(Calendar.DAY_OF_YEAR) == nowC.get(Calendar.DAY_OF_YEAR)) {
                return dformat.format(new Date(time));
            } else if (nowC.get(Calendar.DAY_OF_YEAR)
                    - preC.get(Calendar.DAY_OF_YEAR) == 1) {
                return BaseYMTApp.getInstance().getString(R.string.chat_yesterday) + " " + dformat.format(new Date(time));
            } else if (nowC.get(Calendar.DAY_OF_YEAR)
                    - preC.get(Calendar.DAY_OF_YEAR) <= 7) {
               return getWhatDay(time) + " " + dformat.format(new Date(time));
            } else {
                dformat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                return dformat.format(new Date(time));
            }
        } else {
            // Across a year boundary, whole 24-hour periods since the time are counted instead of
            // calendar days. Under 24 hours or the previous calendar day gives the yesterday label,
            // under 7 periods gives the weekday, and anything else gives the full date.
            Calendar nextDayC = getStartOfDay(time);
            // Adding a day to the time's midnight rolls into the next year, so a time on the last
            // day of a year lands on today's date when today is the first day of the next.
            nextDayC.add(Calendar.DAY_OF_YEAR, 1);
            if ((System.currentTimeMillis() - time) / (24 * 60 * 60 * 1000) == 0
                    || (nextDayC.get(Calendar.YEAR) == nowC.get(Calendar.YEAR)
                    && nextDayC.get(Calendar.DAY_OF_YEAR) == nowC.get(Calendar.DAY_OF_YEAR))) {
                return BaseYMTApp.getInstance().getString(R.string.chat_yesterday) + " " + dformat.format(new Date(time));
            } else if ((System.currentTimeMillis() - time) / (24 * 60 * 60 * 1000) < 7) {
                return getWhatDay(time) + " " + dformat.format(new Date(time));
            } else {
                dformat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                return dformat.format(new Date(time));
            }
        }
    }

    public static long formatTime(String Time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Time}, null, changeQuickRedirect, true, 7880, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // The literal "0" returns 0 at once. Other strings are parsed as yyyy-MM-dd HH:mm in the
        // default time zone, and a parse failure is logged and printed and returns 0, the same
        // value as "0". A null Time throws NullPointerException at equals.
        if (Time.equals("0")) {
            return 0;
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            long time = 0;
            try {
                time = simpleDateFormat.parse(Time).getTime();
            } catch (ParseException e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/util/TimeUtil");
                e.printStackTrace();
            }
            return time;
        }
    }
}
