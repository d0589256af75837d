/*
 * Keeps one readable and one writable database handle per database name in static maps. Every
 * helper object that reports the same getDBName reuses those handles instead of opening new ones.
 * A cached handle is replaced only when it is missing or has been closed.
 */
package com.cyrotec.app.persistence.database;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.wcdb.DatabaseErrorHandler;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class YmtDBHelper extends SQLiteOpenHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static in this base class, so subclasses share these maps, while each method locks on the
     * concrete subclass's Class object.
     */
    static Map<String, SQLiteDatabase> readableDatabases = new HashMap();
    static Map<String, SQLiteDatabase> writableDatabases = new HashMap();

    public abstract String getDBName();

    public YmtDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public YmtDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4264, new Class[]{}, SQLiteDatabase.class);
        if (result.isSupported) {
            return (SQLiteDatabase) result.result;
        }

        // Besides the synchronized method lock on this object, locking the runtime Class makes
        // separate helper objects of one subclass wait for each other before reading or filling
        // the map.
        synchronized (getClass()) {
            SQLiteDatabase db = readableDatabases.get(getDBName());
            if(db == null || !db.isOpen()){
                db = super.getReadableDatabase();
                readableDatabases.put(getDBName(), db);
            }
            return db;
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4265, new Class[]{}, SQLiteDatabase.class);
        if (result.isSupported) {
            return (SQLiteDatabase) result.result;
        }

        synchronized (getClass()) {
            SQLiteDatabase db = writableDatabases.get(getDBName());
            // A closed handle counts as absent: SQLiteOpenHelper opens a new one, which overwrites
            // the entry under the same name.
            if(db == null || !db.isOpen()){
                db = super.getWritableDatabase();
                writableDatabases.put(getDBName(), db);
            }
            return db;
        }
    }
}
