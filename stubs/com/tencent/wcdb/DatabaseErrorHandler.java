// Stand-in for WCDB's DatabaseErrorHandler (Tencent's SQLite build).
package com.tencent.wcdb;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * Told when a database file is found corrupt.
 */
public interface DatabaseErrorHandler {
    void onCorruption(SQLiteDatabase dbObj);
}
