package com.cyrotec.app.plugin.common.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the builder of a media shot by the path its output will be written to, so the shot's
 * result can be matched to the builder that asked for it.
 */
public final class CallbackCache {

    private static final CallbackCache INSTANCE = new CallbackCache();

    private final Map<String, Object> callbacks = new ConcurrentHashMap<>();

    public static CallbackCache getInstance() {
        return INSTANCE;
    }

    public void add(String output, Object callback) {
        callbacks.put(output, callback);
    }
}
