package com.cyrotec.app.stat.ymtinternal.entity;

/**
 * The page a page came from: its name, id, id as the net layer knows it, and extra referer data.
 */
public class PageInfoEntity {
    public String page_name;
    public String page_id;
    public String net_page_id;
    public String ref_ext;
}
