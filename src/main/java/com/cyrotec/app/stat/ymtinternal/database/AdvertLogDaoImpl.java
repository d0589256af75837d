/*
 * Stores each AdTrackData as one row of ad_track. The rows go through a single SQLiteOpenHelper
 * that every instance shares, created on first use with the context from BaseYMTApp.
 */
package com.cyrotec.app.stat.ymtinternal.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.stat.ymtinternal.entity.AdTrackData;

/**
 * Keeps advert events that could not be sent, in the table ad_track of advert_log.db.
 */
public class AdvertLogDaoImpl {
    private static final String TABLE = "ad_track";

    /** Opens advert_log.db and makes its table. */
    static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Database version 1 with no cursor factory; a higher version would call onUpgrade,
            // which leaves the table as it is.
            super(context, "advert_log.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The columns mirror the fields of AdTrackData; id is an autoincrement key that the
            // entity does not carry.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT, ad_id INTEGER, type INTEGER, attr TEXT, ts INTEGER, duration INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static Helper helper;

    /**
     * Synchronized so that concurrent first calls create only one helper.
     */
    private static synchronized Helper helper() {
        if (helper == null) {
            helper = new Helper(BaseYMTApp.getContext());
        }
        return helper;
    }

    public long insertAdTrackData(AdTrackData data) {
        ContentValues values = new ContentValues();
        values.put("ad_id", data.ad_id);
        values.put("type", data.type);
        values.put("attr", data.attr);
        values.put("ts", data.ts);
        values.put("duration", data.duration);
        // Returns the new row id, or -1 when SQLiteDatabase.insert fails, since it reports errors
        // that way instead of throwing.
        return helper().getWritableDatabase().insert(TABLE, null, values);
    }
}
