package com.cyrotec.app.plugin.common.entity;

/**
 * A purchase channel entry of the main page, with its red dot rule.
 */
public class PurchaseEntity {
    public String name;
    public String tag;
    public int red_point;
    public long interval;
}
