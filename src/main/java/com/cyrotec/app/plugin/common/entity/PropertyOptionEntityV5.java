package com.cyrotec.app.plugin.common.entity;

/**
 * An option of a property; value_type 1 is a range min_value..max_value.
 */
public class PropertyOptionEntityV5 {
    public int value_type;
    public String max_value;
    public String min_value;
}
