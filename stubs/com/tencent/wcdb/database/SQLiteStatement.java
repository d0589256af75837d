// Stand-in for WCDB's SQLiteStatement (Tencent's SQLite build): hands each call to Android's SQLiteStatement.
package com.tencent.wcdb.database;

/**
 * A compiled statement, run by Android's SQLite.
 */
public class SQLiteStatement {
    private final android.database.sqlite.SQLiteStatement statement;

    SQLiteStatement(android.database.sqlite.SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void clearBindings() {
        statement.clearBindings();
    }

    public int executeUpdateDelete() {
        try {
            return statement.executeUpdateDelete();
        } catch (android.database.SQLException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public void close() {
        statement.close();
    }
}
