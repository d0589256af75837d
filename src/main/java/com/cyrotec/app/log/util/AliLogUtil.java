package com.cyrotec.app.log.util;

/**
 * Helpers for log entries.
 */
public class AliLogUtil {
    private AliLogUtil() {
    }

    /**
     * The owner of an entry from the class path its caller passes ("com/x/Foo$1"): the class name
     * in dotted form, "" when none is given.
     */
    public static String formatOwner(String path) {
        return path == null ? "" : path.replace('/', '.');
    }
}
