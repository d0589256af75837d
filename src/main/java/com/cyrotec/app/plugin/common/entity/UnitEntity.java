package com.cyrotec.app.plugin.common.entity;

/**
 * A unit (or market) with its id and name.
 */
public class UnitEntity {
    public long id;
    public String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
