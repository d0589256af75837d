// Stand-in for WCDB's SQLiteException (Tencent's SQLite build).
package com.tencent.wcdb.database;

import com.tencent.wcdb.SQLException;

/**
 * An error reported by SQLite.
 */
public class SQLiteException extends SQLException {
    public SQLiteException(String message, Throwable cause) {
        super(message, cause);
    }
}
