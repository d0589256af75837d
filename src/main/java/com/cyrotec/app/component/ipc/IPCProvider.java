/*
 * Answers every query with the same IPCCursor instance and ignores the uri and all selection
 * arguments. The write calls change nothing: insert returns null, and delete and update report
 * zero rows.
 */
package com.cyrotec.app.component.ipc;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Hands out IPCCallerService's binder, in the extras of IPCCursor, to the app's other processes
 * (content://&lt;package&gt;.ymt360provider/ymt360). It stores nothing.
 */
public class IPCProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        // Returning true marks the provider as loaded; it has nothing to prepare.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Any uri under this authority gets this one cursor.
        return IPCCursor.getInstance();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
