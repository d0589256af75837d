// Stand-in for WCDB's Cursor (Tencent's SQLite build): Android's own Cursor.
package com.tencent.wcdb;

/**
 * Rows read from the database; the same members as Android's Cursor.
 */
public interface Cursor extends android.database.Cursor {
}
