/*
 * Base class of the gallery data sources, with cursor getters that return a fallback value instead
 * of throwing when a column cannot be read. getLong, getInt and getString each resolve the column
 * through hasColumn and read it only when the index is not -1.
 */
package com.cyrotec.app.sdk.media.tool.gallery.ymtinternal;

import android.database.Cursor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class DataSource {
    /**
     * Robust redirect consulted by each PatchProxy.proxy check; when a patch claims a method, its
     * result replaces the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 得到Cursor指定的COLUMN对应的long
     * @param cursor
     * @param column
     * @return
     */
    public long getLong(Cursor cursor, String column) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cursor, column}, this, changeQuickRedirect, false, 11979, new Class[]{Cursor.class, String.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }
        int columnIndex = hasColumn(cursor, column);
        // A missing column or a closed cursor gives 0L, so callers cannot tell a stored 0 from an
        // absent value.
        return columnIndex!=-1?cursor.getLong(columnIndex):0L;
    }
    /**
     * 得到Cursor指定的COLUMN对应的int
     * @param cursor
     * @param column
     * @return
     */
    public int getInt(Cursor cursor, String column) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cursor, column}, this, changeQuickRedirect, false, 11980, new Class[]{Cursor.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        int columnIndex = hasColumn(cursor, column);
        // Same fallback rule as getLong, with 0 as the default.
        return columnIndex!=-1?cursor.getInt(columnIndex):0;
    }
    /**
     * 得到Cursor指定的COLUMN对应的String
     * @param cursor
     * @param column
     * @return
     */
    public String getString(Cursor cursor, String column) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cursor, column}, this, changeQuickRedirect, false, 11981, new Class[]{Cursor.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        int columnIndex = hasColumn(cursor, column);
        // Falls back to "" rather than null when the column is absent or the cursor is closed.
        return columnIndex!=-1?cursor.getString(columnIndex): "";
    }
    /**
     * 得到指定COLUMN的索引，不存在时返回-1
     * @param cursor
     * @param name
     * @return
     */
    public int hasColumn(Cursor cursor, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cursor, name}, this, changeQuickRedirect, false, 11982, new Class[]{Cursor.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // A closed cursor is treated like a missing column, so the getters return their fallback
        // instead of failing on the read.
        if(cursor.isClosed()){
            return -1;
        }
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException for an unknown name; the catch
            // logs it and falls through to -1.
            return cursor.getColumnIndexOrThrow(name);
        } catch (Exception e) {
            //列不存在
            LocalLog.log(e, "com/ymt360/app/sdk/media/tool/gallery/ymtinternal/DataSource");
        }
        return -1;
    }
}
