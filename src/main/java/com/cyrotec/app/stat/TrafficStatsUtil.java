/*
 * Keeps one lazily created instance holding a day-level date format. Its helper returns the start
 * of the current day in epoch milliseconds.
 */
package com.cyrotec.app.stat;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 流量统计
 */

public class TrafficStatsUtil {
    private static TrafficStatsUtil instance;

    public static final String trafficStatsKey="traffic_stats";

    public int typeFirst=1;
    public int typeSecond=2;
    public int typeThird=3;
    public int typeFourth=4;

    SimpleDateFormat dateFormat =  new SimpleDateFormat("yyyy-MM-dd");

    public static TrafficStatsUtil getInstance(){

        if(instance==null){
            instance= new TrafficStatsUtil();
        }
        return instance;
    }

    private long getTodayMillis() throws ParseException {
        // Formatting the current time to yyyy-MM-dd and parsing it back drops the time of day,
        // giving midnight in the default time zone.
        return dateFormat.parse(dateFormat.format(System.currentTimeMillis())).getTime();

    }

    private void reset(){
    }

    public void update(boolean isMobile,int value,int from){

    }

    public void flush() {
    }
}
