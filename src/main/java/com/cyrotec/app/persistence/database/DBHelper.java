/*
 * Opens a WCDB SQLite database and, when it is first created, creates one table from column
 * definitions passed in as raw SQL text. The table takes its name from tableName when that is set
 * and from the database name otherwise. Constructors without a Context use the application context
 * from BaseYMTApp, and the getInstance overloads hand out one process-wide instance. Dates are
 * formatted and parsed with one shared pattern, and callers lock the shared formatter because
 * SimpleDateFormat keeps mutable state. Database handles come from YmtDBHelper, which caches them
 * per database name.
 */
package com.cyrotec.app.persistence.database;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.persistence.inferface.IDBHandler;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DBHelper extends YmtDBHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getInstance; the dbName and version passed on the first call fix it for
     * the whole process.
     */
    private static volatile DBHelper instance;
    /**
     * dateFormat is built from this value once, when the class loads, so assigning a new pattern
     * later does not change formatting or parsing.
     */
    public static String datePattern = "yyyy-MM-dd HH:mm:ss";
    /**
     * Locale.CHINA fixes the format symbols whatever the device locale is.
     */
    private final static DateFormat dateFormat = new SimpleDateFormat(datePattern, Locale.CHINA);
    public static IDBHandler dbHandler;
    private final String dbName;
    private String tableName = null;
    /**
     * Column definitions in SQL form, for example "id INTEGER PRIMARY KEY, name TEXT"; when this
     * is null, onCreate creates no table.
     */
    private final String columns;
    /**
     * When non-null, appended after columns with a comma separator inside the CREATE TABLE
     * parentheses.
     */
    private final String extraColumns;

    public DBHelper(Context context, String dbName, int version, String columns, String extraColumns) {
        super(context, dbName, null, version);
        this.dbName = dbName;
        this.columns = columns;
        this.extraColumns = extraColumns;
    }

    public DBHelper(Context context, String dbName, int version, String columns) {
        super(context, dbName, null, version);
        this.dbName = dbName;
        this.columns = columns;
        this.extraColumns = null;
    }

    public DBHelper(Context context, String dbName, String tableName, int version, String columns) {
        super(context, dbName, null, version);
        this.tableName = tableName;
        this.dbName = dbName;
        this.columns = columns;
        this.extraColumns = null;
    }

    /**
     * Leaves columns null, so onCreate creates nothing for a helper built this way.
     */
    public DBHelper(String dbName, int version) {
        super(BaseYMTApp.getAppContext(), dbName, null, version);
        this.dbName = dbName;
        this.columns = null;
        this.extraColumns = null;
    }

    public DBHelper(String dbName, String tableName, int version) {
        super(BaseYMTApp.getAppContext(), dbName, null, version);
        this.dbName = dbName;
        this.tableName = tableName;
        this.columns = null;
        this.extraColumns = null;
    }

    /**
     * Double-checked locking on the volatile field. The outer check keeps later calls lock-free,
     * and the inner check stops two racing threads from both constructing. Once the instance
     * exists, the arguments are not read, so a different dbName still returns the first database.
     */
    public static DBHelper getInstance(String dbName, int version) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{dbName, version}, null, changeQuickRedirect, true, 4259, new Class[]{String.class, int.class}, DBHelper.class);
        if (result.isSupported) {
            return (DBHelper) result.result;
        }

        if (instance == null) {
            synchronized (DBHelper.class) {
                if (instance == null) {
                    instance = new DBHelper(dbName, version);
                }
            }
        }
        return instance;
    }

    /**
     * Uses the same instance field as the two-argument overload, so whichever overload runs first
     * decides what both return.
     */
    public static DBHelper getInstance(String dbName, String tableName, int version) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{dbName, tableName, version}, null, changeQuickRedirect, true, 4260, new Class[]{String.class, String.class, int.class}, DBHelper.class);
        if (result.isSupported) {
            return (DBHelper) result.result;
        }

        if (instance == null) {
            synchronized (DBHelper.class) {
                if (instance == null) {
                    instance = new DBHelper(dbName, version);
                }
            }
        }
        return instance;
    }

    @Override
    public String getDBName() {
        return dbName;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        if (PatchProxy.proxy(new Object[]{sqLiteDatabase}, this, changeQuickRedirect, false, 4261, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }

        // Without columns nothing is created. For example, dbName "cache" with columns "k TEXT"
        // and extraColumns "v TEXT" runs CREATE TABLE IF NOT EXISTS cache (k TEXT, v TEXT).
        if (columns != null) {
            if (tableName == null) {
                String createSql = "CREATE TABLE IF NOT EXISTS " + dbName + " (" + columns + (extraColumns != null ? ", " + extraColumns : "") + ")";
                // The cast through Object lets the check compile across the two unrelated database
                // types. A platform SQLiteDatabase goes through NBSSQLiteInstrumentation; any
                // other object calls execSQL directly.
                if (!((Object) sqLiteDatabase instanceof android.database.sqlite.SQLiteDatabase)) {
                    sqLiteDatabase.execSQL(createSql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDatabase, createSql);
                }
            } else {
                String createSql = "CREATE TABLE IF NOT EXISTS " + tableName + " (" + columns + (extraColumns != null ? ", " + extraColumns : "") + ")";
                if (!((Object) sqLiteDatabase instanceof android.database.sqlite.SQLiteDatabase)) {
                    sqLiteDatabase.execSQL(createSql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDatabase, createSql);
                }
            }
        }
    }

    /**
     * Does nothing when the version rises, so tables created earlier keep their schema.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    /**
     * The lock on dateFormat stops concurrent calls from sharing its internal calendar. Output
     * uses 24-hour time with zero-padded fields, so 9:05:03 pm appears as "21:05:03".
     */
    public String formatDate(Date date) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 4262, new Class[]{Date.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        synchronized (dateFormat) {
            return dateFormat.format(date);
        }
    }

    /**
     * Returns null for null input or for text that does not match datePattern; a ParseException is
     * logged, not thrown.
     */
    public Date parseDate(String dateValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateValue}, this, changeQuickRedirect, false, 4263, new Class[]{String.class}, Date.class);
        if (proxyResult.isSupported) {
            return (Date) proxyResult.result;
        }

        Date result = null;
        if (dateValue != null) {
            try {
                synchronized (dateFormat) {
                    result = dateFormat.parse(dateValue);
                }
            } catch (ParseException e) {
                LocalLog.log(e, "com/ymt360/app/persistence/database/DBHelper");
                e.printStackTrace();
            }
        }
        return result;
    }
}
