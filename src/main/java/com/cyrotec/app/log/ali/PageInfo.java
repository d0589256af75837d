/*
 * String constants naming the keys under which a log entry's page facts are stored. The class
 * holds only these seven keys and no logic.
 */
package com.cyrotec.app.log.ali;

/**
 * Keys of the page section of a log entry.
 */
public class PageInfo {
    public static final String PAGEINFO_PAGE_NAME = "page_name";
    public static final String PAGEINFO_PAGE_CODE = "page_code";
    public static final String PAGEINFO_PAGE_TYPE = "page_type";
    public static final String PAGEINFO_PAGE_SUBTIME = "page_subtime";
    public static final String PAGEINFO_REFERER = "referer";
    public static final String PAGEINFO_REFERER_TYPE = "referer_type";
    public static final String PAGEINFO_WEEX_VERSION = "weex_version";
}
