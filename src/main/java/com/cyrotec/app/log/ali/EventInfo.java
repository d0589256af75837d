/*
 * Key names passed to putEventInfo, or to any other put method, that become JSON keys in the
 * entry. Nothing here ties a key to a section; the put method the caller picks decides where it
 * lands.
 */
package com.cyrotec.app.log.ali;

/**
 * Keys of the event section of a log entry, with the stag (source tag) keys.
 */
public class EventInfo {
    public static final String EVENTINFO_EVENT_ID = "event_id";
    public static final String EVENTINFO_TYPE = "type";
    public static final String EVENTINFO_BRIEF = "brief";
    public static final String EVENTINFO_BUSINESS = "business";
    public static final String EVENTINFO_CONTENT = "content";
    public static final String EVENTINFO_COST = "cost";
    public static final String EVENTINFO_DOMAIN = "domain";
    public static final String EVENTINFO_DURATION = "duration";
    public static final String EVENTINFO_ERR_CODE = "err_code";
    public static final String EVENTINFO_FUNCTION = "function";
    /**
     * Four generic slots. What each one holds is decided by the caller.
     */
    public static final String EVENTINFO_ITEM1 = "item1";
    public static final String EVENTINFO_ITEM2 = "item2";
    public static final String EVENTINFO_ITEM3 = "item3";
    public static final String EVENTINFO_ITEM4 = "item4";
    /**
     * The JSON key is log_id, with an underscore that the constant name leaves out.
     */
    public static final String EVENTINFO_LOGID = "log_id";
    public static final String EVENTINFO_OWNER = "owner";
    public static final String EVENTINFO_PATH = "path";
    public static final String EVENTINFO_POSITION = "position";
    public static final String EVENTINFO_RELATED_ID = "related_id";
    public static final String EVENTINFO_SELECT = "select";
    public static final String EVENTINFO_SERVICE = "service";
    public static final String EVENTINFO_SOURCE = "source";
    public static final String EVENTINFO_SUBJECT = "subject";
    public static final String EVENTINFO_SUBJECT_ID = "subject_id";
    public static final String EVENTINFO_TOTAL = "total";
    /**
     * The entry's own time field is separate from this key and is always set by AliLogEntity at
     * construction.
     */
    public static final String EVENTINFO_TS = "ts";
    /**
     * The st_ keys are grouped with the event keys and carry the same st_ prefix in the JSON. The
     * channel key has two deeper levels, _l2 and _l3.
     */
    public static final String STAG_ST_TYPE = "st_type";
    public static final String STAG_ST_CHANNEL = "st_channel";
    public static final String STAG_ST_CHANNEL_L2 = "st_channel_l2";
    public static final String STAG_ST_CHANNEL_L3 = "st_channel_l3";
    public static final String STAG_ST_ID = "st_id";
    public static final String STAG_ST_POS = "st_pos";
    public static final String STAG_ST_RELATED_ID = "st_related_id";
}
