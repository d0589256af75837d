/*
 * Opens the download_data.db SQLite database and, when it is first created, builds the file_info
 * table. The column names are the constants declared here, which DownloadEntityDao uses to read
 * and write download records.
 */
package com.cyrotec.app.lib.download.ymtinternal.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;

public class DownloadDbHelper extends SQLiteOpenHelper {
	public static final String TABLE_NAME = "file_info";

	public static final String ID = "id";

	public static final String URL = "url";

	public static final String PATH = "path";

	public static final String PATH_AS_DIRECTORY = "pathAsDirectory";

	public static final String FILENAME = "filename";

	public static final String SOFAR = "sofar";

	public static final String TOTAL = "total";

	public static final String ETAG = "etag";

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * SQLiteOpenHelper calls onCreate for a new database and calls onUpgrade only when this
	 * version rises above the stored one.
	 */
	private static final int DB_VERSION = 1;
	public static final String DB_NAME = "download_data.db";

	/**
	 * Takes the application context from BaseYMTApp, so callers can build the helper without
	 * passing a Context.
	 */
	public DownloadDbHelper() {
		super(BaseYMTApp.getAppContext(), DB_NAME, null, DB_VERSION);
	}


	public String getDBName() {
		return DB_NAME;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 828, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
			return;
		}
		// db is typed SQLiteDatabase, so for any non-null db this test is false and the statement
		// runs through NBSSQLiteInstrumentation. IF NOT EXISTS makes it a no-op when the table
		// already exists, and the integer primary key id allows one row per download id.
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL("CREATE table IF NOT EXISTS " + TABLE_NAME + " (id INTEGER primary key, url TEXT, path TEXT, pathAsDirectory TEXT, filename TEXT, sofar INTEGER, total INTEGER, etag TEXT );");
		}else{
			NBSSQLiteInstrumentation.execSQL(db,"CREATE table IF NOT EXISTS " + TABLE_NAME + " (id INTEGER primary key, url TEXT, path TEXT, pathAsDirectory TEXT, filename TEXT, sofar INTEGER, total INTEGER, etag TEXT );");
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
