/*
 * Holds one crash record, filled by Gson from a log file's JSON; time is set separately by the
 * list.
 */
package com.cyrotec.app.pd.tools.apiEntity;

public class CrashHistoryEntity {
    public String time;


    public Object devEntity;

    public String current_page;
    public String crash_msg;
    public String plugin_info;
    public String crash_cause;
    public String current_plugin;
    public String c_page;
}
