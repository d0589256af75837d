package com.cyrotec.app.plugin.common.entity;

/**
 * When a red dot was last shown and how often it may show.
 */
public class ReddotEntity {
    public long time;
    public long interval;
}
