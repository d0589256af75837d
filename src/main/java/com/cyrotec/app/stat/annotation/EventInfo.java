package com.cyrotec.app.stat.annotation;

/**
 * Documents the statistic events a method sends: each value is one event description in JSON
 * (eventID, eventName, function, page, owner…).
 */
public @interface EventInfo {
    String[] value();
}
