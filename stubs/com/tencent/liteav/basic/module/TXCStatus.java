// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.liteav.basic.module;

import java.util.HashMap;
import java.util.Map;

/** Status values per stream id and key: what was set is read back; unset values read 0. */
public class TXCStatus {
    private static final Map<String, Number> values = new HashMap<>();

    public static synchronized void a(String id, int key, Number value) { values.put(id + ":" + key, value); }
    public static synchronized int c(String id, int key) { Number n = values.get(id + ":" + key); return n == null ? 0 : n.intValue(); }
    public static synchronized double d(String id, int key) { Number n = values.get(id + ":" + key); return n == null ? 0 : n.doubleValue(); }
}
