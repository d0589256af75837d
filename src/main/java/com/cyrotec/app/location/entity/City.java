package com.cyrotec.app.location.entity;

import java.io.Serializable;

/**
 * A place of the user's location: a province (level 1), city (level 2) or district (level 3).
 */
public class City implements Serializable {
    private long id;
    private String name;
    private int level;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }
}
