/*
 * Builds one entry as a Gson JsonObject. The constructor sets the root fields, and each putX
 * method routes to put() with its section name. put() applies the value's strategy before writing.
 * toString() gives the compact JSON line that LogReporter stores.
 */
package com.cyrotec.app.log.ali;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One log entry for the log service: its log name, level and time, and one JSON section each for
 * app, user, device, location, process, page, event and detail data, plus an optional payload.
 * A missing value is handled by the strategy given with it; one whose strategy drops the entry
 * throws IllegalArgumentException.
 */
public class AliLogEntity {
    /**
     * A single Gson instance is shared by all entries to turn values into JSON trees.
     */
    private static final Gson gson = new Gson();
    private final JsonObject root = new JsonObject();

    /**
     * The time is taken in milliseconds when the entry is built, not when it is reported.
     */
    public AliLogEntity(String logName, LogLevel level) {
        root.addProperty("log_name", logName);
        root.addProperty("level", level.name());
        root.addProperty("time", System.currentTimeMillis());
    }

    /**
     * A value the strategy judges missing either throws, is skipped, or is replaced by
     * defaultValue. It is skipped when the strategy uses no default or the default is null.
     */
    private void put(String section, String key, Object value, LogNullEmptyStrategy strategy, Object defaultValue) {
        if (strategy.isMissing(value)) {
            if (strategy.dropsEntry()) {
                throw new IllegalArgumentException(section + "." + key + " is missing");
            }
            if (!strategy.usesDefault() || defaultValue == null) {
                return;
            }
            value = defaultValue;
        }
        // A section object is created only when its first value is written, so empty sections
        // never appear.
        JsonObject part = root.getAsJsonObject(section);
        if (part == null) {
            part = new JsonObject();
            root.add(section, part);
        }
        // Putting the same key twice in a section keeps only the later value.
        part.add(key, gson.toJsonTree(value));
    }

    public void putAppInfo(String key, Object value, LogNullEmptyStrategy strategy, Object defaultValue) {
        put("app", key, value, strategy, defaultValue);
    }

    public void putUserInfo(String key, Object value, LogNullEmptyStrategy strategy, Object defaultValue) {
        put("user", key, value, strategy, defaultValue);
    }

    public void putDeviceInfo(String key, Object value, LogNullEmptyStrategy strategy, Object defaultValue) {
        put("device", key, value, strategy, defaultValue);
    }

    public void putLocation(String key, Object value, LogNullEmptyStrategy strategy, Object defaultValue) {
        put("location", key, value, strategy, defaultValue);
    }

    public void putProcessInfo(String key, Object value, LogNullEmptyStrategy strategy, Object defaultValue) {
        put("process", key, value, strategy, defaultValue);
    }

    public void putPageInfo(String key, Object value, LogNullEmptyStrategy strategy, Object defaultValue) {
        put("page", key, value, strategy, defaultValue);
    }

    public void putEventInfo(String key, Object value, LogNullEmptyStrategy strategy, Object defaultValue) {
        put("event", key, value, strategy, defaultValue);
    }

    public void putDetailInfo(String key, Object value, LogNullEmptyStrategy strategy, Object defaultValue) {
        put("detail", key, value, strategy, defaultValue);
    }

    /**
     * A second call replaces the earlier payload.
     */
    public void putPayload(JsonElement payload) {
        root.add("payload", payload);
    }

    @Override
    public String toString() {
        return root.toString();
    }
}
