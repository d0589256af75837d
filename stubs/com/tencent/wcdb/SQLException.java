// Stand-in for WCDB's SQLException (Tencent's SQLite build).
package com.tencent.wcdb;

/**
 * A failed SQL statement.
 */
public class SQLException extends RuntimeException {
    public SQLException(String message, Throwable cause) {
        super(message, cause);
    }
}
