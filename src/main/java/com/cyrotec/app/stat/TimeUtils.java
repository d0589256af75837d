/*
 * Times startup phases and reports them as app stats, all through static state. beginTiming stores
 * a start time per key, and endTiming turns it into elapsed milliseconds. recordTiming,
 * calculateLaunchReady and calculatePermission keep the results in durations, while launchDuration
 * is held separately. calculateHotStart closes a run: it adds launchDuration to the hot-start time
 * to report a cold start, or reports a hot start alone. It then sends every collected duration
 * under that type's prefix and resetCalculate wipes the state for the next run.
 */
package com.cyrotec.app.stat;

import android.os.Build;
import android.util.Log;

import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.HashMap;

/**
 * 性能统计工具
 * 达到可用状态耗时*
 * 冷启动完成耗时*
 */

public class TimeUtils {

    public static final String launchReadyKey="launch_ready";

    public static final String applyPermissionKey="apply_permission";

    public static final String coldStartKey="cold_start";

    public static final String hotStartKey ="hot_start";

    /**
     * Maps a key to its start time in epoch milliseconds. An entry lives only until endTiming,
     * cancelTiming or resetCalculate removes it.
     */
    private static HashMap<String,Long> startTimes=new HashMap<>();

    /**
     * Holds finished durations by key until reportDurations sends and clears them.
     */
    private static HashMap<String,Long> durations=new HashMap<>();

    //是否处于计算状态
    public static boolean calculating =false;

    /**
     * Set only by calculateLaunchReady. A positive value makes calculateHotStart treat the run as
     * a cold start.
     */
    private static long launchDuration;

    private static long permissionDuration;

    static {
        // Seeded with 0, and reportDurations skips only negative values, so it goes out as 0 in
        // the first report unless overwritten. It is gone after any clear.
        durations.put("wait_ad",0l);
    }



    /**
     * A second begin with the same key overwrites the first start time.
     */
    public static void beginTiming(String key){
        long time = System.currentTimeMillis();
        try {
            LogUtil.info("begin:" + key, time + "");
        }catch (Throwable e){
            LocalLog.log(e, "com/ymt360/app/stat/TimeUtils");
            e.printStackTrace();
        }
        startTimes.put(key,time);
    }

    public static void enableCalculating(){
        calculating =true;
    }

    /**
     * Returns end minus start, for example begin at 1000 and end at 1350 gives 350, or -1 when the
     * key has no start.
     */
    public static long endTiming(String key){
        long time =System.currentTimeMillis();
        try {
            LogUtil.info("end:" + key, time + "");
        }catch (Throwable e){
            LocalLog.log(e, "com/ymt360/app/stat/TimeUtils");
            e.printStackTrace();
        }
        Long startTime = startTimes.get(key);
        if(startTime==null){
            return -1;
        }
        // The start is consumed here, so a second endTiming for the same key returns -1.
        startTimes.remove(key);
        return time- startTime;
    }

    public static void reportDurations(String type){
        for(String duration_key :durations.keySet()) {
            long duration=durations.get(duration_key);
            // Negative values are skipped, while zero values are still reported.
            if(duration<0) continue;
            // Each entry has its own try, so one failed report does not stop the rest; the map is
            // emptied afterwards either way.
            try{
                AppStatServiceUtil.reportStat(type+"_"+duration_key,"",duration);
                try{
                    logDuration("stat:" +type+"_"+duration_key,duration);
                    LogUtil.info("stat:" + type+"_"+duration_key, duration+"");
                }catch (Throwable e){
                    LocalLog.log(e, "com/ymt360/app/stat/TimeUtils");
                    e.printStackTrace();
                }
            }catch (Exception e){
                LocalLog.log(e, "com/ymt360/app/stat/TimeUtils");
                e.printStackTrace();
            }
        }
        durations.clear();
    }

    public static void recordTiming(String key){
        long duration=endTiming(key);
        logDuration(key,duration);
        // Only positive durations are kept, so a missing start (-1) or a zero-length span is
        // dropped.
        if(duration>0) durations.put(key,duration);
    }

    public static void cancelTiming(String key){
        startTimes.remove(key);
    }


    public static void resetCalculate(){
        startTimes.clear();
        durations.clear();
        TimeUtils.calculating =false;
        launchDuration =0l;
        permissionDuration=0l;
        try {
            LogUtil.info("clearCalculate","");
        }catch (Throwable e){
            LocalLog.log(e, "com/ymt360/app/stat/TimeUtils");
            e.printStackTrace();
        }
    }

    public static void calculateLaunchReady(){
        long duration = endTiming(launchReadyKey);
        // Coerces -1 or 0 to 0, so launch_ready is always stored even without a matching begin.
        if(duration<= 0) duration=0l;

        launchDuration=duration;
        durations.put(launchReadyKey, launchDuration);

        logDuration(launchReadyKey,launchDuration);
    }

    public static void calculatePermission(){
        long duration = endTiming(applyPermissionKey);
        // On API levels up to M the permission time is recorded as 0 whatever was measured.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.M)
            permissionDuration=0l;
        else
            permissionDuration=duration <= 0 ? 0 : duration;
        durations.put(applyPermissionKey, permissionDuration);
        logDuration(applyPermissionKey,permissionDuration);

    }

    private static void logDuration(String LogKey,long duration){
        Log.d("analyse",LogKey+":"+duration);
    }

    public static void calculateHotStart(){
        long duration =TimeUtils.endTiming(hotStartKey);
        logDuration(hotStartKey,duration);
        long timeEntryDuration= TimeUtils.launchDuration;
        logDuration("launchStartTime",timeEntryDuration);

        // Example: launch ready took 1200 ms and hot start 800 ms, so 2000 is under 30000 and goes
        // out as cold_start. The durations go under cold_start_ keys and all state is reset. If
        // the sum reaches 30000, nothing is reported and the state is kept.
        if(TimeUtils.launchDuration >0 && duration>0) {
            long appLaunchTime=timeEntryDuration+duration;
            logDuration("AppLaunchTime",appLaunchTime);
            if(appLaunchTime<30*1000){
                TimeUtils.reportDurations(TimeUtils.coldStartKey);
                AppStatServiceUtil.reportStat(TimeUtils.coldStartKey,"",appLaunchTime);
                LogUtil.info("stat:" + TimeUtils.coldStartKey,appLaunchTime+"");
                TimeUtils.resetCalculate();
            }
        }else if(duration>0 && duration < 30*1000) {
            TimeUtils.reportDurations(TimeUtils.hotStartKey);
            AppStatServiceUtil.reportStat(TimeUtils.hotStartKey,"", duration);
            LogUtil.info("stat:" + TimeUtils.hotStartKey, duration + "");
            TimeUtils.resetCalculate();
        }
    }
}
