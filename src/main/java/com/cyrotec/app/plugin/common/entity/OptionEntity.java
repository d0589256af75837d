package com.cyrotec.app.plugin.common.entity;

/**
 * A "not interested" option of a feed item.
 */
public class OptionEntity {
    public String type;
    public long item_id;
    public long option_id;
    public String option_name;
}
