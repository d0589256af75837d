package com.cyrotec.app.stat.ymtinternal.entity;

/**
 * One advert event: the advert, its type (1 shown, 2 clicked), the page it happened on, when, and
 * how long it was shown.
 */
public class AdTrackData {
    public long ad_id;
    public int type;
    public String attr;
    public long ts;
    public long duration;
}
