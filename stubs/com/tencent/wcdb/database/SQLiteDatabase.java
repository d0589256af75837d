// Stand-in for WCDB's SQLiteDatabase (Tencent's SQLite build): hands each call to Android's SQLiteDatabase.
package com.tencent.wcdb.database;

import android.content.ContentValues;
import android.database.CursorWrapper;

import com.tencent.wcdb.Cursor;

import java.util.concurrent.Callable;

/**
 * An open database, run by Android's SQLite. Android's SQL errors come out as {@link SQLiteException}.
 */
public class SQLiteDatabase {
    public static final int CONFLICT_REPLACE = android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE;

    /** Makes cursors for queries; Android's own cursors are used here. */
    public interface CursorFactory {
    }

    final android.database.sqlite.SQLiteDatabase db;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    private static <T> T run(Callable<T> call) {
        try {
            return call.call();
        } catch (android.database.SQLException e) {
            // Every Android SQL error becomes this base SQLiteException, so no more specific
            // subclass, such as a constraint error, reaches the caller as WCDB would throw it.
            throw new SQLiteException(e.getMessage(), e);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cursor wrap(android.database.Cursor cursor) {
        return cursor == null ? null : new RowCursor(cursor);
    }

    /** Android's cursor under the WCDB Cursor type. */
    private static class RowCursor extends CursorWrapper implements Cursor {
        RowCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }

    public void execSQL(final String sql) {
        run(() -> {
            db.execSQL(sql);
            return null;
        });
    }

    public void execSQL(final String sql, final Object[] bindArgs) {
        run(() -> {
            db.execSQL(sql, bindArgs);
            return null;
        });
    }

    public Cursor rawQuery(final String sql, final String[] selectionArgs) {
        return run(() -> wrap(db.rawQuery(sql, selectionArgs)));
    }

    public Cursor query(final String table, final String[] columns, final String selection, final String[] selectionArgs,
                        final String groupBy, final String having, final String orderBy) {
        return run(() -> wrap(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy)));
    }

    public Cursor query(final String table, final String[] columns, final String selection, final String[] selectionArgs,
                        final String groupBy, final String having, final String orderBy, final String limit) {
        return run(() -> wrap(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit)));
    }

    public long insert(final String table, final String nullColumnHack, final ContentValues values) {
        return run(() -> db.insert(table, nullColumnHack, values));
    }

    public long insertOrThrow(final String table, final String nullColumnHack, final ContentValues values) {
        return run(() -> db.insertOrThrow(table, nullColumnHack, values));
    }

    public long replaceOrThrow(final String table, final String nullColumnHack, final ContentValues values) {
        return run(() -> db.replaceOrThrow(table, nullColumnHack, values));
    }

    public int update(final String table, final ContentValues values, final String whereClause, final String[] whereArgs) {
        return run(() -> db.update(table, values, whereClause, whereArgs));
    }

    public int updateWithOnConflict(final String table, final ContentValues values, final String whereClause,
                                    final String[] whereArgs, final int conflictAlgorithm) {
        return run(() -> db.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm));
    }

    public int delete(final String table, final String whereClause, final String[] whereArgs) {
        return run(() -> db.delete(table, whereClause, whereArgs));
    }

    public SQLiteStatement compileStatement(final String sql) {
        return run(() -> new SQLiteStatement(db.compileStatement(sql)));
    }

    public void beginTransaction() {
        // The transaction calls skip run, so their failures come out as Android's exception types
        // rather than WCDB's.
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public void close() {
        db.close();
    }
}
