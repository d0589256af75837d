/*
 * Opens the per-account WCDB database that stores drafts, and creates or migrates its draft_record
 * table. The file name is chosen once, at construction, from the app's phone-verification and
 * login state. onCreate builds the full version-3 table inside a transaction, and onUpgrade adds
 * the columns that older versions lack. Each statement runs either directly on the WCDB database
 * or through the instrumentation wrapper, depending on whether the database object is an instance
 * of the platform SQLiteDatabase class.
 */
package com.cyrotec.app.sdk.media.improve.database.ymtinternal;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;
import com.cyrotec.app.application.BaseYMTApp;

public class DatabaseOpenHelper extends SQLiteOpenHelper {
    /**
     * Robust hot-patch hook; onCreate and onUpgrade return early when a patch handles the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Version 3 makes the framework call onCreate for a new file and onUpgrade for a file at
	 * version 1 or 2. The name is fixed here, so a helper built before login keeps using the
	 * pre-login file.
	 */
	DatabaseOpenHelper(Context context) {
        super(context, buildDatabaseName(), null, 3);
    }

    /**
     * Three cases: an unverified phone gives "draft_record.db", a verified but logged-out user
     * gives "draft_record_<phone>.db", and a logged-in user gives
     * "draft_record_<userId>_<phone>.db"; for example, user id 42 with phone p gives
     * "draft_record_42_p.db".
     */
    private static String buildDatabaseName() {
		if (!BaseYMTApp.getInstance().getPhoneNumberProvider().isPhoneNumberVerified()) {
			return ("draft_record" + ".db");
		} else if (!BaseYMTApp.getInstance().getUserInfoProvider().isLogin()) {
			return ("draft_record" + "_" + BaseYMTApp.getInstance().getUserInfoProvider().getPhoneNumber() + ".db");
		} else {
			return ("draft_record" + "_" + BaseYMTApp.getInstance().getUserInfoProvider().getUserId() + "_" + BaseYMTApp.getInstance().getUserInfoProvider().getPhoneNumber() + ".db");
		}
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

		if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 11223, new Class[]{SQLiteDatabase.class}, void.class).isSupported) {
			return;
		}
        // Inside a transaction, a failing CREATE leaves no partial table, because endTransaction
        // rolls back unless setTransactionSuccessful was reached.
        db.beginTransaction();
        try {
            // Both branches run the same CREATE text, which already includes video_from and
            // bucket, so a column change must be made in both branches and in onUpgrade.
            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                db.execSQL("CREATE TABLE IF NOT EXISTS draft_record "+
                        "(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT(0)," +
                        "video_path TEXT NOT NULL," +
                        "thumb_path TEXT," +
                        "business TEXT NOT NULL," +
                        "video_width INTEGER," +
                        "video_height INTEGER," +
                        "tags TEXT," +
                        "location TEXT," +
                        "tagType TEXT," +
                        "isShared INTEGER," +
                        "duration INTEGER," +
                        "bgm_path TEXT," +
                        "customer_id INTEGER," +
                        "lat DOUBLE," +
                        "lng DOUBLE," +
                        "desc TEXT NOT NULL," +
                        "target_url TEXT NOT NULL," +
                        "send_target_url TEXT NOT NULL," +
                        "target_success_url TEXT," +
                        "video_from TEXT," +
                        "bucket TEXT," +
                        "target_action TEXT NOT NULL," +
                        "step INTEGER DEFAULT(0)," +
                        "rotation INTEGER DEFAULT(0)," +
                        "remain_count INTEGER DEFAULT(0)," +
                        "clip_start_time INTEGER DEFAULT(0)," +
                        "publishing INTEGER DEFAULT(0)," +
                        "clip_end_time INTEGER DEFAULT(0)" +
                        "  "+
                        ")");
            } else {
                NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS draft_record "+
                        "(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT(0)," +
                        "video_path TEXT NOT NULL," +
						"thumb_path TEXT," +
						"business TEXT NOT NULL," +
						"video_width INTEGER," +
						"video_height INTEGER," +
						"tags TEXT," +
						"location TEXT," +
						"tagType TEXT," +
						"isShared INTEGER," +
                        "duration INTEGER," +
                        "bgm_path TEXT," +
                        "customer_id INTEGER," +
						"lat DOUBLE," +
						"lng DOUBLE," +
						"desc TEXT NOT NULL," +
						"target_url TEXT NOT NULL," +
						"send_target_url TEXT NOT NULL," +
						"target_success_url TEXT," +
                        "video_from TEXT," +
                        "bucket TEXT," +
						"target_action TEXT NOT NULL," +
						"step INTEGER DEFAULT(0)," +
						"rotation INTEGER DEFAULT(0)," +
						"remain_count INTEGER DEFAULT(0)," +
						"clip_start_time INTEGER DEFAULT(0)," +
						"publishing INTEGER DEFAULT(0)," +
						"clip_end_time INTEGER DEFAULT(0)" +
						"  "+
                        ")");
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		if (PatchProxy.proxy(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 11224, new Class[]{SQLiteDatabase.class, int.class, int.class}, void.class).isSupported) {
			return;
		}
        // The steps are separate ifs rather than else-if, so they add up: going from 1 to 3 runs
        // both ALTERs, and going from 2 runs only the bucket one.
        if (oldVersion == 1) {
            // 版本1到版本2增加video_from字段
            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                db.execSQL("ALTER TABLE draft_record ADD video_from TEXT");
            } else {
				NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, "ALTER TABLE draft_record ADD video_from TEXT");
            }
        }
        // Covers versions 1 and 2, which both predate the bucket column.
        if (oldVersion < 3) {
            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                db.execSQL("ALTER TABLE draft_record ADD bucket TEXT");
            } else {
                NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, "ALTER TABLE draft_record ADD bucket TEXT");
            }
        }
	}
}
