/*
 * Holds the headers that FileDownloadRunnable adds to each request. Every method that touches the
 * map is synchronized.
 */
package com.cyrotec.app.lib.download.ymtinternal.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Extra request headers of one download; a name may carry several values.
 */
public class FileDownloadHeader {
    /**
     * Insertion order is kept. Names are compared exactly, so Accept and accept are separate
     * entries.
     */
    private final Map<String, List<String>> headers = new LinkedHashMap<>();

    public synchronized void add(String name, String value) {
        List<String> values = headers.get(name);
        if (values == null) {
            values = new ArrayList<>();
            headers.put(name, values);
        }
        values.add(value);
    }

    /** Adds a "Name: value" line. */
    public void add(String line) {
        // "Accept: text/plain" adds Accept with text/plain. A line with no colon, or one that
        // starts with a colon, is ignored.
        int colon = line.indexOf(':');
        if (colon > 0) {
            add(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
        }
    }

    public synchronized void removeAll(String name) {
        headers.remove(name);
    }

    public synchronized Map<String, List<String>> getHeaders() {
        // A new map, but it holds the same value lists, so later values added under an existing
        // name show in it too.
        return new LinkedHashMap<>(headers);
    }
}
