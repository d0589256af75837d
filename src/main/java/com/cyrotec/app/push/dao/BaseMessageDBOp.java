package com.cyrotec.app.push.dao;

import android.content.Context;

import com.tencent.wcdb.database.SQLiteDatabase;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.persistence.database.YmtDBHelper;

/**
 * Base of the chat stores: the signed-in user's chat database (messages, their searchable content
 * and system tips), one file per user, opened on first use and closed when the user changes.
 */
public class BaseMessageDBOp {
    private static final int DB_VERSION = 1;
    private static SQLiteDatabase sharedDatabase;

    protected SQLiteDatabase database;

    public BaseMessageDBOp() {
        database = openDatabase();
    }

    private static synchronized SQLiteDatabase openDatabase() {
        if (sharedDatabase == null || !sharedDatabase.isOpen()) {
            String customerId = BaseYMTApp.getInstance().getUserInfoProvider().getCustomerId();
            sharedDatabase = new ChatDBHelper(BaseYMTApp.getAppContext(), "chat_" + customerId + ".db").getWritableDatabase();
        }
        return sharedDatabase;
    }

    /** A new user signed in: the next store opens that user's database. */
    public static synchronized void onUserLogin() {
        closeDatabase();
    }

    public static synchronized void onUserLogout() {
        closeDatabase();
    }

    private static void closeDatabase() {
        if (sharedDatabase != null && sharedDatabase.isOpen()) {
            sharedDatabase.close();
        }
        sharedDatabase = null;
    }

    /** After a failed write the database is reopened, so later writes get a sound connection. */
    protected void onDatabaseError() {
        synchronized (BaseMessageDBOp.class) {
            closeDatabase();
        }
        database = openDatabase();
    }

    /** Removes a dialog's messages and tips. */
    public void deleteDialog(String dialogId) {
        String[] args = new String[]{dialogId};
        database.delete(BaseMessageOp.TABLE_NAME, BaseMessageOp.DIALOG_ID + "=?", args);
        database.delete("message_content", "dialog_id=?", args);
        database.delete(SysTipsDao.TABLE_NAME, SysTipsDao.DIALOG_ID + "=?", args);
    }

    private static class ChatDBHelper extends YmtDBHelper {
        private final String name;

        ChatDBHelper(Context context, String name) {
            super(context, name, null, DB_VERSION);
            this.name = name;
        }

        @Override
        public String getDBName() {
            return name;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS message (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER UNIQUE, "
                    + "dialog_id TEXT, dialog_native_id TEXT, customer_id INTEGER, content TEXT, msg_type INTEGER, "
                    + "action_time INTEGER, msg_meta TEXT, is_mine INTEGER, status INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS message_content (content TEXT, msg_id INTEGER, dialog_id TEXT, action_time INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS sys_tips (_id INTEGER PRIMARY KEY AUTOINCREMENT, dialog_id TEXT, msg_id INTEGER, "
                    + "content TEXT, tip_type TEXT, position TEXT, card TEXT, tip_meta TEXT, status INTEGER, "
                    + "UNIQUE (dialog_id, msg_id, tip_type))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
