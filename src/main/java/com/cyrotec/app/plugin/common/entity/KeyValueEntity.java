/*
 * Holds a string key and its value; the empty constructor leaves both null, and the other sets
 * both as given.
 */
package com.cyrotec.app.plugin.common.entity;

/**
 * A key with a value.
 */
public class KeyValueEntity {
    public String key;
    public String value;

    public KeyValueEntity() {
    }

    public KeyValueEntity(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }
}
