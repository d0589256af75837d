package com.cyrotec.app.plugin.common.entity;

import java.util.List;

/**
 * A property of a purchase with its options.
 */
public class PropertyItemEntity {
    public String name;
    public List<PropertyOptionEntityV5> options;
    public String unit;
}
