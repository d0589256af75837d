/*
 * Opens the polling-message database through DBHelper and keeps the pulled_msg table in step with
 * the schema version. onUpgrade either rebuilds pulled_msg through onCreate or adds the category
 * column, depending on the old and new versions.
 */
package com.cyrotec.app.push.dao;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.cyrotec.app.persistence.database.DBHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class PollingMsgDBHelper extends DBHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PollingMsgDBHelper(Context context, String name, int version, String structureFile) {
        super(context, name, version, structureFile);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 10771, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(db);
        // dbHandler comes from DBHelper and may be null; when it is set, it also gets this call,
        // including when onUpgrade rebuilds the table.
        if (dbHandler != null) {
            dbHandler.onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVision, int newVision) {
        if (PatchProxy.proxy(new Object[]{db, new Integer(oldVision), new Integer(newVision)}, this, changeQuickRedirect, false, 10772, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A rebuild discards all pulled_msg rows; version 3 is rebuilt only when the target is
        // exactly 4, so an upgrade from 3 to 5 keeps its rows and only gets the ALTER below.
        if (oldVision == 1 || oldVision == 2) {
            db.execSQL("DROP TABLE IF EXISTS pulled_msg");
            onCreate(db);
        }

        if (oldVision == 3 && newVision == 4) {
            db.execSQL("DROP TABLE IF EXISTS pulled_msg");
            onCreate(db);
        }

        //版本6，增加category字段
        if (oldVision < 6) {
            // Runs for any old version below 6, even right after a rebuild; if the column already
            // exists, the error is logged and the upgrade goes on.
            try{
                db.execSQL("ALTER TABLE pulled_msg ADD COLUMN " + "category TEXT");
            }catch (Throwable th){
                LocalLog.log(th, "com/ymt360/app/push/dao/PollingMsgDBHelper");
            }
        }
    }

}
